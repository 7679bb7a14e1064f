/*
 * Drop-down popup that lists platform entries in a vertical RecyclerView. The constructor inflates
 * popuwindow_spinner, sets the window size and behavior, then attaches an AmountSpinnerAdapter
 * that carries the caller's item click listener. show displays the popup against an anchor view
 * and hide dismisses it.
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
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.utils.UiUtils;

import java.util.List;

public class AmountSpinnerPopup extends PopupWindow {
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
	/**
	 * Stays {0, 0}; show adds location[0] to the anchor width to get its x offset.
	 */
	private int[] location;
	private AmountSpinnerAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * contentView的宽度
	 */
	private int contentWidth;

	@SuppressLint("InflateParams")
	public AmountSpinnerPopup(Activity activity, int width, List<AmountNiuBean.DataBean.PlatformListBean> platformList, OnItemClickListener onItemClickListener) {
		super();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		try {
			contentView = inflater.inflate(R.layout.popuwindow_spinner, null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}


		this.setContentView(contentView);
		// The caller's width goes through UiUtils.dpToPx before it is applied, and the height
		// follows the content.
		this.setWidth(UiUtils.dpToPx(activity,width));
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		update();
		this.setOutsideTouchable(false);
		// ARGB color with alpha 0xAA over black, which gives a semi-transparent dark background.
		ColorDrawable dw = new ColorDrawable(0xAA000000);
		this.setBackgroundDrawable(dw);
		// A spec of 0 is an UNSPECIFIED measure spec, so the measured values are the content's
		// unconstrained natural size.
		contentView.measure(0, 0);
		contentWidth = contentView.getMeasuredWidth();
		contentHeight = contentView.getMeasuredHeight();
		location = new int[2];
		adapter = new AmountSpinnerAdapter(activity,platformList);
		recyclerView = contentView.findViewById(R.id.recycleView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter.setOnItemClickListener(onItemClickListener);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 显示
	 */
	public void show(final View v) {
		// Does nothing while the popup is already showing, so repeated taps on the anchor do not
		// show it again.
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
