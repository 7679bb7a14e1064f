/*
 * Shows a balance passed in the launching intent on a screen with a primary-coloured status bar;
 * it loads no data of its own, which is why initData is empty.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.views.StatusBarUtils;

/**
 * 工作台余额：显示工作台带来的 "balance"
 */
public class WorkBenchBalanceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_balance;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        // With no extras, or no "balance" string among them, the text view shows the "- / -"
        // placeholder instead.
        String balance = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("balance");
        ((TextView) findViewById(R.id.tv_balance)).setText(balance == null ? "- / -" : balance);
    }
}
