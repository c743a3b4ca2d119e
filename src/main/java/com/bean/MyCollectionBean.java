/*
 * Holds a list of collected course records as plain data: an outer object with three text fields
 * and a list, plus a nested record type. Values go in through setters and come back unchanged
 * through getters, starting as null, with no validation, conversion or copying. The nested record
 * has one field that is not text, the boolean isChoose, which starts as false and changes only
 * through setChoose. The record type is unrelated to the record types of the other beans, so
 * moving data between them means copying field by field.
 */
package com.bean;

import java.util.List;

public class MyCollectionBean {

    /**
     * msg, flag and isUpdate are plain text; code checking a value should call equals on the
     * expected constant rather than on the getter's result, because the field may be null and
     * calling equals on null throws NullPointerException.
     */
    private String msg;
    private String flag;
    private String isUpdate;

    /**
     * Starts as null and stays so until setData is called; there is no empty-list default.
     */
    private List<MyCollectionEntity> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Returns the stored list reference, so changes made through the result, including to a
     * record's isChoose value, are seen by every holder of this bean.
     */
    public List<MyCollectionEntity> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying, so the caller and this bean share one list; null
     * is accepted.
     */
    public void setData(List<MyCollectionEntity> data) {
        this.data = data;
    }

    /**
     * Static nested, so records exist independently of a MyCollectionBean and hold no link back to
     * it; records with the same field names in other beans are distinct types.
     */
    public static class MyCollectionEntity {
        /**
         * The first forty fields are all String and start as null; counts, prices, dates and URLs
         * among them are kept as raw text.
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
        /**
         * userBuyIs appears in this record but not in the CourseListBean record, so a
         * field-by-field copy from there leaves it null.
         */
        private String userBuyIs;
        private String userLikesNum;
        private String userCollectNum;
        private String couCommentsNum;
        private String shareNum;
        private String buyNum;
        private String attNum;
        private String couCommentsView;
        private String url;
        private String videoTime;
        private String videoSize;
        private String videoFormat;
        private String onlineNum;
        private String liveBeginDate;
        private String liveEndDate;
        private String time;
        private String liveReaBeginDate;
        private String state;
        private String astrict;
        private String area;
        private String address;
        private String couHourNum;
        private String couHourBegin;
        private String couHourEnd;
        /**
         * price and discountPrice are independent strings; nothing checks that either is numeric
         * or how they relate, so comparing them needs parsing first, e.g. new
         * BigDecimal("12.50").compareTo(new BigDecimal("9.90")) gives 1.
         */
        private String price;
        private String discountPrice;
        private String details;
        /**
         * The only non-String field: a primitive boolean that starts false, so it can never be
         * null and needs no null check.
         */
        private boolean isChoose;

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

        /**
         * details sits among the accessors out of field order; the order of declarations has no
         * effect on behavior.
         */
        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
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

        public String getUserBuyIs() {
            return userBuyIs;
        }

        public void setUserBuyIs(String userBuyIs) {
            this.userBuyIs = userBuyIs;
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

        public String getAttNum() {
            return attNum;
        }

        public void setAttNum(String attNum) {
            this.attNum = attNum;
        }

        public String getCouCommentsView() {
            return couCommentsView;
        }

        public void setCouCommentsView(String couCommentsView) {
            this.couCommentsView = couCommentsView;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public String getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(String onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getLiveBeginDate() {
            return liveBeginDate;
        }

        public void setLiveBeginDate(String liveBeginDate) {
            this.liveBeginDate = liveBeginDate;
        }

        public String getLiveEndDate() {
            return liveEndDate;
        }

        public void setLiveEndDate(String liveEndDate) {
            this.liveEndDate = liveEndDate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * liveBeginDate, liveEndDate and liveReaBeginDate are unrelated strings here; nothing
         * checks that an end value follows a begin value.
         */
        public String getLiveReaBeginDate() {
            return liveReaBeginDate;
        }

        public void setLiveReaBeginDate(String liveReaBeginDate) {
            this.liveReaBeginDate = liveReaBeginDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAstrict() {
            return astrict;
        }

        public void setAstrict(String astrict) {
            this.astrict = astrict;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * couHourNum, couHourBegin and couHourEnd are stored separately; nothing keeps the count
         * consistent with the begin and end values.
         */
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        /**
         * Because the getter is isChoose and the setter is setChoose, JavaBeans introspection sees
         * a boolean property named choose, not isChoose; code that matches property names to the
         * field name will not find it.
         */
        public boolean isChoose() {
            return isChoose;
        }

        /**
         * The parameter is named choose, so the bare name isChoose refers to the field and no this
         * prefix is needed; each call overwrites the previous value.
         */
        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }
}
