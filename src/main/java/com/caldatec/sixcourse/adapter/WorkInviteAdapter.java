/*
 * Binds invited users: a time, the phone tail, and the nickname. The constructor's type chooses
 * between time of day and month-day-time, in the same way as WorkEarningsAdapter.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.utils.DateUtils;

import java.util.List;

public class WorkInviteAdapter extends BaseRecyclerAdapter<WorkTabInvite.UserListBean> {
    /**
     * 0 selects DateUtils.toTimeOfDay; any other value keeps month, day and time.
     */
    private int type = 0;

    public WorkInviteAdapter(Context context, int layoutResId, List<WorkTabInvite.UserListBean> data, int i) {
        super(context, layoutResId, data);
        type = i;
    }

    @Override
    public void convert(CommonViewHolder holder, WorkTabInvite.UserListBean s) {
        String time = s.getCreateTime();
        if (type == 0) {
            holder.setText(R.id.time, DateUtils.toTimeOfDay(time));
        } else {
            String ss = DateUtils.reformatDate(time, "yyyy-MM-dd HH:mm");
            // substring(5) removes the year and hyphen from yyyy-MM-dd HH:mm, leaving MM-dd HH:mm.
            holder.setText(R.id.time, ss.substring(5, ss.length()));
        }
        holder.setText(R.id.num, "尾号" + s.getPhone());
        // In this list, the money view holds the nickname rather than an amount.
        holder.setText(R.id.money, s.getNickName());
    }
}
