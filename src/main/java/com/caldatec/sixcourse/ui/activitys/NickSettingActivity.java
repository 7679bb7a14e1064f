/*
 * Lets the user change their nickname. The field is prefilled from the cached current user, and
 * the title bar's confirm button triggers saveNickName. That method trims and validates the text,
 * then sends it to the server, showing progress while the request runs. On a successful response
 * the cached user gets the new name and the screen closes; other outcomes leave it open with a
 * toast.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;

public class NickSettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edt_nick)
    EditText edtNick;

    private UserBean user;
    /**
     * Kept as a field so the response callback writes exactly the value that was validated and
     * sent, not whatever is in the field later.
     */
    private String nickInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        // May be null, in which case the field starts empty and a successful save does not update
        // any local copy.
        user = BaseApplication.getCurrentUser();
        if (user != null) {
            edtNick.setText(user.getNickName());
        }
        title.setRightText("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveNickName() {
        nickInput = edtNick.getText().toString().trim();
        if (StringUtils.isEmpty(nickInput)) {
            showToast("请输入昵称");
            return;
        }
        // Length is measured by StringUtils.getCharLength, not String.length; a value below 4 or
        // above 20 is rejected before any request.
        if (StringUtils.getCharLength(nickInput) < 4 || StringUtils.getCharLength(nickInput) > 20) {
            showToast("昵称长度为4-20个字符");
            return;
        }
        // The subscription is held in the activity's subscriptions collection instead of being
        // left untracked.
        subscriptions.add(
                ApiClient.getInstance().editUser(
                        null, null, null, nickInput, null)
                        .compose(SchedulerTransformer.schedulerTransformer())
                        .subscribe(new ProgressSubscriber(mContext, true) {

                            @Override
                            protected void onSuccess(Object result) {
                                handleResponse((BaseResponseData) result);
                            }

                            @Override
                            protected void onFailure(String error) {
                                showToast(error);
                            }

                            protected void handleResponse(BaseResponseData responseData) {
                                // The server's message is shown whatever the outcome; the cached
                                // user is updated and the screen closes only when isResult is
                                // true.
                                String msg = responseData.getMsg();
                                showToast(msg);
                                if (responseData.isResult()) {
                                    if (user != null) {
                                        user.setNickName(nickInput);
                                        BaseApplication.setCurrentUser(user);
                                    }
                                    close();
                                }
                            }
                        }));
    }

    @Override
    public void initData() {

    }


}
