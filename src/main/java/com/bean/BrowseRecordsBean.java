/*
 * Lists the user's viewed courses under flag and msg. Each BrowseRecordsEntity only wraps a
 * CourseEntity, so reaching a course takes getData().get(i).getCourse(). CourseEntity puts live,
 * video and class-hour fields side by side in one flat type, all as strings, so numbers and dates
 * must be parsed by the caller.
 */
package com.bean;

import java.util.List;

/**
 * Answer of userBrowHis/noTourist/findByUserId: the courses the user has viewed.
 */
public class BrowseRecordsBean {
    private String flag;
    private String msg;
    private List<BrowseRecordsEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<BrowseRecordsEntity> getData() {
        return data;
    }

    /**
     * A wrapper whose only field is the course; getCourse returns null when the record carries no
     * course.
     */
    public static class BrowseRecordsEntity {
        private CourseEntity course;

        public CourseEntity getCourse() {
            return course;
        }

        public static class CourseEntity {
            private String id;
            private String name;
            private String headImg;
            private String state;
            /**
             * free, userBuyIs and userAttUserIs are strings, not booleans; whatever values the
             * server sends must be matched as text.
             */
            private String free;
            private String userBuyIs;
            private String userAttUserIs;
            /**
             * liveBeginDate, time, attNum and rtmpUrl sit beside videoTime and the class-hour
             * fields; any of them is null when its key is absent from the answer.
             */
            private String liveBeginDate;
            private String time;
            private String attNum;
            private String videoTime;
            /**
             * couHourNum, couHourBegin and couHourEnd are all text; nothing here parses them or
             * checks that the begin comes before the end.
             */
            private String couHourNum;
            private String couHourBegin;
            private String couHourEnd;
            private String sysUserPhoto;
            private String sysUserNickName;
            private String createDate;
            private String couTypeName;
            private String details;
            private String lookNum;
            /**
             * discountPrice is text, so sums or comparisons need parsing first, and parsing throws
             * on null or empty values.
             */
            private String discountPrice;
            private String rtmpUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getState() {
                return state;
            }

            public String getFree() {
                return free;
            }

            public String getUserBuyIs() {
                return userBuyIs;
            }

            public String getUserAttUserIs() {
                return userAttUserIs;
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

            public String getVideoTime() {
                return videoTime;
            }

            public String getCouHourNum() {
                return couHourNum;
            }

            public String getCouHourBegin() {
                return couHourBegin;
            }

            public String getCouHourEnd() {
                return couHourEnd;
            }

            public String getSysUserPhoto() {
                return sysUserPhoto;
            }

            public String getSysUserNickName() {
                return sysUserNickName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCouTypeName() {
                return couTypeName;
            }

            public String getDetails() {
                return details;
            }

            public String getLookNum() {
                return lookNum;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getRtmpUrl() {
                return rtmpUrl;
            }
        }
    }
}
