package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.MyAnswerBean;

import java.io.IOException;
import java.util.List;

/**
 * My answers: the question, then the answer as text or, for answerType 1, as a voice URL played on
 * tap. The like box reports (current like state, answer id, row).
 */
public class AnswerAdapter extends CommonAdapter<MyAnswerBean.DataBean> {

    private ActionListener actionListener;
    private MediaPlayer player;

    public AnswerAdapter(Context context, int layoutId, List<MyAnswerBean.DataBean> datas) {
        super(context, datas, layoutId);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Null until a voice answer has been played.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    @Override
    public void convert(CommonViewHolder holder, final MyAnswerBean.DataBean item, final int position) {
        final boolean voice = item.getAnswerType() == 1;
        holder.setText(R.id.tv_question, item.getQuestion().getContent())
                .setText(R.id.tv_answer, voice ? "听解答" : item.getContent());
        holder.setOnClickListener(R.id.tv_answer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(item.getContent());
            }
        });
        // Only a voice answer takes the tap; a text answer leaves it to the row.
        holder.findView(R.id.tv_answer).setClickable(voice);
        final CheckBox like = holder.findView(R.id.cb_like);
        final int isClickGood = item.getIsClickGood() == null ? 0 : item.getIsClickGood();
        like.setChecked(isClickGood == 1);
        like.setText(String.valueOf(item.getClickGoodCount() == null ? 0 : item.getClickGoodCount()));
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box shows the server's state until the result reloads the row.
                like.setChecked(isClickGood == 1);
                if (actionListener != null)
                    actionListener.onAction(v, like, isClickGood, item.getInteractionId(), position);
            }
        });
    }

    private void playVoice(String url) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface ActionListener {
        /**
         * @param type 1 when the answer is liked now (the tap cancels it), else 0
         */
        void onAction(View view, CheckBox checkBox, int type, int saveId, int targetId);
    }
}
