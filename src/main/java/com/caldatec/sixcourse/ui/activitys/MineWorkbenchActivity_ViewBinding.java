/*
 * Connects a MineWorkbenchActivity to the views of its inflated layout. The constructor looks up
 * each view in source by resource id and stores fourteen of them in the activity's fields. It also
 * attaches a debouncing click listener to ten views, and each listener forwards the click to the
 * activity's single onClick(View) method. The binding keeps its own references to the activity and
 * the ten clickable views, and unbind undoes both halves: it clears the activity's view fields,
 * then detaches every listener.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class MineWorkbenchActivity_ViewBinding<T extends MineWorkbenchActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each private View field below holds one click source so unbind can remove its listener; for
   * click-only targets such as ll_today_money this is the only reference the code keeps.
   */
  private View viewTvInviteFriends;

  private View viewTitleBack;

  private View viewLlTodayMoney;

  private View viewLlTodayInvent;

  private View viewLlTodayRechargePeople;

  private View viewLlTodayRechargeMoney;

  private View viewLlMineInvite;

  private View viewLlFriendsRecharge;

  private View viewLlRecord;

  private View viewLlBalance;

  /**
   * Every lookup is required: if an id is absent from source or the view is not of the requested
   * class, the Butter Knife helpers throw, and the quoted description names the field or method
   * that needed it.
   */
  public MineWorkbenchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvTodayInvent = Utils.findRequiredViewAsType(source, R.id.tv_today_invent, "field 'tvTodayInvent'", TextView.class);
    target.tvTodayRechargePeople = Utils.findRequiredViewAsType(source, R.id.tv_today_recharge_people, "field 'tvTodayRechargePeople'", TextView.class);
    target.tvTodayRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_recharge_money, "field 'tvTodayRechargeMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvMineInvite = Utils.findRequiredViewAsType(source, R.id.tv_mine_invite, "field 'tvMineInvite'", TextView.class);
    target.tvFriendsRecharge = Utils.findRequiredViewAsType(source, R.id.tv_friends_recharge, "field 'tvFriendsRecharge'", TextView.class);
    // tv_invite_friends is both a field and a click source, so it is looked up once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends' and method 'onClick'");
    target.tvInviteFriends = Utils.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    viewTvInviteFriends = view;
    // The anonymous listener captures target, so until unbind removes it the view keeps the
    // activity reachable. DebouncingOnClickListener drops clicks that arrive while the re-enable
    // posted after a previous click is still pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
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
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRank'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    // The ll_ containers have no field in the activity; they are found only to attach a listener,
    // so the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_today_money, "method 'onClick'");
    viewLlTodayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_invent, "method 'onClick'");
    viewLlTodayInvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_recharge_people, "method 'onClick'");
    viewLlTodayRechargePeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_recharge_money, "method 'onClick'");
    viewLlTodayRechargeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_invite, "method 'onClick'");
    viewLlMineInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_recharge, "method 'onClick'");
    viewLlFriendsRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    // target is copied to a local and the field nulled first, so the binding lets go of the
    // activity before the rest of the cleanup uses the local copy.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen view fields the constructor set, so any later use of them in the
    // activity sees null.
    target.tvMoney = null;
    target.tvRank = null;
    target.tvTodayInvent = null;
    target.tvTodayRechargePeople = null;
    target.tvTodayRechargeMoney = null;
    target.tvBalance = null;
    target.tvMineInvite = null;
    target.tvFriendsRecharge = null;
    target.tvInviteFriends = null;
    target.spring = null;
    target.titleBack = null;
    target.titleText = null;
    target.ivRank = null;
    target.tvRecord = null;

    // Removing each listener releases the anonymous class that captured target, then the binding's
    // own reference to that view is dropped.
    viewTvInviteFriends.setOnClickListener(null);
    viewTvInviteFriends = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewLlTodayMoney.setOnClickListener(null);
    viewLlTodayMoney = null;
    viewLlTodayInvent.setOnClickListener(null);
    viewLlTodayInvent = null;
    viewLlTodayRechargePeople.setOnClickListener(null);
    viewLlTodayRechargePeople = null;
    viewLlTodayRechargeMoney.setOnClickListener(null);
    viewLlTodayRechargeMoney = null;
    viewLlMineInvite.setOnClickListener(null);
    viewLlMineInvite = null;
    viewLlFriendsRecharge.setOnClickListener(null);
    viewLlFriendsRecharge = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
  }
}
