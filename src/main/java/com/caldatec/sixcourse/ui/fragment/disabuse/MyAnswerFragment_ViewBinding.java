/*
 * Connects MyAnswerFragment's list, spring and loading tip views to a layout root, and clears them
 * in unbind.
 */
package com.caldatec.sixcourse.ui.fragment.disabuse;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class MyAnswerFragment_ViewBinding<T extends MyAnswerFragment> implements Unbinder {
    protected T target;

    public MyAnswerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each view is looked up by id and cast. A missing id raises an exception naming the
        // field.
        target.strategyRecycle = Utils.findRequiredViewAsType(source, R.id.strategy_recycle, "field 'strategyRecycle'", ListView.class);
        target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.strategyRecycle = null;
        target.spring = null;
        target.loadedTip = null;

        this.target = null;
    }
}
