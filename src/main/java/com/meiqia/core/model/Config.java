/*
 * Carries the string settings that identify an app and a visitor: app key, visitor id, name and
 * phone, SDK version, platform, channel and timezone. It can be built empty and filled field by
 * field through setters, or filled all at once by the full constructor.
 */
package com.meiqia.core.model;

public class Config {
    private String appKey;
    private String visitorId;
    private String visitorName;
    private String visitorTel;
    /**
     * This default applies only to the no-argument constructor; the full constructor overwrites it
     * with whatever is passed, including null.
     */
    private String sdkVersion = "1";
    private String platform;
    private String channel;
    private String timezone;

    /**
     * Leaves every field null except sdkVersion, which keeps its "1" default.
     */
    public Config() {

    }

    /**
     * All eight arguments are positional strings, so swapping two, such as visitorName and
     * visitorTel, compiles without error and silently stores wrong values.
     */
    public Config(String appKey, String visitorId, String visitorName, String visitorTel, String sdkVersion, String platform, String channel, String timezone) {
        this.appKey = appKey;
        this.visitorId = visitorId;
        this.visitorName = visitorName;
        this.visitorTel = visitorTel;
        this.sdkVersion = sdkVersion;
        this.platform = platform;
        this.channel = channel;
        this.timezone = timezone;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setVisitorTel(String visitorTel) {
        this.visitorTel = visitorTel;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorTel() {
        return visitorTel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }

    public String getTimezone() {
        return timezone;
    }
}
