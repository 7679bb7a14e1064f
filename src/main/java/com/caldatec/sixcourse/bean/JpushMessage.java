package com.caldatec.sixcourse.bean;

/**
 * The extras of a push notification. messageType picks the screen to open; requestType and
 * requestId say what a banner-type message points at.
 */
public class JpushMessage {

    private Integer messageType;
    private int roomId;
    private Integer interactionType;
    private int interactionId;
    private Integer requestType;
    private Integer requestId;
    private String url;

    public Integer getMessageType() {
        return messageType;
    }

    public int getRoomId() {
        return roomId;
    }

    public Integer getInteractionType() {
        return interactionType;
    }

    public int getInteractionId() {
        return interactionId;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public String getUrl() {
        return url;
    }
}
