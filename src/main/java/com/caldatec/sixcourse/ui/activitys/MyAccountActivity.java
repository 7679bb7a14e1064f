/*
 * Shows the current user's account screen. During setup it records an analytics event tagged with
 * the user id and writes the formatted account amount into tvMoney. Its click handler finishes the
 * screen on the back button and sends each of the three action texts to another screen. If no user
 * is logged in, those actions route to the login screen instead.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.utils.StringUtils;

/**
 * 我的账户
 */

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_nbmoney)
    TextView tvMoney;
    @BindView(R.id.tv_holder)
    TextView tvHolder;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;

    @BindView(R.id.ll_today_money)
    LinearLayout llTodayMoney;
    @BindView(R.id.txt_expense)
    TextView txtExpense;
    @BindView(R.id.txt_recording)
    TextView txtRecording;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Umeng analytics event "Account_in"; the user id becomes a string by concatenation with
        // "".
        com.umeng.analytics.MobclickAgent.onEvent(this, "Account_in", BaseApplication.getCurrentUserId() + "");
        // The amount is converted to a string first because StringUtils.formatAmount is given
        // text, not a number.
        tvMoney.setText(StringUtils.formatAmount(BaseApplication.getAmount() + ""));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    /**
     * One handler serves all four ids, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.title_back, R.id.txt_expense, R.id.txt_recording, R.id.txt_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_expense:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(PurchaseHistoryActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.txt_recording:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(RecordingActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            // txt_recharge opens MissionRewardsActivity; the early return has the same effect as
            // the else branches above, sending a logged-out user to login only.
            case R.id.txt_recharge:
                if (!BaseApplication.isLoggedIn()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MissionRewardsActivity.class);
                break;
        }
    }
}
