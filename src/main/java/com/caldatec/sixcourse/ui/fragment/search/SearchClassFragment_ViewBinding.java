/*
 * Binds SearchClassFragment's list view, pull-to-refresh container and loading tip by id from the
 * inflated layout, and clears them on unbind. Each lookup throws an exception naming the field
 * when the view is missing or has another type. Calling unbind a second time throws, because
 * target is cleared at the end of the first call.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class SearchClassFragment_ViewBinding<T extends SearchClassFragment> implements Unbinder {
  protected T target;

  public SearchClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.strategyRecycle = Utils.findRequiredViewAsType(source, R.id.strategy_recycle, "field 'strategyRecycle'", ListView.class);
    target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.strategyRecycle = null;
    target.spring = null;
    target.loadedTip = null;

    this.target = null;
  }
}
