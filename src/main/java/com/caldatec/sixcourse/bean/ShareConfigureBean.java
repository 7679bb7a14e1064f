package com.caldatec.sixcourse.bean;

/**
 * Share settings from getShareConfigure: enable is the share image, versionName the title and
 * updateTip the subtitle.
 */
public class ShareConfigureBean {

    private String enable;
    private String versionName;
    private String updateTip;

    public String getEnable() {
        return enable;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateTip() {
        return updateTip;
    }
}
