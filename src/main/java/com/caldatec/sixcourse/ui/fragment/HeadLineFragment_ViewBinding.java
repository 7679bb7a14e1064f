/*
 * Fills HeadLineFragment's four view fields by id, each with a required-type lookup, and sets
 * mNoMoreData from the source view's resources. unbind nulls the views but leaves the string set.
 * Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class HeadLineFragment_ViewBinding<T extends HeadLineFragment> implements Unbinder {
  protected T target;

  public HeadLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail with the quoted field name in
    // the message.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.activityHeadLines = Utils.findRequiredViewAsType(source, R.id.activity_head_lines, "field 'activityHeadLines'", RelativeLayout.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    // This string is the toast onLoadMore shows on the last page.
    target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.sp = null;
    target.activityHeadLines = null;
    target.loadedTip = null;
  }
}
