/*
 * Wraps a single comment thread under flag and msg: data is one AllReplayEntity whose comments
 * list holds the replies as AllReplaycommentsEntity. The comment and each reply use the same
 * nested SysUserEntity type, so photo and nick name can be read from either one.
 */
package com.bean;

import java.util.List;

/**
 * Answer of userComment/oneComMore: one comment and a page of its replies.
 */
public class AllReplayBean {
    private String flag;
    private String msg;
    /**
     * A single object here, not a list as in AllCommentBean; it stays null when the answer lacks
     * data.
     */
    private AllReplayEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public AllReplayEntity getData() {
        return data;
    }

    public static class AllReplayEntity {
        private String msg;
        private String createDate;
        private SysUserEntity sysUser;
        private List<AllReplaycommentsEntity> comments;

        public String getMsg() {
            return msg;
        }

        public String getCreateDate() {
            return createDate;
        }

        public SysUserEntity getSysUser() {
            return sysUser;
        }

        public List<AllReplaycommentsEntity> getComments() {
            return comments;
        }

        public static class SysUserEntity {
            private String photo;
            private String nickName;

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }
        }

        /**
         * Each reply has text, date and author but no id and no replies of its own, so the thread
         * is only two levels deep.
         */
        public static class AllReplaycommentsEntity {
            private String msg;
            private String createDate;
            private SysUserEntity sysUser;

            public String getMsg() {
                return msg;
            }

            public String getCreateDate() {
                return createDate;
            }

            public SysUserEntity getSysUser() {
                return sysUser;
            }
        }
    }
}
