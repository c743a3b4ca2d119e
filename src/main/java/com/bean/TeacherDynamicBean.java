/*
 * Maps an answer whose data lists a teacher's course rows, each a wide, flat set of String fields.
 * One class serves every kind of course, so any key absent for a given row simply leaves its field
 * null. Nothing here checks type or state; callers branch on those strings themselves.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/userDynamic and course/userCourse: a teacher's courses.
 */
public class TeacherDynamicBean {
    private String flag;
    private String msg;
    private List<TeacherDynamicEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<TeacherDynamicEntity> getData() {
        return data;
    }

    public static class TeacherDynamicEntity {
        private String id;
        /**
         * type and state are plain strings, and any mapping of their values is left to the caller.
         */
        private String type;
        private String state;
        private String free;
        /**
         * userAttUserIs, isApply and userBuyIs are flag strings that are compared as text; a null
         * means the key was missing.
         */
        private String userAttUserIs;
        private String createDate;
        private String time;
        private String attNum;
        private String sysUserId;
        private String isApply;
        /**
         * couHourNum, couHourBegin and couHourEnd arrive as separate strings. Nothing here derives
         * one from the others or checks that they agree.
         */
        private String couHourNum;
        private String couHourBegin;
        private String couHourEnd;
        private String sysUserPhoto;
        private String sysUserNickName;
        private String couTypeName;
        private String name;
        private String details;
        private String intro;
        private String lookNum;
        private String discountPrice;
        /**
         * rtmpUrl is stored untouched, so a caller passing it on must handle null or empty text
         * itself.
         */
        private String rtmpUrl;
        private String headImg;
        private String userBuyIs;
        /**
         * videoTime and time are separate strings with no conversion between them.
         */
        private String videoTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getFree() {
            return free;
        }

        public String getUserAttUserIs() {
            return userAttUserIs;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTime() {
            return time;
        }

        public String getAttNum() {
            return attNum;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public String getIsApply() {
            return isApply;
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

        public String getSysUserPhoto() {
            return sysUserPhoto;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getName() {
            return name;
        }

        public String getDetails() {
            return details;
        }

        public String getIntro() {
            return intro;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserBuyIs() {
            return userBuyIs;
        }

        public String getVideoTime() {
            return videoTime;
        }
    }
}
