/*
 * Shows a summary dialog for one up/down guess on a stock, built from a serialized CapacityNumBean
 * passed as the "data" argument. onCreateView binds the views and then fills them, including a
 * progress bar that shows the share of up-guesses. Clicks go through one handler: the close icon
 * dismisses the dialog, the two guess buttons report 0 (up) or 1 (down) to the listener given
 * through setListener, and the reward text opens StudyWebActivity with "url" and "title" extras.
 * onStart makes the dialog non-cancelable and full width, and onDestroyView releases the bindings.
 */
package com.caldatec.sixcourse.views.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.views.BaseDialogFragment;

public class CapacityDialog extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_cancle)
    ImageView ivCancle;
    @BindView(R.id.tv_up)
    TextView tvUp; //猜涨人数
    @BindView(R.id.tv_down)
    TextView tvDown; //猜跌人数
    @BindView(R.id.tv_people)
    TextView tvPeople; //参与人数
    @BindView(R.id.tv_get)
    TextView tvGet; //可得奖励
    @BindView(R.id.btn_up)
    TextView btnUp; //猜涨
    @BindView(R.id.btn_down)
    TextView btnDown; //猜跌
    @BindView(R.id.progress)
    ProgressBar progress;
    private Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWindowGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.activity_capacity_dialog, container, false);
        // Binding has to run before populateViews, because the @BindView fields stay null until it
        // does.
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    private void populateViews() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            CapacityNumBean data = (CapacityNumBean) bundle.getSerializable("data");
            String stockCode = data.getStockCode();
            int allCount = data.getAllCount();
            int lossCount = data.getLossCount();
            int winCount = data.getWinCount();
            int guessCurrency = data.getGuessCurrency();
            int awardCurrency = data.getAwardCurrency();
            String title1 = data.getTitle();
            title.setText(title1 + " " + stockCode);
            btnUp.setText("猜涨" + "(" + guessCurrency + "牛币" + ")");
            btnDown.setText("猜跌" + "(" + guessCurrency + "牛币" + ")");
            tvDown.setText("猜跌:" + lossCount);
            tvUp.setText("猜涨:" + winCount);
            tvPeople.setText("参与人数:" + allCount);
            tvGet.setText("奖励:" + awardCurrency + "牛币");

            // When the two counts are equal, the bar is forced to half full (1 of 2), which also
            // covers 0 versus 0, where allCount may be 0. Otherwise, for example, allCount 10 and
            // winCount 7 give 7 of 10; the maximum is allCount, not winCount plus lossCount.
            if (lossCount == winCount) {
                progress.setMax(2);
                progress.setProgress(1);
            } else {
                progress.setMax(allCount);
                progress.setProgress(winCount);
            }


        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the fields and click listeners that were bound in onCreateView; it runs before
        // super so the views still exist.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With cancelable off, back presses and outside touches do not close the dialog, so only
        // the close icon or the caller can dismiss it.
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart because the dialog window exists by then; it stretches the width to the
        // screen and keeps the height to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The binding class registers this handler for all four ids, so a new clickable id needs both
     * a case here and an entry in this annotation.
     */
    @OnClick({R.id.iv_cancle, R.id.btn_up, R.id.btn_down, R.id.tv_get})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.btn_up:
                if (listener != null) {
                    // 0 means a guess that the price goes up; the down button sends 1. With no
                    // listener set, the click is ignored.
                    listener.onGuessChosen(view, 0);
                }
                break;
            case R.id.btn_down:
              if (listener != null) {
                    listener.onGuessChosen(view, 1);
                }
                break;
            case R.id.tv_get:
                //打开一个网页
                Intent intent = new Intent(getContext(), StudyWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.app.example/h5app/guess.html");
                bundle.putString("title", "竞猜活动说明");
                intent.putExtras(bundle);
                startActivity(intent);
                break;


        }
    }

    /**
     * Stays null until setListener is called, which is why both guess branches check it.
     */
    private OnGuessChosenListener listener;

    public void setListener(OnGuessChosenListener listener) {
        this.listener = listener;
    }

    /**
     * upOrDown is 0 for the up button and 1 for the down button.
     */
    public interface OnGuessChosenListener {
        void onGuessChosen(View view, int upOrDown);
    }


}
