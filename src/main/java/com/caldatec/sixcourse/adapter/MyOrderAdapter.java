/*
 * Binds futures orders into a RecyclerView, each row with the order number, the contract, a
 * trade-history block and a stop button. The block is visible, and its NoScrollListView gets a new
 * OrderHistoryAdapter, only when the item's openHistory flag is set. A tap on the order hands the
 * listener the row view, the history block, its list, the item and the position. The stop button
 * reports the order id.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.OrderListBean;
import com.caldatec.sixcourse.views.NoScrollListView;

import java.util.List;

/**
 * Futures orders. A tap on the order asks for its trades, which open below it; only the order
 * marked openHistory shows them. The stop button reports the order id.
 */
public class MyOrderAdapter extends BaseRecyclerAdapter<OrderListBean.DataBean> {

    private ItemClickListener itemClickListener;
    private ItemChildClickListener childClickListener;

    public MyOrderAdapter(Context context, int layoutId, List<OrderListBean.DataBean> data) {
        super(context, layoutId, data);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChildClickListener(ItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void convert(final CommonViewHolder holder, final OrderListBean.DataBean item) {
        holder.setText(R.id.tv_order_id, "订单号 " + item.getOrderId())
                .setText(R.id.tv_contract, item.getContract())
                .setVisible(R.id.rl_order_history, item.isOpenHistory());
        final View historyView = holder.findView(R.id.rl_order_history);
        final NoScrollListView historyList = holder.findView(R.id.lv_history);
        // For a closed order the list keeps whatever adapter it had, but the block is hidden
        // above, so those rows are not shown.
        if (item.isOpenHistory()) {
            // Every bind of an open order builds a new adapter over the item's trades.
            historyList.setAdapter(new OrderHistoryAdapter(mContext, item.getTradesBeans(), R.layout.item_order_history));
        }
        holder.setOnClickListener(R.id.rl_order_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, historyView, historyList, item, holder.getItemPosition());
            }
        });
        holder.setOnClickListener(R.id.tv_stop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop tap sends the order id and the row position; the position is read from
                // the holder when the tap happens.
                if (childClickListener != null)
                    childClickListener.onItemChildClick(v, item.getOrderId(), holder.getItemPosition());
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, View historyView, NoScrollListView historyList, OrderListBean.DataBean item, int position);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(View view, int orderId, int position);
    }
}
