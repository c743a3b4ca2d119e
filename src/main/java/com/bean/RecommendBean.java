/*
 * Maps an answer whose data splits into two lists. The sysuser list holds wrappers that each carry
 * one user with a follow flag, a fan count and a live count. The course list holds rows that pair
 * a courseImg with a nested course. The list field names decide which answer keys fill them, so
 * they must match the keys rather than the class names.
 */
package com.bean;

import java.util.List;

/**
 * Answer of recommended/query: recommended teachers ("sysuser") and courses ("course").
 */
public class RecommendBean {
    private String flag;
    private String msg;
    private RecommendEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public RecommendEntity getData() {
        return data;
    }

    public static class RecommendEntity {
        /**
         * Each element is a wrapper whose only content is one SysUserEntity, reached through
         * getSysUser.
         */
        private List<RecommendTopicsEntity> sysuser;
        /**
         * Each element pairs an image with a single course, so getCourse on a
         * RecommendTeacherEntity yields one CourseEntity and not a list.
         */
        private List<RecommendTeacherEntity> course;

        public List<RecommendTopicsEntity> getSysuser() {
            return sysuser;
        }

        public List<RecommendTeacherEntity> getCourse() {
            return course;
        }

        public static class RecommendTopicsEntity {
            private SysUserEntity sysUser;

            public SysUserEntity getSysUser() {
                return sysUser;
            }

            public static class SysUserEntity {
                private String id;
                private String nickName;
                private String photo;
                /**
                 * attUserIs, fans and liveCreatNum arrive as strings, so a caller that tests the
                 * follow state or shows the counts compares or parses the text itself.
                 */
                private String attUserIs;
                private String fans;
                private String liveCreatNum;
                private String certificationLabel;

                public String getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getAttUserIs() {
                    return attUserIs;
                }

                public String getFans() {
                    return fans;
                }

                public String getLiveCreatNum() {
                    return liveCreatNum;
                }

                public String getCertificationLabel() {
                    return certificationLabel;
                }
            }
        }

        public static class RecommendTeacherEntity {
            private String courseImg;
            /**
             * courseImg sits beside course rather than inside it, so a row's image must be read
             * from the wrapper and not from CourseEntity.
             */
            private CourseEntity course;

            public String getCourseImg() {
                return courseImg;
            }

            public CourseEntity getCourse() {
                return course;
            }

            public static class CourseEntity {
                private String id;
                private String type;
                private String name;
                private String couTypeName;
                private String lookNum;

                public String getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getCouTypeName() {
                    return couTypeName;
                }

                public String getLookNum() {
                    return lookNum;
                }
            }
        }
    }
}
