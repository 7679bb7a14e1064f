/*
 * Binds the question-asking screen's views and two string resources onto the activity's fields,
 * and routes clicks from seven views to the activity's single onClick handler. The constructor
 * looks up each view by id in the given root and casts it to the field's type. It keeps a private
 * reference to each clickable view so that unbind can later detach its listener. unbind may run
 * only once per instance: it clears every bound field and listener, and a second call throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class AskQuestionsActivity_ViewBinding<T extends AskQuestionsActivity> implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. The rl_choose_lecture
   * view has no matching activity field.
   */
  private View tvStatementView;

  private View ivPicOneView;

  private View ivPicTwoView;

  private View ivPicThreeView;

  private View titleBackView;

  private View rlRewardView;

  private View rlChooseLectureView;

  public AskQuestionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view has another type. A layout change therefore fails at bind time
    // rather than leaving a null field for later.
    target.etProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'etProblem'", EditText.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvChooseLecture = Utils.findRequiredViewAsType(source, R.id.tv_choose_lecture, "field 'tvChooseLecture'", TextView.class);
    View view;
    // For views that are both fields and click targets, the view is found once, cast, stored for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_statement, "field 'tvStatement' and method 'onClick'");
    target.tvStatement = Utils.castView(view, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    tvStatementView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_one, "field 'ivPicOne' and method 'onClick'");
    target.ivPicOne = Utils.castView(view, R.id.iv_pic_one, "field 'ivPicOne'", ImageView.class);
    ivPicOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_two, "field 'ivPicTwo' and method 'onClick'");
    target.ivPicTwo = Utils.castView(view, R.id.iv_pic_two, "field 'ivPicTwo'", ImageView.class);
    ivPicTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_three, "field 'ivPicThree' and method 'onClick'");
    target.ivPicThree = Utils.castView(view, R.id.iv_pic_three, "field 'ivPicThree'", ImageView.class);
    ivPicThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_reward, "field 'rlReward' and method 'onClick'");
    target.rlReward = Utils.castView(view, R.id.rl_reward, "field 'rlReward'", RelativeLayout.class);
    rlRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is only a click target: no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_choose_lecture, "method 'onClick'");
    rlChooseLectureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // The strings are read from the source view's resources, so the activity gets text for its
    // current configuration.
    Resources res = source.getResources();
    target.release = res.getString(R.string.release);
    target.announcing = res.getString(R.string.announcing);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etProblem = null;
    target.tvCoin = null;
    target.tvChooseLecture = null;
    target.tvStatement = null;
    target.ivPicOne = null;
    target.ivPicTwo = null;
    target.ivPicThree = null;
    target.titleBack = null;
    target.tvSure = null;
    target.rlReward = null;

    // Removing each listener drops the anonymous listener's reference to target. The view
    // references are then cleared as well.
    tvStatementView.setOnClickListener(null);
    tvStatementView = null;
    ivPicOneView.setOnClickListener(null);
    ivPicOneView = null;
    ivPicTwoView.setOnClickListener(null);
    ivPicTwoView = null;
    ivPicThreeView.setOnClickListener(null);
    ivPicThreeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    rlRewardView.setOnClickListener(null);
    rlRewardView = null;
    rlChooseLectureView.setOnClickListener(null);
    rlChooseLectureView = null;

    this.target = null;
  }
}
