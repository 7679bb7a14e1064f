/*
 * Shows a gift picker in a dialog pinned to the right edge of the screen and passes the user's
 * choices to listeners that the host sets. When the dialog is created, the layout is bound to the
 * fields and the gift beans become GiftInfo items for a GiftPagerController. The send button stays
 * gray with no click listener until the pager reports a selection. The selected gift's values are
 * kept in fields and passed to OnGiftSendListener on a send tap. Taps on the balance or count
 * texts go to OnRechargeClickListener. The balance text is reread from BaseApplication.getAmount()
 * on show, on creation and on resume.
 */
package com.caldatec.sixcourse.gift.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.GiftListBean;
import com.caldatec.sixcourse.gift.pager.GiftPagerController;
import com.caldatec.sixcourse.gift.widget.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class RightGiftDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Receives the values stored by the last real pager selection when the send button is tapped.
     */
    public interface OnGiftSendListener {
        void onSend(int giftId, String giftName, String url, int num, String dyUrl);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // On the first show the dialog is not created yet, so the field is still null and
        // onCreateDialog sets the text instead; on later shows the bound view is updated before it
        // appears.
        if (toolboxTvRecharge != null) {
            int aint = BaseApplication.getAmount();
            toolboxTvRecharge.setText(aint + "");
        }
        super.show(manager, tag);
    }
    public interface OnRechargeClickListener {
        void onRecharge();
    }

    private OnGiftSendListener sendListener;

    private OnRechargeClickListener rechargeListener;

    public void setOnGiftSendListener(OnGiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnRechargeClickListener(OnRechargeClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }


    @BindView(R.id.face_dots_container)
    LinearLayout faceDotsContainer;

    @BindView(R.id.toolbox_tv_num_dsc)
    TextView toolboxTvNumDsc;

    @BindView(R.id.toolbox_tv_num)
    TextView toolboxTvNum;
    @BindView(R.id.pagers_gift)
    ViewPager pagers_gift;
    @BindView(R.id.toolbox_tv_recharge)
    TextView toolboxTvRecharge;

    @BindView(R.id.toolbox_iv_face)
    TextView toolboxIvFace;

    /**
     * Hold the last selection that was not -10; a -10 selection only disables the button and
     * leaves these values as they were.
     */
    private int giftId;

    private String giftName;

    private String dynamicUrl;
    private int price;
    private String url;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.RightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.h_gift_layout);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.RIGHT;
        window.setAttributes(windowParams);
        // Binding must come before initViews, which reads the bound fields; the views are looked
        // up in the content set on the dialog above.
        ButterKnife.bind(this, dialog);
        initViews();
        return dialog;
    }


    @BindView(R.id.ll_portrait)
    LinearLayout llPortrait;

    @BindView(R.id.giftToolBox)
    RelativeLayout giftToolBox;
    @BindView(R.id.giftLayout)
    LinearLayout giftLayout;

    private void initViews() {

        initGiftPager();

    }


    private void initGiftPager() {

        // Clearing the listener also drops the debounced handler attached during binding, so taps
        // do nothing until a gift is selected; after that the fragment itself is the listener.
        toolboxIvFace.setOnClickListener(null);

        int aint = BaseApplication.getAmount();

        toolboxTvRecharge.setText(aint+"");
        toolboxIvFace.setBackgroundResource(R.drawable.button_gray_frame15);
        List<GiftInfo> giftItems = convertToGiftItems(this.gifts);
        GiftPagerController controller = new GiftPagerController(getContext(), pagers_gift, faceDotsContainer);
        controller.setGifts(giftItems);
        controller.setSelectListener(new GiftPagerController.PageSelectListener() {
            @Override
            public void onItemSelected(int giftId, String giftName, String url, int price, String dynamicUrl) {


                // -10 marks a selection with no gift: the button turns gray and loses its
                // listener, but the stored gift fields keep their old values.
                if (giftId==-10){
                    toolboxIvFace.setOnClickListener(null);
                    toolboxIvFace.setBackgroundResource(R.drawable.button_gray_frame15);
                }else {
                    toolboxIvFace.setBackgroundResource(R.drawable.button_red_frame15);

                    RightGiftDialogFragment.this.giftId = giftId;
                    RightGiftDialogFragment.this.giftName = giftName;
                    RightGiftDialogFragment.this.dynamicUrl = dynamicUrl;
                    RightGiftDialogFragment.this.url = url;
                    RightGiftDialogFragment.this.price = price;
                    toolboxIvFace.setOnClickListener(RightGiftDialogFragment.this);
                }
            }
        });
    }


    /**
     * Read only by initGiftPager when the dialog is created; each entry becomes one GiftInfo.
     */
    private List<GiftListBean.DataBean> gifts=new ArrayList<>();


    /**
     * Copies each bean field by field, in list order, into a new GiftInfo; the dynamic URL goes
     * into the remark, which GiftFrameLayout later loads as the animated gift image.
     */
    private List<GiftInfo> convertToGiftItems(List<GiftListBean.DataBean> plist) {
        List<GiftInfo> results = new ArrayList<>();
        for (int i = 0; i < plist.size(); i++) {
            GiftListBean.DataBean gift = plist.get(i);
            GiftInfo item = new GiftInfo();
            item.setGiftId(gift.getGiftId())
                    .setGiftName(gift.getGiftName())
                    .setGiftPic(gift.getUrl())
                    .setGiftPrice(gift.getGiftPrice())
                    .setRemark(gift.getDynamicUrl());
            results.add(item);
        }
        return results;
    }

    @Override
    @OnClick({R.id.toolbox_tv_num, R.id.toolbox_tv_num_dsc, R.id.toolbox_tv_recharge, R.id.toolbox_iv_face})
    public void onClick(View view) {
        // toolbox_iv_face reaches here only through the listener set in initGiftPager; the three
        // text views arrive through the debounced handlers added during binding.
        switch (view.getId()) {
            case R.id.toolbox_iv_face:
                if (sendListener != null) {
                    sendListener.onSend(giftId, giftName, url, price, dynamicUrl);

                }
                break;
            case R.id.toolbox_tv_recharge:
            case R.id.toolbox_tv_num:
            case R.id.toolbox_tv_num_dsc:
                if (rechargeListener != null) {
                    rechargeListener.onRecharge();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the balance on every resume; the null check covers a view that was never bound.
        if (toolboxTvRecharge != null) {
            int aint = BaseApplication.getAmount();
            toolboxTvRecharge.setText(aint + "");
        }
    }
}
