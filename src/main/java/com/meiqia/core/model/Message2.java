/*
 * Chat message model carrying sender, receiver, content, file and timing fields. Identity rests on
 * the long id alone: equals and hashCode ignore every other field. A new message takes its id and
 * lastTime from the current clock, starts visible with status "arrived", and gets messageType
 * "text" when built without an argument.
 */
package com.meiqia.core.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class Message2 {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException, although set can still replace entries.
     */
    public static final List<String> MESSAGE_TYPES = Arrays.asList("message", "evaluate", "redirect", "reply", "menu", "queueing", "manual_redirect");
    private long id;
    private String uuid;

    private String sender;
    private String avatar;
    private long createdAt;
    private long readAt;
    private String senderType;
    private String senderId;
    private String receiverId;

    private String content;
    private String extra;
    private String messageType;
    private String type;
    private String filePath;
    private String url;
    private long fileSize;
    private long lastTime;

    private boolean read;
    private boolean visible;

    /**
     * Delivery status a message has until setStatus replaces it.
     */
    private String status = "arrived";

    public Message2() {
        // Delegates so the no-argument form gets the same clock-based id, lastTime and visibility,
        // with messageType "text".
        this("text");
    }

    public Message2(String messageType) {
        // Clock milliseconds as id: messages created within the same millisecond share an id and
        // compare equal until setId gives one of them another value.
        this.id = System.currentTimeMillis();
        this.messageType = messageType;
        // Reads the clock a second time, so lastTime can be a millisecond later than id.
        lastTime = System.currentTimeMillis();
        this.visible = true;
    }

    public void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Message2) {
            // Compares ids only; two messages with different content but the same id are equal.
            return id == ((Message2) object).getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode and, like equals, depends only on id; changing id through
        // setId while the message sits in a HashSet or HashMap leaves it filed under its old hash.
        return (int) (id ^ (id >>> 32));
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public boolean isBot() {
        // True only for the exact string "bot"; a null senderType yields false.
        return TextUtils.equals("bot", getSenderType());
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getReadAt() {
        return readAt;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getSenderId() {
        return senderId;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isRead() {
        return read;
    }

    public String getSender() {
        return sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Replaces the clock-based id set by the constructor, and with it the message's equality and
     * hash code.
     */
    public void setId(long id) {
        this.id = id;
    }
}
