/*
 * Binds guess records laid out like PreJudgmentAdapter's, but shows the stock name and code and
 * adds two callbacks. Tapping tv_listener reports the entry's room id through
 * OnListenClickListener. A cancel handler, attached only for pending guesses (state 0), reports
 * the business order id and the item position through OnCancelListener. Both listeners are set
 * after construction, and each click handler reads the current field at tap time.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.RiseFaillRecordBean;

import java.util.List;

public class RiseFailRecordAdapter extends BaseRecyclerAdapter<RiseFaillRecordBean.DataBeanX.DataBean> {
    /**
     * Optional: while it is null, taps on tv_listener do nothing.
     */
    private OnListenClickListener listener3;

    public RiseFailRecordAdapter(Context context, List<RiseFaillRecordBean.DataBeanX.DataBean> dataBeanX) {
        super(context, R.layout.item_rise_faill, dataBeanX);
    }

    public void setListener(OnListenClickListener listener) {
        listener3 = listener;

    }

    /**
     * Public and also set through setCancelListener; read only when a cancel view is tapped.
     */
    public OnCancelListener cancelListener;

    /**
     * Receives the tapped view and the entry's room id, passed as details.
     */
    public interface OnListenClickListener {
        public void onListenClick(View v, int details);
    }



    @Override
    public void convert(CommonViewHolder holder, RiseFaillRecordBean.DataBeanX.DataBean bean) {
        int guessType = bean.getGuessState();
        int visitType = bean.getDirection();
        TextView tv_status = holder.findView(R.id.tv_status);
        tv_status.setText(visitType == 0 ? "猜涨" : "猜跌");
        Drawable drawableRed = ContextCompat.getDrawable(mContext,R.drawable.shape_deep_red_corner_2);
        Drawable drawableBlue = ContextCompat.getDrawable(mContext,R.drawable.shape_deep_blue_corner_2);
        int color_red = ContextCompat.getColor(mContext,R.color.red_color);
        int color_brown = ContextCompat.getColor(mContext,R.color.blue_4777dd);
        tv_status.setBackground(visitType == 0 ? drawableRed : drawableBlue);
        tv_status.setTextColor(visitType == 0 ? color_red :  color_brown);
        holder.setText(R.id.tv_time,bean.getUpdateDate());
        // Name and code are separated by one space, so name A and code C give "A C".
        holder.setText(R.id.tv_content,bean.getStockName()+" "+bean.getStockCode());
        // The handler captures this bind's bean, so each bind gives a reused holder a fresh
        // listener that points at its current entry.
        holder.setOnClickListener(R.id.tv_listener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener3 != null){
                    // The room id is read at tap time and passed as details.
                    int details = bean.getRoomId();
                    listener3.onListenClick(v, details);
                }
            }
        });
        // Every listed state hides tv_cancel, and only state 0 also attaches a cancel handler
        // using holder.getItemPosition. States outside 0 to 4 leave tv_type and tv_cancel
        // untouched.
        switch (guessType) {
            case 0:
            holder.setText(R.id.tv_type,"待开奖").setTextColor(R.id.tv_type,color_brown).setVisible(R.id.tv_cancel, false)
            .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onCancel(bean.getShowBusinessOrderId(), holder.getItemPosition());
                }
            });
                break;
            case 1:
                holder.setText(R.id.tv_type,"猜中").setTextColor(R.id.tv_type,color_red).setVisible(R.id.tv_cancel, false);
                break;
            case 2:
                holder.setText(R.id.tv_type,"未猜中").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9)).setVisible(R.id.tv_cancel, false);
                break;
            case 3:
                holder.setText(R.id.tv_type,"停牌补贴").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9)).setVisible(R.id.tv_cancel, false);
                break;
            case 4:
                holder.setText(R.id.tv_type,"取消竞猜").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9)).setVisible(R.id.tv_cancel, false);
                break;
        }
    }

    /**
     * Replaces any earlier cancel listener; it must be set before a pending row's cancel view is
     * tapped, since that handler calls it directly.
     */
    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * type receives the item position from holder.getItemPosition, not an order type.
     */
    public interface OnCancelListener {
        public void onCancel(Long businessId, int type);
    }

}
