/*
 * Generated Butter Knife binder for PreJudgmentActivity. The constructor stores the four required
 * views and the no-more-data string in the activity's fields. unbind clears them and throws if it
 * is called twice.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class PreJudgmentActivity_ViewBinding<T extends PreJudgmentActivity> implements Unbinder {
  protected T target;

  public PreJudgmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);

    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.recyclerView = null;
    target.spring = null;
    target.loadedTip = null;

    this.target = null;
  }
}
