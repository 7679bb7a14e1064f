/*
 * Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments); it shares through
 * the same WeChat client as Wechat, "sharesdk.wechat.account" (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(NAME, "wechat");
    }

    @Override
    protected Throwable clientNotExist() {
        return new WechatClientNotExistException();
    }
}
