/*
 * Binds ClassFragment's two radio buttons, radio group, title layout and ViewPager by id, failing
 * if any view is missing or of the wrong type. unbind nulls those fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  public ClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myClass = Utils.findRequiredViewAsType(source, R.id.my_class, "field 'myClass'", RadioButton.class);
    target.myBack = Utils.findRequiredViewAsType(source, R.id.my_back, "field 'myBack'", RadioButton.class);
    target.rgAsk = Utils.findRequiredViewAsType(source, R.id.rg_ask, "field 'rgAsk'", RadioGroup.class);
    // Here title is bound as a RelativeLayout, not as a TextView as in the calendar binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myClass = null;
    target.myBack = null;
    target.rgAsk = null;
    target.title = null;
    target.flContent = null;

    this.target = null;
  }
}
