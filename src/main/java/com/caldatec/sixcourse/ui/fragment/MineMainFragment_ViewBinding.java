/*
 * Binds the mine-page fragment's views and click handlers after its layout is inflated, and undoes
 * that binding later. The constructor looks up each view by resource id in the given source view,
 * casts it where needed, and stores it in a field of the target fragment. Every clickable view
 * gets a debouncing listener that forwards to the fragment's single onClick(View). The fragment's
 * onClick must therefore tell the views apart by the view passed in. Each clickable view is also
 * kept in a private field here, so that unbind() can detach its listener and release the fragment;
 * unbind() may run only once per binding.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class MineMainFragment_ViewBinding<T extends MineMainFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind(). A null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * The view* fields below keep each clickable view, including those with no field on the
   * fragment, so that unbind() can remove the listener that captures the target.
   */
  private View viewImgPhoto;

  private View viewTxtName;

  private View viewTxtExitLogin;

  private View viewTxtRegister;

  private View viewRlWorkbench;

  private View viewRlInventCode;

  private View viewRlAfCow;

  private View viewIvLevel;

  private View viewTxtUpdatePassword;

  private View viewMySuggestions;

  private View viewMyServer;

  private View viewRlGuess;

  private View viewRlUpdateVersion;

  private View viewMySet;

  private View viewLlNc;

  private View viewRight;

  private View viewLlMyAnswer;

  private View viewRlTeacher;

  /**
   * The target's fields must be non-private, because they are assigned here directly. If a
   * required id is missing from source, or a view has the wrong type, the lookup throws and
   * binding stops at that view.
   */
  public MineMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is not found. The
    // same found view is then cast and assigned to the field, so one lookup serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", CircularImageView.class);
    viewImgPhoto = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no click handler, so find and cast are combined in one call and no reference
    // is kept here.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.txt_name, "field 'txtNickName' and method 'onClick'");
    target.txtNickName = Utils.castView(view, R.id.txt_name, "field 'txtNickName'", TextView.class);
    viewTxtName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", TextView.class);
    // This view is kept as a plain View, so no cast or type check is done.
    target.vUpdateDot = Utils.findRequiredView(source, R.id.v_update_dot, "field 'vUpdateDot'");
    target.txtUpdateVersion = Utils.findRequiredViewAsType(source, R.id.txt_update_version, "field 'txtUpdateVersion'", TextView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.txtlb = Utils.findRequiredViewAsType(source, R.id.txt_lb, "field 'txtlb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_exit_login, "field 'txtExitLogin' and method 'onClick'");
    target.txtExitLogin = Utils.castView(view, R.id.txt_exit_login, "field 'txtExitLogin'", TextView.class);
    viewTxtExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "field 'txt_register' and method 'onClick'");
    target.txt_register = Utils.castView(view, R.id.txt_register, "field 'txt_register'", TextView.class);
    viewTxtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_workbench, "field 'rlWorkBench' and method 'onClick'");
    target.rlWorkBench = Utils.castView(view, R.id.rl_workbench, "field 'rlWorkBench'", RelativeLayout.class);
    viewRlWorkbench = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_workbench, "field 'viewLine'");
    target.tvWorkBench = Utils.findRequiredViewAsType(source, R.id.txt_workbench, "field 'tvWorkBench'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tv_inventCode, "field 'rl_tv_inventCode' and method 'onClick'");
    target.rl_tv_inventCode = Utils.castView(view, R.id.rl_tv_inventCode, "field 'rl_tv_inventCode'", RelativeLayout.class);
    viewRlInventCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_afCow, "field 'rl_afCow' and method 'onClick'");
    target.rl_afCow = Utils.castView(view, R.id.rl_afCow, "field 'rl_afCow'", RelativeLayout.class);
    viewRlAfCow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_level, "field 'ivLevel' and method 'onClick'");
    target.ivLevel = Utils.castView(view, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    viewIvLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound for this view and the ones after it, and the fragment holds no field
    // for them. The private field is the only reference unbind() can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.txt_update_password, "method 'onClick'");
    viewTxtUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_suggestions, "method 'onClick'");
    viewMySuggestions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_server, "method 'onClick'");
    viewMyServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guess, "method 'onClick'");
    viewRlGuess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_version, "method 'onClick'");
    viewRlUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_set, "method 'onClick'");
    viewMySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nc, "method 'onClick'");
    viewLlNc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "method 'onClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myanswer, "method 'onClick'");
    viewLlMyAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher, "method 'onClick'");
    viewRlTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. The target's view fields are nulled, then each
   * listener is removed, then the target reference is dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields that were assigned on the target are nulled. Views bound for clicks alone have
    // nothing to clear on the fragment.
    target.imgPhoto = null;
    target.scrollview = null;
    target.txtNickName = null;
    target.txt_code = null;
    target.vUpdateDot = null;
    target.txtUpdateVersion = null;
    target.sp = null;
    target.txtlb = null;
    target.txtExitLogin = null;
    target.txt_register = null;
    target.llLogout = null;
    target.rlWorkBench = null;
    target.viewLine = null;
    target.tvWorkBench = null;
    target.rl_tv_inventCode = null;
    target.rl_afCow = null;
    target.ivLevel = null;

    // Each listener is an anonymous class that holds the final target, so a view outliving the
    // fragment would keep the fragment reachable until its listener is replaced with null.
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewTxtName.setOnClickListener(null);
    viewTxtName = null;
    viewTxtExitLogin.setOnClickListener(null);
    viewTxtExitLogin = null;
    viewTxtRegister.setOnClickListener(null);
    viewTxtRegister = null;
    viewRlWorkbench.setOnClickListener(null);
    viewRlWorkbench = null;
    viewRlInventCode.setOnClickListener(null);
    viewRlInventCode = null;
    viewRlAfCow.setOnClickListener(null);
    viewRlAfCow = null;
    viewIvLevel.setOnClickListener(null);
    viewIvLevel = null;
    viewTxtUpdatePassword.setOnClickListener(null);
    viewTxtUpdatePassword = null;
    viewMySuggestions.setOnClickListener(null);
    viewMySuggestions = null;
    viewMyServer.setOnClickListener(null);
    viewMyServer = null;
    viewRlGuess.setOnClickListener(null);
    viewRlGuess = null;
    viewRlUpdateVersion.setOnClickListener(null);
    viewRlUpdateVersion = null;
    viewMySet.setOnClickListener(null);
    viewMySet = null;
    viewLlNc.setOnClickListener(null);
    viewLlNc = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLlMyAnswer.setOnClickListener(null);
    viewLlMyAnswer = null;
    viewRlTeacher.setOnClickListener(null);
    viewRlTeacher = null;

    // Cleared last; this is what makes a later unbind() call throw.
    this.target = null;
  }
}
