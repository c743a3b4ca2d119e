/*
 * Gson fills the fields by reflection, so no setters are needed, but the names must match the JSON
 * keys.
 */
package com.yu.base;

/**
 * The server's answer envelope {@code {"flag": "200", "msg": "...", "data": ...}}, read with Gson.
 */
public class HttpResult<T> {

    private String flag;
    private String msg;
    private T data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
