/*
 * Fills the activity's fields from its layout when constructed, wires two click handlers, and
 * detaches everything on unbind. The apply text view is both stored in tvApplication and used to
 * forward clicks to applicationLecture, while the back view forwards clicks to back.
 * DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class HomeLectureActivity_ViewBinding<T extends HomeLectureActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View applyView;
  private View backView;

  @UiThread
  public HomeLectureActivity_ViewBinding(final T target, View source) {

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    // The view is looked up once and then cast, because the same view is both a field and a click
    // source; the cast fails if it is not a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_application, "field 'tvApplication' and method 'applicationLecture'");
    target.tvApplication = Utils.castView(view, R.id.tv_application, "field 'tvApplication'", TextView.class);

    applyView = view;
    applyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.applicationLecture();
      }
    });
    backView = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.sp = null;
    target.loadedTip = null;
    target.tvApplication = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
