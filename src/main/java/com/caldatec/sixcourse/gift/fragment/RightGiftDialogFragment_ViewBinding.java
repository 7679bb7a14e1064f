/*
 * Binds the fragment's view fields to the views with matching ids inside a source view, and routes
 * clicks on the four toolbox texts to the fragment's onClick through debouncing listeners. Utils
 * throws while binding if a required view is missing or has the wrong type. unbind clears every
 * field and listener that the constructor set, so the views stop referencing the fragment.
 */
package com.caldatec.sixcourse.gift.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class RightGiftDialogFragment_ViewBinding<T extends RightGiftDialogFragment> implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws instead of clearing twice.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's matching field has already
   * been cleared.
   */
  private View toolboxTvNumDscView;

  private View toolboxTvNumView;

  private View toolboxTvRechargeView;

  private View toolboxIvFaceView;

  public RightGiftDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pagers_gift = Utils.findRequiredViewAsType(source, R.id.pagers_gift, "field 'pagers_gift'", ViewPager.class);
    target.faceDotsContainer = Utils.findRequiredViewAsType(source, R.id.face_dots_container, "field 'faceDotsContainer'", LinearLayout.class);
    target.llPortrait = Utils.findRequiredViewAsType(source, R.id.ll_portrait, "field 'llPortrait'", LinearLayout.class);
    // Looked up as a plain View first, so the same reference can take a listener and be saved,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.toolbox_tv_num_dsc, "field 'toolboxTvNumDsc' and method 'onClick'");
    target.toolboxTvNumDsc = Utils.castView(view, R.id.toolbox_tv_num_dsc, "field 'toolboxTvNumDsc'", TextView.class);
    toolboxTvNumDscView = view;
    // DebouncingOnClickListener ignores clicks that come in before the previous click's re-enable
    // has run on the main thread, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbox_tv_num, "field 'toolboxTvNum' and method 'onClick'");
    target.toolboxTvNum = Utils.castView(view, R.id.toolbox_tv_num, "field 'toolboxTvNum'", TextView.class);
    toolboxTvNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbox_tv_recharge, "field 'toolboxTvRecharge' and method 'onClick'");
    target.toolboxTvRecharge = Utils.castView(view, R.id.toolbox_tv_recharge, "field 'toolboxTvRecharge'", TextView.class);
    toolboxTvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fragment later replaces this listener, first with null and then with itself, so
    // debouncing on this view lasts only until initGiftPager runs.
    view = Utils.findRequiredView(source, R.id.toolbox_iv_face, "field 'toolboxIvFace' and method 'onClick'");
    target.toolboxIvFace = Utils.castView(view, R.id.toolbox_iv_face, "field 'toolboxIvFace'", TextView.class);
    toolboxIvFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.giftToolBox = Utils.findRequiredViewAsType(source, R.id.giftToolBox, "field 'giftToolBox'", RelativeLayout.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.giftLayout, "field 'giftLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagers_gift = null;
    target.faceDotsContainer = null;
    target.llPortrait = null;
    target.toolboxTvNumDsc = null;
    target.toolboxTvNum = null;
    target.toolboxTvRecharge = null;
    target.toolboxIvFace = null;
    target.giftToolBox = null;
    target.giftLayout = null;

    // Listeners are removed through the saved views, because the target fields were set to null
    // just above.
    toolboxTvNumDscView.setOnClickListener(null);
    toolboxTvNumDscView = null;
    toolboxTvNumView.setOnClickListener(null);
    toolboxTvNumView = null;
    toolboxTvRechargeView.setOnClickListener(null);
    toolboxTvRechargeView = null;
    toolboxIvFaceView.setOnClickListener(null);
    toolboxIvFaceView = null;

    this.target = null;
  }
}
