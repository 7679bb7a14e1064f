/*
 * Plays the stock guessing flow on CapacityStockActivity while logged out, logged in, with and
 * without coins, and checks the records that follow. openGuess finds the row showing a stock,
 * climbs to the row that is a direct child of the ListView and taps its guess button. It returns
 * the dialog fragment tagged CapacityDialog, on which the tests press up or down. Records are read
 * both through the page's title menu and from fresh activities built after the server settles the
 * guesses.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Guessing a recommended stock's rise or fall with coins, and the guess records. */
public class CapacityStockActivityTest extends AppTestBase {

    @Test
    public void guessOnTheStockPageSpendsCoins() {
        newUser("13900030301");
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        Activity page = capacityPage();
        assertTrue(visibleTexts(page.getWindow().getDecorView()).containsAll(List.of("贵州茅台 600519", "平安银行 000001", "王老师的股市早班车")));
        DialogFragment guess = openGuess(page, "平安银行 000001");
        // The guess dialog names the stock and shows the cost, 10 coins to guess down, and the 20
        // coin reward.
        assertTrue(visibleTexts(guess.getDialog().getWindow().getDecorView()).containsAll(List.of("平安银行 000001", "猜跌(10牛币)", "奖励:20牛币")));
        guess.getDialog().findViewById(R.id.btn_down).performClick();
        settle(800);
        assertEquals("竞猜成功", ShadowToast.getTextOfLatestToast());
        // The guess costs 10, and the balance after it is 0.
        assertEquals(0, balance());
    }

    @Test
    public void guessNeedsLoginOneGuessPerStockADayAndCoins() {
        Activity page = capacityPage();
        // While logged out, both the records entry and a guess send the user to LoginActivity.
        click(page.findViewById(R.id.title), "猜涨跌记录");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        openGuess(page, "中国平安 601318").getDialog().findViewById(R.id.btn_up).performClick();
        settle(800);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The user is created on the same page instance, so the following guesses run as this user
        // without reopening the page.
        newUser("13900030302");
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        openGuess(page, "中国平安 601318").getDialog().findViewById(R.id.btn_up).performClick();
        settle(800);
        // A second guess on 中国平安 on the same day, even in the other direction, is refused with a
        // dialog.
        openGuess(page, "中国平安 601318").getDialog().findViewById(R.id.btn_down).performClick();
        settle(800);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("今日已竞猜过该标的，明天再来吧", "我知道了")));
        // Once the first guess has used the signed-in coins, 贵州茅台 is refused for lack of coins,
        // and the dialog's 去做任务 opens MissionRewardsActivity.
        openGuess(page, "贵州茅台 600519").getDialog().findViewById(R.id.btn_up).performClick();
        settle(800);
        View noCoins = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(noCoins).contains("牛币不足，\n做任务领海量牛币"));
        click(noCoins, "去做任务");
        assertEquals(MissionRewardsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guessRecordsShowPendingThenSettledGuesses() {
        newUser("13900030303");
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        // These calls set up one pending guess of each kind before the page opens: the stock guess
        // shows in the records as 猜涨 on 贵州茅台, and the pre-judgment shows as 猜跌 on 初级600519.
        ApiClient.getInstance().editUser(null, null, null, "D6", null).toBlocking().first();
        ApiClient.getInstance().taskSign(3).toBlocking().first();
        ApiClient.getInstance().createBusinessOrder(6, 0, 601).toBlocking().first();
        ApiClient.getInstance().createStockOrder(1, 9, 1, 2, "600519").toBlocking().first();
        Activity page = capacityPage();
        click(page.findViewById(R.id.title), "猜涨跌记录");
        Activity records = next(page);
        settle(800);
        assertTrue(visibleTexts(records.findViewById(R.id.recyclerView)).containsAll(List.of("待开奖", "猜涨", "贵州茅台 600519")));
        Activity judgments = Robolectric.buildActivity(PreJudgmentActivity.class).setup().get();
        settle(800);
        assertTrue(visibleTexts(judgments.findViewById(R.id.recyclerView)).containsAll(List.of("待开奖", "猜跌", "初级600519")));

        // Guesses are settled only on the server, so new activities are built to read the lists
        // again, now showing 猜中 for the stock guess and 未猜中 for the pre-judgment.
        server.settleGuesses();
        records = Robolectric.buildActivity(RiseFaillRecordActivity.class).setup().get();
        judgments = Robolectric.buildActivity(PreJudgmentActivity.class).setup().get();
        settle(800);
        assertTrue(visibleTexts(records.findViewById(R.id.recyclerView)).contains("猜中"));
        assertTrue(visibleTexts(judgments.findViewById(R.id.recyclerView)).contains("未猜中"));
        // The expected balance is written out as 60 - 10 - 20 + 20, which comes to 50.
        assertEquals(60 - 10 - 20 + 20, balance());
    }

    /** CapacityStockActivity as the Home module "猜涨跌" starts it. */
    private static Activity capacityPage() {
        Activity page = Robolectric.buildActivity(CapacityStockActivity.class).setup().get();
        settle(1000);
        return page;
    }

    /** Taps the guess button on the stock's row and returns the dialog with the guess counts. */
    private static DialogFragment openGuess(Activity page, String stock) {
        // find returns null when no view shows the text, so a missing row fails with the stock
        // named.
        View row = find(page.findViewById(R.id.live_recycler), stock);
        if (row == null) {
            throw new AssertionError("no row shows " + stock);
        }
        // Climbing the parents stops at the view whose parent is the ListView, the whole row where
        // button_ok lives.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.button_ok).performClick();
        settle(800);
        // This is null if no fragment with the CapacityDialog tag is attached.
        return (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("CapacityDialog");
    }
}
