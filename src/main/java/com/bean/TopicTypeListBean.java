/*
 * Maps an answer whose data lists post topics, each with id, name, img, color and joinNum strings.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of forumType/findAll: the post topics.
 */
public class TopicTypeListBean {
    private String flag;
    private String msg;
    private List<TopicTypeListEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<TopicTypeListEntity> getData() {
        return data;
    }

    /**
     * Only this entity is Serializable, not the outer answer, so a single topic can be passed as a
     * serialized object while the wrapper cannot. No serialVersionUID is declared, so adding or
     * removing fields changes the default one and breaks reading older streams.
     */
    public static class TopicTypeListEntity implements Serializable {
        private String id;
        private String name;
        private String img;
        private String color;
        private String joinNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getColor() {
            return color;
        }

        public String getJoinNum() {
            return joinNum;
        }
    }
}
