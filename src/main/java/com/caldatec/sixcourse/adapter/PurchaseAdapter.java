/*
 * Binds spending records into rows whose optional fields are shown or hidden by order type: 1 is a
 * gift purchase, 6 a guess, and anything else a generic order. Every branch shows the amount spent
 * with a leading minus and the 牛币 unit, formatted through StringUtils.formatAmount. Every branch
 * also loads an image through setHeaderImage.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.PurchaseBean;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.StringUtils;

import java.util.List;

public class PurchaseAdapter extends BaseRecyclerAdapter<PurchaseBean.DataBeanX.DataBean> {
    /**
     * The layout comes from the caller and must contain every view id that convert sets.
     */
    public PurchaseAdapter(Context context, int layoutResId, List<PurchaseBean.DataBeanX.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, PurchaseBean.DataBeanX.DataBean s) {
        // The time is set before the branch, so every order type shows it.
        holder.setText(R.id.tv_gift_time, DateUtils.toMonthDayTime(s.getUpdateDate()));
        if (s.getOrderType() == 1) {//购买礼物的情况

            // Gift rows take the amount from getMoney, while the other branches use getCurrency,
            // and they show the count as "x n", so a count of 3 reads "x 3".
            holder.setVisible(R.id.tv_gift_for, true)
                    .setVisible(R.id.tv_gift_num, true)
                    .setVisible(R.id.tv_gift_name, true)
                    .setVisible(R.id.tv_order_name, false)
                    .setText(R.id.tv_gift_name, s.getGiftName())
                    .setText(R.id.tv_gift_for, "赠送给 " + s.getRoomName())
                    .setText(R.id.tv_gift_price, "- " + StringUtils.formatAmount("" + s.getMoney()) + "牛币")
                    .setText(R.id.tv_gift_num, "x " + s.getGiftCount())
                    .setHeaderImage(R.id.iv_gift_img, s.getUrl());
        } else if (s.getOrderType() == 6) {//竞猜的情况
            // Guess rows reuse tv_gift_name for the subtype label and tv_gift_for for the stock
            // name; appending "" turns a null stock name into "null" instead of failing.
            holder.setVisible(R.id.tv_gift_for, true)
                    .setVisible(R.id.tv_gift_num, false)
                    .setVisible(R.id.tv_gift_name, true)
                    .setVisible(R.id.tv_order_name, false)
                    .setText(R.id.tv_gift_name, s.getOrderSubTypeStr())
                    .setText(R.id.tv_gift_for, s.getStockName() + "")
                    .setText(R.id.tv_gift_price, "- " + StringUtils.formatAmount("" + s.getCurrency()) + "牛币")
                    .setHeaderImage(R.id.iv_gift_img, s.getOrderSubTypeImage());
        } else {
            // Each branch sets the visibility of all four optional views, so a reused row from
            // another type shows no stale fields. Here tv_gift_name is made INVISIBLE rather than
            // GONE, so it still takes its space in the layout.
            holder.setVisible(R.id.tv_gift_for, false)
                    .setVisible(R.id.tv_gift_num, false)
                    .setVisible(R.id.tv_order_name, true)
                    .setHeaderImage(R.id.iv_gift_img, s.getOrderSubTypeImage())
                    .setText(R.id.tv_gift_price, "- " + StringUtils.formatAmount("" + s.getCurrency()) + "牛币")
                    .setText(R.id.tv_order_name, s.getOrderSubTypeStr());
            TextView text = holder.findView(R.id.tv_gift_name);
            text.setVisibility(View.INVISIBLE);
        }
    }

}
