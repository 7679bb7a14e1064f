/*
 * Gson target for the guessing list: success and msg at the top, and data with the stock rows, the
 * user's amount, baseNumber and two time flags. The outer bean and both nested classes implement
 * Serializable. Java serialization needs this of every object reached from the bean.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of getGuessList: the stocks open for guessing and the user's stake settings.
 * Cached, and items travel in a Bundle, so Serializable.
 */
public class GuessListBean implements Serializable {

    private boolean success;
    private String msg;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private List<DataBean> data;
        private Integer amount;
        private Integer baseNumber;
        /**
         * Gson maps the JSON key isTime to this field by the field's name; the getter isIsTime
         * plays no part in parsing.
         */
        private boolean isTime;
        private boolean resultTime;

        public List<DataBean> getData() {
            return data;
        }

        public Integer getAmount() {
            return amount;
        }

        /**
         * amount alone has a setter, so the held value can change without a new request. It is
         * boxed, so check for null before unboxing it.
         */
        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Integer getBaseNumber() {
            return baseNumber;
        }

        public boolean isIsTime() {
            return isTime;
        }

        public boolean isResultTime() {
            return resultTime;
        }

        public static class DataBean implements Serializable {

            private int locationId;
            private String stockCode;
            private String stockName;
            private String nowPri;
            private String increase;
            private String increPer;
            /**
             * A boxed Long that is null when absent, unlike the int locationId.
             */
            private Long currency;

            public int getLocationId() {
                return locationId;
            }

            public String getStockCode() {
                return stockCode;
            }

            public String getStockName() {
                return stockName;
            }

            public String getNowPri() {
                return nowPri;
            }

            public String getIncrease() {
                return increase;
            }

            public String getIncrePer() {
                return increPer;
            }

            public Long getCurrency() {
                return currency;
            }
        }
    }
}
