/*
 * Butter Knife binding that looks up the fragment's recycler, spring view and loading tip in the
 * inflated layout and stores them in its fields. unbind clears those fields again.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AllClassFragment_ViewBinding<T extends AllClassFragment> implements Unbinder {
    protected T target;

    public AllClassFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids makes the constructor
        // throw.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'gridView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridView = null;
        target.sp = null;
        target.loadedTip = null;

        this.target = null;
    }
}
