package com.caldatec.sixcourse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.stubserver.StubServer;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.utils.HexUtils;
import com.caldatec.sixcourse.utils.Md5Utils;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /** No QQ or WeChat client stays installed for the next test. */
    @After
    public void uninstallClients() {
        System.clearProperty("sharesdk.qq.account");
        System.clearProperty("sharesdk.wechat.account");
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

    /** A new account whose lecturer application the admins approved. */
    protected static long newLecturer(String phone) {
        long id = newUser(phone).getUserId();
        ApiClient.getInstance().addLecturerApply("周明", "周老师", phone, "北京市", "北京市", "朝阳区", "一号", "h", "f", "r", "i", "讲价值投资", "1").toBlocking().first();
        server.reviewLecturer(id, true, null);
        loginAs(phone, "abc12345");
        return id;
    }

    /** Buys coins with a recharge option and has the billing stand-in confirm it. */
    protected static void fund(long option) {
        server.markPaid(ApiClient.getInstance().addBusinessOrder(null, null, 0, 0, 2, null, "wx", option).toBlocking().first().getData().getOrderNo());
    }

    /** A picture in the device's pictures folder, where the album picker looks. */
    protected static void picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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

    /** The visible texts of the activity's window. */
    protected static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The window system creates the drawing surfaces of the shown views. */
    protected static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The signed-in user's coin balance, as the server holds it. */
    protected static int balance() {
        return ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount();
    }

    /** Android binds the chat library's declared MqttService for the app; Robolectric needs it handed over. */
    protected static void bindChatService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /** Taps the main screen's tab and returns its page. */
    protected static ViewGroup tab(MainActivity main, int index, String tag) {
        ((ViewGroup) main.findViewById(R.id.navigateTabBar)).getChildAt(index).performClick();
        settle(1500);
        return (ViewGroup) main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    protected static View openMine(MainActivity main) {
        return tab(main, 3, "我的");
    }

    /** Clicks the view, then lets ButterKnife's debouncer re-arm. */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view showing the text where a tap reaches it: its clickable row, or its AdapterView item. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = (View) p;
        }
        v.performClick();
    }

    /** The first visible TextView below the view that shows exactly the text, or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list, laid out in full, that shows the text. */
    protected static View row(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the drop-down row, then the item showing the text in the popup list it opens. */
    protected static void pick(View dropDown, String text) {
        dropDown.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row((ViewGroup) popup.findViewById(R.id.recycleView), text).performClick();
    }

    /** The visible texts of the dialogs that are showing. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts.addAll(visibleTexts(d.getWindow().getDecorView()));
            }
        }
        return texts;
    }
}
