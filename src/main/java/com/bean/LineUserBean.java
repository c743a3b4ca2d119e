/*
 * Lists the watchers of a live course under flag and msg; each DataBean carries only a photo, so
 * no id or name is available here.
 */
package com.bean;

import java.util.List;

/**
 * The users watching a live course.
 */
public class LineUserBean {
    private String flag;
    private String msg;
    private List<DataBean> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
