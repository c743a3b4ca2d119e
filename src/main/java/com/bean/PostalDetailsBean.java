/*
 * Carries a balance string and a list li of withdrawal rows. Unlike most answers here it has no
 * flag or msg, and price, state and getWay stay raw strings for the caller to interpret.
 */
package com.bean;

import java.util.List;

/**
 * A teacher's balance and withdrawals.
 */
public class PostalDetailsBean {
    private String balance;
    /**
     * If the mapper matches keys to field names, as Gson does by default, renaming li would leave
     * the list null.
     */
    private List<PostalDetailsEntity> li;

    public String getBalance() {
        return balance;
    }

    public List<PostalDetailsEntity> getLi() {
        return li;
    }

    public static class PostalDetailsEntity {
        private String price;
        private String state;
        private String remarks;
        private String getWay;
        private String account;
        private String createDate;

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getGetWay() {
            return getWay;
        }

        public String getAccount() {
            return account;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
