/*
 * Binds each platform entry to a spinner_item_order row, showing its company name and highlighting
 * the row whose entry is selected.
 */
package com.caldatec.sixcourse.views.spinner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.AmountNiuBean;

import java.util.List;

public class AmountSpinnerAdapter extends BaseRecyclerAdapter<AmountNiuBean.DataBean.PlatformListBean> {

	public AmountSpinnerAdapter(Context context, List<AmountNiuBean.DataBean.PlatformListBean> platformList) {
		super(context, R.layout.spinner_item_order, platformList);
	}

	@Override
	public void convert(CommonViewHolder holder, AmountNiuBean.DataBean.PlatformListBean item) {
		TextView textView = (TextView) holder.findView(R.id.text1);
		// The color is set on every bind, so a reused row always shows tab_text_3.
		textView.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_3));
		textView.setText(item.getCompanyName());
		LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.ll_bg);
		// Both branches set a color, so a reused row that was highlighted goes back to white when
		// it is bound to an unselected entry.
		linearLayout.setBackgroundColor(item.isSelect() ? ContextCompat.getColor(mContext, R.color.bg_em) : ContextCompat.getColor(mContext, R.color.white));

	}
}
