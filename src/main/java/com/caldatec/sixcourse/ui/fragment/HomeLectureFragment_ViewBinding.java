/*
 * Connects HomeLectureFragment's three view fields, its no_more_data string and its tv_application
 * click handler to a layout root, and releases them again in unbind.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class HomeLectureFragment_ViewBinding<T extends HomeLectureFragment> implements Unbinder {
    protected T target;

    private View applicationView;

    public HomeLectureFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the view up by id and casts it. The quoted text names the
        // field in the exception thrown when the id is absent.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        applicationView = Utils.findRequiredView(source, R.id.tv_application, "method 'applicationLecture'");
        // The debouncing listener ignores clicks that arrive right after another, so a double tap
        // does not run applicationLecture twice.
        applicationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applicationLecture();
            }
        });
        // The string is read once from the source view's resources.
        target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;
        target.sp = null;
        target.loadedTip = null;

        // The click listener is removed so the view no longer calls back into the fragment.
        // mNoMoreData is left as it is.
        applicationView.setOnClickListener(null);
        applicationView = null;

        this.target = null;
    }
}
