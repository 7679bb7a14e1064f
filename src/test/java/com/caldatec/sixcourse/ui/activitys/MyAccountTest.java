/*
 * Checks that MyAccountActivity sends its spending and income buttons to record screens filled
 * from the server, and sends a guest to login instead. Records are created through ApiClient
 * before the screen opens: a check-in for income and a business order for spending.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** My account with its spending and income records. */
public class MyAccountTest extends AppTestBase {

    @Test
    public void accountOpensSpendingAndIncomeRecords() {
        newUser("13900070021");
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        // The spending list shows this order as a minus 10 coin entry.
        ApiClient.getInstance().createBusinessOrder(6, 0, 601).toBlocking().first();
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        account.findViewById(R.id.txt_expense).performClick();
        Activity spent = next(account);
        settle(1000);
        assertTrue(texts(spent).containsAll(List.of("猜涨跌", "贵州茅台", "- 10牛币")));

        settle(300);
        account.findViewById(R.id.txt_recording).performClick();
        Activity earned = next(account);
        settle(1000);
        assertTrue(texts(earned).containsAll(List.of("每日签到", "+ 10牛币")));
    }

    @Test
    public void recordsAskGuestsToLogInAndTellWhenThereAreNone() {
        // No user is created first, so the account screen runs as a guest.
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.txt_expense).performClick();
        assertTrue(next(account) instanceof LoginActivity);

        newUser("13900070022");
        settle(300);
        // The same activity instance is clicked again after the login, so it decides at click time
        // whether a user is signed in.
        account.findViewById(R.id.txt_expense).performClick();
        Activity spent = next(account);
        settle(1000);
        assertTrue(texts(spent).contains("您还没有消费记录!"));
    }
}
