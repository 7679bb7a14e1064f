/*
 * Butter Knife binding for AllDisabuseFragment. The constructor finds the required views, writes
 * them into the target's fields and gives each clickable view a debouncing listener that forwards
 * to target.onClick. It keeps its own reference to each of the four clickable views so unbind can
 * remove their listeners. unbind clears the fields, detaches the listeners and releases the
 * target, and a second call throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AllDisabuseFragment_ViewBinding<T extends AllDisabuseFragment> implements Unbinder {


    /**
     * Set in the constructor and cleared in unbind. A null value means the bindings are already
     * released.
     */
    protected T target;

    /**
     * References kept only so unbind can remove the click listeners set on these views.
     */
    private View titleAskView;
    private View tvAskView;
    private View tvPointView;
    private View overlayView;

    public AllDisabuseFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.strategyRecycle = Utils.findRequiredViewAsType(source, R.id.strategy_recycle, "field 'strategyRecycle'", ListView.class);
        target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        // The view is found once and then cast, so the same instance becomes both the field and
        // the click source. The message names both uses when the id is missing.
        View title_ask = Utils.findRequiredView(source, R.id.title_ask, "field 'title_ask' and method 'onClick'");
        target.title_ask = Utils.castView(title_ask, R.id.title_ask, "field 'title_ask'", ImageView.class);
        titleAskView = title_ask;
        // DebouncingOnClickListener filters repeated clicks before calling doClick, which hands
        // the view to the fragment's onClick switch on its id.
        title_ask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);

            }
        });
        View tv_ask = Utils.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
        target.tvAsk = Utils.castView(tv_ask, R.id.tv_ask, "field 'tvAsk'", TextView.class);
        tvAskView = tv_ask;
        tv_ask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);

            }
        });
        // line has no click handler and its field type is View, so it is only looked up, with no
        // cast and no listener.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        View tv_point = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onClick'");
        target.tvPoint = Utils.castView(tv_point, R.id.tv_point, "field 'tvPoint'", TextView.class);
        tvPointView = tv_point;
        tv_point.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);

            }
        });
        View bg = Utils.findRequiredView(source, R.id.bg, "field 'bg' and method 'onClick'");
        target.bg = Utils.castView(bg, R.id.bg, "field 'bg'", RelativeLayout.class);
        overlayView = bg;
        bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);

            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.strategyRecycle = null;
        target.spring = null;
        target.loadedTip = null;
        target.title_ask = null;
        target.tvAsk = null;
        target.line = null;
        target.tvPoint = null;
        target.bg = null;
        // Each anonymous listener captures target, so removing them stops the views from holding
        // the fragment after unbind.
        titleAskView.setOnClickListener(null);
        titleAskView = null;
        tvAskView.setOnClickListener(null);
        tvAskView = null;
        tvPointView.setOnClickListener(null);
        tvPointView = null;
        overlayView.setOnClickListener(null);
        overlayView = null;

        // Clearing the target last makes any later unbind call fail the null check.
        this.target = null;
    }
}
