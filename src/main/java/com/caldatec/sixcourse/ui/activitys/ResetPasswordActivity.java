/*
 * Lets the signed-in user set a first password or change an existing one, depending on whether the
 * current user already has a password. The layout, title and watched fields are chosen in
 * initViews. The OK button runs submitPassword, which checks the fields in order, sends the change
 * request and, when it succeeds, stores the returned user and notifies other screens.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edt_old_password)
    EditText editOldPassword;
    @BindView(R.id.edt_new_password)
    EditText editNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_oldpass)
    LinearLayout llOldpass;
    private String newPassword;
    private String oldPassword;
    private String confirmPassword;
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password_mine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButtonStateWatcher watcher = new ButtonStateWatcher(btnOk);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        // A null password means set-password mode: the old-password row is hidden and only the new
        // and confirm fields are watched.
        if (BaseApplication.getCurrentUser().getPassword() == null) {
            watcher.watch(editNewPassword, editConfirmPassword);
            title.setTitle("设置密码");
            llOldpass.setVisibility(View.GONE);
        } else {
            title.setTitle("修改密码");
            watcher.watch(editOldPassword, editNewPassword, editConfirmPassword);
            llOldpass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    private void submitPassword() {
        // All three inputs are trimmed, so an input of only spaces counts as empty and leading or
        // trailing spaces are never sent.
        newPassword = editNewPassword.getText().toString().trim();
        oldPassword = editOldPassword.getText().toString().trim();
        confirmPassword = editConfirmPassword.getText().toString().trim();
        userId = BaseApplication.getCurrentUserId();
        if (BaseApplication.getCurrentUser().getPassword() != null) {
            if (StringUtils.isEmpty(oldPassword)) {
                showToast("请输入原始密码");
                return;
            }
        } else {
            // In set-password mode the hidden old field is ignored and an empty old password is
            // sent.
            oldPassword = "";
        }
        if (StringUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            showToast("请输入确认密码");
            return;
        }
        // Checks run in order and each failure stops at its own toast, so only the first problem
        // is reported.
        if (!newPassword.equals(confirmPassword)) {
            showToast("确认密码与新密码不一致，请重新输入");
            return;
        }
        subscriptions.add(
                ApiClient.getInstance().changePassword(confirmPassword, oldPassword)
                        .compose(SchedulerTransformer.schedulerTransformer())
                        .compose(ResultTransformer.resultTransformer())
                        .subscribe(new ProgressSubscriber<Object>(mContext, true) {
                            @Override
                            protected void onSuccess(Object object) {
                                // The result is cast to UserBean, so a different type here fails
                                // with a ClassCastException.
                                handleUserUpdated((UserBean) object);
                            }

                            protected void handleUserUpdated(UserBean u) {
                                // A null user leaves the screen open with no message.
                                if (u != null) {
                                    BaseApplication.setCurrentUser(u);
                                    // The stored user is replaced before the events are posted, so
                                    // listeners that react to them read the updated user.
                                    subscriptions.postEvent(EventInfo.EVENT_UPDATE_SUCCESS, null);
                                    RxBus.getInstance().post("REFRESH_LIVE", null);
                                    close();
                                }
                            }

                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                            }
                        })
        );
    }

    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submitPassword();
                break;
        }
    }
}
