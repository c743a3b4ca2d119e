/*
 * Carries a reply's author nickname and text; comment entries in TopicDetailsBean keep lists of
 * these.
 */
package com.bean;

/**
 * One reply shown under a comment.
 */
public class SonCommentEntity {
    private String nickName;
    private String msg;

    public String getNickName() {
        return nickName;
    }

    public String getMsg() {
        return msg;
    }
}
