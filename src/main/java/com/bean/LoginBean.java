/*
 * Carries flag, msg and a LoginEntity with the user's id, nickName, phone, userType, account and
 * rongToken. An answer without data leaves data null, so the same type can read calls that answer
 * only flag and msg.
 */
package com.bean;

/**
 * Answer of login/login (and of calls that only answer flag and msg).
 */
public class LoginBean {
    private String flag;
    private String msg;
    private LoginEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public LoginEntity getData() {
        return data;
    }

    public static class LoginEntity {
        private String id;
        private String nickName;
        private String phone;
        private String userType;
        private String account;
        /**
         * rongToken is held as given; nothing here checks or clears it.
         */
        private String rongToken;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserType() {
            return userType;
        }

        public String getAccount() {
            return account;
        }

        public String getRongToken() {
            return rongToken;
        }
    }
}
