package com.caldatec.sixcourse.bean;

/**
 * The signed-in user and the page's item, handed to a web page as JSON.
 */
public class WebDataBean {

    private String userId;
    private String newsId;
    private String token;

    public WebDataBean(String userId, String newsId, String token) {
        this.userId = userId;
        this.newsId = newsId;
        this.token = token;
    }
}
