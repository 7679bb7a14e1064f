/*
 * Stand-in for ShareSDK's ShareSDK entry point (cn.sharesdk.framework): looks platforms up by name
 * (see Platform for how they behave).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return getPlatform(null, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ(context);
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        return null;
    }

    /** No web page signs in here, so there are no cookies to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
