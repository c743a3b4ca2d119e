/*
 * Carries the reply as three read-only parts: a status flag, a message, and the list of rights.
 * Each right holds an image reference, a name and a description text.
 */
package com.bean;

import java.util.List;

/**
 * Answer of vipRight/findList: the membership rights.
 */
public class VipInfoBean {
    private String flag;
    private String msg;
    private List<VipInfo> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipInfo> getData() {
        return data;
    }

    /**
     * One right as listed in data. All three values are plain strings, and there are no setters,
     * so app code can only read them.
     */
    public static class VipInfo {
        private String rightImg;
        private String rightName;
        private String rightContent;

        public String getRightImg() {
            return rightImg;
        }

        public String getRightName() {
            return rightName;
        }

        public String getRightContent() {
            return rightContent;
        }
    }
}
