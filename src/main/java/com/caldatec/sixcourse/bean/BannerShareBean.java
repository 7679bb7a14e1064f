package com.caldatec.sixcourse.bean;

/**
 * What a web page hands to the app to share, as JSON.
 */
public class BannerShareBean {

    private String type;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;

    public String getType() {
        return type;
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
