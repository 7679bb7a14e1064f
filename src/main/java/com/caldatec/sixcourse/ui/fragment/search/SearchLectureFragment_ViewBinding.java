/*
 * Connects a SearchLectureFragment to its inflated root view. The constructor looks up three views
 * by id, type-checks them, and reads one string resource. unbind clears the view fields and the
 * stored target, and a second call to unbind throws.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class SearchLectureFragment_ViewBinding<T extends SearchLectureFragment> implements Unbinder {
    protected T target;

    /**
     * If an id is missing or has another view type, Utils.findRequiredViewAsType fails with a
     * message naming the field.
     */
    public SearchLectureFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);

        // This is a plain string, not a view, so unbind leaves it set.
        target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the repeated call fails at once instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecycleView = null;
        target.sp = null;
        target.loadedTip = null;

        this.target = null;
    }
}
