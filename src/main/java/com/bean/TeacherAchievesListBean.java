/*
 * Maps an answer whose data lists achievements, each with name, achDate and img as strings. These
 * are the same three names as the exposed fields of Score.
 */
package com.bean;

import java.util.List;

/**
 * Answer of achievement/query: a teacher's achievements.
 */
public class TeacherAchievesListBean {
    private String flag;
    private String msg;
    private List<TeacherAchievesListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<TeacherAchievesListEntity> getData() {
        return data;
    }

    public static class TeacherAchievesListEntity {
        private String name;
        private String achDate;
        private String img;

        public String getName() {
            return name;
        }

        public String getAchDate() {
            return achDate;
        }

        public String getImg() {
            return img;
        }
    }
}
