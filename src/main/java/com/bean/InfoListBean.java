/*
 * Carries one page of messages under flag and msg. Each InfoListEntity has id, title, describe,
 * createDate, readed, and the skipType and objId pair that BannerImgEntity also uses, all as
 * strings.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysMessage/noTourist/getMessage: one page of messages.
 */
public class InfoListBean {
    private String flag;
    private String msg;
    private List<InfoListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<InfoListEntity> getData() {
        return data;
    }

    public static class InfoListEntity {
        private String id;
        private String title;
        private String describe;
        private String createDate;
        /**
         * readed is text, not a boolean, and has no setter, so its value only changes when a new
         * answer is read.
         */
        private String readed;
        private String skipType;
        private String objId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getReaded() {
            return readed;
        }

        public String getSkipType() {
            return skipType;
        }

        public String getObjId() {
            return objId;
        }
    }
}
