package com.caldatec.sixcourse.bean;

import java.io.Serializable;

/**
 * The signed-in user as login, register and refreshUserInfo return it. BaseApplication caches it
 * under "USER", so it and everything it holds must stay Serializable.
 */
public class UserBean implements Serializable {

    private long userId;
    private String app_token;
    private String nickName;
    private String icon;
    private String phone;
    /**
     * Null while the account has no password of its own (third-party sign-in).
     */
    private String password;
    /**
     * "1" man, "0" woman.
     */
    private String sex;
    private String birthday;
    /**
     * The invitation code this user has bound; null when none is bound.
     */
    private String code;
    private String myCode;
    /**
     * JSON text of an object keyed by room id (as text) with that room's password; stored as
     * "INCODE" and parsed by the room lists.
     */
    private String invitationNewCode;
    private Integer gradeId;
    private String gradeIcon;
    private String gradeName;
    /**
     * 1 marks a broker, who sees the workbench.
     */
    private Integer broker;
    /**
     * 2 for a WeChat account, 3 for a QQ account.
     */
    private int type;
    private String qqUserId;
    private String wxUserId;
    private String shortUrl;
    private int locationId;
    private int lecturerType;
    private double settlementAmount;
    private int isMessage;
    private int amount;

    public long getUserId() {
        return userId;
    }

    public String getApp_token() {
        return app_token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMyCode() {
        return myCode;
    }

    public String getInvitationNewCode() {
        return invitationNewCode;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Integer getBroker() {
        return broker;
    }

    public int getType() {
        return type;
    }

    public String getQqUserId() {
        return qqUserId;
    }

    public String getWxUserId() {
        return wxUserId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getLecturerType() {
        return lecturerType;
    }

    public void setLecturerType(int lecturerType) {
        this.lecturerType = lecturerType;
    }

    public void setSettlementAmount(double settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
