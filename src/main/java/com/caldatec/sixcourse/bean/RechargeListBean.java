/*
 * Holds the recharge options in data and the payment channels in dtoList. Both are read-only lists
 * that can be null.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getRechargeList: the recharge options and the payment channels.
 */
public class RechargeListBean {

    private List<DataBean> data;
    /**
     * Each channel has only a name, so a channel is picked by that string.
     */
    private List<DtoListBean> dtoList;

    public List<DataBean> getData() {
        return data;
    }

    public List<DtoListBean> getDtoList() {
        return dtoList;
    }

    public static class DataBean {

        private int configurationId;
        /**
         * amount and currency are separate ints for each option; nothing here derives one from the
         * other.
         */
        private int amount;
        private int currency;

        public int getConfigurationId() {
            return configurationId;
        }

        public int getAmount() {
            return amount;
        }

        public int getCurrency() {
            return currency;
        }
    }

    public static class DtoListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
