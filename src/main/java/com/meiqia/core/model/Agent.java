/*
 * Mutable holder for an agent's profile, filled through setters and read back through getters.
 * Only id, avatar, nickname, signature, status, online and senderType have getters; title,
 * avatarUrl, department, company, email, phone and timestamp can be set but are not read within
 * this class. Bot status is not stored as a flag but derived from senderType each time isBot is
 * called.
 */
package com.meiqia.core.model;

import android.text.TextUtils;

public class Agent {
    private String id;
    private String title;
    private String avatarUrl;
    private boolean online;
    private String department;
    private String status;
    private String signature;
    private String company;
    private String email;
    private String phone;
    private String nickname;
    private String avatar;
    private long timestamp;
    private String senderType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOnline() {
        return online;
    }

    public String getSenderType() {
        return senderType;
    }

    /**
     * True only when senderType is exactly "bot"; TextUtils.equals treats null and "bot" as
     * unequal, so an unset senderType gives false.
     */
    public boolean isBot() {
        return TextUtils.equals("bot", senderType);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
