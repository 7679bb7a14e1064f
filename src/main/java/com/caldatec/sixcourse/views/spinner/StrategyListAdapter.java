/*
 * Binds each strategy entry to a popuwindow_spinner_item row, colored red_color when selected and
 * home_class otherwise.
 */
package com.caldatec.sixcourse.views.spinner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.OrderNiuListBean;

import java.util.List;

public class StrategyListAdapter extends BaseRecyclerAdapter<OrderNiuListBean.DataBean.StrategyListBean> {
	public StrategyListAdapter(Context context, List<OrderNiuListBean.DataBean.StrategyListBean> strategyList) {
		super(context, R.layout.popuwindow_spinner_item, strategyList);
	}

	@Override
	public void convert(CommonViewHolder holder, OrderNiuListBean.DataBean.StrategyListBean item) {
		TextView tv_content = (TextView) holder.findView(R.id.tv_content);
		tv_content.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.red_color : R.color.home_class));
		// The label wraps the alias in fixed text, e.g. alias 5 gives 止盈/损5点. A null alias is
		// appended as the word null.
		tv_content.setText("止盈/损" + item.getAlias() + "点");
	}
}
