/*
 * Defines string keys for app-wide events and a message object that carries an int id with an
 * optional value, text, or both.
 */
package com.caldatec.sixcourse.bean;

public class EventInfo {

    /**
     * 登录成功
     */
    public static final String EVENT_LOGIN_SUCCESS = "LOGIN_SUCCESS";

    /**
     * 充值成功
     */
    public static final String EVENT_Recharge_SUCCESS = "Recharge_SUCCESS";


    /**
     * 第三方登录成功
     */
    public static final String EVENT_THIRDLOGIN_SUCCESS = "EVENT_THIRDLOGIN_SUCCESS";

    public static final String EVENT_UPDATE_SUCCESS = "EVENT_UPDATE_SUCCESS";
    public static final String WEB_COW_INFO = "WEB_COW_INFO";
    public static final String Main_User_SUCCESS = "Main_User_SUCCESS";

    private int eventId; // 消息Id,用来区分消息

    private Object value;

    private String msg;

    /**
     * Each constructor fills only the fields it takes; the rest stay null, so a receiver of a
     * two-argument form finds either msg or value unset.
     */
    public EventInfo(int eventId, Object value) {
        this.eventId = eventId;
        this.value = value;
    }

    public EventInfo(int eventId, String msg) {
        this.eventId = eventId;
        this.msg = msg;
    }

    public EventInfo(int eventId, Object value, String msg) {
        this.eventId = eventId;
        this.value = value;
        this.msg = msg;
    }

    public EventInfo() {
    }
}
