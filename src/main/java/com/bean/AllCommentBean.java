/*
 * Wraps one page of comments with the status pair flag and msg; each comment's replies hang off
 * AllCommentEntity.getComments.
 */
package com.bean;

import java.util.List;

/**
 * Answer of userComment/forumCom and userComment/courseCom: one page of comments.
 */
public class AllCommentBean {
    private String flag;
    private String msg;
    private List<AllCommentEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<AllCommentEntity> getData() {
        return data;
    }
}
