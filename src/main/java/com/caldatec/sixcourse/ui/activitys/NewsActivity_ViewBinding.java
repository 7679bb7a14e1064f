/*
 * Fills NewsActivity's view fields and its no-more-data text from the inflated layout and
 * resources, and clears the view fields again in unbind. Binding must happen before the activity
 * uses these fields, and unbind can run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
  protected T target;

  public NewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.activityNews = Utils.findRequiredViewAsType(source, R.id.activity_news, "field 'activityNews'", RelativeLayout.class);
    // The string is read from resources once at bind time, and unbind leaves it set.
    target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRecycleView = null;
    target.sp = null;
    target.loadedTip = null;
    target.activityNews = null;

    this.target = null;
  }
}
