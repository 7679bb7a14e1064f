/*
 * Lets the user enter an invitation code, or confirm one passed in the launching intent, and
 * submit it. The right-hand title button starts the submit. The code is sent as the last argument
 * of editUser with the first four null. The server message is shown as a toast. When the result is
 * true, the code is saved on the current user, two refresh events are posted and the screen
 * closes.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

public class InventCodeActivity extends BaseActivity {
    @BindView(R.id.edt_nick)
    EditText edtNick;

    @BindView(R.id.title)
    TitleLayout title;

    /**
     * Holds the trimmed code being submitted, so the success handler saves the same value that was
     * sent.
     */
    private String code;

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        fillNickFromIntent();
        // The right-hand title text acts as the submit button.
        title.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInviteCode();
            }
        });
    }

    /**
     * A 'code' extra fills the field and disables it so the passed code cannot be edited. With no
     * extras, or no 'code' extra, the field stays editable.
     */
    private void fillNickFromIntent() {
        Bundle arg = getIntent().getExtras();
        edtNick.setEnabled(true);
        if (arg != null) {
            String code = arg.getString("code");
            if (code != null) {
                edtNick.setText(code);
                edtNick.setEnabled(false);
            }
        }
    }

    /**
     * 提交邀请码
     */
    private void submitInviteCode() {
        // Trimming means input of only spaces becomes empty and is rejected with the prompt,
        // before any request is made.
        code = edtNick.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入邀请码");
            return;
        }
        // Only the invitation code is passed to editUser; the first four arguments are null.
        subscriptions.add(ApiClient.getInstance().editUser(null, null, null,
                null, code).compose(SchedulerTransformer
                .schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResponse((BaseResponseData) data);
                    }

                    protected void handleResponse(BaseResponseData baseResponseData) {
                        String msg = baseResponseData.getMsg();
                        showToast(msg);
                        // When the result is false the message is still shown, but the screen
                        // stays open for another try.
                        if (baseResponseData.isResult()) {
                            UserBean newsUser = BaseApplication.getCurrentUser();
                            // The code is stored on the current user and that user is stored back,
                            // so later reads of the current user see the code.
                            newsUser.setCode(code);
                            BaseApplication.setCurrentUser(newsUser);
                            // Signal success
                            subscriptions.postEvent(EventInfo.EVENT_Recharge_SUCCESS, null);
                            // Posts a 'REFRESH_LIVE' event with no payload on RxBus.
                            RxBus.getInstance().post("REFRESH_LIVE", null);
                            close();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);

                    }
                }));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invent_code;
    }
}
