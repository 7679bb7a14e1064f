/*
 * Connects a MissionRewardsActivity to its layout. The constructor finds twenty views by id and
 * stores them in the activity's fields. It also makes two views, tv_sign and title_back, forward
 * clicks to the activity's onClick(View) through debouncing listeners. unbind reverses this by
 * clearing those twenty fields and detaching both listeners, and it may run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class MissionRewardsActivity_ViewBinding<T extends MissionRewardsActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and that null makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its listener; title_back has no field in this activity.
   */
  private View viewTitleBack;

  private View viewTvSign;

  /**
   * Field names follow the activity's declarations, not the ids: spring goes to springView and
   * rv_list to recyclerView.
   */
  public MissionRewardsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring, "field 'springView'", SpringView.class);
    target.tvDataMonth = Utils.findRequiredViewAsType(source, R.id.tv_data_month, "field 'tvDataMonth'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvTodaySign = Utils.findRequiredViewAsType(source, R.id.tv_today_sign, "field 'tvTodaySign'", TextView.class);
    // A missing id or a view of the wrong class makes the required lookup throw, with the quoted
    // field name in the message.
    target.TvTodaySignMissing = Utils.findRequiredViewAsType(source, R.id.tv_today_missing, "field 'TvTodaySignMissing'", TextView.class);
    target.tvBeforeOne = Utils.findRequiredViewAsType(source, R.id.tv_before_one, "field 'tvBeforeOne'", TextView.class);
    target.tvBeforeOneSign = Utils.findRequiredViewAsType(source, R.id.tv_before_one_sign, "field 'tvBeforeOneSign'", TextView.class);
    target.tvBeforeOneMissing = Utils.findRequiredViewAsType(source, R.id.tv_before_one_missing, "field 'tvBeforeOneMissing'", TextView.class);
    target.tvBeforeTwo = Utils.findRequiredViewAsType(source, R.id.tv_before_two, "field 'tvBeforeTwo'", TextView.class);
    target.tvBeforeTwoSign = Utils.findRequiredViewAsType(source, R.id.tv_before_two_sign, "field 'tvBeforeTwoSign'", TextView.class);
    target.tvBeforeTwoMissing = Utils.findRequiredViewAsType(source, R.id.tv_before_two_missing, "field 'tvBeforeTwoMissing'", TextView.class);
    target.tvLastOne = Utils.findRequiredViewAsType(source, R.id.tv_last_one, "field 'tvLastOne'", TextView.class);
    target.tvLastOneSign = Utils.findRequiredViewAsType(source, R.id.tv_last_one_sign, "field 'tvLastOneSign'", TextView.class);
    target.tvLastOneMissing = Utils.findRequiredViewAsType(source, R.id.tv_last_one_missing, "field 'tvLastOneMissing'", TextView.class);
    target.tvLastTwo = Utils.findRequiredViewAsType(source, R.id.tv_last_two, "field 'tvLastTwo'", TextView.class);
    target.tvLastTwoSign = Utils.findRequiredViewAsType(source, R.id.tv_last_two_sign, "field 'tvLastTwoSign'", TextView.class);
    target.tvLastTwoMissing = Utils.findRequiredViewAsType(source, R.id.tv_last_two_missing, "field 'tvLastTwoMissing'", TextView.class);
    // tv_sign is both a field and a click source, so one lookup feeds both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewTvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
    // title_back is looked up only for its listener, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target locally and nulling the field first means the binding has already released
    // the activity while the rest of unbind still uses it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.tvDataMonth = null;
    target.tvToday = null;
    target.tvTodaySign = null;
    target.TvTodaySignMissing = null;
    target.tvBeforeOne = null;
    target.tvBeforeOneSign = null;
    target.tvBeforeOneMissing = null;
    target.tvBeforeTwo = null;
    target.tvBeforeTwoSign = null;
    target.tvBeforeTwoMissing = null;
    target.tvLastOne = null;
    target.tvLastOneSign = null;
    target.tvLastOneMissing = null;
    target.tvLastTwo = null;
    target.tvLastTwoSign = null;
    target.tvLastTwoMissing = null;
    target.tvSign = null;
    target.recyclerView = null;
    target.tvEmptyView = null;

    // Both listeners captured target, so removing them means the views no longer reach the
    // activity.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
