/*
 * Maps one answer onto a flag and msg string plus a list of user rows under data. None of these
 * classes has a setter or constructor, so the fields stay null unless a reflective mapper such as
 * Gson fills them. Any key missing from the answer leaves its getter returning null.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysUser/myAttr, sysUser/queryFans and course/findAttrUserList: a page of users.
 */
public class MyFollowListBean {
    private String flag;
    private String msg;
    private List<MyFollowListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyFollowListEntity> getData() {
        return data;
    }

    /**
     * Every value is kept as a String, counts and age included, so a caller that wants a number
     * must parse it and handle null or non-numeric text first.
     */
    public static class MyFollowListEntity {
        private String id;
        private String photo;
        private String sex;
        private String nickName;
        private String age;
        private String belongCity;
        private String teacherYear;
        private String attUserCreatNum;
        private String userType;

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAge() {
            return age;
        }

        public String getBelongCity() {
            return belongCity;
        }

        public String getTeacherYear() {
            return teacherYear;
        }

        public String getAttUserCreatNum() {
            return attUserCreatNum;
        }

        public String getUserType() {
            return userType;
        }
    }
}
