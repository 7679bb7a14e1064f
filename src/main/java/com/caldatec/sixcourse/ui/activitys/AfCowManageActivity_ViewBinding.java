/*
 * Binds the views of AfCowManageActivity from a root view, wires four of them to its onClick, and
 * clears all of it again on unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It also keeps the four clickable views in its own fields so unbind can
 * detach their listeners. Each listener is a DebouncingOnClickListener that forwards to
 * activity.onClick. unbind works only once, because it sets target to null and a second call
 * throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AfCowManageActivity_ViewBinding<T extends AfCowManageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as the sign that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * These four references exist only so unbind can remove the click listeners after the activity
     * fields are nulled.
     */
    private View myCollectView;
    private View statisticsView;
    private View qhAccountView;
    private View moreView;

    public AfCowManageActivity_ViewBinding(final T activity, View source) {
        this.target = activity;
        activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        // findRequiredView throws if the id is missing from source. The description string names
        // both the field and the method for that error. The local view is reused for each
        // clickable id.
        View view = Utils.findRequiredView(source, R.id.my_collect, "field 'myCollect' and method 'onClick'");
        activity.myCollect = Utils.castView(view, R.id.my_collect, "field 'myCollect'", TextView.class);
        myCollectView = view;
        // All four listeners forward to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.statistics, "field 'statistics' and method 'onClick'");
        activity.statistics = Utils.castView(view, R.id.statistics, "field 'statistics'", TextView.class);
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.qh_account, "field 'qhAccount' and method 'onClick'");
        activity.qhAccount = Utils.castView(view, R.id.qh_account, "field 'qhAccount'", TextView.class);
        qhAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
        activity.classMore = Utils.findRequiredViewAsType(source, R.id.class_more, "field 'classMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
        activity.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // line is bound as a plain View, so no cast is needed.
        activity.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        activity.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        activity.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        activity.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T activity = this.target;
        // Stops a second unbind, because target is already null after the first.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        activity.title = null;
        activity.myCollect = null;
        activity.statistics = null;
        activity.qhAccount = null;
        activity.menu = null;
        activity.classMore = null;
        activity.more = null;
        activity.line = null;
        activity.rvOrder = null;
        activity.sp = null;
        activity.loadedTip = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        myCollectView.setOnClickListener(null);
        myCollectView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
        qhAccountView.setOnClickListener(null);
        qhAccountView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        this.target = null;
    }
}
