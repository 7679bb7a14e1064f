/*
 * Binds a list of the user's questions. Each row shows the content and coin reward and holds a
 * LinearLayout that is refilled with one item_my_ask_answer view per answer. convert clears and
 * rebuilds that container on every bind, and bindAnswer wires each answer view. Voice answers play
 * through the VoicePlayHelper given to the constructor. The like box, the adopt button and the
 * delete icon each report to their own listener.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.soltetia.voicerecorder.widget.VoicePlayHelper;

import java.util.List;

/**
 * My questions, each with its answers below it. An answer is text or, for answerType 1, a voice URL
 * played through the screen's player; it can be liked and, while the question has none adopted
 * (any state but 1, which means adopted), adopted. The question itself can be deleted.
 */
public class MyAskAdapter extends CommonAdapter<MyAskBean.DataBean> {

    /**
     * This helper belongs to the screen. The adapter only stops it, hands it a text view and gives
     * it a URL.
     */
    private VoicePlayHelper voicePlayer;
    private OnItemActionListener actionListener;
    private OnDeleteClickListener deleteListener;
    private OnAnswerGoodListener goodListener;

    public MyAskAdapter(Context context, int layoutId, List<MyAskBean.DataBean> datas, VoicePlayHelper voicePlayer) {
        super(context, datas, layoutId);
        this.voicePlayer = voicePlayer;
    }

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnAnswerGoodListener(OnAnswerGoodListener goodListener) {
        this.goodListener = goodListener;
    }

    @Override
    public void convert(CommonViewHolder holder, final MyAskBean.DataBean item, final int position) {
        holder.setText(R.id.content, item.getContent())
                .setText(R.id.tv_reward, "悬赏 " + item.getCurrency() + "牛币")
                .setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null)
                            deleteListener.onDeleteClick(v, item);
                    }
                });
        LinearLayout answers = holder.findView(R.id.ll_answers);
        // Rows are recycled, so answer views from the previous bind are removed before the new
        // ones are added.
        answers.removeAllViews();
        // A question with a null answer list keeps its container empty.
        if (item.getAnswerList() == null) return;
        for (int i = 0; i < item.getAnswerList().size(); i++) {
            // The view is inflated against the container for its layout params but not attached,
            // and addView attaches it once it is bound.
            View answerView = LayoutInflater.from(mContext).inflate(R.layout.item_my_ask_answer, answers, false);
            // Each answer gets its index i and the question's row position, so listeners can find
            // it as answer i of the question at that position.
            bindAnswer(answerView, item.getAnswerList().get(i), i, position, item.getState() != 1);
            answers.addView(answerView);
        }
    }

    private void bindAnswer(View view, final MyAskBean.DataBean.AnswerListBean answer, final int answerPosition,
                            final int position, boolean adoptable) {
        ((TextView) view.findViewById(R.id.nick_name)).setText(answer.getNickName());
        final TextView content = (TextView) view.findViewById(R.id.tv_answer);
        // Only answerType 1 is a voice answer: its content is the URL, and the text view shows
        // "听解答" instead of it.
        if (answer.getAnswerType() == 1) {
            content.setText("听解答");
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the helper's static playing flag is set, the running playback is
                    // stopped before this answer's text view and URL are handed over.
                    if (VoicePlayHelper.playing) voicePlayer.stopPlayVoice();
                    voicePlayer.setTextView(content);
                    voicePlayer.playUrlVoice(answer.getContent());
                }
            });
        } else {
            content.setText(answer.getContent());
        }
        final CheckBox like = (CheckBox) view.findViewById(R.id.cb_like);
        // A null like flag counts as 0, so the box starts unchecked.
        final int isClickGood = answer.getIsClickGood() == null ? 0 : answer.getIsClickGood();
        like.setChecked(isClickGood == 1);
        // A null like count is shown as 0.
        like.setText(String.valueOf(answer.getClickGoodCount() == null ? 0 : answer.getClickGoodCount()));
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box shows the server's state until the result reloads the row.
                like.setChecked(isClickGood == 1);
                if (goodListener != null)
                    goodListener.onAnswerGood(v, like, isClickGood == 1 ? 0 : 1, answer.getInteractionId(), answerPosition, position);
            }
        });
        View adopt = view.findViewById(R.id.tv_adopt);
        // adoptable is false once the question's state is 1, so an adopted question hides the
        // button on every answer.
        adopt.setVisibility(adoptable ? View.VISIBLE : View.GONE);
        adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onAction(v, position, answer.getInteractionId());
            }
        });
    }

    public interface OnItemActionListener {
        /** Adopts the answer with this id for the question in row position. */
        void onAction(View view, int position, int id);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, MyAskBean.DataBean bean);
    }

    public interface OnAnswerGoodListener {
        /** @param state 1 to like the answer, 0 to cancel the like */
        void onAnswerGood(View view, CheckBox checkBox, int state, int answerId, int position, int viewGroupPosition);
    }
}
