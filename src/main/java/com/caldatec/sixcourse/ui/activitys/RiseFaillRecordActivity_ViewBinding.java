/*
 * Binds RiseFaillRecordActivity's four views and its no_more_data string from the given root view,
 * and clears the view fields on unbind.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class RiseFaillRecordActivity_ViewBinding<T extends RiseFaillRecordActivity> implements Unbinder {
    protected T target;

    public RiseFaillRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has a
        // different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);

        target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the view references are cleared; mNoMoreData keeps its string.
        target.title = null;
        target.recyclerView = null;
        target.spring = null;
        target.loadedTip = null;

        this.target = null;
    }
}
