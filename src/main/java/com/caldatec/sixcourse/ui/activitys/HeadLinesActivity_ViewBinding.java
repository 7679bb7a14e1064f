/*
 * Fills the activity's view fields and its no-more-data string from the given source view when
 * constructed, and clears the view fields again on unbind. Each findRequiredViewAsType call fails
 * if its id is missing or the view has another type, and the quoted field name identifies the
 * failing field. mNoMoreData is read straight from resources and is not cleared by unbind.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

@SuppressWarnings("UnusedDeclaration")
public class HeadLinesActivity_ViewBinding<T extends HeadLinesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeadLinesActivity_ViewBinding(T target, View source) {

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.activityHeadLines = Utils.findRequiredViewAsType(source, R.id.activity_head_lines, "field 'activityHeadLines'", RelativeLayout.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.title = null;
    target.sp = null;
    target.activityHeadLines = null;
    target.loadedTip = null;

    this.target = null;
  }
}
