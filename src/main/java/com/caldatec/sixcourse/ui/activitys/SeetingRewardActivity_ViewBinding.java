/*
 * Connects SeetingRewardActivity's views to its fields and sends clicks on the back, confirm and
 * all-in views to its single onClick, which switches on the view id. The three clickable views are
 * kept in private fields so that unbind can remove their listeners; the input field gets no
 * listener here.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class SeetingRewardActivity_ViewBinding<T extends SeetingRewardActivity> implements Unbinder {
    protected T target;
    private View titleBackView;
    private View tvSureView;
    private View tvAllInView;

    public SeetingRewardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        // ButterKnife's debouncing listener ignores further clicks until its reset runs on the
        // main thread, so a rapid second tap does not call onClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tv_all_in, "field 'tvAllIn' and method 'onClick'");
        target.tvAllIn = Utils.castView(view, R.id.tv_all_in, "field 'tvAllIn'", TextView.class);
        tvAllInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBack = null;
        target.tvSure = null;
        target.etInput = null;
        target.tvAllIn = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        this.titleBackView.setOnClickListener(null);
        this.titleBackView = null;
        this.tvSureView.setOnClickListener(null);
        this.tvSureView = null;
        this.tvAllInView.setOnClickListener(null);
        this.tvAllInView = null;
        this.target = null;
    }
}
