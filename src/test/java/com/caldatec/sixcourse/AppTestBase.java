package com.caldatec.sixcourse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.stubserver.StubServer;
import com.caldatec.sixcourse.utils.HexUtils;
import com.caldatec.sixcourse.utils.Md5Utils;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the replacement server once for the test JVM and drives screens the way Android starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    protected AppTestBase() {
        if (server == null) {
            try {
                server = StubServer.start(new File(System.getProperty("sixcourse.data", "stubs/seed.json")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The app keeps its preferences and cache in statics, which outlive Robolectric's per-test app state. */
    @Before
    public void forgetStaticState() throws Exception {
        for (String[] field : new String[][]{{"utils.PreferenceUtils", "mSharedPreferences"},
                {"utils.PreferenceUtils", "defaultPrefs"}, {"utils.CacheManager", "instance"}}) {
            Field f = Class.forName("com.caldatec.sixcourse." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** ButterKnife's click debouncer re-arms through the main looper. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's worker threads run for the given time. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Signs in through the app's login endpoint and keeps the user as LoginActivity does. */
    protected static UserBean loginAs(String phone, String password) {
        return keep(ApiClient.getInstance().login(phone, password, "").toBlocking().first().getData());
    }

    /** Registers a new account (password abc12345) with the SMS code the server issues, then signs in. */
    protected static UserBean newUser(String phone) {
        ApiClient.getInstance().sendSms(phone, "1", HexUtils.toHexString(Md5Utils.MD5("<sign-salt>" + phone))).toBlocking().first();
        ApiClient.getInstance().register(phone, "abc12345", server.smsCode(phone), null).toBlocking().first();
        return loginAs(phone, "abc12345");
    }

    private static UserBean keep(UserBean user) {
        PreferenceUtils.putConfig("APP_TOKEN", user.getApp_token());
        BaseApplication.setCurrentUser(user);
        return user;
    }

    /** Starts the activity that the given one asked for, as Android would, or returns null. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
