/*
 * Wires SearchAllFragment's views, click handlers and two strings from an inflated layout, and
 * undoes the view wiring on unbind. The constructor looks up each required view by id and stores
 * it in the fragment's field. Clicks on question_more, teacher_more, class_more and lookmore reach
 * the fragment's onClick through debouncing listeners. Those four clickable views are kept here so
 * unbind can detach their listeners; unbind then clears the fragment's view fields and may run
 * only once.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.NoScrollListView;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class SearchAllFragment_ViewBinding<T extends SearchAllFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; class_more and lookmore have no fragment
   * field, so these references are the only hold on them.
   */
  private View teacherMoreView;

  private View questionMoreView;

  private View classMoreView;

  private View lookMoreView;

  public SearchAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.question_more, "field 'question_more' and method 'onClick'");
    target.question_more = Utils.castView(view, R.id.question_more, "field 'question_more'", TextView.class);
    questionMoreView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.question_grid = Utils.findRequiredViewAsType(source, R.id.question_grid, "field 'question_grid'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.teacher_more, "field 'teacher_more' and method 'onClick'");
    target.teacher_more = Utils.castView(view, R.id.teacher_more, "field 'teacher_more'", TextView.class);
    teacherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.teacher_grid = Utils.findRequiredViewAsType(source, R.id.teacher_grid, "field 'teacher_grid'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", RecyclerView.class);
    // class_more and lookmore are looked up only to attach click handling and are not stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.class_more, "method 'onClick'");
    classMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lookmore, "method 'onClick'");
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Both strings are read once here from the source view's resources.
    Resources res = source.getResources();
    target.inaccessibleText = res.getString(R.string.inaccessible_chat_room);
    target.iKnowText = res.getString(R.string.i_know);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are nulled; the two string fields stay set.
    target.sp = null;
    target.loadedTip = null;
    target.question_more = null;
    target.question_grid = null;
    target.teacher_more = null;
    target.teacher_grid = null;
    target.gridView = null;

    questionMoreView.setOnClickListener(null);
    questionMoreView = null;
    teacherMoreView.setOnClickListener(null);
    teacherMoreView = null;
    classMoreView.setOnClickListener(null);
    classMoreView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;

    this.target = null;
  }
}
