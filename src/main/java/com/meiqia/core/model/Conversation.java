/*
 * Conversation record whose identity is the pair of uuid and numeric id; equals and hashCode both
 * use exactly these two fields, so they stay consistent, while title, timestamps and counts play
 * no part.
 */
package com.meiqia.core.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private long id;
    private String uuid;
    private String title;
    private long createdAt;
    private int unreadCount;
    private List<Message2> messageList = new ArrayList<>();
    public long lastMessageTime;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(object instanceof Conversation)) {
            return false;
        }
        Conversation other = (Conversation) object;
        // Two null uuids count as matching, so a conversation with a null uuid equals another only
        // if that one's uuid is also null and the ids match.
        return (uuid == null ? other.getUuid() == null : uuid.equals(other.getUuid())) && id == other.getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id to 32 bits as Long.hashCode does and adds 31 times the uuid hash,
        // using 0 for a null uuid; e.g. id 5 with a null uuid hashes to 5.
        return 31 * (uuid == null ? 0 : uuid.hashCode()) + (int) (id ^ (id >>> 32));
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getId() {
        return id;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setId(long id) {
        this.id = id;
    }
}
