/*
 * Carries unread counts under flag and msg: data holds courseSize, sysSize and publicSize as
 * strings. A total across kinds needs each one parsed first, and parsing throws on null or empty
 * text, for example a missing publicSize.
 */
package com.bean;

/**
 * Answer of sysMessage/countMessage: the number of unread messages per kind.
 */
public class InfoNumStatisticsBean {
    private String flag;
    private String msg;
    private InfoNumStatisticsEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public InfoNumStatisticsEntity getData() {
        return data;
    }

    public static class InfoNumStatisticsEntity {
        private String courseSize;
        private String sysSize;
        private String publicSize;

        public String getCourseSize() {
            return courseSize;
        }

        public String getSysSize() {
            return sysSize;
        }

        public String getPublicSize() {
            return publicSize;
        }
    }
}
