/*
 * Binds an InstantOrderFragment's layout to the fragment. It copies seven views into the
 * fragment's fields, gives two rows click listeners that call goodNamePoP and goodNamePoPTwo on
 * the fragment, and reads the no-more-data string. The constructor must run before the fragment
 * uses those fields. unbind undoes all of it and may be called only once, because a second call
 * throws.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class InstantOrderFragment_ViewBinding<T extends InstantOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the ll_one row. llTwoView does the same for
   * ll_two.
   */
  private View llOneView;

  private View llTwoView;

  public InstantOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type. The quoted text names the field in that error.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring, "field 'springView'", SpringView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'goodNamePoP'");
    llOneView = view;
    // The debouncing listener drops clicks until the one being handled has been dispatched, so a
    // quick double tap calls goodNamePoP once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodNamePoP(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'goodNamePoPTwo'");
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodNamePoPTwo(p0);
      }
    });

    // The string comes from the bound view's resources, so it is fixed once, at bind time.
    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.tvOne = null;
    target.ivOne = null;
    target.tvTwo = null;
    target.ivTwo = null;
    target.recyclerView = null;
    target.loadedTip = null;

    // Listeners are detached before the references are dropped; otherwise the anonymous listeners
    // would keep the old target reachable from the row views.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;

    this.target = null;
  }
}
