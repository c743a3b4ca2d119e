/*
 * Maps an answer whose data pairs the teacher's own profile under sysUser with a list of live
 * courses under course. The profile carries the available string, three creation counts and
 * teacherAuditState, all as text. The list rows carry timing, follow count and state. A caller
 * reads the profile and the list separately through getData.
 */
package com.bean;

import java.util.List;

/**
 * A teacher's own home page: profile, counts and coming lives.
 */
public class TeacherHomePageBean {
    private String flag;
    private String msg;
    private TeacherHomePageEntity data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public TeacherHomePageEntity getData() {
        return data;
    }

    public static class TeacherHomePageEntity {
        private TeacherHomePageSysUserEntity sysUser;
        /**
         * The field is named course although it holds several live rows. If the mapper matches
         * keys by field name, renaming it would stop the list being filled.
         */
        private List<TeacherIsLiveEntity> course;

        public TeacherHomePageSysUserEntity getSysUser() {
            return sysUser;
        }

        public List<TeacherIsLiveEntity> getCourse() {
            return course;
        }

        public static class TeacherHomePageSysUserEntity {
            private String photo;
            private String nickName;
            private String available;
            private String certificationLabel;
            /**
             * liveCreatNum, videoCreateNum and offlineCreateNum are counts kept as strings, so
             * summing them needs parsing first.
             */
            private String liveCreatNum;
            private String videoCreateNum;
            private String offlineCreateNum;
            /**
             * teacherAuditState is raw text. A caller gating actions on it compares strings, and
             * null means the key was absent.
             */
            private String teacherAuditState;

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvailable() {
                return available;
            }

            public String getCertificationLabel() {
                return certificationLabel;
            }

            public String getLiveCreatNum() {
                return liveCreatNum;
            }

            public String getVideoCreateNum() {
                return videoCreateNum;
            }

            public String getOfflineCreateNum() {
                return offlineCreateNum;
            }

            public String getTeacherAuditState() {
                return teacherAuditState;
            }
        }

        /**
         * Each row keeps liveBeginDate and time as separate unparsed strings, and leaves state for
         * the caller to interpret.
         */
        public static class TeacherIsLiveEntity {
            private String id;
            private String name;
            private String couTypeName;
            private String liveBeginDate;
            private String time;
            private String attNum;
            private String state;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCouTypeName() {
                return couTypeName;
            }

            public String getLiveBeginDate() {
                return liveBeginDate;
            }

            public String getTime() {
                return time;
            }

            public String getAttNum() {
                return attNum;
            }

            public String getState() {
                return state;
            }
        }
    }
}
