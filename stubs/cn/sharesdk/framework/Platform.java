/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), the sign-in and share service of
 * QQ/WeChat that no registry serves. No client app is reached: the account a platform's client
 * holds is the system property "sharesdk.<client>.account" (client "qq" or "wechat"), read at call
 * time, a JSON object of PlatformDb fields (userId, userName, userGender, userIcon, token, unionid).
 * Without that property the client counts as not installed, and showUser/share report the
 * platform's ClientNotExist exception to the listener. showUser signs in with that account;
 * share reports completion with the params it was given. Listeners are called on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** Signed-in accounts by platform name, kept for the life of the process. */
    private static final Map<String, PlatformDb> DBS = new HashMap<>();

    private final String name;
    private final String client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String name, String client) {
        this.name = name;
        this.client = client;
        synchronized (DBS) {
            if (!DBS.containsKey(name)) {
                DBS.put(name, new PlatformDb());
            }
        }
    }

    /** The exception this platform reports when its client app is missing. */
    protected abstract Throwable clientNotExist();

    private String account() {
        return System.getProperty("sharesdk." + client + ".account");
    }

    public boolean isClientValid() {
        return account() != null;
    }

    public boolean isAuthValid() {
        return getDb().getUserId() != null;
    }

    public PlatformDb getDb() {
        synchronized (DBS) {
            return DBS.get(name);
        }
    }

    public void removeAccount(boolean removeCookie) {
        getDb().clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The client's own sign-in screen is never shown here, so the setting has no effect. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in with the client's account and reports its fields as the user info. */
    public void showUser(String account) {
        String json = account();
        if (json == null) {
            error(ACTION_USER_INFOR, clientNotExist());
            return;
        }
        final HashMap<String, Object> info = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            error(ACTION_USER_INFOR, e);
            return;
        }
        getDb().putAll(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, info);
                }
            }
        });
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            error(ACTION_SHARE, clientNotExist());
            return;
        }
        final HashMap<String, Object> shared = new HashMap<>(params.values);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, shared);
                }
            }
        });
    }

    private void error(final int action, final Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, throwable);
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
