/*
 * Entry screen for becoming a lecturer. It fills the message view with fixed multi-line text and
 * offers two actions: one opens the application form and the other calls finishTop. The activity
 * keeps no state of its own, and initData does nothing.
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
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.caldatec.sixcourse.views.TitleLayout;

public class ApplicationLecturerStartActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_application)
    RoundCornerButton tvApplication;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    public void initViews(Bundle bundle) {
        // Each "\n" puts one numbered benefit on its own line in the message view.
        tvMsg.setText("开通讲师后，您可以\n1. 在线分享您的投资经验，收获海量礼物 \n2. 回答用户提问，获取丰厚牛币奖励 \n3. 发表观点，提高知名度，吸引大量粉丝");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_lecturer_start;
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Unlike application(), this closes the screen instead of moving forward.
        ActivityStack.getInstance().finishTop();
    }

    @OnClick(R.id.tv_application)
    public void application() {
        // No finishTop call follows, so this screen is not closed here, unlike in the result
        // screen's failure path.
        startActivity(ApplicationLecturerActivity.class);
    }
}
