/*
 * Holds one label name, read only through getName.
 */
package com.bean;

/**
 * One feedback label.
 */
public class LableBean {
    private String name;

    public String getName() {
        return name;
    }
}
