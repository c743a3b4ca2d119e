/*
 * Maps an answer whose data carries a list of photo strings beside a list of messages, each
 * message having a createDate and details. The two lists are separate, and nothing here ties a
 * photo to a message.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysMessage/messageForCourse: the messages a teacher sent to a course.
 */
public class SendInfoListBean {
    private String flag;
    private String msg;
    private SendInfoListEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public SendInfoListEntity getData() {
        return data;
    }

    public static class SendInfoListEntity {
        private List<String> photo;
        private List<MsgEntity> msg;

        public List<String> getPhoto() {
            return photo;
        }

        public List<MsgEntity> getMsg() {
            return msg;
        }

        /**
         * Both fields are raw strings, and createDate is not parsed.
         */
        public static class MsgEntity {
            private String createDate;
            private String details;

            public String getCreateDate() {
                return createDate;
            }

            public String getDetails() {
                return details;
            }
        }
    }
}
