/*
 * Looks up each of GuessListDialog's eleven bound views by id and stores them in its fields. It
 * throws through Utils when a view is absent or of the wrong type. It attaches no click listeners,
 * since the dialog sets its own in populateViews. unbind nulls every field and then the target, so
 * a second call throws IllegalStateException.
 */
package com.caldatec.sixcourse.views.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class GuessListDialog_ViewBinding<T extends GuessListDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on that.
   */
  protected T target;

  public GuessListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
    target.tvNiubi = Utils.findRequiredViewAsType(source, R.id.tv_niubi, "field 'tvNiubi'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvGroupNb = Utils.findRequiredViewAsType(source, R.id.tv_group_nb, "field 'tvGroupNb'", TextView.class);
    target.tvNiubiBalance = Utils.findRequiredViewAsType(source, R.id.tv_niubi_balance, "field 'tvNiubiBalance'", TextView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", CheckBox.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind from working on a released dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding on to views after its view hierarchy is
    // destroyed.
    target.title = null;
    target.ivCancle = null;
    target.tvNiubi = null;
    target.etNum = null;
    target.tvGroupNb = null;
    target.tvNiubiBalance = null;
    target.btnUp = null;
    target.btnDown = null;
    target.ivSelect = null;
    target.tvTerms = null;
    target.llBottom = null;

    this.target = null;
  }
}
