/*
 * Butter Knife binding for MyViewPointFragment. The constructor finds the list, the pull container
 * and the tip view in the source view by id and stores them in the fragment's fields;
 * findRequiredViewAsType throws when a view is missing. unbind nulls those fields and the target,
 * so calling it twice throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment.disabuse;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class MyViewPointFragment_ViewBinding<T extends MyViewPointFragment> implements Unbinder {
  protected T target;

  public MyViewPointFragment_ViewBinding(T target, View source) {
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
