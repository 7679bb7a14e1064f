/*
 * Lets the user top up an account balance by choosing an amount and a payment channel, then paying
 * through the Ping++ SDK. initViews shows the user's name, loads the balance and requests the
 * recharge options. The options reply fills the amount grid, shows the channels the server offers
 * and sets up the pay button. The pay button requires the agreement checkbox and respects the
 * paying flag; it creates an order for the selected configuration and passes the returned charge
 * data to Pingpp.createPayment. onActivityResult then confirms a successful payment with the
 * server, or queries an Alipay order whose result is unknown, and reports the outcome in a dialog
 * that closes the screen for the two success messages.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.RechargeAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import android.widget.AdapterView.OnItemClickListener;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.OrderBean;
import com.caldatec.sixcourse.bean.Recharege;
import com.caldatec.sixcourse.bean.RechargeListBean;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.NoScrollGridView;
import com.caldatec.sixcourse.views.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RechargeActivity extends BaseActivity  {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.tip_num)
    LinearLayout tipNum;
    @BindView(R.id.tip_pay)
    LinearLayout tipPay;
    @BindView(R.id.grid)
    NoScrollGridView grid;
    @BindView(R.id.btn_go)
    TextView btnGo;
    @BindView(R.id.tip)
    LinearLayout tip;


    /**
     * Recharge options from the server. The list reply replaces this list entirely, and the grid
     * adapter, item taps and pay button then read the new list.
     */
    List<RechargeListBean.DataBean> list =new ArrayList<>();
    private RechargeAdapter amountAdapter;
    @BindView(R.id.recharge_tip)
    TextView recharge_tip;
    @BindView(R.id.wx)
    RadioButton wx;
    @BindView(R.id.zfb)
    RadioButton zfb;
    /**
     * Channel name sent with the order. It starts as "alipay", follows the radio group and
     * updatePaymentOptions, and becomes empty when the server lists no channel.
     */
    private String payType ="alipay";
    @BindView(R.id.title)
    TitleLayout title;
    /**
     * Configuration id of the chosen amount. It stays null until the options load, so until then
     * the pay button reports the service as unavailable instead of ordering.
     */
    private Long selectedConfigId=null;
    @BindView(R.id.iv_select)
    CheckBox mSelectCb;

    @BindView(R.id.check_pay)
    RadioGroup checkPay;
    /**
     * orderConfigId and orderNo are copied from the order reply so that onActivityResult can
     * confirm or query that same order after the payment screen returns.
     */
    private int orderConfigId;
    private String orderNo;


    /**
     * Shows the balance only when the reply reports success and has data with an account, and also
     * stores that amount in BaseApplication. Failures are ignored and the label is left as it was.
     */
    private void loadAmount(){

        Subscription sub = ApiClient.getInstance().getAmountData().compose(SchedulerTransformer
                .schedulerTransformer()).subscribe(new ProgressSubscriber(mContext, false) {
            @Override
            protected void onSuccess(Object o) {
                handleAmount((AmountDetailBean) o);
            }

            protected void handleAmount(AmountDetailBean o) {
                if(o.isSuccess() && o.getData() != null && o.getData().getAccount() != null){
                    // confirmRecharge and queryPendingOrder later add to this stored amount to
                    // compute the new balance they display.
                    BaseApplication.setAmount(o.getData().getAccount().getAmount());
                    money.setText(o.getData().getAccount().getAmount() + " 牛币");
                }

            }

            @Override
            protected void onFailure(String msg) {
            }
        });
        subscriptions.add(sub);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(BaseApplication.getCurrentUser() != null) {

            String nickName =  BaseApplication.getCurrentUser().getNickName();
            name.setText(nickName);
        } else {
            name.setText("");
        }
        loadAmount();

        Bundle bundle = getIntent().getExtras();

        com.umeng.analytics.MobclickAgent.onEvent(this, "Recharge_in", BaseApplication.getCurrentUserId()+"");
        // The recharge tip is shown whenever any extras are present; their contents are not read.
        if(bundle!=null){

            recharge_tip.setVisibility(View.VISIBLE);
        }else{

            recharge_tip.setVisibility(View.GONE);
        }

        // Keeps payType in step with the user's choice. An unexpected id leaves it unchanged.
        checkPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wx:
                        //微信
                        payType ="wx";
                        break;
                    case R.id.zfb:
                        payType ="alipay";
                        break;
                    default:

                        break;
                }
            }
        });

        subscriptions.add(
                ApiClient.getInstance().getRechargeList(2)
                        .compose(ResultTransformer.resultTransformer())
                        .subscribe(new ProgressSubscriber(this, true) {
                            @Override
                            protected void onSuccess(Object o) {
                                handleRechargeList((RechargeListBean) o);

                            }

                            protected void handleRechargeList(RechargeListBean response) {
                                if (response.getData() != null) {
                                       list = response.getData();
                                    List<RechargeListBean.DtoListBean> dtoList = response.getDtoList();
                                    updatePaymentOptions(dtoList);
                                }
                                // setupRecharge runs even when the reply has no data. The list
                                // then stays empty, so the grid is blank and the button shows the
                                // unavailable text.
                                setupRecharge();
                            }

                            @Override
                            protected void onFailure(String msg) {
                               showToast(msg);
                            }
                        })
        );
    }

    /**
     * Shows only the channels the server lists. Two or more entries show both buttons without
     * changing the selection. One entry shows and checks only that channel, and any name other
     * than "wx" is treated as Alipay. An empty list hides both buttons and clears payType. A null
     * list leaves the buttons as they are.
     */
    private void updatePaymentOptions(List<RechargeListBean.DtoListBean> dtoList) {
        if (dtoList != null) {
            this.zfb.setVisibility(View.GONE);
            this.wx.setVisibility(View.GONE);
            if (dtoList.size() >= 2) {
                this.zfb.setVisibility(View.VISIBLE);
                this.wx.setVisibility(View.VISIBLE);
            } else if (dtoList.size() >= 1) {
                if ("wx".equals(dtoList.get(0).getName())) {
                    this.payType = "wx";
                    this.wx.setChecked(true);
                    this.wx.setVisibility(View.VISIBLE);
                } else {
                    this.payType = "alipay";
                    this.zfb.setChecked(true);
                    this.zfb.setVisibility(View.VISIBLE);
                }
            } else {
                this.payType = "";
            }
        }
    }

    /**
     * Preselects the first option so the button shows a price before any tap. For example, a first
     * option with amount 30 puts 30 in the label and makes its configuration id the
     * selectedConfigId.
     */
    private void setupRecharge(){
        if(list.size()>0){
            RechargeListBean.DataBean date=list.get(0);
            String amt = "" + date.getAmount();

            selectedConfigId = Long.parseLong(""+date.getConfigurationId());

            btnGo.setText("立即充值" + amt + "元");
        }else{

            btnGo.setText("暂不可用");
        }

        amountAdapter = new RechargeAdapter(mContext, list, R.layout.item_grid_recharge);
        amountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects the option at that position in list, updating selectedConfigId and
                // the button label together.
                if(list.size()>0){
                    RechargeListBean.DataBean date=list.get(position);
                    String amt = "" + date.getAmount();
                    selectedConfigId = Long.parseLong(""+date.getConfigurationId());

                    btnGo.setText("立即充值" + amt + "元");
                }
            }
        });

        grid.setAdapter(amountAdapter);
        // The adapter is set as the grid's click listener, and the listener created above is given
        // to the adapter.
        grid.setOnItemClickListener(amountAdapter);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked before anything else, so without it no order
                // is attempted even when an option is selected.
                if(!mSelectCb.isChecked()){
                    showToast("您需要勾选同意《用户充值协议》");

                    return;
                }

                // paying blocks a second order while one is in progress. It is cleared when order
                // creation fails, when the reply has no charge data, or when the payment screen
                // returns.
                if(list.size()>0 && selectedConfigId!=null  && !paying){
                    paying = true;
                    // A payType of "wx" goes through addBusinessOrder. Every other value,
                    // including an empty one, goes through addBusinessOrderWithPay with the
                    // "alipay" channel.
                    if(payType == "wx") {
                        createWxOrder(Long.valueOf(BaseApplication.getCurrentUserId()), null, null, 0, 0, 2, null, payType, selectedConfigId);
                    } else {
                        createAlipayOrder(Long.valueOf(BaseApplication.getCurrentUserId()), null, null, 0, 0, 2, null, payType, selectedConfigId, "alipay", "00000001");
                    }
                }else {
                    showToast("暂不可用");
                }
            }
        });
    }

    @OnClick(R.id.tv_user_deal)
    public void onClickTerms(){
        Intent intent = new Intent(this, StudyWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://pay-terms.example/recharge.html");
        bundle.putString("title","用户充值协议");
        intent.putExtras(bundle);

        startActivity(intent);
    }


    /**
     * When the reply has charge data, saves the order number and configuration id, shows progress,
     * and starts the Ping++ payment UI with the data's string form. The result arrives in
     * onActivityResult. Without data, it only frees the pay button.
     */
    private void createWxOrder(Long memberId, Long couponId, Long integral,  int pay, int payMode, int upgrade, String iosRecept, String payType, Long serilId) {
        Subscription sub = com.caldatec.sixcourse.api.ApiClient.getInstance().addBusinessOrder(couponId, integral, pay, payMode, upgrade, iosRecept, payType, serilId)
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleOrder((OrderBean) o);
                    }

                    protected void handleOrder(OrderBean response) {
                        if (response.getData() != null) {
                            String jsonStr = response.getData().toString();
                            orderConfigId = response.getConfigurationId();
                            orderNo= response.getOrderNo();
                            showLoading();

                            LogUtils.debug("chargewx", jsonStr);
                            Pingpp.createPayment(RechargeActivity.this, jsonStr);
                        } else {
                            paying = false;
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        paying = false;
                        showToast(msg);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Works like createWxOrder, but uses addBusinessOrderWithPay, which also receives the channel
     * and channel id.
     */
    private void createAlipayOrder(Long memberId,  Long couponId, Long integral,  int pay, int payMode, int upgrade, String iosRecept, String payType, Long serilId, final String channel, String channelId) {
        Subscription sub = com.caldatec.sixcourse.api.ApiClient.getInstance().addBusinessOrderWithPay(couponId, integral, pay, payMode, upgrade, iosRecept, payType, serilId, channel, channelId)
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleOrder((OrderBean) o);
                    }

                    protected void handleOrder(OrderBean response) {
                        if (response.getData() != null) {
                            String jsonStr = response.getData().toString();
                            orderConfigId = response.getConfigurationId();
                            orderNo= response.getOrderNo();
                            showLoading();

                            LogUtils.debug("chargeali", jsonStr);
                            Pingpp.createPayment(RechargeActivity.this, jsonStr);
                        } else {
                            paying = false;
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        paying = false;
                        showToast(msg);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Set when the pay button starts an order and read only by that button's click handler.
     */
    private boolean paying = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            hideLoading3();

            paying = false;

            // -1 is Activity.RESULT_OK; any other result code shows nothing more.
            if (resultCode == -1) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");

                LogUtils.error("TAG", result + "-->" + errorMsg + "--->" + extraMsg);

                // "success" confirms the order with the server. "fail", "cancel" and "invalid"
                // each show their own tip. Any other result shows the failure tip, and for Alipay
                // with "unknown" it first starts an order query, so a second dialog may follow.
                if ("success".equals(result)) {
                    this.confirmRecharge(orderNo, orderConfigId);
                } else if ("fail".equals(result)) {
                    showTipDialog("支付失败,请重试!");
                } else if ("cancel".equals(result)) {
                    showTipDialog("支付已取消");
                } else if ("invalid".equals(result)) {
                    showTipDialog("支付插件未安装");
                } else {
                    if ("alipay".equals(payType) && "unknown".equals(result)) {
                        queryPendingOrder(orderNo, orderConfigId);
                    }

                    showTipDialog("支付失败,请重试!");
                }
            }
        }
    }

    /**
     * Reports the paid order to the server. When isResult is true, the reply's data is added to
     * the stored amount; for example, data 100 with a stored 50 displays and saves 150 on the
     * current user. Any exception in that step is caught so the dialog still appears. A false
     * result or a failed call shows the delayed-arrival message, which also closes the screen.
     */
    private void confirmRecharge(String orderNo, int configurationId) {
        Subscription sub = ApiClient.getInstance().updateOrderState(orderNo, configurationId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleRecharge((Recharege) o);
                    }

                    protected void handleRecharge(Recharege response) {
                        String msg;
                        if (response.isResult()) {
                            msg = "恭喜,充值成功!";

                            try {
                                int balance = response.getData();
                                balance += BaseApplication.getAmount().intValue();

                                money.setText(StringUtils.formatAmount(balance+"") + " 牛币");
                                BaseApplication.getCurrentUser().setAmount(balance);
                          } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            msg = "充值成功,稍后到账!";
                        }
                        // Posted whether or not isResult is true, so listeners are told after
                        // every confirmation that gets a reply.
                        subscriptions.postEvent(EventInfo.EVENT_Recharge_SUCCESS, null);
                        showTipDialog(msg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showTipDialog("充值成功,稍后到账!");

                    }
                });

        subscriptions.add(sub);
    }

    /**
     * Queries an order whose payment result came back unknown. It uses the same balance arithmetic
     * as confirmRecharge but only updates the label. A false result or a failed call shows the
     * processing message, which keeps the screen open.
     */
    private void queryPendingOrder(String orderNo, int configurationId) {
        Subscription sub = ApiClient.getInstance().selectCharge(orderNo, configurationId).compose(SchedulerTransformer.schedulerTransformer()).subscribe(new ProgressSubscriber(this, true) {
            @Override
            protected void onSuccess(Object o) {
                handlePendingRecharge((Recharege)o);
            }

            protected void handlePendingRecharge(Recharege response) {
                String msg;


                if(response.isResult()) {
                    msg = "恭喜,充值成功!";
                    try {
                        int balance = response.getData();
                        balance += BaseApplication.getAmount().intValue();

                        money.setText(StringUtils.formatAmount(balance+"") + " 牛币");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    msg = "订单处理中!";
                }
                subscriptions.postEvent(EventInfo.EVENT_Recharge_SUCCESS, null);
                showTipDialog(msg);
            }

            @Override
            protected void onFailure(String msg) {
                showTipDialog("订单处理中!");
            }
        });
        subscriptions.add(sub);
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The message is stored as the button's
     * tag so the click handler can finish the screen only for the two success texts, while other
     * messages leave the user here to try again.
     */
    private void showTipDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = getLayoutInflater().inflate(R.layout.dialog_tip, null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        View btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setTag(msg);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null) {
                    dialog.cancel();
                }
                if("恭喜,充值成功!".equals(v.getTag()) || "充值成功,稍后到账!".equals(v.getTag())) {
                    finish();
                }
            }
        });

        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);

        dialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
