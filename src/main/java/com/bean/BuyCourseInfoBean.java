/*
 * Holds the order summary of one course under flag and msg; data is a single BuyCourseInfoEntity,
 * null when the answer has none. The entity gives name, headImg, sysUserNickName, couTypeName,
 * astrict, the class-hour fields, member, price and discountPrice, all as strings.
 */
package com.bean;

/**
 * Answer of course/noTourist/getBuyInfo: the order summary of a course.
 */
public class BuyCourseInfoBean {
    private String flag;
    private String msg;
    private BuyCourseInfoEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public BuyCourseInfoEntity getData() {
        return data;
    }

    public static class BuyCourseInfoEntity {
        private String name;
        private String headImg;
        private String sysUserNickName;
        private String couTypeName;
        private String astrict;
        private String couHourNum;
        private String couHourBegin;
        private String couHourEnd;
        private String member;
        /**
         * price and discountPrice are separate strings; the class neither derives one from the
         * other nor checks that discountPrice is lower, and parsing either one throws on null or
         * empty text.
         */
        private String price;
        private String discountPrice;

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getAstrict() {
            return astrict;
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

        public String getMember() {
            return member;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}
