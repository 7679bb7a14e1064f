/*
 * Gson target for the guessing screen: stock rows in data, live rooms in roomList, plain text
 * lines in messageList, and the guessCurrency and awardCurrency stakes at the top level. Stock
 * rows and rooms both carry a roomId field. The stakes have the same names as the ones
 * CapacityNumBean takes through its setters. Only getters are defined, so every value comes from
 * the parsed reply.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getCapacityStock: the stocks to guess on, the rooms and messages shown beside them
 * and the stakes.
 */
public class CapacityStockBean {

    /**
     * Each of the three lists is null when the JSON leaves it out.
     */
    private List<DataBean> data;
    private List<RoomListBean> roomList;
    private List<String> messageList;
    /**
     * Primitive ints, so both stakes read 0 when missing.
     */
    private int guessCurrency;
    private int awardCurrency;

    public List<DataBean> getData() {
        return data;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public int getGuessCurrency() {
        return guessCurrency;
    }

    public int getAwardCurrency() {
        return awardCurrency;
    }

    public static class DataBean {

        private int stockId;
        private String stockCode;
        private String stockName;
        /**
         * nowPri, increase and increPer arrive as Strings, so any number formatting or sign
         * handling falls to the reader.
         */
        private String nowPri;
        private String increase;
        private String increPer;
        private int roomId;
        /**
         * Boxed, so an absent type reads as null.
         */
        private Integer type;

        public int getStockId() {
            return stockId;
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

        public int getRoomId() {
            return roomId;
        }

        public Integer getType() {
            return type;
        }
    }

    public static class RoomListBean {

        private int roomId;
        private String roomName;
        private String roomLogo;
        private String roomType;
        /**
         * A boxed count that is null when absent, unlike isLive, which defaults to 0.
         */
        private Integer roomCount;
        private int isLive;
        private String code;
        /**
         * Null when the room has no admin object; check it before calling getPullAddress.
         */
        private AdminBean admin;
        /**
         * These four share fields use the same names as those of ADBannerBean.BannerBean and
         * BannerShareBean.
         */
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomLogo() {
            return roomLogo;
        }

        public String getRoomType() {
            return roomType;
        }

        public Integer getRoomCount() {
            return roomCount;
        }

        public int getIsLive() {
            return isLive;
        }

        public String getCode() {
            return code;
        }

        public AdminBean getAdmin() {
            return admin;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public static class AdminBean {

            private String pullAddress;

            public String getPullAddress() {
                return pullAddress;
            }
        }
    }
}
