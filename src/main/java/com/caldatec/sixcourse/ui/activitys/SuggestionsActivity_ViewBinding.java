/*
 * Binds SuggestionsActivity's title bar, feedback box, send button and tip text from the root
 * view, and clears the four fields on unbind.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class SuggestionsActivity_ViewBinding<T extends SuggestionsActivity> implements Unbinder {
  protected T target;

  public SuggestionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    // Every view is required: a missing id or a wrong type throws with the field name in the
    // message.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.edContent = null;
    target.btnSend = null;
    target.textTip = null;

    this.target = null;
  }
}
