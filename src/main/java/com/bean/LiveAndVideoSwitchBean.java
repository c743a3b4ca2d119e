/*
 * Reads flag and a plain list of strings; the class has no msg field.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysCode/queryVideoLive: which home tabs (视频, 直播) are open.
 */
public class LiveAndVideoSwitchBean {
    private String flag;
    private List<String> data;

    public String getFlag() {
        return flag;
    }

    public List<String> getData() {
        return data;
    }
}
