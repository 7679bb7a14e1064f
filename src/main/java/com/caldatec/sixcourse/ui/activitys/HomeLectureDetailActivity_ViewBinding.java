/*
 * Finds each view of the lecturer detail layout in source by id, casts it and stores it into the
 * matching field of target, then stores one resolved string. The ask and phone views are first
 * found untyped so the same reference can be cast into its field, given a click listener and kept
 * here for unbind. unbind nulls each view field it set, detaches both listeners and clears target,
 * so it can run only once per binding.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

/**
 * Binds the lecturer detail views, wires tv_ask to askToLecturerOnClick and tv_tel to viewTel,
 * and resolves the no_more_data string.
 */
public class HomeLectureDetailActivity_ViewBinding<T extends HomeLectureDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
   */
  protected T target;

  /**
   * The view behind tvAsk, held as a plain View so unbind can still reach it after the target's
   * field is nulled.
   */
  private View askView;

  private View telView;

  public HomeLectureDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has another type; the description string only feeds that message.
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvCharmValue = Utils.findRequiredViewAsType(source, R.id.tv_charm_value, "field 'tvCharmValue'", TextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvCourseEmpty = Utils.findRequiredViewAsType(source, R.id.tv_course_empty, "field 'tvCourseEmpty'", TextView.class);
    target.ivCourseEmpty = Utils.findRequiredViewAsType(source, R.id.iv_course_empty, "field 'ivCourseEmpty'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.spring = Utils.findRequiredViewAsType(source, R.id.spring, "field 'spring'", SpringView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'askToLecturerOnClick'");
    target.tvAsk = Utils.castView(view, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    askView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a double tap does
    // not call askToLecturerOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.askToLecturerOnClick();
      }
    });
    // Same pattern as tv_ask: one lookup serves the typed field, the kept view and the listener
    // that calls viewTel.
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'viewTel'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewTel();
      }
    });
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.rvSolution = Utils.findRequiredViewAsType(source, R.id.rv_solution, "field 'rvSolution'", RecyclerView.class);
    target.tvSolutionEmpty = Utils.findRequiredViewAsType(source, R.id.tv_solution_empty, "field 'tvSolutionEmpty'", TextView.class);
    target.ivSolutionEmpty = Utils.findRequiredViewAsType(source, R.id.iv_solution_empty, "field 'ivSolutionEmpty'", ImageView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadingTip'", LoadingTip.class);

    // Resolved through source's resources, so the text follows the configuration in effect at bind
    // time.
    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntroduction = null;
    target.tvCharmValue = null;
    target.tvSolution = null;
    target.rlRoot = null;
    target.tvCourseEmpty = null;
    target.ivCourseEmpty = null;
    target.title = null;
    target.spring = null;
    target.tvName = null;
    target.civPic = null;
    target.tvAsk = null;
    target.tvTel = null;
    target.rvCourse = null;
    target.rvSolution = null;
    target.tvSolutionEmpty = null;
    target.ivSolutionEmpty = null;
    target.loadingTip = null;

    // The listeners capture target, so removing them lets the activity be collected; both views
    // are set whenever the constructor returned normally.
    askView.setOnClickListener(null);
    askView = null;
    telView.setOnClickListener(null);
    telView = null;

    this.target = null;
  }
}
