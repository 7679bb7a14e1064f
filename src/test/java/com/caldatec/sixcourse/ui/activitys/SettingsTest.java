/*
 * Checks the settings screen and the feedback screen. Tapping a playback row writes its switch to
 * the preferences. Clearing the cache first asks for confirmation in a dialog, then empties
 * CacheManager and the shown size. Feedback is sent only with one to two hundred characters, after
 * which the box is emptied and the send button disabled.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (playback switches, clearing the cache, about us) and feedback. */
public class SettingsTest extends AppTestBase {

    @Test
    public void switchesPlaybackAndClearsTheCache() {
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // An entry is stored first so that clearing has something to remove; it must read back as
        // null afterwards.
        CacheManager.get(set).put("HOME_CACHE", "cached page");
        assertTrue(((CheckBox) set.findViewById(R.id.cb_miniPlay)).isChecked());
        // Mini play starts checked, so one click turns CANMINIPLAY to false, while the no-wifi
        // click turns CANNOWIFIPLAY to true; each getConfig default is the opposite value, so the
        // asserts pass only if a value was written.
        click(set, R.id.ll_miniPaly);
        click(set, R.id.ll_3pPlay);
        assertEquals(false, PreferenceUtils.getConfig(set, "CANMINIPLAY", true));
        assertEquals(true, PreferenceUtils.getConfig(set, "CANNOWIFIPLAY", false));
        click(set, R.id.rl_clean_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要清理缓存吗？"));
        // The cache is cleared only after the dialog's confirm button is tapped.
        click(dialog.getWindow().getDecorView(), "确定");
        settle(500);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // An empty cache is shown as 0k.
        assertEquals("0k", ((TextView) set.findViewById(R.id.txt_cache)).getText().toString());
        assertNull(CacheManager.get(set).getAsObject("HOME_CACHE"));
        click(set, R.id.my_aboutus);
        assertTrue(next(set) instanceof AboutUsActivity);
    }

    @Test
    public void sendsFeedback() {
        newUser("13900020401");
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        EditText content = suggestions.findViewById(R.id.ed_content);
        content.setText("直播课很有帮助");
        suggestions.findViewById(R.id.btn_send).performClick();
        settle(800);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());
        assertFalse(suggestions.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void feedbackMustHoldOneToTwoHundredChars() {
        newUser("13900020402");
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        // Sending with an empty box only toasts.
        suggestions.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        EditText content = suggestions.findViewById(R.id.ed_content);
        // The string holds 250 copies of one character; the box is cut to 200 characters and the
        // limit toast is shown.
        content.setText(new String(new char[250]).replace('\0', '好'));
        assertEquals("字数不能超过200字!", ShadowToast.getTextOfLatestToast());
        assertEquals(200, content.getText().length());
    }
}
