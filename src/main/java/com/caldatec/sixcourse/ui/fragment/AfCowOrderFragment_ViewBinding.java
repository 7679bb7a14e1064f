/*
 * Butter Knife binding for AfCowOrderFragment: the constructor finds the three required views in
 * source, casts them and writes them into the target's fields. unbind sets those fields and the
 * stored target to null. A second unbind throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AfCowOrderFragment_ViewBinding<T extends AfCowOrderFragment> implements Unbinder {

    protected T target;

    /**
     * findRequiredViewAsType fails with the given field description if a view id is missing from
     * the layout or the view has another type.
     */
    public AfCowOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second unbind call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.spring = null;
        target.loadedTip = null;

        this.target = null;
    }
}
