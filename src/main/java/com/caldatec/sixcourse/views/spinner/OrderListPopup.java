/*
 * Full-width drop-down popup that lists either contract entries or strategy entries from one order
 * data bean. The isContract flag picks which list and adapter fill the shared RecyclerView, and
 * the caller's item click listener goes to that adapter. show anchors the window to a view and
 * hide dismisses it.
 */
package com.caldatec.sixcourse.views.spinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.OrderNiuListBean;

public class OrderListPopup extends PopupWindow {
	/**
	 * 上下文
	 */
	private Activity activity;
	/**
	 * PopupWindow显示的View
	 */
	private View contentView;
	/**
	 * contentView的高度
	 */
	private int contentHeight;
	private int[] location;
	/**
	 * Only the adapter that matches isContract is created; the other one stays null.
	 */
	private ContractListAdapter contractAdapter;
	private StrategyListAdapter strategyAdapter;
	private RecyclerView recyclerView;
	/**
	 * contentView的宽度
	 */
	private int contentWidth;

	@SuppressLint("InflateParams")
	public OrderListPopup(Activity activity, OrderNiuListBean.DataBean orderNiuListBean, boolean isContract, OnItemClickListener onItemClickListener) {
		super();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		try {
			contentView = inflater.inflate(R.layout.popuwindow_spinner, null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		this.setContentView(contentView);

		// The width is MATCH_PARENT rather than a size given by the caller, and the height wraps
		// the content.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		update();
		this.setOutsideTouchable(false);
		// Partly transparent black with alpha 0xAA.
		ColorDrawable dw = new ColorDrawable(0xAA000000);
		this.setBackgroundDrawable(dw);
		// UNSPECIFIED specs (0), so contentWidth and contentHeight hold the natural size, taken
		// before any list rows are bound.
		contentView.measure(0, 0);
		contentWidth = contentView.getMeasuredWidth();
		contentHeight = contentView.getMeasuredHeight();
		location = new int[2];

		// true shows contractList through ContractListAdapter and false shows strategyList through
		// StrategyListAdapter. A null bean fails here in either case.
		if(isContract){
			contractAdapter = new ContractListAdapter(activity,orderNiuListBean.getContractList());
			recyclerView = contentView.findViewById(R.id.recycleView);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			contractAdapter.setOnItemClickListener(onItemClickListener);
			recyclerView.setAdapter(contractAdapter);

		}else{
			strategyAdapter = new StrategyListAdapter(activity,orderNiuListBean.getStrategyList());
			recyclerView = contentView.findViewById(R.id.recycleView);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			strategyAdapter.setOnItemClickListener(onItemClickListener);
			recyclerView.setAdapter(strategyAdapter);

		}


	}

	/**
	 * 显示
	 */
	public void show(final View v) {
		// Does nothing while the popup is visible. location stays {0, 0}, so the x offset is only
		// the anchor width.
		if (!this.isShowing()) {
			showAsDropDown(v);
			showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(),
					location[1]);

		}
	}

	/** 隐藏 */
	public void hide() {
		this.dismiss();
	}


}
