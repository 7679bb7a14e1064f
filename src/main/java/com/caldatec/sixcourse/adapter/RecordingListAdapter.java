/*
 * Binds income records: the subtype label, the amount credited with a plus sign and the 牛币 unit, a
 * month-day time, and the subtype image set through setImageWithLoading.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.RecordingListBean;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.StringUtils;

import java.util.List;

public class RecordingListAdapter extends BaseRecyclerAdapter<RecordingListBean.DataBean> {
    /**
     * The row layout comes from the caller and must define type, nb_money, time and im_type.
     */
    public RecordingListAdapter(Context context, int layoutResId, List<RecordingListBean.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, RecordingListBean.DataBean s) {
        holder.setText(R.id.type, s.getOrderSubTypeStr());
        // Amounts here carry a plus sign, unlike the minus sign PurchaseAdapter shows for
        // spending.
        holder.setText(R.id.nb_money, "+ " + StringUtils.formatAmount("" + s.getCurrency()) + "牛币");
        holder.setText(R.id.time, DateUtils.toMonthDayTime(s.getInputDate()));
        holder.setImageWithLoading(R.id.im_type, s.getOrderSubTypeImage());
    }
}
