/*
 * Looks up each required view of the journal layout by id, casts it and stores it in the matching
 * field of the target activity, and fills mNoMoreData from a string resource. The operate button
 * is also kept in operateView so that its debounced click listener, which forwards to reClick on
 * the target, can be detached later. unbind clears the view fields, removes that listener and
 * drops the target, so it runs once, after the constructor, and a second call throws
 * IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class JournalActivity_ViewBinding<T extends JournalActivity> implements Unbinder {
    protected T target;
    /**
     * Holds the button view until unbind, because target.btOperate is nulled before the listener
     * is removed.
     */
    private View operateView;

    public JournalActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);

        // One lookup serves both the field cast and the click binding, and the description names
        // both if the view is missing.
        View view = Utils.findRequiredView(source, R.id.bt_operate, "field 'btOperate' and method 'reClick'");
        target.btOperate = Utils.castView(view, R.id.bt_operate, "field 'btOperate'", Button.class);
        operateView = view;
        // Repeated taps are ignored until the current click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reClick();
            }
        });

        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        target.activityJournal = Utils.findRequiredViewAsType(source, R.id.activity_journal, "field 'activityJournal'", RelativeLayout.class);

        // This is a plain string, not a view, so unbind leaves it in place.
        target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivEmpty = null;
        target.mRecycleView = null;
        target.sp = null;
        target.ivError = null;
        target.tvMsg = null;
        target.btOperate = null;
        target.llError = null;
        target.activityJournal = null;

        operateView.setOnClickListener(null);
        operateView = null;
        this.target = null;
    }
}
