/*
 * Lets the user enter a reward amount, checks it against the account balance, and returns it to
 * the calling activity as the "reward" extra with RESULT_OK. The balance is fetched in onResume,
 * stored both in BaseApplication and in the amount field, and shown as the input hint. onClick
 * reads that field for the all-in button and for the balance check. The confirm button is enabled
 * only while the trimmed input is not empty, and a reward above the balance opens a dialog leading
 * to MissionRewardsActivity instead of returning.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.dialog.CustomDialog;

import rx.Subscription;

public class SeetingRewardActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_all_in)
    TextView tvAllIn;
    /**
     * Balance from the last successful load; it is 0 until then, so any positive reward opens the
     * insufficient-balance dialog before the first response arrives.
     */
    private int amount;

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, so it is fresh after the user comes back, for
        // example from MissionRewardsActivity.
        loadAmount();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input made only of spaces counts as empty, which disables the confirm button and
                // gives it a pale color.
                if (StringUtils.isEmpty(etInput.getText().toString().trim())) {
                    tvSure.setTextColor(Color.parseColor("#E6B8B8"));
                    tvSure.setEnabled(false);
                } else {
                    tvSure.setTextColor(Color.WHITE);
                    tvSure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seeting_reward;
    }

    @OnClick({R.id.title_back, R.id.tv_sure, R.id.tv_all_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_sure:
                // The raw text is checked and returned without trimming.
                String reward = etInput.getText().toString();
                if (TextUtils.isEmpty(reward)) {
                    showToast("打赏牛币数需大于0");
                    return;
                }
                // Example: "0" is refused here with the same toast as empty input.
                if (Long.parseLong(reward) <= 0) {
                    showToast("打赏牛币数需大于0");
                    return;
                }
                // Example: with a balance of 50, an input of 80 opens the dialog, while 50 passes
                // because only amounts strictly above the balance are refused.
                if (Long.parseLong(reward) > amount) {
                    final CustomDialog rewardDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);
                    TextView tvContent = (TextView) rewardDialog.findViewById(R.id.tv_content);
                    tvContent.setText("牛币余额不足，做任务领海量牛币");
                    // This local tvSure is the dialog's button and hides the activity's
                    // confirm-button field inside this block.
                    TextView tvSure = (TextView) rewardDialog.findViewById(R.id.tv_sure);
                    tvSure.setText("做任务");
                    rewardDialog.setCanceledOnTouchOutside(false);
                    rewardDialog.show();
                    rewardDialog.setOnSureListener(new CustomDialog.OnSureListener() {
                        @Override
                        public void onSure() {
                            startActivity(MissionRewardsActivity.class);
                            rewardDialog.dismiss();
                        }
                    });
                    rewardDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Clearing the input fires the text watcher, which disables the
                            // confirm button again.
                            etInput.setText("");
                            rewardDialog.dismiss();
                        }
                    });
                    // Returns without finishing, so the user stays on this screen.
                    return;
                }
                Intent intent = new Intent();
                // The reward is returned as a String extra, not as a number.
                intent.putExtra("reward", reward);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_all_in:
                // Fills in the whole balance and moves the cursor to the end of the text.
                etInput.setText(String.valueOf(amount));
                etInput.setSelection(String.valueOf(amount).length());
                break;
        }
    }

    /**
     * 获取帐户金额详情
     */
    private void loadAmount() {
        Subscription subscription = ApiClient.getInstance().getAmountData()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, false) {
                    @Override
                    protected void onSuccess(Object body) {
                        handleAmount((AmountDetailBean) body);
                    }

                    protected void handleAmount(AmountDetailBean o) {
                        // An unsuccessful response or a failure leaves the previous balance and
                        // hint as they were.
                        if (o.isSuccess()) {
                            BaseApplication.setAmount(o.getData().getAccount().getAmount());
                            amount = o.getData().getAccount().getAmount();
                            etInput.setHint("你当前牛币余额为" + amount);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
        subscriptions.add(subscription);

    }


}
