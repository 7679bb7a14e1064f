/*
 * Binds InventCodeActivity's code field and title bar by id. unbind clears both fields and then
 * the target, and calling it a second time throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class InventCodeActivity_ViewBinding<T extends InventCodeActivity> implements Unbinder {
  protected T target;

  public InventCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtNick = null;
    target.title = null;

    this.target = null;
  }
}
