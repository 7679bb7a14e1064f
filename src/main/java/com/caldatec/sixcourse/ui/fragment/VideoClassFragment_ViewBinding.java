/*
 * Binds the three views VideoClassFragment marks with @BindView by looking up each id in the given
 * root view and storing it in the fragment's package-visible field. The Butterknife lookups throw
 * when a view is missing or has another type. unbind nulls the fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class VideoClassFragment_ViewBinding<T extends VideoClassFragment> implements Unbinder {
    protected T target;

    public VideoClassFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.spring, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.sp = null;
        target.loadedTip = null;

        this.target = null;
    }
}
