/*
 * After each page in a chat web view loads, injects script that makes every image pass its URL to
 * the page's imagelistner bridge.
 */
package com.caldatec.sixcourse.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 聊天消息里的网页内容：加载完后给图片加点击，点击时交给 imagelistner（ImageJsInterface）看大图
 */
public class ChatWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script runs once per finished load, so images added later get no handler.
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistner.openImage(this.src);};}})()");
    }
}
