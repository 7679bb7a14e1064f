/*
 * Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends); its client
 * account is the system property "sharesdk.wechat.account" (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(NAME, "wechat");
    }

    @Override
    protected Throwable clientNotExist() {
        return new WechatClientNotExistException();
    }
}
