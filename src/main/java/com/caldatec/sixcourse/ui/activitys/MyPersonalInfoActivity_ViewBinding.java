/*
 * Connects MyPersonalInfoActivity to its layout. Five display views plus the invite-code row are
 * looked up and stored in the activity's fields. Clicks on the invite-code, avatar, nickname,
 * birthday and sex rows are sent to the activity's onClick. The clicked views are kept in fields
 * so that unbind can detach their listeners, and unbind reverses everything and may run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;

public class MyPersonalInfoActivity_ViewBinding<T extends MyPersonalInfoActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind call sees null and throws.
   */
  protected T target;

  private View viewInventCode;

  private View viewHeaderPic;

  private View viewNick;

  private View viewBrith;

  private View viewSex;

  public MyPersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type,
    // naming the quoted field in the message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_header_pic, "field 'ivPhoto'", CircularImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvBrith = Utils.findRequiredViewAsType(source, R.id.tv_brith, "field 'tvBrith'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvInventCode = Utils.findRequiredViewAsType(source, R.id.tv_inventCode, "field 'tvInventCode'", TextView.class);
    // The invite-code row is both a field and a click target, so it is fetched once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.ll_inventCode, "field 'llInventCode' and method 'onClick'");
    target.llInventCode = Utils.castView(view, R.id.ll_inventCode, "field 'llInventCode'", LinearLayout.class);
    viewInventCode = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps do not
    // open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other four rows are click targets only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_header_pic, "method 'onClick'");
    viewHeaderPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClick'");
    viewNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brith, "method 'onClick'");
    viewBrith = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.tvNick = null;
    target.tvBrith = null;
    target.tvSex = null;
    target.tvInventCode = null;
    target.llInventCode = null;

    // Each listener is cleared before its reference is dropped, so the views no longer point back
    // at the activity.
    viewInventCode.setOnClickListener(null);
    viewInventCode = null;
    viewHeaderPic.setOnClickListener(null);
    viewHeaderPic = null;
    viewNick.setOnClickListener(null);
    viewNick = null;
    viewBrith.setOnClickListener(null);
    viewBrith = null;
    viewSex.setOnClickListener(null);
    viewSex = null;

    this.target = null;
  }
}
