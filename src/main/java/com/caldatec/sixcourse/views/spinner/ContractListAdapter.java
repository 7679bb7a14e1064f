/*
 * Binds each contract entry to a popuwindow_spinner_item row, showing its text in red_color when
 * selected and in home_class otherwise.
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

public class ContractListAdapter extends BaseRecyclerAdapter<OrderNiuListBean.DataBean.ContractListBean> {
	public ContractListAdapter(Context context, List<OrderNiuListBean.DataBean.ContractListBean> contractList) {
		super(context, R.layout.popuwindow_spinner_item, contractList);
	}

	@Override
	public void convert(CommonViewHolder holder, OrderNiuListBean.DataBean.ContractListBean item) {
		TextView tv_content = (TextView) holder.findView(R.id.tv_content);
		// The color is chosen on every bind, so a reused row never keeps the selected color of its
		// previous item.
		tv_content.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.red_color : R.color.home_class));
		tv_content.setText(item.getText());
	}
}
