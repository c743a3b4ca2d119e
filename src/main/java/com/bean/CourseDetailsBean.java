/*
 * Describes one course under flag and msg: data is a single CourseDetailsEntity holding course,
 * sysUser, counter and per-user state fields as strings, plus the first comments. Those comments
 * reuse TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity rather than a type of their own, so
 * a change there changes how course comments read too. couCommentsNum is a separate string, not
 * derived from the size of couCommentsView.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/findOne: one live, video or offline course with its first comments.
 */
public class CourseDetailsBean {
    private String flag;
    private String msg;
    private CourseDetailsEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public CourseDetailsEntity getData() {
        return data;
    }

    public static class CourseDetailsEntity {
        private String id;
        private String name;
        private String url;
        private String headImg;
        private String details;
        /**
         * free, price and discountPrice are all strings; free is not a boolean, and parsing either
         * price throws on null or empty text.
         */
        private String free;
        private String price;
        private String discountPrice;
        /**
         * state, liveBeginDate, time and attNum are strings too; nothing here converts
         * liveBeginDate to a date.
         */
        private String state;
        private String liveBeginDate;
        private String time;
        private String attNum;
        /**
         * attUserIs and userAttUserIs are kept as two separate strings; the class does not relate
         * one to the other.
         */
        private String attUserIs;
        private String userAttUserIs;
        /**
         * sysUserId, sysUserPhoto and sysUserNickName are flat fields here, unlike the nested
         * SysUserEntity of the comment beans.
         */
        private String sysUserId;
        private String sysUserPhoto;
        private String sysUserNickName;
        private String userSex;
        private String userAge;
        private String userAddress;
        private String userLab;
        private String couTypeName;
        private String couHourNum;
        /**
         * lookNum, buyNum, userLikesNum and userCollectNum are counts held as text; any arithmetic
         * on them needs parsing first, which throws on null or empty values.
         */
        private String lookNum;
        private String buyNum;
        private String userLikesNum;
        /**
         * userLikesIs and userCollectIs are strings, so they are matched as text rather than
         * tested as booleans.
         */
        private String userLikesIs;
        private String userCollectNum;
        private String userCollectIs;
        /**
         * astrict, userBuyIs and isApply are plain strings; the class enforces no set of values
         * for them.
         */
        private String astrict;
        private String userBuyIs;
        private String isApply;
        private String courseAddress;
        private String couCommentsNum;
        /**
         * Holds the first comments only; elements use the topic comment type, and the list is
         * null, not empty, when absent.
         */
        private List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> couCommentsView;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getDetails() {
            return details;
        }

        public String getFree() {
            return free;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getState() {
            return state;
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

        public String getAttUserIs() {
            return attUserIs;
        }

        public String getUserAttUserIs() {
            return userAttUserIs;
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

        public String getUserSex() {
            return userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserLab() {
            return userLab;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getCouHourNum() {
            return couHourNum;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public String getUserLikesNum() {
            return userLikesNum;
        }

        public String getUserLikesIs() {
            return userLikesIs;
        }

        public String getUserCollectNum() {
            return userCollectNum;
        }

        public String getUserCollectIs() {
            return userCollectIs;
        }

        public String getAstrict() {
            return astrict;
        }

        public String getUserBuyIs() {
            return userBuyIs;
        }

        public String getIsApply() {
            return isApply;
        }

        public String getCourseAddress() {
            return courseAddress;
        }

        public String getCouCommentsNum() {
            return couCommentsNum;
        }

        public List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> getCouCommentsView() {
            return couCommentsView;
        }
    }
}
