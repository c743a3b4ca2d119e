/*
 * Holds one reply's text and its author; the nested SysUserEntity carries only a nick name, unlike
 * the author type of AllCommentEntity.
 */
package com.bean;

/**
 * One reply under an AllCommentEntity.
 */
public class AllCommentsListEntity {
    private String msg;
    private SysUserEntity sysUser;

    public String getMsg() {
        return msg;
    }

    public SysUserEntity getSysUser() {
        return sysUser;
    }

    public static class SysUserEntity {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
