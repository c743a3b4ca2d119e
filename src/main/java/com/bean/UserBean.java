/*
 * Maps an answer whose data carries three counts and the user's profile under sysUser. The data
 * part and its profile both implement Serializable, so they can be written out together; the outer
 * answer with flag and msg cannot. All values are strings, member and userType included, so
 * callers compare or parse them as text.
 */
package com.bean;

import java.io.Serializable;

/**
 * Answer of sysUser/userfindOne: the signed-in user and their counts.
 */
public class UserBean {
    private String flag;
    private String msg;
    private DataEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so changing the fields of either class changes its default
     * one, and older serialized copies can no longer be read.
     */
    public static class DataEntity implements Serializable {
        private String attrNum;
        private String collNum;
        private String formsNum;
        /**
         * SysUserEntity must stay Serializable too, because serializing a DataEntity whose sysUser
         * is not Serializable would throw NotSerializableException.
         */
        private SysUserEntity sysUser;

        public String getAttrNum() {
            return attrNum;
        }

        public String getCollNum() {
            return collNum;
        }

        public String getFormsNum() {
            return formsNum;
        }

        public SysUserEntity getSysUser() {
            return sysUser;
        }

        public static class SysUserEntity implements Serializable {
            private String photo;
            private String member;
            private String account;
            private String nickName;
            private String sex;
            private String userType;
            /**
             * aduitState and aduitStateString are two separate fields from the answer, and nothing
             * here keeps them consistent.
             */
            private String aduitState;
            private String aduitStateString;
            /**
             * memberDate and birthday are raw strings with no date parsing.
             */
            private String memberDate;
            private String birthday;
            private String address;

            public String getPhoto() {
                return photo;
            }

            public String getMember() {
                return member;
            }

            public String getAccount() {
                return account;
            }

            public String getNickName() {
                return nickName;
            }

            public String getSex() {
                return sex;
            }

            public String getUserType() {
                return userType;
            }

            public String getAduitState() {
                return aduitState;
            }

            public String getAduitStateString() {
                return aduitStateString;
            }

            public String getMemberDate() {
                return memberDate;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
