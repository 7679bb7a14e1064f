package com.caldatec.sixcourse.views.dialog;

import android.app.Activity;

import com.caldatec.sixcourse.base.BaseActivity;

import java.util.List;

/**
 * 单笔交易dialog: InstantOrderDialog under the names its caller uses. templeName stands as the
 * alias; the submit carries no template, so the template list is not shown. The entry point comes
 * through the activity's subscriptions.
 */
public class TradeDialog extends InstantOrderDialog {

    public TradeDialog(Activity activity, int topLevel, String strategyNo, boolean hasCollected, boolean cowSelected, List<String> handList,
                       List<String> templateList, String templeName, String yPrice, String kPrice) {
        super(activity, topLevel, strategyNo, hasCollected, cowSelected, handList, ((BaseActivity) activity).subscriptions, templeName, yPrice, kPrice);
    }

    public void setSubmitListener(final TradeSubmitListener submitListener) {
        setOnOrderConfirmListener(new OnOrderConfirmListener() {
            @Override
            public void onConfirm(boolean checked, String spinnerNum, String cowColor) {
                submitListener.onSubmit(checked, spinnerNum, cowColor);
            }
        });
    }

    public void setCancelListener(final TradeCancelListener cancelListener) {
        setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                cancelListener.onCancel();
            }
        });
    }

    public void setActionListener(final TradeActionListener actionListener) {
        setOnCollectListener(new OnCollectListener() {
            @Override
            public void onCollect() {
                actionListener.onAction();
            }
        });
    }

    public void setCollectCancelListener(final CancelCollectListener cancelCollectListener) {
        setOnCollectCancelListener(new OnCollectCancelListener() {
            @Override
            public void onCollectCancel() {
                cancelCollectListener.onCancelCollect();
            }
        });
    }

    /**
     * As OnOrderConfirmListener: the cow image's state, the chosen hands and the colour code.
     */
    public interface TradeSubmitListener {
        void onSubmit(boolean checked, String spinnerNum, String cowColor);
    }

    public interface TradeCancelListener {
        void onCancel();
    }

    public interface TradeActionListener {
        void onAction();
    }

    public interface CancelCollectListener {
        void onCancelCollect();
    }
}
