/*
 * Fills CalendarActivity's view fields from the given root view, sends clicks on bt_operate to
 * reClick through a debouncing listener, and reads width and mNoMoreData from that view's
 * resources. unbind sets every view field to null and removes the click listener, and it may run
 * only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the retry button's click listener.
     */
    private View operateView;

    public CalendarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragment'", FrameLayout.class);
        target.activityCalendar = Utils.findRequiredViewAsType(source, R.id.activity_calendar, "field 'activityCalendar'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);

        // A single lookup serves both the btOperate field and the click handler; castView then
        // checks that the view really is a Button.
        operateView = Utils.findRequiredView(source, R.id.bt_operate, "field 'btOperate' and method 'reClick'");
        target.btOperate = Utils.castView(operateView, R.id.bt_operate, "field 'btOperate'", Button.class);
        operateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reClick();
            }
        });
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);

        Resources res = source.getResources();
        // getDimensionPixelSize turns the dimension into whole pixels for the current display
        // density.
        target.width = res.getDimensionPixelSize(R.dimen.space_11dp);
        target.mNoMoreData = res.getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of running into operateView after it has been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFragment = null;
        target.activityCalendar = null;
        target.mRecycleView = null;
        target.sp = null;
        target.ivEmpty = null;
        target.ivError = null;
        target.tvMsg = null;
        target.btOperate = null;
        target.llError = null;

        // The listener is removed so that the button no longer holds a reference to the activity
        // through the anonymous listener.
        operateView.setOnClickListener(null);
        operateView = null;

        this.target = null;
    }
}
