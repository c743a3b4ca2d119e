/*
 * Carries one page of bought courses under flag and msg. Each MyBuyCourseEntity records id,
 * buyDate, headImg, name, sysUserNickName, couTypeName, buyPrice, astrict and address, all as
 * strings. buyPrice is a separate field from the price and discountPrice of the other beans, and
 * nothing here relates them.
 */
package com.bean;

import java.util.List;

/**
 * Answer of course/userBuyCourse: one page of the courses the user bought.
 */
public class MyBuyCourseBean {
    private String flag;
    private String msg;
    private List<MyBuyCourseEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyBuyCourseEntity> getData() {
        return data;
    }

    public static class MyBuyCourseEntity {
        private String id;
        /**
         * buyDate is text; nothing here parses or sorts it.
         */
        private String buyDate;
        private String headImg;
        private String name;
        private String sysUserNickName;
        private String couTypeName;
        private String buyPrice;
        private String astrict;
        private String address;

        public String getId() {
            return id;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public String getBuyPrice() {
            return buyPrice;
        }

        public String getAstrict() {
            return astrict;
        }

        public String getAddress() {
            return address;
        }
    }
}
