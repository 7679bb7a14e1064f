/*
 * Serializable pair of a sender nickname and a gift name, created empty or with both values and
 * changed through setters.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape.
 */
public class SendGiftShowBean implements Serializable {
    private String sendNickName;
    private String giftName;

    public SendGiftShowBean() {
    }

    public SendGiftShowBean(String sendNickName, String giftName) {
        this.sendNickName = sendNickName;
        this.giftName = giftName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getGiftName() {
        return giftName;
    }
}
