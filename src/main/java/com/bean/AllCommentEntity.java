/*
 * Holds one comment: id, text, creation date, its author as the nested SysUserEntity, and its
 * replies as AllCommentsListEntity. Every value is a string or a list with a getter only, so it
 * stays null until the object is filled from outside.
 */
package com.bean;

import java.util.List;

/**
 * One comment with its author and replies, as listed by AllCommentBean.
 */
public class AllCommentEntity {
    private String id;
    private String msg;
    private String createDate;
    private SysUserEntity sysUser;
    private List<AllCommentsListEntity> comments;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public SysUserEntity getSysUser() {
        return sysUser;
    }

    public List<AllCommentsListEntity> getComments() {
        return comments;
    }

    /**
     * Author with photo and nickName; the reply author type in AllCommentsListEntity keeps only
     * nickName.
     */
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
}
