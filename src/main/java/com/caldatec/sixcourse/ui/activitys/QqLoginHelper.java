/*
 * Drives QQ sign-in through ShareSDK and reports back to a QqLoginListener. loginWithQq clears any
 * stored authorization, registers this object as the platform callback, and requests user info if
 * the QQ client is installed. onComplete passes the user id, name, token, gender and icon from the
 * platform's store to the listener. onError and onCancel instead post message codes through
 * UIHandler. handleMessage then tells the listener to hide its loading view and shows a toast for
 * that code.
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
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.QQClientNotExistException;

import com.mob.tools.utils.UIHandler;
import com.caldatec.sixcourse.R;

import java.util.HashMap;

public class QqLoginHelper implements Handler.Callback, PlatformActionListener {
    private Context context;
    private QqLoginListener listener;

    public QqLoginHelper(Context context, QqLoginListener listener) {
        this.context = context;
        this.listener = listener;
        // Asks ShareSDK to remove cookies when authorizing, set once for this helper.
        ShareSDK.removeCookieOnAuthorize(true);
    }

    public void loginWithQq() {
        QQ qq = new QQ(context);
        // A valid stored authorization that has a user id is removed first, so each login goes
        // through authorization again rather than reusing the cached account.
        if (qq.isAuthValid()) {
            if (!TextUtils.isEmpty(qq.getDb().getUserId())){
                qq.removeAccount(true);
            }

        }
        //回调监听
        qq.setPlatformActionListener(this);
        //是否采用了SSO免授权登录
        qq.SSOSetting(false);
        // If no client is installed, the toast is shown directly and no callback or message
        // follows. On this path hideLoading2 is not called.
        if (qq.isClientValid()) {
            qq.showUser(null);
        } else {
            Toast.makeText(context, "您的手机未安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 获得授权信息并开始登录
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb db = platform.getDb();
            listener.onAuthSuccess2(db.getUserId(), db.getUserName(), db.get("token"),
                    db.getUserGender(), db.getUserIcon());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The stored account is cleared on any error so the next attempt starts from scratch.
        platform.removeAccount(true);
        // Code 6 means no QQ client, and code 4 means the user-info request failed. Errors on
        // other actions post nothing.
        if (throwable instanceof QQClientNotExistException) {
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
        // The loading view is hidden first for every message, whatever its code.
        listener.hideLoading2();
        switch (msg.what) {
            case 1: {
                Toast.makeText(context, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: { //已有用户登录信息，直接登录
                // msg.obj fills the format argument of R.string.thelogining.
                String text = context.getString(R.string.thelogining, msg.obj);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case 3: { // 取消授权
                Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case 4: { // 授权失败
                System.out.println("-------MSG_AUTH_ERROR--------");
                Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {// 授权成功
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
            case 6: { // 没有安装QQ客户端
                Toast.makeText(context, "您的手机未安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    public interface QqLoginListener {
        /**
         * Receives the values read from the PlatformDb once user info completes. The token is read
         * under the "token" key.
         */
        void onAuthSuccess2(String openId, String name, String token, String sex, String faceImage);
        void hideLoading2();
    }
}
