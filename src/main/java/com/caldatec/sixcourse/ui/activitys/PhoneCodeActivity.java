/*
 * Base activity for screens that send an SMS verification code. sendCode checks the phone number,
 * builds an MD5 sign from it and calls the sendSms API. A successful result disables btnSendCode
 * and starts a 60-second countdown that re-enables it at the end. Subclasses must assign
 * btnSendCode before sendCode or startCountDown runs, because both use it without a null check.
 * onDestroy cancels the timer so its callbacks stop writing to the button once the activity is
 * gone.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.HexUtils;
import com.caldatec.sixcourse.utils.Md5Utils;
import com.caldatec.sixcourse.utils.PhoneUtils;
import com.caldatec.sixcourse.utils.StringUtils;

/**
 * 带验证码发送的Activity基类
 */

public abstract class PhoneCodeActivity extends BaseActivity {
    /**
     * Assigned by the subclass. The countdown shows the remaining seconds here and re-enables it
     * when the time is up.
     */
    protected TextView btnSendCode;
    /**
     * Created lazily by startCountDown and kept for later sends. It becomes null again only in
     * cancelCountDown.
     */
    private CountDownTimer countDownTimer;

    /**
     * 发送验证码
     */
    protected void sendCode(String phone) {
        // An empty or malformed number returns early with a toast, so no request is made for it.
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!PhoneUtils.isMobile(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        //传递过来的参数需要进行一次MD5的加密
        String sign = HexUtils.toHexString(Md5Utils.MD5("<sign-salt>"+phone));
        subscriptions.add(ApiClient.getInstance().sendSms(phone, "1", sign)
                .compose(SchedulerTransformer.<BaseResponseData>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext,true) {
                    @Override
                    protected void onSuccess(BaseResponseData data) {
                        handleResult(data);
                    }
                    protected void handleResult(BaseResponseData responseData) {
                        String msg = responseData.getMsg();
                        showToast(msg);
                        // Only a true result flag starts the cooldown. A false result just shows
                        // the server's message and leaves the button enabled for another try.
                        if (responseData.isResult()) {
                            btnSendCode.setEnabled(false);
                            startCountDown();
                        }
                    }

                    @Override
                    protected void onFailure(String failureMsg) {
                        showToast(failureMsg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }
    /**
     * Resetting to null lets a later startCountDown build a fresh timer instead of reusing the
     * cancelled one.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    protected void startCountDown() {
        // Only one timer instance is kept, and each send after the first reuses it.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The integer division truncates, so 59,400 ms remaining shows as 59.
                    btnSendCode.setText(String.format("重新发送（%s秒）", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    btnSendCode.setEnabled(true);
                    btnSendCode.setText("重新发送");
                }
            };
        }
        countDownTimer.start();
    }


}
