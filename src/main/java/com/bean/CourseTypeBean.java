/*
 * Carries the course type tree under flag and msg. Each CourseTypeAEntity holds id, pId, name, img
 * and its children in chidren, a list of the same type, so the tree nests to any depth and ends
 * where chidren is null or empty. The node is Serializable, so it can pass through Java
 * serialization, and id and name have setters while the other fields do not.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of couType/findTree: the course type tree (the JSON key of the children is "chidren").
 */
public class CourseTypeBean {
    private String flag;
    private String msg;
    private List<CourseTypeAEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<CourseTypeAEntity> getData() {
        return data;
    }

    public static class CourseTypeAEntity implements Serializable {
        private String id;
        private String pId;
        private String name;
        private String img;
        /**
         * The field name must stay chidren to match the answer's key; renaming it would leave
         * every node without children.
         */
        private List<CourseTypeAEntity> chidren;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public List<CourseTypeAEntity> getChidren() {
            return chidren;
        }
    }
}
