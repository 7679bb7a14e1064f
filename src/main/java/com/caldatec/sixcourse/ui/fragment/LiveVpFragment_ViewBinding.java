/*
 * Binds LiveVpFragment's views and click handlers from an inflated layout, and undoes that on
 * unbind. The constructor assigns each annotated field, wires iv_expend to expendQuiz and wires
 * both red_order and blue_order to orderRedNiu, keeping the clicked views so unbind can clear
 * their listeners. unbind nulls every field and listener so the views no longer reference the
 * fragment, and it may run only once.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class LiveVpFragment_ViewBinding<T extends LiveVpFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same applies to the two order views
   * below.
   */
  private View viewIvExpend;

  private View viewRedOrder;

  private View viewBlueOrder;

  public LiveVpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.rlExpend = Utils.findRequiredViewAsType(source, R.id.rl_expend, "field 'rlExpend'", RelativeLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.llRecordTop = Utils.findRequiredViewAsType(source, R.id.ll_record_top, "field 'llRecordTop'", LinearLayout.class);
    target.llRecordBottom = Utils.findRequiredViewAsType(source, R.id.ll_record_bottom, "field 'llRecordBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expend, "field 'ivExpend' and method 'expendQuiz'");
    target.ivExpend = Utils.castView(view, R.id.iv_expend, "field 'ivExpend'", ImageView.class);
    viewIvExpend = view;
    // The debouncing listener ignores further clicks that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked View to ImageView to match the parameter of expendQuiz.
        target.expendQuiz(Utils.<ImageView>castParam(clicked, "doClick", 0, "expendQuiz", 0));
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvOrderRedNum = Utils.findRequiredViewAsType(source, R.id.tv_order_red_num, "field 'tvOrderRedNum'", TextView.class);
    target.tvOrderBlueNum = Utils.findRequiredViewAsType(source, R.id.tv_order_blue_num, "field 'tvOrderBlueNum'", TextView.class);
    // Red and blue share orderRedNiu, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.red_order, "method 'orderRedNiu'");
    viewRedOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.orderRedNiu(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blue_order, "method 'orderRedNiu'");
    viewBlueOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.orderRedNiu(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlExpend = null;
    target.llRecord = null;
    target.llRecordTop = null;
    target.llRecordBottom = null;
    target.ivExpend = null;
    target.tvDescription = null;
    target.tvOrderRedNum = null;
    target.tvOrderBlueNum = null;

    // Removing the listeners ensures the views no longer hold the fragment through these
    // callbacks.
    viewIvExpend.setOnClickListener(null);
    viewIvExpend = null;
    viewRedOrder.setOnClickListener(null);
    viewRedOrder = null;
    viewBlueOrder.setOnClickListener(null);
    viewBlueOrder = null;

    this.target = null;
  }
}
