package com.caldatec.sixcourse.bean;

import com.caldatec.sixcourse.BaseApplication;

/**
 * Share links carry the sharer: whoever opens the link is invited by the signed-in user.
 */
public class ShareInfo {

    /**
     * Appends "userId=" and the signed-in user's id to url, after "?" or "&" as the url needs. A
     * null url, or no signed-in user, leaves url as it is.
     */
    public static String injectParams(String url) {
        if (url == null || !BaseApplication.isLoggedIn()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "userId=" + BaseApplication.getCurrentUserId();
    }
}
