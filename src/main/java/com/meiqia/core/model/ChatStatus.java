/*
 * Holds polled chat state: queue and online flags, the last poll time, and raw JSON objects for
 * the conversation and agent, whose open state is read from their "status" keys on demand.
 */
package com.meiqia.core.model;

import org.json.JSONObject;

public class ChatStatus {
    private boolean queueOpen;
    private long lastPollTime;
    private boolean online;
    /**
     * Start as empty objects so the is...Open checks work before any setter runs; passing null to
     * setConversation or setAgent would make those checks throw NullPointerException.
     */
    private JSONObject conversation = new JSONObject();
    private JSONObject agent = new JSONObject();

    public void setLastPollTime(long lastPollTime) {
        this.lastPollTime = lastPollTime;
    }

    public void setQueueOpen(boolean queueOpen) {
        this.queueOpen = queueOpen;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setConversation(JSONObject conversation) {
        this.conversation = conversation;
    }

    public void setAgent(JSONObject agent) {
        this.agent = agent;
    }

    public boolean isQueueOpen() {
        return queueOpen;
    }

    public boolean isConversationOpen() {
        // optString yields an empty string for a missing key, so an absent status reads as not
        // open; the match is case-sensitive.
        return "open".equals((conversation.optString("status")));
    }

    public boolean isAgentOpen() {
        return "open".equals((agent.optString("status")));
    }

    public boolean isOnline() {
        return online;
    }

    public JSONObject getConversation() {
        return conversation;
    }

    public JSONObject getAgent() {
        return agent;
    }
}
