/*
 * Maps an answer whose data is a page of post rows, each with text, image, counts, date, a topic
 * type and an author. A row carries no comments; those come only with a single post in
 * TopicDetailsBean. All values are strings, so the caller must parse counts and dates.
 */
package com.bean;

import java.util.List;

/**
 * Answer of the forum lists (forum/queryByPage, findHotForumList, userForum): a page of posts.
 */
public class TopicHallListBean {
    private String flag;
    private String msg;
    private List<TopicHallListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<TopicHallListEntity> getData() {
        return data;
    }

    public static class TopicHallListEntity {
        private String id;
        private String title;
        private String content;
        private String img;
        private String lookNum;
        /**
         * lookNum and comMentsNum are counts held as strings, and each is null when its key is
         * missing.
         */
        private String comMentsNum;
        private String createDate;
        private ForumTypeEntity forumType;
        private SysUserEntity sysUser;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getComMentsNum() {
            return comMentsNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public ForumTypeEntity getForumType() {
            return forumType;
        }

        public SysUserEntity getSysUser() {
            return sysUser;
        }

        public static class ForumTypeEntity {
            private String name;
            /**
             * color is kept as the answer's raw text. Turning it into a display colour, and
             * handling null, is left to the caller.
             */
            private String color;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }

        public static class SysUserEntity {
            private String id;
            private String photo;
            private String nickName;
            private String userType;
            /**
             * userType and attUserIs are flag strings read by text comparison. The author class in
             * TopicDetailsBean keeps only id, photo and nickName and lacks both of them.
             */
            private String attUserIs;

            public String getId() {
                return id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserType() {
                return userType;
            }

            public String getAttUserIs() {
                return attUserIs;
            }
        }
    }
}
