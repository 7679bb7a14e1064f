/*
 * Connects the fragment's four annotated view fields to views in the inflated layout, and later
 * disconnects them. The constructor looks up each view by id and assigns it, and unbind sets them
 * back to null and drops the target.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class LiveHotFragment_ViewBinding<T extends LiveHotFragment> implements Unbinder {
    protected T target;

    public LiveHotFragment_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws an exception naming the field if a view is missing or has the wrong
        // type.
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlelayout'", TitleLayout.class);
        target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", SwipeMenuListView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlelayout = null;
        target.liveRecycler = null;
        target.sp = null;
        target.loadedTip = null;

        this.target = null;
    }
}
