/*
 * Binds SplashActivity's splash image view on construction and clears it on unbind; a second
 * unbind throws because target has already been set to null.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {

    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.splashView = Utils.findRequiredViewAsType(source, R.id.splash_view, "field 'splashView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.splashView = null;
        this.target = null;
    }
}
