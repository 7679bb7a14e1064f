/*
 * Connects CapacityStockActivity's annotated view fields to the inflated layout: the constructor
 * looks up each view by id in the source view, checks its type and assigns it straight into the
 * activity's package-visible fields. unbind clears the same fields and the stored target.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;
import com.caldatec.videoplayer.utils.CustomMarqueeTextView;

public class CapacityStockActivity_ViewBinding<T extends CapacityStockActivity> implements Unbinder {
  protected T target;

  public CapacityStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or has the wrong view
    // type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", TitleLayout.class);
    target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", ListView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'headView'", LinearLayout.class);
    target.ad_text = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'ad_text'", CustomMarqueeTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.liveRecycler = null;
    target.sp = null;
    target.loadedTip = null;
    target.headView = null;
    target.ad_text = null;

    this.target = null;
  }
}
