/*
 * Gathers the home tab's sections into one object: lists of banners, news items, live rooms, menu
 * modules and recommended stocks, plus two boxed currency counts. Each section has its own nested
 * type, all Serializable, so the cached graph writes out whole; LiveBean nests an AdminBean of its
 * own. Only LiveBean has a setter, for isLive, and every other field has only a getter.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getHomeMain: everything the home tab shows. Cached, so Serializable.
 */
public class HomeMainBean implements Serializable {

    /**
     * Each list is null unless filled in, so a section left unset needs a null check, not just an
     * isEmpty() call.
     */
    private List<BannerBean> banner;
    private List<NewsListBean> newsList;
    private List<LiveBean> live;
    private List<ModuleListBean> moduleList;
    private List<RecommendStockListBean> recommendStockList;
    /**
     * Boxed, so an unset count reads null rather than 0; String.valueOf on it gives the text null,
     * and unboxing it throws NullPointerException.
     */
    private Integer guessCurrency;
    private Integer awardCurrency;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public List<RecommendStockListBean> getRecommendStockList() {
        return recommendStockList;
    }

    public Integer getGuessCurrency() {
        return guessCurrency;
    }

    public Integer getAwardCurrency() {
        return awardCurrency;
    }

    /**
     * model: 1 news, 2 live room, 3 web page, 4 question list, 5 question detail; modelId is
     * the room or question id.
     */
    public static class BannerBean implements Serializable {

        private String url;
        /**
         * model is a primitive, so a banner with no model reads 0, which matches none of the
         * listed cases; modelId is boxed and reads null when unset, so read it as Integer and
         * check it before unboxing, e.g. for a model 2 banner that opens room 17.
         */
        private int model;
        private Integer modelId;
        private String requestUrl;
        private String title;
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public String getUrl() {
            return url;
        }

        public int getModel() {
            return model;
        }

        public Integer getModelId() {
            return modelId;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public String getTitle() {
            return title;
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
    }

    public static class NewsListBean implements Serializable {

        /**
         * Same fields as the first seven of HeadLinesBean.DataBean, but a separate type with no
         * setters or share fields, so one cannot be passed where the other is expected.
         */
        private int newsId;
        private String title;
        private String tag;
        /**
         * Boxed and null when unset; compare with Integer.valueOf(1).equals(getIsTop()) or check
         * for null first, since getIsTop() == 1 unboxes.
         */
        private Integer isTop;
        private String author;
        private String createTime;
        private List<String> headlineImg;

        public int getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public Integer getIsTop() {
            return isTop;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getHeadlineImg() {
            return headlineImg;
        }
    }

    public static class LiveBean implements Serializable {

        private int roomId;
        private String roomName;
        private String roomLogo;
        private String code;
        /**
         * Has the only setter in this file; setIsLive changes the flag on this object, so a cached
         * HomeMainBean keeps the new value when it is written out again.
         */
        private int isLive;
        private AdminBean admin;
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

        public String getCode() {
            return code;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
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

        public static class AdminBean implements Serializable {

            private String pullAddress;

            public String getPullAddress() {
                return pullAddress;
            }
        }
    }

    /**
     * type: 1 videos, 2 web page, 3 tasks, 4 customer service, 5 shop, 6 stock test.
     */
    public static class ModuleListBean implements Serializable {

        /**
         * A primitive, so a module with no type reads 0, which is none of the listed values 1 to
         * 6.
         */
        private int type;
        private String name;
        private String logo;
        private String url;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class RecommendStockListBean implements Serializable {

        private int stockId;
        private String stockCode;
        private String stockName;
        /**
         * increase and increPer are kept as text, so sorting or comparing them needs parsing
         * first; as strings, 10.5 sorts before 9.8 because 1 comes before 9.
         */
        private String increase;
        private String increPer;

        public int getStockId() {
            return stockId;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getIncrease() {
            return increase;
        }

        public String getIncrePer() {
            return increPer;
        }
    }
}
