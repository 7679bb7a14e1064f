/*
 * Wires the lecturer application screen's layout to its activity. The constructor looks up each
 * view by id into the activity's fields and attaches click listeners that call chooseAddress,
 * uploadPic or complete. It also reads the two strings from resources. unbind undoes all of this
 * once: it clears the fields, detaches the listeners and drops the target.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.RoundCornerButton;

public class ApplicationLecturerActivity_ViewBinding<T extends ApplicationLecturerActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View viewChooseAddress;

  private View viewIdOpposite;

  private View viewIdPositive;

  private View viewHandlerPhoto;

  private View viewCover;

  private View viewComplete;

  public ApplicationLecturerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout, and the description string names
    // the field in the error message.
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.etInputTel = Utils.findRequiredViewAsType(source, R.id.et_input_tel, "field 'etInputTel'", EditText.class);
    // A single lookup serves both the field and the click handler, so the view is fetched first
    // and cast to its type afterwards.
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'chooseAddress'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    viewChooseAddress = view;
    // A debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAddress();
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_handler_photo, "field 'ivHandlerPhoto' and method 'uploadPic'");
    target.ivHandlerPhoto = Utils.castView(view, R.id.iv_handler_photo, "field 'ivHandlerPhoto'", ImageView.class);
    viewHandlerPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four image views call the same method, which tells them apart by the clicked view's
        // id.
        target.uploadPic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_positive, "field 'ivIdPositive' and method 'uploadPic'");
    target.ivIdPositive = Utils.castView(view, R.id.iv_id_positive, "field 'ivIdPositive'", ImageView.class);
    viewIdPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opposite, "field 'ivIdOpposite' and method 'uploadPic'");
    target.ivIdOpposite = Utils.castView(view, R.id.iv_opposite, "field 'ivIdOpposite'", ImageView.class);
    viewIdOpposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPic(v);
      }
    });
    target.etInputAlias = Utils.findRequiredViewAsType(source, R.id.et_input_alias, "field 'etInputAlias'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'uploadPic'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPic(v);
      }
    });
    target.etInputIntroduction = Utils.findRequiredViewAsType(source, R.id.et_input_self_introduction, "field 'etInputIntroduction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'complete'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", RoundCornerButton.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    // The two strings are read once from the resources of the source view at bind time.
    Resources res = source.getResources();
    target.submiting = res.getString(R.string.submiting);
    target.submit = res.getString(R.string.submit);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of acting on cleared
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.etInputName = null;
    target.etInputTel = null;
    target.tvChooseAddress = null;
    target.etDetailAddress = null;
    target.ivHandlerPhoto = null;
    target.ivIdPositive = null;
    target.ivIdOpposite = null;
    target.etInputAlias = null;
    target.ivCover = null;
    target.etInputIntroduction = null;
    target.btnComplete = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
    viewHandlerPhoto.setOnClickListener(null);
    viewHandlerPhoto = null;
    viewIdPositive.setOnClickListener(null);
    viewIdPositive = null;
    viewIdOpposite.setOnClickListener(null);
    viewIdOpposite = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    // Clearing the target last marks the bindings as released for the check above.
    this.target = null;
  }
}
