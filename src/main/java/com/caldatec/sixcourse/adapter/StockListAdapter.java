/*
 * Binds stock rows: name and code, a risk type label, the current price, the change, and the
 * percent change coloured by its sign, plus a guess button showing the reward set through
 * setAwardCurrency. Two click targets report through OnStockClickListener. The room area sends
 * action 0 with the room id, and the guess button sends action 1 with the stock's id, name and
 * code. The data for each click is read from the view's tag, which is set again on every bind, so
 * recycled rows report their current item.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.CapacityStockBean;

import java.util.List;

public class StockListAdapter extends CommonAdapter<CapacityStockBean.DataBean> {
    private OnStockClickListener listener;
    /**
     * Read at bind time, so a new value shows only on rows bound after setAwardCurrency is called.
     */
    private int awardCurrency;

    public void setAwardCurrency(int awardCurrency) {
        this.awardCurrency = awardCurrency;
    }

    public StockListAdapter(Context context, List<CapacityStockBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setStockClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, CapacityStockBean.DataBean item, int position) {
        holder.setText(R.id.title, item.getStockName()+" "+item.getStockCode());
        // 类型：0保守型 1稳健型 2进取型 3激进型
        Integer type = item.getType();
        // Cleared first so a recycled row never keeps an earlier label; a null type or any type
        // outside 0 to 3 leaves it empty.
        holder.setText(R.id.type_tv, "");
        if (type != null) {
            switch (type) {
                case 0:
                    holder.setText(R.id.type_tv, "保守型");
                    break;
                case 1:
                    holder.setText(R.id.type_tv, "稳健型");
                    break;
                case 2:
                    holder.setText(R.id.type_tv, "进取型");
                    break;
                case 3:
                    holder.setText(R.id.type_tv, "激进型");
                    break;
            }
        }
        holder.setText(R.id.now_money, item.getNowPri());
        holder.setText(R.id.up_money, item.getIncrease());
        TextView viewById = (TextView) holder.findView(R.id.zf_num);
        // getIncrePer is parsed as a double, so it must hold a numeric string. Zero counts as a
        // rise and gets the yellow colour: "0.00" shows yellow and "-1.2" shows green.
        double i = Double.parseDouble(item.getIncrePer());
        holder.setText(R.id.zf_num, item.getIncrePer());
        if (i>=0) {
            viewById.setTextColor(mContext.getResources().getColor(R.color.ask_ok_yellow));
        }else {
            viewById.setTextColor(mContext.getResources().getColor(R.color.zf_green));
        }

        holder.setText(R.id.button_ok, "猜涨跌(奖"+awardCurrency+"牛币)");

        int roomId = item.getRoomId();
        View lv_room = holder.findView(R.id.lv_room);
        lv_room.setTag(roomId);
        lv_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the field at click time, so one set after binding is
                // still used.
                if (listener != null)
                    listener.onAction(0, v, (Integer) v.getTag(),"","");
            }
        });
        // 猜涨跌
        View button_ok = holder.findView(R.id.button_ok);
        button_ok.setTag(item);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    CapacityStockBean.DataBean bean = (CapacityStockBean.DataBean) v.getTag();
                    String stockName = bean.getStockName();
                    int stockId = bean.getStockId();
                    String stockCode = bean.getStockCode();
                    listener.onAction(1, v, stockId, stockName, stockCode);
                }
            }
        });
    }
    public interface OnStockClickListener {
        /**
         * @param type 0 房间  1 猜涨跌
         * @param id  type==0 房间号   type==1 股票id
         */
        void onAction(int type, View view, int id, String from, String others);
    }
}
