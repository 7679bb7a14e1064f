package com.caldatec.sixcourse.bean;

import java.io.Serializable;

/**
 * Payload of getStartBanner / getPopupBanner: the advert shown at start or as a pop-up.
 */
public class ADBannerBean {

    private BannerBean banner;

    public BannerBean getBanner() {
        return banner;
    }

    /**
     * Cached and put in a Bundle, so Serializable. model: 1 news, 2 live room, 3 web page,
     * 4 question list, 5 question detail.
     */
    public static class BannerBean implements Serializable {

        private String url;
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
}
