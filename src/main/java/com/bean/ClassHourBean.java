/*
 * Collects one class hour entered in the app: name, begin and end dates, and sort, all set through
 * the constructor and changeable through setters before the list is sent.
 */
package com.bean;

/**
 * One class hour of an offline course as the teacher enters it; the list goes to the server as
 * JSON.
 */
public class ClassHourBean {
    private String name;
    private String couBeginDate;
    private String couEndDate;
    /**
     * sort can be written but not read back through this class; only the constructor and setSort
     * assign it.
     */
    private String sort;

    public ClassHourBean(String name, String couBeginDate, String couEndDate, String sort) {
        this.name = name;
        this.couBeginDate = couBeginDate;
        this.couEndDate = couEndDate;
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCouBeginDate() {
        return couBeginDate;
    }

    public void setCouBeginDate(String couBeginDate) {
        this.couBeginDate = couBeginDate;
    }

    public String getCouEndDate() {
        return couEndDate;
    }

    public void setCouEndDate(String couEndDate) {
        this.couEndDate = couEndDate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
