/*
 * Carries the reply as a status flag, a message and a list of coming live sessions. Each session
 * keeps every value as a string, including its start date, time and attendance count.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/getAboutToLiveList: the coming lives of a course type.
 */
public class WillLiveBean {
    private String flag;
    private String msg;
    private List<DataBean> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coming live session. attNum and isAttr are strings too, so a count or a yes/no value
     * arrives unparsed and must be converted by the caller before any arithmetic or comparison.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String couTypeName;
        private String liveBeginDate;
        private String time;
        private String attNum;
        private String isAttr;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getLiveBeginDate() {
            return liveBeginDate;
        }

        public String getTime() {
            return time;
        }

        public String getAttNum() {
            return attNum;
        }

        public String getIsAttr() {
            return isAttr;
        }
    }
}
