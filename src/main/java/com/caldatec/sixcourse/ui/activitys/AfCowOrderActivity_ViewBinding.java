/*
 * Binds the title, tab strip and pager of AfCowOrderActivity by id and sets them back to null on
 * unbind. There are no click handlers here, so only these three fields are touched.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class AfCowOrderActivity_ViewBinding<T extends AfCowOrderActivity> implements Unbinder {
    protected T target;

    public AfCowOrderActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.all_vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.tabTitle = null;
        target.vp = null;
        this.target = null;
    }
}
