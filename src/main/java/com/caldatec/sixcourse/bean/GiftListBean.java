/*
 * Gson target for the gift list: data is a list of gifts, each with an id, a name, a whole-number
 * price and two image URLs, url and dynamicUrl.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * The gift list read from assets/gift.json.
 */
public class GiftListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int giftId;
        private String giftName;
        /**
         * An int that defaults to 0 when missing from the JSON.
         */
        private int giftPrice;
        private String url;
        private String dynamicUrl;

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public String getUrl() {
            return url;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }
    }
}
