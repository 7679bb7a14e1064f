/*
 * Binds top-up orders: time, phone tail, and the paid amount with a plus sign. The time format
 * follows the constructor's type, as in the other work-table adapters, and each bind logs the raw
 * input date together with the type.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.WorkTableTopUp;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.LogUtils;

import java.util.List;

public class WorkTopUpAdapter extends BaseRecyclerAdapter<WorkTableTopUp.ShowOrderListBean> {
    /**
     * 0 gives the time of day only; any other value gives MM-dd HH:mm.
     */
    private int type = 0;

    public WorkTopUpAdapter(Context context, int layoutResId, List<WorkTableTopUp.ShowOrderListBean> data, int i) {
        super(context, layoutResId, data);
        this.type = i;
    }

    @Override
    public void convert(CommonViewHolder holder, WorkTableTopUp.ShowOrderListBean s) {

        String time = s.getInputDate();
        if (type == 0) {
            holder.setText(R.id.time, DateUtils.toTimeOfDay(time));
        } else {
            String ss = DateUtils.reformatDate(time, "yyyy-MM-dd HH:mm");
            // Dropping five characters strips the yyyy- prefix, so a value in yyyy-MM-dd HH:mm
            // form keeps its last eleven characters.
            holder.setText(R.id.time, ss.substring(5, ss.length()));
        }
        // Debug output tagged time, in the form type--->raw date, so type 1 logs "1--->" followed
        // by the input date.
        LogUtils.debug("time", type + "--->" + time);
        holder.setText(R.id.num, "尾号" + s.getPhone());
        holder.setText(R.id.money, "充值 +" + s.getPayMoney());
    }
}
