/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq); its client account is the system
 * property "sharesdk.qq.account" (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(NAME, "qq");
    }

    @Override
    protected Throwable clientNotExist() {
        return new QQClientNotExistException();
    }
}
