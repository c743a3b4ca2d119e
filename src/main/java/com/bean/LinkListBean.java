/*
 * Lists microphone requests; unlike the other answers it has no flag or msg, only data. Each
 * DataBean holds id, nickName, address, photo, sex and living as strings.
 */
package com.bean;

import java.util.List;

/**
 * The viewers asking to join a live course by microphone.
 */
public class LinkListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickName;
        private String address;
        private String photo;
        private String sex;
        /**
         * living is text, not a boolean, and has no setter.
         */
        private String living;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getLiving() {
            return living;
        }
    }
}
