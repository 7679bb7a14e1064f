/*
 * Generated Butter Knife binder for PostOpinionActivity. The constructor looks up each required
 * view and stores it in the activity's fields. It routes clicks on the three picture slots and the
 * back button to the activity's onClick through debouncing listeners, and reads the two button
 * strings. unbind clears all of this and throws if it is called a second time.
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

public class PostOpinionActivity_ViewBinding<T extends PostOpinionActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View viewPicOne;

  private View viewPicTwo;

  private View viewPicThree;

  private View viewTitleBack;

  public PostOpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView* throws when the id is missing from the layout; the message names the
    // field.
    target.etProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'etProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic_one, "field 'ivPicOne' and method 'onClick'");
    target.ivPicOne = Utils.castView(view, R.id.iv_pic_one, "field 'ivPicOne'", ImageView.class);
    viewPicOne = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding to the
    // shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_two, "field 'ivPicTwo' and method 'onClick'");
    target.ivPicTwo = Utils.castView(view, R.id.iv_pic_two, "field 'ivPicTwo'", ImageView.class);
    viewPicTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_three, "field 'ivPicThree' and method 'onClick'");
    target.ivPicThree = Utils.castView(view, R.id.iv_pic_three, "field 'ivPicThree'", ImageView.class);
    viewPicThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);

    // Strings are resolved once, at bind time, from the source view's resources.
    Resources res = source.getResources();
    target.release = res.getString(R.string.release);
    target.announcing = res.getString(R.string.announcing);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etProblem = null;
    target.ivPicOne = null;
    target.ivPicTwo = null;
    target.ivPicThree = null;
    target.titleBack = null;
    target.tvSure = null;

    // Removing the listeners stops the views from keeping references to the activity.
    viewPicOne.setOnClickListener(null);
    viewPicOne = null;
    viewPicTwo.setOnClickListener(null);
    viewPicTwo = null;
    viewPicThree.setOnClickListener(null);
    viewPicThree = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;

    this.target = null;
  }
}
