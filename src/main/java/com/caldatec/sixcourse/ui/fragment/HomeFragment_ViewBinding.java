/*
 * Connects a HomeFragment instance to its inflated layout. The constructor looks up each required
 * view by id inside the source view and stores it in the matching target field. It also attaches
 * click handling to three views, all of which forward to target.onClick, and reads two strings
 * from the source's resources. unbind undoes all of this: it nulls every view field, removes the
 * three listeners and drops the target, so a binding can be cleared only once.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.ObservableScrollView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;
    /**
     * These three views are kept only so that unbind can detach their click listeners.
     */
    private View titleScanView;
    private View classMoreView;
    private View titleTextView;

    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // If an id is missing from the layout, findRequiredViewAsType fails with an exception
        // whose message uses the quoted description to name the field.
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        target.title_record = Utils.findRequiredViewAsType(source, R.id.title_record, "field 'title_record'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.lyDots = Utils.findRequiredViewAsType(source, R.id.ly_dots, "field 'lyDots'", LinearLayout.class);
        target.rlAdroot = Utils.findRequiredViewAsType(source, R.id.rl_adroot, "field 'rlAdroot'", RelativeLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.hd_rv = Utils.findRequiredViewAsType(source, R.id.hd_rv, "field 'hd_rv'", RecyclerView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", RecyclerView.class);
        target.ai_grid = Utils.findRequiredViewAsType(source, R.id.ai_grid, "field 'ai_grid'", RecyclerView.class);
        target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager.class);
        target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RelativeLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.points, "field 'group'", LinearLayout.class);
        target.rbHd = Utils.findRequiredViewAsType(source, R.id.rb_hd, "field 'rbHd'", RadioButton.class);
        target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
        target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
        View view = Utils.findRequiredView(source, R.id.title_scan, "method 'onClick'");
        this.titleScanView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.class_more, "method 'onClick'");
        this.classMoreView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.title_text, "method 'onClick'");
        this.titleTextView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both strings are resolved once, at bind time, from the source view's resources.
        Resources res = source.getResources();
        target.inaccessibleText = res.getString(R.string.inaccessible_chat_room);
        target.iKnowText = res.getString(R.string.i_know);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target becomes null after the first unbind, so a second call throws here instead of
        // touching cleared fields.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.sp = null;
        t.loadedTip = null;
        t.title_record = null;
        t.viewPager = null;
        t.lyDots = null;
        t.rlAdroot = null;
        t.rlTitleBar = null;
        t.scrollView = null;
        t.iv = null;
        t.hd_rv = null;
        t.gridView = null;
        t.ai_grid = null;
        t.vpMenu = null;
        t.rl_menu = null;
        t.group = null;
        t.rbHd = null;
        t.rbVideo = null;
        t.rgHome = null;
        // The listener is removed before the reference is dropped, so the view no longer holds a
        // closure that points at the fragment.
        this.titleScanView.setOnClickListener(null);
        this.titleScanView = null;
        this.classMoreView.setOnClickListener(null);
        this.classMoreView = null;
        this.titleTextView.setOnClickListener(null);
        this.titleTextView = null;
        this.target = null;
    }
}
