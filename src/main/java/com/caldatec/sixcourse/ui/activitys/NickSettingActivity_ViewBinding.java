/*
 * ButterKnife binder for NickSettingActivity. The constructor finds the title bar and the nickname
 * EditText by id in the source view and stores them in the activity's fields. unbind sets both
 * back to null and drops the target; a second call throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class NickSettingActivity_ViewBinding<T extends NickSettingActivity> implements Unbinder {
    protected T target;

    public NickSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.edtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.edtNick = null;

        this.target = null;
    }
}
