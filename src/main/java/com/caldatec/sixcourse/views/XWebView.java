/*
 * A WebView subclass that adds no behavior. Each constructor only passes its arguments to the
 * matching WebView constructor, so the class can be created from code or from XML layouts.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWebView extends WebView{

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
