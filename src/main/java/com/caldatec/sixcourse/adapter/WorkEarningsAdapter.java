/*
 * Binds earnings rows: a time, the phone tail with the recharge amount, and the earning with a
 * plus sign. The type given to the constructor picks the time format.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.utils.DateUtils;

import java.util.List;

public class WorkEarningsAdapter extends BaseRecyclerAdapter<WorkTableEarnings.DataBean> {
    /**
     * 0 shows only the time of day via DateUtils.toTimeOfDay; any other value shows month, day and
     * time.
     */
    private int type = 0;

    public WorkEarningsAdapter(Context context, int layoutResId, List<WorkTableEarnings.DataBean> data, int i) {
        super(context, layoutResId, data);
        type = i;
    }

    @Override
    public void convert(CommonViewHolder holder, WorkTableEarnings.DataBean s) {
        String time = s.getCreateDate();
        if (type == 0) {
            holder.setText(R.id.time, DateUtils.toTimeOfDay(time));
        } else {
            // Reformatted to yyyy-MM-dd HH:mm, then the first five characters (the four-digit year
            // and its hyphen) are dropped, leaving MM-dd HH:mm. A result shorter than five
            // characters throws StringIndexOutOfBoundsException.
            String ss = DateUtils.reformatDate(time, "yyyy-MM-dd HH:mm");
            holder.setText(R.id.time, ss.substring(5, ss.length()));
        }
        holder.setText(R.id.num, "尾号" + s.getPhone() + "  充值" + s.getRechargeAmount());
        holder.setText(R.id.money, "收益 +" + s.getAmount());
    }
}
