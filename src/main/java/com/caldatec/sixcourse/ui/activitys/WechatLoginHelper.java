/*
 * Drives WeChat sign-in through ShareSDK and reports back to a WechatLoginListener.
 * loginWithWechat clears any stored authorization, registers this object as the platform callback,
 * and requests user info only when the WeChat client is installed. onComplete passes the unionid,
 * user id, name, gender and icon to the listener. onError logs the error and clears the account,
 * and errors and cancellations are posted as message codes through UIHandler. handleMessage hides
 * the listener's loading view and shows the matching toast on the handler's thread.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.mob.tools.utils.UIHandler;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.LogUtils;

import java.util.HashMap;

/** 微信授权登录帮助类 */
public class WechatLoginHelper implements Handler.Callback, PlatformActionListener {
    private Context context;
    private WechatLoginListener listener;

    public WechatLoginHelper(Context context, WechatLoginListener listener) {
        this.context = context;
        this.listener = listener;
        // Asks ShareSDK to remove cookies when authorizing, applied once when the helper is built.
        ShareSDK.removeCookieOnAuthorize(true);
    }

    public void loginWithWechat() {
        Wechat wechat = new Wechat(context);
        // A valid cached authorization with a user id is removed first, so every login asks for
        // authorization again.
        if (wechat.isAuthValid()) {
            if (!TextUtils.isEmpty(wechat.getDb().getUserId())) {
                wechat.removeAccount(true);
            }
        }
        wechat.setPlatformActionListener(this);
        wechat.SSOSetting(false);
        // With no client installed, only a toast is shown; no callback follows, so hideLoading is
        // not called on this path.
        if (wechat.isClientValid()) {
            wechat.showUser(null);
        } else
            Toast.makeText(context, "您的手机未安装微信客户端", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Completions of actions other than user info are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            PlatformDb db = platform.getDb();
            //UnionID是指绑定了微信开放平台唯一标识符
            listener.onAuthSuccess(db.get("unionid"), db.getUserId(), db.getUserName(), db.getUserGender(), db.getUserIcon());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.error("WechatAuthLoginHelper", throwable.getMessage());
        // The account is cleared after logging, so a failed attempt leaves no partial
        // authorization behind.
        platform.removeAccount(true);
        // Code 6 means the client is missing, and code 4 means user info failed. Errors on any
        // other action post no message.
        if (throwable instanceof WechatClientNotExistException) {
            UIHandler.sendEmptyMessage(6, this);
        } else if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every code, so the loading view is hidden before any toast appears.
        listener.hideLoading();
        switch (msg.what) {
            case 1: {
                Toast.makeText(context, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: { // 登录用户信息
                // msg.obj is used as the format argument of R.string.thelogining.
                String text = context.getString(R.string.thelogining, msg.obj);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case 3: {
                // 取消授权
                Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case 4: {
                System.out.println("-------MSG_AUTH_ERROR--------");
                // 授权失败
                Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                // 授权成功
                Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
            case 6: {
                // 没有安装微信客户端
                Toast.makeText(context, "您的手机未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    public interface WechatLoginListener {
        /**
         * The unionId and openId are passed separately; see onComplete for where each comes from.
         */
        void onAuthSuccess(String unionId, String openId, String name, String sex, String faceImage);
        void hideLoading();
    }
}
