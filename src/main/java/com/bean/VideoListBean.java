/*
 * Holds one course record as a flat set of text fields with a getter and setter for each, and no
 * list, nested type or header fields. Every field is a String that starts as null and is returned
 * exactly as last set, with no validation or conversion. Many field names match those in the list
 * records of the other beans, but this is a separate type, so filling it from one of those means
 * copying field by field.
 */
package com.bean;

public class VideoListBean {
    /**
     * All twenty-one fields are String, including the ones that look like counts, prices and
     * dates, so any arithmetic or comparison on them needs parsing by the caller and must handle
     * null.
     */
    private String id;
    private String name;
    private String free;
    private String details;
    private String lookNum;
    private String headImg;
    private String couTypeName;
    private String sysUserPhoto;
    private String sysUserNickName;
    private String sysUserId;
    private String videoTime;
    private String couHourNum;
    private String couHourBegin;
    private String couHourEnd;
    /**
     * price and discountPrice are stored independently; nothing here ties one to the other or
     * checks that either holds a number.
     */
    private String price;
    private String discountPrice;
    private String createDate;
    private String attNum;
    private String time;
    private String liveBeginDate;
    private String state;

    /**
     * Each setter simply overwrites one field and each getter returns it unchanged, so calls can
     * come in any order and repeated calls keep only the last value.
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAttNum() {
        return attNum;
    }

    public void setAttNum(String attNum) {
        this.attNum = attNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * liveBeginDate, createDate and time are raw text; sorting records by them as strings only
     * matches date order if every value uses the same fixed-width format.
     */
    public String getLiveBeginDate() {
        return liveBeginDate;
    }

    public void setLiveBeginDate(String liveBeginDate) {
        this.liveBeginDate = liveBeginDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
