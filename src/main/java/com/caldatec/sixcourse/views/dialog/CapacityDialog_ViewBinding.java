/*
 * Connects a CapacityDialog to its inflated layout by looking up each view by id and storing it in
 * the dialog's package-visible fields. Utils' findRequired and cast methods throw when a view is
 * absent or of the wrong type, and the quoted field names appear in that error. The four clickable
 * views get a DebouncingOnClickListener that forwards to target.onClick, which suppresses rapid
 * repeat taps. Those views are also kept in this class's own fields so that unbind can detach them
 * later. unbind clears everything once; a second call throws IllegalStateException.
 */
package com.caldatec.sixcourse.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class CapacityDialog_ViewBinding<T extends CapacityDialog> implements Unbinder {

  public CapacityDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is found and then cast separately, because the untyped reference is needed both for
    // the field and as the click source kept in cancelView.
    view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onClick'");
    target.ivCancle = Utils.castView(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
    cancelView = view;
    // Every clickable view forwards the tapped view to the same onClick, which tells them apart
    // with a switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onClick'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", TextView.class);
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClick'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", TextView.class);
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, for example from two onDestroyView calls, since the target
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields stops it from holding on to views after its view hierarchy is
    // destroyed.
    target.title = null;
    target.ivCancle = null;
    target.tvUp = null;
    target.tvDown = null;
    target.tvPeople = null;
    target.tvGet = null;
    target.btnUp = null;
    target.btnDown = null;
    target.progress = null;

    // Removing the listeners drops the anonymous classes, which hold references to the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    btnDownView.setOnClickListener(null);
    btnDownView = null;

    this.target = null;
  }

  /**
   * Set in the constructor and cleared at the end of unbind; null marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * The four saved views exist only so unbind can detach their click listeners.
   */
  private View cancelView;

  private View tvGetView;

  private View btnUpView;

  private View btnDownView;
}
