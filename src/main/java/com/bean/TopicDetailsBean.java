/*
 * Maps an answer whose data is one post: its text, image, counts and date, its topic type, its
 * author, and commentsView. commentsView is a list of comments, each holding a list of
 * SonCommentEntity replies. Data flows top-down from the answer into these nested classes. Nothing
 * links a reply back to its comment, so the nesting alone forms the tree. The topic type and
 * author classes repeat those in TopicHallListBean but are separate types, so values cannot pass
 * between them without copying.
 */
package com.bean;

import java.util.List;

/**
 * Answer of forum/findOne: one post with its comments.
 */
public class TopicDetailsBean {
    private String flag;
    private String msg;
    private TopicDetailsEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public TopicDetailsEntity getData() {
        return data;
    }

    public static class TopicDetailsEntity {
        private String id;
        private String title;
        private String content;
        private String img;
        private String lookNum;
        /**
         * comMentsNum is a string and is not derived from commentsView, so the two are not kept in
         * step here.
         */
        private String comMentsNum;
        private String createDate;
        private ForumTypeEntity forumType;
        private SysUserEntity sysUser;
        private List<CommentsViewEntity> commentsView;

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

        public List<CommentsViewEntity> getCommentsView() {
            return commentsView;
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

        /**
         * Only id, photo and nickName are kept for the post's author. userType and attUserIs exist
         * only on the list version in TopicHallListBean.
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

        public static class CommentsViewEntity {
            private String id;
            private String sysUserId;
            private String sysUserName;
            private String sysUserImg;
            private String createDate;
            private String msg;
            /**
             * size is a string stored beside sonComment and is not computed from it, so the two
             * are not kept in step here.
             */
            private String size;
            /**
             * Null when the key is absent, so a caller showing replies must check before
             * iterating.
             */
            private List<SonCommentEntity> sonComment;

            public String getId() {
                return id;
            }

            public String getSysUserId() {
                return sysUserId;
            }

            public String getSysUserName() {
                return sysUserName;
            }

            public String getSysUserImg() {
                return sysUserImg;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getMsg() {
                return msg;
            }

            public String getSize() {
                return size;
            }

            public List<SonCommentEntity> getSonComment() {
                return sonComment;
            }
        }
    }
}
