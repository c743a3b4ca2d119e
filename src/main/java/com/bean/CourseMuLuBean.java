/*
 * Lists the class hours of an offline course under flag and msg; each CourseMuLuEntity mirrors
 * ClassHourBean's name and two dates but has no sort and no setters.
 */
package com.bean;

import java.util.List;

/**
 * Answer of couHour/queryByPage: the class hours of an offline course.
 */
public class CourseMuLuBean {
    private String flag;
    private String msg;
    private List<CourseMuLuEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<CourseMuLuEntity> getData() {
        return data;
    }

    public static class CourseMuLuEntity {
        private String name;
        /**
         * Dates stay strings; nothing here parses or orders them.
         */
        private String couBeginDate;
        private String couEndDate;

        public String getName() {
            return name;
        }

        public String getCouBeginDate() {
            return couBeginDate;
        }

        public String getCouEndDate() {
            return couEndDate;
        }
    }
}
