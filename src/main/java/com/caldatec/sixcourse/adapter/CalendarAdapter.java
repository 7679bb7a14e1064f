/*
 * Binds each financial calendar entry to a row of item_rv_calandar, filling in the date, the event
 * text and three numeric values.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.CalandarBean;

import java.util.List;

public class CalendarAdapter extends BaseRecyclerAdapter<CalandarBean.DataBeanX.DataBean> {

    public CalendarAdapter(Context context, List<CalandarBean.DataBeanX.DataBean> dataBeans) {
        super(context, R.layout.item_rv_calandar, dataBeans);
    }

    @Override
    public void convert(CommonViewHolder holder, CalandarBean.DataBeanX.DataBean o) {
        // The three values are doubles shown through String.valueOf, so whole numbers keep a
        // decimal part and nothing is rounded or given a unit: 2 shows as "2.0" and 1.25 as
        // "1.25".
        double moneyValue = o.getMoneyValue();
        double expectValue = o.getExpectValue();
        double publishValue = o.getPublishValue();
        holder.setText(R.id.tv_financialDate, o.getFinancialDate())
                .setText(R.id.tv_financialText, o.getFinancialText())
                .setText(R.id.tv_beforeValue, String.valueOf(moneyValue))
                .setText(R.id.tv_expect, String.valueOf(expectValue))
                .setText(R.id.tv_publish, String.valueOf(publishValue));
    }
}
