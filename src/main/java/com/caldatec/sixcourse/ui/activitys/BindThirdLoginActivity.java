/*
 * Shows whether the current user has QQ and WeChat linked, and links an account when its row is
 * tapped. A tap starts the matching login helper, created on first use. Its success callback
 * stores the returned info in a field and posts an empty message to a Handler, which then calls
 * bindQQ or bindWechat. These send bindOtherAccount with the current user id, the external id and
 * code 3 for QQ or 2 for WeChat. On success the new user is stored, the labels are refreshed,
 * login-success and REFRESH_LIVE events are posted and RESULT_OK is set. The labels are rebuilt
 * from BaseApplication's current user in initViews, in onResume and after each successful bind.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.QQInfo;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.bean.WechatInfo;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.StatusBarUtils;

public class BindThirdLoginActivity extends BaseActivity implements QqLoginHelper.QqLoginListener, WechatLoginHelper.WechatLoginListener {
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQQ;
    @BindView(R.id.tv_bind_weixin)
    TextView tvBindWeixin;
    /**
     * Both helpers are created on the first tap of their row and reused afterwards.
     */
    private QqLoginHelper qqAuthHelper;
    private WechatLoginHelper weixinAuthHelper;

    /**
     * Reloaded by refreshBindStatus; onClick reads its type to decide whether to start a login.
     */
    private UserBean userBean;
    /**
     * These fields pass data from the auth callbacks to the Handlers, which read them only when
     * the message is handled.
     */
    private QQInfo qqInfo;
    private WechatInfo wechatInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_third_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarPadding(this, StatusBarUtils.getStatusBarHeight(this));
        refreshBindStatus();

    }

    private void refreshBindStatus() {
        userBean = BaseApplication.getCurrentUser();
        // TextUtils.isEmpty is true for both null and "", so either value shows the row as not
        // linked.
        if (!TextUtils.isEmpty(userBean.getQqUserId())) {
            tvBindQQ.setText("已绑定");
        } else {
            tvBindQQ.setText("未绑定");
        }
        if (!TextUtils.isEmpty(userBean.getWxUserId())) {
            tvBindWeixin.setText("已绑定");
        } else {
            tvBindWeixin.setText("未绑定");
        }
    }

    @Override
    public void initData() {

    }


    /**
     * 绑定qq
     */
    public void bindQQ(QQInfo info) {
        // A QQ result without a token stops here, and no request is sent.
        if (StringUtils.isEmpty(info.getToken())) {
            showToast("QQ授权失败");
            return;
        }

        String qqUserId = info.getUserId();
        String qqUserName = info.getUserName();
        String qqHeaderPic = info.getHeaderPic();
        String qqSex = info.getSex();
        // Only the QQ user id is sent, with code 3.
        subscriptions.add(ApiClient.getInstance().bindOtherAccount(BaseApplication.getCurrentUserId(), qqUserId, 3)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        saveUser(userBean);
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
                    }


                    protected void saveUser(UserBean user) {
                        // A null user leaves the stored user, the labels and the result unchanged.
                        if (user != null) {
                            BaseApplication.setCurrentUser(user);
                            refreshBindStatus();
                            subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                            RxBus.getInstance().post("REFRESH_LIVE", null);
                            setResult(RESULT_OK);
                            Intent intent = new Intent(BindThirdLoginActivity.this, getClass());
                        }
                    }
                }));
    }

    /**
     * 绑定微信
     */

    public void bindWechat(WechatInfo info) {
        // WeChat success is judged by unionid, but the id sent below is the openId, with code 2.
        if (StringUtils.isEmpty(info.getUnionid())) {
            showToast("微信授权失败");
            return;
        }

        String wxOpenId = info.getOpenId();

        String wxUserName = info.getName();
        String wxSex = info.getSex();
        String wxHeaderPic = info.getHeaderPic();
        subscriptions.add(ApiClient.getInstance().bindOtherAccount(BaseApplication.getCurrentUserId(), wxOpenId, 2)
                .compose(SchedulerTransformer.schedulerTransformer())
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<UserBean>(mContext, true) {

                    @Override
                    protected void onSuccess(UserBean userBean) {
                        saveUser(userBean);
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
                    }


                    protected void saveUser(UserBean user) {
                        if (user != null) {
                            BaseApplication.setCurrentUser(user);
                            refreshBindStatus();
                            subscriptions.postEvent(EventInfo.EVENT_LOGIN_SUCCESS, null);
                            RxBus.getInstance().post("REFRESH_LIVE", null);
                            setResult(RESULT_OK);
                            Intent intent = new Intent(BindThirdLoginActivity.this, getClass());
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","onResume");
        // Rebuilding the labels here makes them match the stored user whenever the screen returns
        // to the foreground.
        refreshBindStatus();
    }

    @OnClick({R.id.ll_bind_qq, R.id.ll_bind_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_qq:
                // When the user's type equals 3, the same code sent for QQ binding, the tap does
                // nothing.
                if (userBean.getType() != 3) {
                    if (qqAuthHelper == null) {
                        qqAuthHelper = new QqLoginHelper(this, this);

                    }

                    showToast("正在加载...");

                    qqAuthHelper.loginWithQq();

                }
                break;
            case R.id.ll_bind_weixin:
                // Likewise, type 2 blocks the WeChat row, matching the code sent by bindWechat.
                if (userBean.getType() != 2) {
                    if (weixinAuthHelper == null) {
                        weixinAuthHelper = new WechatLoginHelper(this, this);

                    }
                    showToast("正在加载...");
                    weixinAuthHelper.loginWithWechat();
                }

                break;
        }
    }

    @Override
    public void onAuthSuccess(String unionid, String openId, String name, String sex, String headerPic) {
        // The info is stored first and read when the message is handled, so a second callback
        // arriving before then replaces it.
        wechatInfo = new WechatInfo(unionid, openId, name, sex, headerPic);
        wechatHandler.sendEmptyMessage(0);

    }

    @Override
    public void onAuthSuccess2(String userId, String userName, String token, String sex, String headerPic) {
        qqInfo = new QQInfo(token, userId, userName, sex, headerPic);
        handler.sendEmptyMessage(0);
    }

    /**
     * Created without an explicit Looper as a field of the activity, so it handles messages on the
     * thread that built the activity, the main thread. This is where the bind request and the UI
     * updates run.
     */
    private Handler wechatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bindWechat(wechatInfo);
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bindQQ(qqInfo);
        }
    };

    /**
     * Left empty, so the helpers' loading callbacks change nothing on this screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void hideLoading2() {

    }
}
