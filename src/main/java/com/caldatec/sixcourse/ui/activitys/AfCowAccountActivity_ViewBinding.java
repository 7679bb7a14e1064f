/*
 * Connects AfCowAccountActivity's annotated view fields to the views in a layout, and later clears
 * them. The constructor looks up each id under source, casts the view to the field's type and
 * stores it directly in the target's package-visible fields. unbind nulls the same eleven fields
 * and drops the target, so a second unbind throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.caldatec.sixcourse.views.TitleLayout;

public class AfCowAccountActivity_ViewBinding<T extends AfCowAccountActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing or has the wrong class, and its error
   * reports the quoted field name. This has to run before initViews, which calls
   * setOnClickListener on these fields.
   */
  public AfCowAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.tvSpinnerNum = Utils.findRequiredViewAsType(source, R.id.tv_spinner_num, "field 'tvSpinnerNum'", TextView.class);
    target.cbShow = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cbShow'", CheckBox.class);
    target.cbPass = Utils.findRequiredViewAsType(source, R.id.cb_pass, "field 'cbPass'", CheckBox.class);
    target.rlSpinnerNum = Utils.findRequiredViewAsType(source, R.id.rl_spinner_num, "field 'rlSpinnerNum'", RelativeLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", RoundCornerButton.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.tvNoAccount = Utils.findRequiredViewAsType(source, R.id.tv_no_account, "field 'tvNoAccount'", TextView.class);
    target.tvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tvLearn'", TextView.class);
  }

  /**
   * The null check on target turns a repeated call into an IllegalStateException instead of a
   * silent no-op.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvSpinnerNum = null;
    target.cbShow = null;
    target.cbPass = null;
    target.rlSpinnerNum = null;
    target.etAccount = null;
    target.etPsw = null;
    target.btnSure = null;
    target.tip = null;
    target.tvNoAccount = null;
    target.tvLearn = null;

    // Clearing target last is what makes the next call hit that check.
    this.target = null;
  }
}
