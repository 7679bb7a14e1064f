/*
 * Connects BigImageActivity's fields to the views in its inflated layout and sends clicks on the
 * back and download views to its onClick. The constructor needs the layout already inflated,
 * because findRequiredView fails when an id is missing. unbind undoes every assignment and
 * listener, and it can succeed only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

import uk.co.senab.photoview.PhotoView;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
    /**
     * Kept until unbind. Setting it to null there is what lets a second unbind be detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listener that was attached here.
     */
    private View viewTitleBack;

    private View viewIvDown;

    public BigImageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The image view is only bound to its field; it gets no click handler.
        target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImg'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        viewIvDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing later on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBack = null;
        target.ivBigImg = null;
        target.ivDown = null;

        // Clearing the listeners stops these views from keeping a reference to the activity
        // through the anonymous callbacks.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewIvDown.setOnClickListener(null);
        viewIvDown = null;

        this.target = null;
    }
}
