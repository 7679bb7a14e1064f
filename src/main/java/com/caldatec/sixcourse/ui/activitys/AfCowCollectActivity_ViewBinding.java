/*
 * Binds AfCowCollectActivity's RecyclerView, SpringView and LoadingTip from the given root view,
 * and copies the no-more-data string, when it is constructed. unbind nulls the three view fields
 * and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AfCowCollectActivity_ViewBinding<T extends AfCowCollectActivity> implements Unbinder {
    protected T target;

    public AfCowCollectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycleMyCollect = Utils.findRequiredViewAsType(source, R.id.recycler_mycollect, "field 'recycleMyCollect'", RecyclerView.class);
        target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        // Read once from resources; unbind leaves this string field in place.
        target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleMyCollect = null;
        target.spring = null;
        target.loadedTip = null;

        this.target = null;
    }
}
