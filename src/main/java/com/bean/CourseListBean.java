/*
 * Holds one page of course records as plain data: an outer object with six text header fields and
 * a list, and a nested record type with one text field per course attribute. Nothing here
 * computes, validates or converts; every getter returns exactly what its setter last stored, or
 * null if the setter was never called. Both classes rely on the implicit no-argument constructor,
 * so an instance starts empty and is filled through setters in any order. Values that look
 * numeric, such as counts, pages and prices, stay strings, so any parsing is left to the caller.
 */
package com.bean;

import java.util.List;

public class CourseListBean {

    /**
     * All six header fields are String and start as null; no setter trims, checks or rejects a
     * value, so an empty string and null stay distinct.
     */
    private String msg;
    private String total;
    private String flag;
    /**
     * totalPage and page are text rather than int, so paging arithmetic must parse them first:
     * Integer.parseInt("3") yields 3, while a null or non-numeric value makes that call throw
     * NumberFormatException.
     */
    private String totalPage;
    private String page;
    private String isUpdate;

    /**
     * The list holds the page's records; nothing links its size to total or totalPage, so the two
     * can disagree and code should not infer one from the other.
     */
    private List<CourseListEntity> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean; before setData is called it returns null rather than an empty list.
     */
    public List<CourseListEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here;
     * passing null is accepted and makes getData return null.
     */
    public void setData(List<CourseListEntity> data) {
        this.data = data;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * The getter is named getIsUpdate, so JavaBeans introspection reports the property as
     * isUpdate, matching the field name.
     */
    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Static nested, so a record can be created on its own without an enclosing CourseListBean and
     * holds no reference back to one.
     */
    public static class CourseListEntity {
        /**
         * Every one of the thirty-three fields is a String and starts as null, including the ones
         * that look like counts, flags, dates or URLs.
         */
        private String id;
        private String name;
        private String free;
        private String type;
        private String lookNum;
        private String headImg;
        private String couTypeName;
        private String sysUserPhoto;
        private String sysUserNickName;
        private String sysUserId;
        private String attUserIs;
        private String userCollectIs;
        private String userLikesIs;
        private String userLikesNum;
        private String userCollectNum;
        private String couCommentsNum;
        private String shareNum;
        private String buyNum;
        private String onlineNum;
        private String state;
        /**
         * price is kept as the exact text supplied; nothing here rounds it, checks that it is
         * numeric or attaches a currency.
         */
        private String price;
        private String userAttUserIs;
        private String liveBeginDate;
        private String videoTime;
        private String attNum;
        private String time;
        private String couHourNum;
        private String couHourBegin;
        private String couHourEnd;
        private String createDate;
        private String hlsUrl;
        private String hdlUrl;
        private String rtmpUrl;

        /**
         * Each accessor pair reads or writes exactly one field with no side effects, so setters
         * can be called in any order and a repeated call simply overwrites the earlier value.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLookNum() {
            return lookNum;
        }

        public void setLookNum(String lookNum) {
            this.lookNum = lookNum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCouTypeName() {
            return couTypeName;
        }

        public void setCouTypeName(String couTypeName) {
            this.couTypeName = couTypeName;
        }

        public String getSysUserPhoto() {
            return sysUserPhoto;
        }

        public void setSysUserPhoto(String sysUserPhoto) {
            this.sysUserPhoto = sysUserPhoto;
        }

        public String getSysUserNickName() {
            return sysUserNickName;
        }

        public void setSysUserNickName(String sysUserNickName) {
            this.sysUserNickName = sysUserNickName;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public void setSysUserId(String sysUserId) {
            this.sysUserId = sysUserId;
        }

        public String getAttUserIs() {
            return attUserIs;
        }

        public void setAttUserIs(String attUserIs) {
            this.attUserIs = attUserIs;
        }

        public String getUserCollectIs() {
            return userCollectIs;
        }

        public void setUserCollectIs(String userCollectIs) {
            this.userCollectIs = userCollectIs;
        }

        public String getUserLikesIs() {
            return userLikesIs;
        }

        public void setUserLikesIs(String userLikesIs) {
            this.userLikesIs = userLikesIs;
        }

        public String getUserLikesNum() {
            return userLikesNum;
        }

        public void setUserLikesNum(String userLikesNum) {
            this.userLikesNum = userLikesNum;
        }

        public String getUserCollectNum() {
            return userCollectNum;
        }

        public void setUserCollectNum(String userCollectNum) {
            this.userCollectNum = userCollectNum;
        }

        public String getCouCommentsNum() {
            return couCommentsNum;
        }

        public void setCouCommentsNum(String couCommentsNum) {
            this.couCommentsNum = couCommentsNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(String onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUserAttUserIs() {
            return userAttUserIs;
        }

        public void setUserAttUserIs(String userAttUserIs) {
            this.userAttUserIs = userAttUserIs;
        }

        /**
         * liveBeginDate, time and createDate are unparsed text; comparing them as dates requires
         * parsing them with whatever format the values actually use.
         */
        public String getLiveBeginDate() {
            return liveBeginDate;
        }

        public void setLiveBeginDate(String liveBeginDate) {
            this.liveBeginDate = liveBeginDate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAttNum() {
            return attNum;
        }

        public void setAttNum(String attNum) {
            this.attNum = attNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getCouHourNum() {
            return couHourNum;
        }

        public void setCouHourNum(String couHourNum) {
            this.couHourNum = couHourNum;
        }

        public String getCouHourBegin() {
            return couHourBegin;
        }

        public void setCouHourBegin(String couHourBegin) {
            this.couHourBegin = couHourBegin;
        }

        public String getCouHourEnd() {
            return couHourEnd;
        }

        public void setCouHourEnd(String couHourEnd) {
            this.couHourEnd = couHourEnd;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * The three URL accessors are declared in a different order from their fields; declaration
         * order has no effect on behavior.
         */
        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getHdlUrl() {
            return hdlUrl;
        }

        public void setHdlUrl(String hdlUrl) {
            this.hdlUrl = hdlUrl;
        }
    }
}
