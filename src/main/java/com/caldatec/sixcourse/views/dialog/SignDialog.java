/*
 * Shows a five-day sign-in dialog. After onCreate inflates and binds the layout, it loads the sign
 * list from ApiClient, labels radio1 to radio5 with the day name and date of items 0 to 4, and
 * shows the prize icon, name and action button for whichever day is checked. data, selectedIndex
 * and goodsSiginId are shared by the radio listener, the action button and the sign request. The
 * button signs the selected day when its state is 0, calls ContactCallback when it is 1, and
 * otherwise only shows a toast. A successful sign updates the selected item locally to state 1
 * rather than reloading the list.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.SignListBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;

import java.util.ArrayList;

public class SignDialog extends Dialog{

    Context context;
    /**
     * Filled by SignDialog_ViewBinding through ButterKnife.bind; they are package-private so that
     * class can assign them directly.
     */
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.iv_cancle)
    ImageView ivCancle;
    private ContactCallback contactCallback;
    /**
     * ID sent by submitSign; stays 0 until bindSignList or a radio change copies it from the
     * chosen item.
     */
    int goodsSiginId = 0;

    public interface ContactCallback {
        void onContact();
    }

    /**
     * Null until loadSignData succeeds; while it is null, taps on the action button by a logged-in
     * user do nothing.
     */
    private ArrayList<SignListBean.DataBean> data;
    /**
     * Index into data of the day whose prize is shown; it defaults to 0, so if no item is current
     * the button acts on the first day.
     */
    private int selectedIndex;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    /**
     * Holds iv1 to iv5 in day order, so updateFinishedIcons can use the same index as data.
     */
    private ArrayList<ImageView> dayIcons=new ArrayList<>();

    /**
     * Stores only the context and callback; the views are created later, in onCreate.
     */
    public SignDialog(Context context,ContactCallback callback) {
        super(context, R.style.dialog);
        this.context = context;
        this.contactCallback=callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    /**
     * Binding comes before setupListeners, which uses the bound views, and setupListeners fills
     * dayIcons before loadSignData starts the request that ends in updateFinishedIcons.
     */
    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        ButterKnife.bind(this,inflate);
        setContentView(inflate);
        setupListeners();
        loadSignData();
    }

    private void loadSignData() {
        // Runs through SchedulerTransformer and passes the result, cast to SignListBean, to
        // bindSignList.
        ApiClient.getInstance().getSignList()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        bindSignList((SignListBean) data);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
    }
    protected void bindSignList(SignListBean bean) {

        // Assumes at least five items, one for each radio button, and at least as many dayIcons
        // entries as items.
        this.data = bean.getData();
        updateFinishedIcons();
        // The span runs from index 2 to 13 and gives the newline and the date a 20-pixel text
        // size: the prefix is two day characters plus the newline, so a ten-character date gives a
        // length of 13 and the span ends at the last character, while a shorter date makes setSpan
        // throw.
        SpannableString monday =
                new SpannableString("周一\n"+ this.data.get(0).getGoodsSiginDate());
        monday.setSpan(new AbsoluteSizeSpan(20), 2, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        radio1.setText(monday);
        SpannableString tuesday =
                new SpannableString("周二\n"+this.data.get(1).getGoodsSiginDate());
        tuesday.setSpan(new AbsoluteSizeSpan(20), 2, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        radio2.setText(tuesday);
        SpannableString wednesday =
                new SpannableString("周三\n"+this.data.get(2).getGoodsSiginDate());
        wednesday.setSpan(new AbsoluteSizeSpan(20), 2, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        radio3.setText(wednesday);
        SpannableString thursday =
                new SpannableString("周四\n"+this.data.get(3).getGoodsSiginDate());
        thursday.setSpan(new AbsoluteSizeSpan(20), 2, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        radio4.setText(thursday);
        SpannableString friday =
                new SpannableString("周五\n"+this.data.get(4).getGoodsSiginDate());
        friday.setSpan(new AbsoluteSizeSpan(20), 2, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        radio5.setText(friday);
        int i ;
        // Checks the button of the item marked current and shows its prize; this runs before the
        // change listener is attached, so the listener does not fire here and the same work is
        // done inline. If several items are current, the last one ends up checked and selected.
        for (i = 0; i < this.data.size(); i++) {

            if (this.data.get(i).getCurrent()==1){
                // Buttons are found by child position, so the group's children must be the day
                // buttons in order.
                RadioButton radioButton = (RadioButton) radiogroup.getChildAt(i);
                radioButton.setChecked(true);
                Glide.with(context).load(this.data.get(i).getIcon()).into(iv);
                tv.setText("奖品："+this.data.get(i).getName());
                updateActionButton(this.data.get(i).getState());
                goodsSiginId = this.data.get(i).getGoodsSiginId();
                selectedIndex=i;

            }
        }
        // Each case repeats the display for one day (icon, prize name, button state, goodsSiginId
        // and selectedIndex), so a later button tap acts on the day shown.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        Glide.with(context).load(data.get(0).getIcon()).into(iv);
                        tv.setText("奖品："+data.get(0).getName());
                        updateActionButton(data.get(0).getState());
                        goodsSiginId = data.get(0).getGoodsSiginId();
                        selectedIndex=0;

                        break;
                    case R.id.radio2:
                        Glide.with(context).load(data.get(1).getIcon()).into(iv);

                        goodsSiginId = data.get(1).getGoodsSiginId();
                        tv.setText("奖品："+data.get(1).getName());
                        updateActionButton(data.get(1).getState());
                        selectedIndex=1;
                        break;
                    case R.id.radio3:
                        Glide.with(context).load(data.get(2).getIcon()).into(iv);
                        goodsSiginId = data.get(2).getGoodsSiginId();
                        tv.setText("奖品："+data.get(2).getName());
                        updateActionButton(data.get(2).getState());
                        selectedIndex=2;
                        break;
                    case R.id.radio4:
                        Glide.with(context).load(data.get(3).getIcon()).into(iv);
                        goodsSiginId = data.get(3).getGoodsSiginId();
                        tv.setText("奖品："+data.get(3).getName());
                        updateActionButton(data.get(3).getState());
                        selectedIndex=3;
                        break;
                    case R.id.radio5:
                        Glide.with(context).load(data.get(4).getIcon()).into(iv);
                        goodsSiginId = data.get(4).getGoodsSiginId();
                        tv.setText("奖品："+data.get(4).getName());
                        updateActionButton(data.get(4).getState());
                        selectedIndex=4;
                        break;
                }
            }
        });


    }

    private void setupListeners() {
        // The cancel icon only dismisses; a logged-out tap on the action button opens
        // LoginActivity and closes the dialog.
        ivCancle.setOnClickListener(view-> dismiss());
        bt.setOnClickListener(view->{

            if (!BaseApplication.isLoggedIn()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                dismiss();
            }else if (data != null){

                // Reads the local state, which handleSignResult sets to 1 after a successful sign,
                // so a second tap on the same day reaches the contact callback instead of signing
                // again.
                if (data.get(selectedIndex).getState() == 0){
                    submitSign();
                }else if(data.get(selectedIndex).getState() == 1){
                    contactCallback.onContact();
                }else{
                    Toast.makeText(context,"已过期", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dayIcons.add(iv1);
        dayIcons.add(iv2);
        dayIcons.add(iv3);
        dayIcons.add(iv4);
        dayIcons.add(iv5);
    }

    private void updateFinishedIcons() {
        for (int index = 0; index < data.size(); index++) {
                // Only ever sets the finished drawable; days not in state 1 keep the icon the
                // layout gave them.
                if (data.get(index).getState() == 1) {
                    dayIcons.get(index).setImageDrawable(context.getResources().getDrawable(R.drawable.home_popup_icon_finish));
                }
        }
    }

    private void submitSign() {
        // Sends goodsSiginId, so it signs the day last shown, and hands the response to
        // handleSignResult.
        ApiClient.getInstance().addLiveSign( goodsSiginId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSignResult((BaseResponseData) data);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
    }

    protected void handleSignResult(BaseResponseData data) {
        // On success the selected item's state is set to 1 in place and the button and icons are
        // refreshed from it; otherwise the server message is shown and nothing changes.
        if (data.isSuccess()){
            Toast.makeText(context,"签到成功",Toast.LENGTH_SHORT).show();
            this.data.get(selectedIndex).setState(1);
            updateActionButton(1);
            updateFinishedIcons();
        }else{
            Toast.makeText(context,data.getMsg(),Toast.LENGTH_SHORT).show();
        }

    }
    // state: 0 = not signed yet, 1 = signed, anything else = expired
    private void updateActionButton(int state) {
        // States 0 and 1 share the same background and text colour and differ only in label; only
        // the expired case uses the gray background.
        if (state == 0) {
            bt.setText("立即签到");
            bt.setBackground(context.getResources().getDrawable( R.drawable.home_popup_icon_button));
            bt.setTextColor(Color.parseColor("#A84F1D"));
        } else if (state == 1) {
            bt.setText("联系客服");
            bt.setBackground(
                    context.getResources().getDrawable(R.drawable.home_popup_icon_button));
            bt.setTextColor(Color.parseColor("#A84F1D"));
        } else {
            bt.setText("已过期");
            bt.setBackground(context.getResources().getDrawable(R.drawable.home_popup_icon_button_gray));
            bt.setTextColor(Color.parseColor("#888888"));
        }
    }
}
