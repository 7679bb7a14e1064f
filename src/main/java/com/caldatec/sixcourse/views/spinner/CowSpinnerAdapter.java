/*
 * Binds each CowSpinnerBean to a spinner_item_order row with its spinner text, using the bg_em
 * background for the selected item and white for the rest.
 */
package com.caldatec.sixcourse.views.spinner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.CowSpinnerBean;

import java.util.List;

public class CowSpinnerAdapter extends BaseRecyclerAdapter<CowSpinnerBean> {

	public CowSpinnerAdapter(Context context, List<CowSpinnerBean> list) {
		super(context, R.layout.spinner_item_order, list);
	}

	@Override
	public void convert(CommonViewHolder holder, CowSpinnerBean item) {
		TextView textView = (TextView) holder.findView(R.id.text1);
		textView.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_3));
		textView.setText(item.getSpinner());
		LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.ll_bg);
		// Setting the background in both branches resets reused rows, so only selected items stay
		// highlighted after scrolling.
		linearLayout.setBackgroundColor(item.isSelected() ? ContextCompat.getColor(mContext, R.color.bg_em) : ContextCompat.getColor(mContext, R.color.white));

	}
}
