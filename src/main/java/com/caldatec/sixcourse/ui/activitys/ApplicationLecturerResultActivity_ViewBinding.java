/*
 * Wires the result activity's four views from a root view and routes taps on the confirm view to
 * sure(). unbind() clears those references and that listener. Every id must exist in source,
 * because each lookup here is the required kind. unbind may run only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class ApplicationLecturerResultActivity_ViewBinding<T extends ApplicationLecturerResultActivity> implements Unbinder {
    protected T target;

    private View sureView;

    public ApplicationLecturerResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The confirm view is found as a plain View and kept in sureView, so that unbind can
        // detach its listener. It is then cast to TextView for the tvSure field.
        target.tvSure =  Utils.castView(
                sureView = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sure'"), R.id.tv_sure, "field 'tvSure'", TextView.class);
        // DebouncingOnClickListener ignores a repeat click until its posted re-enable runs, so a
        // quick double tap calls sure() only once.
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivIcon = null;
        target.tvResult = null;
        target.tvMsg = null;
        target.tvSure = null;

        // The listener is removed because the anonymous listener captures target. Without this the
        // view would keep referring to the activity after unbinding.
        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
    }
}
