/*
 * Connects MySetActivity's fields to views in its layout and sends clicks on four views to its
 * onClick method, then undoes both in unbind. The constructor must run before the activity reads
 * those fields. unbind clears them, detaches the listeners, and can run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class MySetActivity_ViewBinding<T extends MySetActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clicked views so that unbind can remove their listeners after the
   * target's fields are gone.
   */
  private View miniPlayClickView;

  private View threePartPlayClickView;

  private View cleanCacheView;

  private View aboutUsClickView;

  public MySetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type, so a layout change shows up here, at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.cb3pPlay = Utils.findRequiredViewAsType(source, R.id.cb_3pPlay, "field 'cb3pPlay'", CheckBox.class);
    target.cbMiniPlay = Utils.findRequiredViewAsType(source, R.id.cb_miniPlay, "field 'cbMiniPlay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_miniPaly, "field 'llMiniPaly' and method 'onClick'");
    target.llMiniPaly = Utils.castView(view, R.id.ll_miniPaly, "field 'llMiniPaly'", LinearLayout.class);
    miniPlayClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3pPlay, "field 'll3pPlay' and method 'onClick'");
    target.ll3pPlay = Utils.castView(view, R.id.ll_3pPlay, "field 'll3pPlay'", LinearLayout.class);
    threePartPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCache'", TextView.class);
    // These two views bind no field; only the stored reference and the listener tie them to the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_aboutus, "method 'onClick'");
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.cb3pPlay = null;
    target.cbMiniPlay = null;
    target.llMiniPaly = null;
    target.ll3pPlay = null;
    target.txtCache = null;

    miniPlayClickView.setOnClickListener(null);
    miniPlayClickView = null;
    threePartPlayClickView.setOnClickListener(null);
    threePartPlayClickView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;

    this.target = null;
  }
}
