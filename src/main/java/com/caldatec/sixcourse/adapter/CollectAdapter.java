/*
 * Binds collected signals into a RecyclerView with the item_cow_collect layout, one row per item,
 * showing its magic number, contract and the K and Y prices. The red and blue order taps go to the
 * optional child-click listener with type 1 or 2. The cancel tap goes to the CollectView passed to
 * the constructor, which must not be null. Every handler reads the row position from the holder
 * when the tap happens.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.AfMyCollectBean;

import java.util.List;

/**
 * Collected trading signals: number, contract and the K/Y prices, with red (1) and blue (2) order
 * buttons and a button to cancel the collect.
 */
public class CollectAdapter extends BaseRecyclerAdapter<AfMyCollectBean.DataBeanX.DataBean> {

    private CollectView collectView;
    private OnItemClickListener childClickListener;

    public CollectAdapter(Context context, List<AfMyCollectBean.DataBeanX.DataBean> data, CollectView collectView) {
        super(context, R.layout.item_cow_collect, data);
        this.collectView = collectView;
    }

    public void setOnChildClickListener(OnItemClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void convert(final CommonViewHolder holder, AfMyCollectBean.DataBeanX.DataBean item) {
        // getMagic is read without a null check, so each collected item must carry its magic bean.
        AfMyCollectBean.DataBeanX.DataBean.MagicBean magic = item.getMagic();
        holder.setText(R.id.tv_num, "No." + magic.getMagic())
                .setText(R.id.tv_contract, magic.getContract());
        // Without trend data tv_price is not set here, so it keeps whatever text the view already
        // had.
        if (magic.getMagicTrend() != null) {
            holder.setText(R.id.tv_price, "K " + magic.getMagicTrend().getKPrice() + "  Y " + magic.getMagicTrend().getYPrice());
        }
        holder.setOnClickListener(R.id.red_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null)
                    childClickListener.onChildClick(1, holder.getItemPosition());
            }
        });
        holder.setOnClickListener(R.id.blue_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null)
                    childClickListener.onChildClick(2, holder.getItemPosition());
            }
        });
        holder.setOnClickListener(R.id.tv_cancel_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here; the screen shows its dialog and acts on the position it
                // receives.
                collectView.showCancelCollectDialog(holder.getItemPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onChildClick(int type, int position);
    }

    /**
     * The screen that shows the list; it confirms before a collect is cancelled.
     */
    public interface CollectView {
        void showCancelCollectDialog(int position);
    }
}
