/*
 * Binds recharge options in a single-type list. convert fills a row with the coin amount and its
 * price. The selected and unselected hooks swap the background of ll_check between a chosen image
 * and a plain one. Every hook casts the item to RechargeListBean.DataBean, so the list must hold
 * only that type.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.list.SingleTypeAdapter;
import com.caldatec.sixcourse.bean.RechargeListBean;

import java.util.List;

public class RechargeAdapter extends SingleTypeAdapter {

    @Override
    public void convert(CommonViewHolder holder, Object item) {
        RechargeListBean.DataBean data = (RechargeListBean.DataBean) item;
        bindAmount(holder, data);
    }

    @Override
    public void convertSelected(CommonViewHolder holder, Object item) {
        RechargeListBean.DataBean data = (RechargeListBean.DataBean) item;
        markSelected(holder, data);
    }

    @Override
    public void convertUnselected(CommonViewHolder holder, Object item) {
        RechargeListBean.DataBean data = (RechargeListBean.DataBean) item;
        markUnselected(holder, data);
    }

    public RechargeAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
    }

    public void bindAmount(CommonViewHolder holder, RechargeListBean.DataBean data) {
        // The values are joined with unit suffixes, so a currency of 100 and an amount of 10 show
        // as "100牛币" and "10元".
        holder.setText(R.id.liub, data.getCurrency() + "牛币");
        holder.setText(R.id.rmb, data.getAmount() + "元");
    }

    public void markSelected(CommonViewHolder holder, RechargeListBean.DataBean data) {
        LinearLayout check = (LinearLayout) holder.findView(R.id.ll_check);
        // Only the background of ll_check changes between the two states; the text bound by
        // bindAmount is left alone.
        check.setBackgroundResource(R.mipmap.icon_bg_choose);
    }

    public void markUnselected(CommonViewHolder holder, RechargeListBean.DataBean data) {
        LinearLayout check = (LinearLayout) holder.findView(R.id.ll_check);
        check.setBackgroundResource(R.mipmap.icon_bg);
    }
}
