/*
 * Maps an answer whose data carries the viewer's follow state, two counts and the teacher's
 * profile nested under sysUser. Every value is a String, so a caller must parse the counts and
 * compare isAtt as text. A missing key leaves null.
 */
package com.bean;

/**
 * Answer of sysUser/teacherHomePage: a teacher's page as students see it.
 */
public class TeacherDetailsBean {
    private String flag;
    private String msg;
    private TeacherDetailsEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public TeacherDetailsEntity getData() {
        return data;
    }

    public static class TeacherDetailsEntity {
        /**
         * isAtt, teaAttNum and achievementNum sit on the data level, not inside sysUser, so they
         * are read from getData and not from getSysUser.
         */
        private String isAtt;
        private String teaAttNum;
        private String achievementNum;
        private TeacherSysUserEntity sysUser;

        public String getIsAtt() {
            return isAtt;
        }

        public String getTeaAttNum() {
            return teaAttNum;
        }

        public String getAchievementNum() {
            return achievementNum;
        }

        public TeacherSysUserEntity getSysUser() {
            return sysUser;
        }

        /**
         * Holds the profile shown on the page. fans and teacherYear are strings, so any arithmetic
         * on them needs parsing and a null check first.
         */
        public static class TeacherSysUserEntity {
            private String photo;
            private String nickName;
            private String sex;
            private String age;
            private String address;
            private String certificationLabel;
            private String fans;
            private String teacherYear;

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getAddress() {
                return address;
            }

            public String getCertificationLabel() {
                return certificationLabel;
            }

            public String getFans() {
                return fans;
            }

            public String getTeacherYear() {
                return teacherYear;
            }
        }
    }
}
