package com.caldatec.sixcourse;

import android.app.Activity;
import android.content.Intent;

import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.ui.activitys.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): BaseApplication, then the launcher SplashActivity as Android starts it,
 * against the replacement server on 127.0.0.1, until MainActivity shows; prints each screen and its texts.
 * On a first run the guide shows, and its start button is tapped.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen.getWindow().getDecorView()));
            if (screen instanceof MainActivity) {
                break;
            }
            settle(1500);
            Activity next = next(screen);
            if (next == null) {
                screen.findViewById(R.id.btn_start).performClick();
                next = next(screen);
            }
            screen = next;
        }
        settle(3000);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
