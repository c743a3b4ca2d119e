/*
 * Lists membership payments under flag and msg; each MyChargeRecordEntity carries coutDitel,
 * createDate and payMoney, the same keys FLowDetailsBean reads, but as its own type.
 */
package com.bean;

import java.util.List;

/**
 * Answer of sysUser/getUserFeesLogMember: the membership payments.
 */
public class MyChargeRecordBean {
    private String flag;
    private String msg;
    private List<MyChargeRecordEntity> data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyChargeRecordEntity> getData() {
        return data;
    }

    public static class MyChargeRecordEntity {
        private String coutDitel;
        private String createDate;
        /**
         * payMoney is text; any total needs parsing, which throws on null or empty values.
         */
        private String payMoney;

        public String getCoutDitel() {
            return coutDitel;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getPayMoney() {
            return payMoney;
        }
    }
}
