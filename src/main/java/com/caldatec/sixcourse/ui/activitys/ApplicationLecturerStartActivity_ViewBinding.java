/*
 * Binds the start activity's five views and hooks the application and cancel views to
 * application() and cancel(); unbind() undoes all of it. Each clickable view is kept in its own
 * field, because its listener is set on the raw View and must be removed again in unbind. Lookups
 * run in declaration order, and every one is required.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.caldatec.sixcourse.views.TitleLayout;

public class ApplicationLecturerStartActivity_ViewBinding<T extends ApplicationLecturerStartActivity> implements Unbinder {
    protected T target;

    private View applicationView;
    private View cancelView;

    public ApplicationLecturerStartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // An id that is missing from the layout, or a view of the wrong type, makes construction
        // fail at that lookup. Any views after it are then never bound and get no listeners.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The error text names both the field and the method, so a missing id points at both users
        // of the view. The found View is then cast to RoundCornerButton.
        target.tvApplication = Utils.castView(applicationView = Utils.findRequiredView(source, R.id.tv_application, "field 'tvApplication' and method 'application'"), R.id.tv_application, "field 'tvApplication'", RoundCornerButton.class);
        // The debouncing listener makes a fast double tap run application() only once.
        applicationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.application();
            }
        });
        // Same pattern as the application view: the view is kept in cancelView for unbind and then
        // cast to TextView.
        target.tvCancel = Utils.castView(cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'"), R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would find the fields already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.title = null;
        target.ivIcon = null;
        target.tvMsg = null;
        target.tvApplication = null;
        target.tvCancel = null;

        // Listeners are cleared because the anonymous listeners capture target. After this, the
        // views no longer reach the activity through them.
        applicationView.setOnClickListener(null);
        applicationView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // Nulling target last is what makes the guard above reject later calls.
        this.target = null;
    }
}
