/*
 * Holds one income row: coutDitel, couType, payMoney and createDate, all strings with getters
 * only, so payMoney must be parsed before any sum.
 */
package com.bean;

/**
 * One income row of a teacher's account.
 */
public class FLowDetailsBean {
    private String coutDitel;
    private String couType;
    private String payMoney;
    private String createDate;

    public String getCoutDitel() {
        return coutDitel;
    }

    public String getCouType() {
        return couType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getCreateDate() {
        return createDate;
    }
}
