/*
 * Maps an answer whose data is a list of live course rows. Each row is a flat set of String fields
 * covering the course, its author's photo and nickname, its timing and its price. Nothing here
 * converts or checks a value: the getters hand back exactly what the mapper stored, or null for an
 * absent key.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/userAttLive: the live courses the user follows.
 */
public class MyFollowLiveBean {
    private String flag;
    private String msg;
    private List<MyFollowLiveEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so a change a caller makes to it is seen by
     * every other holder of this bean.
     */
    public List<MyFollowLiveEntity> getData() {
        return data;
    }

    public static class MyFollowLiveEntity {
        private String id;
        private String name;
        private String headImg;
        private String sysUserPhoto;
        private String sysUserNickName;
        private String createDate;
        private String couTypeName;
        /**
         * liveBeginDate, createDate and time are raw strings in whatever format the answer sends,
         * so any date parsing belongs to the caller.
         */
        private String liveBeginDate;
        private String time;
        private String attNum;
        private String details;
        private String lookNum;
        private String free;
        private String discountPrice;
        private String state;
        private String rtmpUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSysUserPhoto() {
            return sysUserPhoto;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public String getCreateDate() {
            return createDate;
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

        public String getDetails() {
            return details;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getFree() {
            return free;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getState() {
            return state;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }
    }
}
