/*
 * Connects a MyAccountActivity to its layout. The constructor finds eight views and stores them in
 * the activity's fields. It attaches debouncing listeners to four views, title_back, txt_expense,
 * txt_recording and txt_recharge, and each one forwards the click to the activity's onClick(View).
 * unbind clears the eight fields and detaches the four listeners, and a second call throws because
 * target is already null.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist so unbind can remove the listeners; txt_recharge has no activity
   * field, so viewTxtRecharge is its only reference.
   */
  private View viewTitleBack;

  private View viewTxtExpense;

  private View viewTxtRecording;

  private View viewTxtRecharge;

  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source are looked up once as a View and then cast,
    // so the same object gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_nbmoney, "field 'tvMoney'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tv_holder, "field 'tvHolder'", TextView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    // ll_today_money is bound as a field only; no listener is attached to it here.
    target.llTodayMoney = Utils.findRequiredViewAsType(source, R.id.ll_today_money, "field 'llTodayMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_expense, "field 'txtExpense' and method 'onClick'");
    target.txtExpense = Utils.castView(view, R.id.txt_expense, "field 'txtExpense'", TextView.class);
    viewTxtExpense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_recording, "field 'txtRecording' and method 'onClick'");
    target.txtRecording = Utils.castView(view, R.id.txt_recording, "field 'txtRecording'", TextView.class);
    viewTxtRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This lookup still throws if txt_recharge is missing, even though the activity has no field
    // for it, because onClick is bound to its id.
    view = Utils.findRequiredView(source, R.id.txt_recharge, "method 'onClick'");
    viewTxtRecharge = view;
    // Debouncing drops a click that arrives before the previous click's posted re-enable runs, so
    // a fast double tap on an action starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields makes the binding drop the activity first; the
    // local copy is used for the rest.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.tvMoney = null;
    target.tvHolder = null;
    target.ivRanking = null;
    target.llTodayMoney = null;
    target.txtExpense = null;
    target.txtRecording = null;

    // Removing the listeners releases the anonymous classes that captured target.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTxtExpense.setOnClickListener(null);
    viewTxtExpense = null;
    viewTxtRecording.setOnClickListener(null);
    viewTxtRecording = null;
    viewTxtRecharge.setOnClickListener(null);
    viewTxtRecharge = null;
  }
}
