/*
 * Binds the title bar, recycler, SpringView and loading tip of the live-room list layout into
 * LivingListActivity's bound fields by id and checked type, failing when one is absent. unbind
 * nulls those fields and the target; no click listeners are attached, so nothing else needs
 * detaching, and a second unbind throws IllegalStateException.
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

public class LivingListActivity_ViewBinding<T extends LivingListActivity> implements Unbinder {
    protected T target;

    public LivingListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlelayout'", TitleLayout.class);
        target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titlelayout = null;
        target.liveRecycler = null;
        target.sp = null;
        target.loadedTip = null;

        this.target = null;
    }
}
