/*
 * Lists the home banner entries under flag and msg; each BannerImgEntity pairs the picture img
 * with skipType and three target fields, courseType, objId and outUrl.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysIntro/queryByPage: the home banner and what each picture opens.
 */
public class BannerImgBean {
    private String flag;
    private String msg;
    private List<BannerImgEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<BannerImgEntity> getData() {
        return data;
    }

    /**
     * All five fields are strings, so skipType and courseType must be compared as text; any of
     * them is null when its key is absent.
     */
    public static class BannerImgEntity {
        private String img;
        private String skipType;
        private String courseType;
        private String objId;
        private String outUrl;

        public String getImg() {
            return img;
        }

        public String getSkipType() {
            return skipType;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getObjId() {
            return objId;
        }

        public String getOutUrl() {
            return outUrl;
        }
    }
}
