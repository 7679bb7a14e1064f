/*
 * Connects MyMentoringActivity's six annotated view fields to its layout: the three RadioButtons,
 * the RadioGroup, the ViewPager and the back ImageView. Each is found by id and checked for type,
 * and binding fails if a view is missing or has another type. unbind nulls all six fields and then
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class MyMentoringActivity_ViewBinding<T extends MyMentoringActivity> implements Unbinder {
  protected T target;

  public MyMentoringActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myAsk = Utils.findRequiredViewAsType(source, R.id.my_ask, "field 'myAsk'", RadioButton.class);
    target.rg_ask = Utils.findRequiredViewAsType(source, R.id.rg_ask, "field 'rg_ask'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewPager.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", RadioButton.class);
    target.myViewpoint = Utils.findRequiredViewAsType(source, R.id.my_viewpoint, "field 'myViewpoint'", RadioButton.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myAsk = null;
    target.rg_ask = null;
    target.flContent = null;
    target.myAnswer = null;
    target.myViewpoint = null;
    target.titleBack = null;

    this.target = null;
  }
}
