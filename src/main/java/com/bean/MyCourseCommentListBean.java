/*
 * Lists the user's course comments under flag and msg. Each MyCourseCommentListEntity joins a
 * comment (id, createDate, msg) with its author as SysUserEntity, the commented course as
 * CourseEntity, and replies whose type is borrowed from
 * MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity. Because that reply type lives in
 * another bean, a change there changes these replies too.
 */
package com.bean;

import java.util.List;

/**
 * Answer of userComment/userJoinCourse: the user's comments on courses.
 */
public class MyCourseCommentListBean {
    private String flag;
    private String msg;
    private List<MyCourseCommentListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyCourseCommentListEntity> getData() {
        return data;
    }

    public static class MyCourseCommentListEntity {
        private String id;
        private String createDate;
        private String msg;
        /**
         * This author type adds id to photo and nickName, unlike the SysUserEntity of
         * AllCommentEntity.
         */
        private SysUserEntity sysUser;
        private CourseEntity course;
        /**
         * Null, not empty, when the answer lacks replies; elements follow the post comment reply
         * type.
         */
        private List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> comments;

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

        public CourseEntity getCourse() {
            return course;
        }

        public List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> getComments() {
            return comments;
        }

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

        /**
         * Course summary with firstHeadImg instead of headImg, plus the class-hour fields
         * couHourBegin, couHourEnd and couHourNum, all strings.
         */
        public static class CourseEntity {
            private String id;
            private String firstHeadImg;
            private String couTypeName;
            private String name;
            /**
             * couHourBegin and couHourEnd are text; nothing here parses them or checks their
             * order.
             */
            private String couHourBegin;
            private String couHourEnd;
            private String couHourNum;

            public String getId() {
                return id;
            }

            public String getFirstHeadImg() {
                return firstHeadImg;
            }

            public String getCouTypeName() {
                return couTypeName;
            }

            public String getName() {
                return name;
            }

            public String getCouHourBegin() {
                return couHourBegin;
            }

            public String getCouHourEnd() {
                return couHourEnd;
            }

            public String getCouHourNum() {
                return couHourNum;
            }
        }
    }
}
