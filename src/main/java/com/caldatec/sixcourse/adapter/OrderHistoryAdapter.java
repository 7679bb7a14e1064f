/*
 * Fills each row of an order's trade list with the trade time and price, taken from the trade bean
 * without formatting. MyOrderAdapter builds one with item_order_history for the trades of an order
 * whose history is open.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.OrderDetailBean;

import java.util.List;

/**
 * The trades of one order: time and price.
 */
public class OrderHistoryAdapter extends CommonAdapter<OrderDetailBean.TradesBean> {

    public OrderHistoryAdapter(Context context, List<OrderDetailBean.TradesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, OrderDetailBean.TradesBean item, int position) {
        holder.setText(R.id.tv_trade_time, item.getTradeTime())
                .setText(R.id.tv_trade_price, item.getPrice());
    }
}
