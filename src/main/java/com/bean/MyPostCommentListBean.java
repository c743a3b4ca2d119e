/*
 * Maps an answer whose data lists comment entries, each nesting the writer, the post it belongs to
 * and further comments. The tree runs from the entry to its forum, which has its own author and
 * topic type, and then to comments that each carry an author. The same SysUserEntity class is
 * reused at every level, so a field added to it is read wherever a user appears.
 */
package com.bean;

import java.util.List;

/**
 * Answer of forum/userJoinForum: the user's comments on posts.
 */
public class MyPostCommentListBean {
    private String flag;
    private String msg;
    private List<MyPostCommentListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyPostCommentListEntity> getData() {
        return data;
    }

    public static class MyPostCommentListEntity {
        private String id;
        private String createDate;
        /**
         * This msg is the entry's own text and is separate from the outer msg, which sits on the
         * answer as a whole.
         */
        private String msg;
        private SysUserEntity sysUser;
        private ForumEntity forum;
        /**
         * comments is null when the key is absent, so a caller looping over it must check before
         * iterating; an empty array in the answer gives an empty list instead.
         */
        private List<CommentsEntity> comments;

        public String getId() {
            return id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getMsg() {
            return msg;
        }

        public SysUserEntity getSysUser() {
            return sysUser;
        }

        public ForumEntity getForum() {
            return forum;
        }

        public List<CommentsEntity> getComments() {
            return comments;
        }

        /**
         * Shared by the entry, its forum and each comment. Only id, photo and nickName are kept,
         * and the mapper ignores any other user keys in the answer.
         */
        public static class SysUserEntity {
            private String id;
            private String photo;
            private String nickName;

            public String getId() {
                return id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }
        }

        public static class ForumEntity {
            private String id;
            private String img;
            private String title;
            private String content;
            private SysUserEntity sysUser;
            private ForumTypeEntity forumType;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public SysUserEntity getSysUser() {
                return sysUser;
            }

            public ForumTypeEntity getForumType() {
                return forumType;
            }

            public static class ForumTypeEntity {
                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }

        public static class CommentsEntity {
            private String id;
            private String msg;
            private SysUserEntity sysUser;

            public String getId() {
                return id;
            }

            public String getMsg() {
                return msg;
            }

            public SysUserEntity getSysUser() {
                return sysUser;
            }
        }
    }
}
