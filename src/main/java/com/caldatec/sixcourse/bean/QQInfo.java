/*
 * Holds the QQ sign-in result, set once through the constructor and read through getters. Having
 * no setters, it cannot change after creation.
 */
package com.caldatec.sixcourse.bean;

/**
 * What QQ sign-in returned, kept until the handler signs in or binds with it.
 */
public class QQInfo {

    /**
     * The user id is a String, as QQ returns it, not a number.
     */
    private String token;
    private String userId;
    private String userName;
    private String sex;
    private String headerPic;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    /**
     * Stores the five values as given, with no checks, so a null argument stays null in the
     * object.
     */
    public QQInfo(String token, String userId, String userName, String sex, String headerPic) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.sex = sex;
        this.headerPic = headerPic;
    }
}
