/*
 * Shows the result of a lecturer application, choosing a success or a failure look from the intent
 * extras. initViews reads the extras once and fills the four views. sure() reuses the stored flag,
 * so the button's action always matches the screen that was shown.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;

public class ApplicationLecturerResultActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private boolean fromApplication;
    private String cause;

    @Override
    public void initViews(Bundle bundle) {
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle or this line throws NullPointerException. A missing "from_application" key reads
        // as false, which shows the failure screen.
        fromApplication = getIntent().getExtras().getBoolean("from_application");
        // With the "" default, a failure that has no cause shows an empty message line.
        cause = getIntent().getExtras().getString("cause", "");
        if (fromApplication) {
            showSuccess();
        } else {
            showFailure(cause);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_lecturer_result;
    }

    @OnClick(R.id.tv_sure)
    public void sure() {
        // On success the button only calls finishTop. On failure it first opens
        // ApplicationLecturerActivity so the user can apply again, then calls finishTop.
        if (fromApplication) {
            ActivityStack.getInstance().finishTop();
        } else {
            startActivity(ApplicationLecturerActivity.class);
            ActivityStack.getInstance().finishTop();
        }
    }

    private void showSuccess() {
        ivIcon.setImageResource(R.drawable.mine_pic_pass);
        tvResult.setText("申请提交成功");
        tvMsg.setText("我们将在1个工作日内完成审核 请耐心等待");
        tvSure.setText("我知道了");
    }

    private void showFailure(String reason) {
        ivIcon.setImageResource(R.drawable.mine_pic_no_pass);
        tvResult.setText("审核没通过");
        tvMsg.setText(reason);
        tvSure.setText("重新申请");
    }
}
