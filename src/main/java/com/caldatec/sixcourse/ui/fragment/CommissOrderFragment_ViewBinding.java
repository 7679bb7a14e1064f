/*
 * Connects CommissOrderFragment's annotated fields and click handlers to the inflated layout and
 * later undoes that. The constructor looks up each required view by id and casts it to the field's
 * type, wires ll_one and ll_two to goodNamePoP and goodNamePoPTwo, and resolves the no-more-data
 * string once. unbind nulls the view fields, detaches both click listeners and clears target, so a
 * second call throws.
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

public class CommissOrderFragment_ViewBinding<T extends CommissOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View llOneView;

  private View llTwoView;

  public CommissOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring, "field 'springView'", SpringView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'goodNamePoP'");
    llOneView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap cannot open and shut a
    // popup at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goodNamePoP(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'goodNamePoPTwo'");
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goodNamePoPTwo(v);
      }
    });

    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.tvOne = null;
    target.ivOne = null;
    target.tvTwo = null;
    target.ivTwo = null;
    target.recyclerView = null;
    target.loadedTip = null;

    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;

    this.target = null;
  }
}
