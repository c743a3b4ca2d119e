/*
 * Carries one page of the square's course feed under flag and msg. Each CourseDynamicEntity is a
 * flat record that mixes course data, live fields (state, liveBeginDate, time, attNum, rtmpUrl),
 * class-hour fields and the sysUser's id, photo and nick name, all as strings. Unlike
 * CourseDetailsEntity it has no comments, no counter but lookNum and no price but discountPrice.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/dynamic: one page of the square's course feed.
 */
public class CourseDynamicBean {
    private String flag;
    private String msg;
    private List<CourseDynamicEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<CourseDynamicEntity> getData() {
        return data;
    }

    public static class CourseDynamicEntity {
        private String id;
        private String name;
        private String couTypeName;
        private String details;
        private String headImg;
        private String createDate;
        /**
         * lookNum is the only counter here, held as text; parse it before any arithmetic, since
         * parsing throws on null or empty values.
         */
        private String lookNum;
        private String free;
        private String discountPrice;
        private String state;
        /**
         * attUserIs comes without the userAttUserIs field that CourseDetailsEntity and
         * BrowseRecordsBean's CourseEntity carry.
         */
        private String attUserIs;
        private String liveBeginDate;
        private String time;
        private String attNum;
        /**
         * rtmpUrl is a plain string with no format check in this class; it is null when the answer
         * lacks the key.
         */
        private String rtmpUrl;
        private String couHourNum;
        private String couHourBegin;
        private String couHourEnd;
        private String sysUserId;
        private String sysUserPhoto;
        private String sysUserNickName;
        /**
         * userBuyIs is text, not a boolean; it must be matched against whatever value the server
         * sends.
         */
        private String userBuyIs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getDetails() {
            return details;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateDate() {
            return createDate;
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

        public String getAttUserIs() {
            return attUserIs;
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

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getCouHourNum() {
            return couHourNum;
        }

        public String getCouHourBegin() {
            return couHourBegin;
        }

        public String getCouHourEnd() {
            return couHourEnd;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public String getSysUserPhoto() {
            return sysUserPhoto;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public String getUserBuyIs() {
            return userBuyIs;
        }
    }
}
