/*
 * Binds lecture interaction rows that are either viewpoints (type 0) or questions; question rows
 * show a text or a voice answer depending on answerType. An answer opens for the viewer when
 * isLook is 1 or when the current user id matches the item's or the question's user id. Otherwise
 * the row shows a priced prompt and reports taps through AnswerClickListener, with type 0 for text
 * and 1 for voice. Voice rows share one playback state across the adapter (voicePlayer, voiceView
 * and voiceItem), so starting one answer stops the answer playing in another row.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltetia.voicerecorder.widget.VoicePlayHelper;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

import android.support.v4.content.ContextCompat;

/**
 * 诗家讲坛详情页解题
 */

public class SolutionAdapter extends BaseRecyclerAdapter<HomeLectureDetailBean.DataBeanX.InteractionMapBean.DataBean> {

    private boolean playing = false;
    /**
     * Helper for the answer most recently started. It is replaced when another answer is tapped,
     * and getVoicePlayer returns it, or null before any playback.
     */
    private VoicePlayHelper voicePlayer;
    /**
     * Icon of the row that last started playback. Its tag holds the VoicePlayHelper driving it,
     * which is how the older player is found and stopped.
     */
    private ImageView voiceView;
    /**
     * Must be set before a locked answer prompt is tapped, since both locked click handlers call
     * it directly.
     */
    private AnswerClickListener answerClickListener;
    /**
     * Bean whose answer voicePlayer plays. It is set together with voicePlayer, so it is non-null
     * whenever voicePlayer is, and its interaction id shows whether a reused icon now belongs to a
     * different answer.
     */
    private HomeLectureDetailBean.DataBeanX.InteractionMapBean.DataBean voiceItem;

    public SolutionAdapter(Context context, List<HomeLectureDetailBean.DataBeanX.InteractionMapBean.DataBean> datas){
        super(context, R.layout.item_lecture_detail_solution, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeLectureDetailBean.DataBeanX.InteractionMapBean.DataBean itemBean) {
        ImageView import_audio = (ImageView) holder.findView(R.id.iv_ani_play);
        // Viewpoint rows hide the answer prompt, the voice block and the expanded answer, because
        // a reused row may have shown a question before.
        if (itemBean.getType() ==0){//0是观点
            holder.setText(R.id.tv_type,"观点");
            holder.setText(R.id.tv_read,"阅读 "+itemBean.getReadCount()+"   评论 "+itemBean.getCommentsCount());
            holder.setText(R.id.tv_msg,itemBean.getContent()).setVisible(R.id.tv_look_answer,false).setVisible(R.id.ll_voice,false).setVisible(R.id.ll_look_answer,false);
            ImageLoader.loadUrl(String.valueOf(itemBean.getHeadUrl()),(ImageView)holder.findView(R.id.civ_pic),
                    null, new int[0]);
            if (itemBean.getNickName() != null) {
                holder.setText(R.id.tv_title,itemBean.getNickName());
            }
        }else {//其余是提问类型
            // For questions the avatar and title come from the nested question, which must be
            // non-null on this branch.
            ImageLoader.loadUrl(String.valueOf(itemBean.getQuestion().getHeadUrl()),(ImageView)holder.findView(R.id.civ_pic),
                    null, new int[0]);
            if (itemBean.getQuestion().getNickName() != null) {
                holder.setText(R.id.tv_title,itemBean.getQuestion().getNickName());
            }
            if (itemBean.getAnswerType() == 0) {//文字解答
                holder.setText(R.id.tv_msg,itemBean.getQuestion().getContent());
                holder.setVisible(R.id.tv_look_answer,true).setVisible(R.id.ll_voice,false).setVisible(R.id.ll_look_answer,false);
                TextView tv_look_answer = (TextView) holder.findView(R.id.tv_look_answer);

                // Access rule: isLook is 1, or the current user is either the item's user or the
                // question's user.
                if (itemBean.getIsLook() == 1 || BaseApplication.getCurrentUserId() ==itemBean.getUserId()|| BaseApplication.getCurrentUserId() ==itemBean.getQuestion().getUserId()) {
                    Drawable rightBg = ContextCompat.getDrawable(mContext, R.drawable.solution_icon_search);
                    rightBg.setBounds(0,0, rightBg.getMinimumWidth(), rightBg.getMinimumHeight());
                    tv_look_answer.setCompoundDrawables(rightBg, null, null, null);
                    tv_look_answer.setText("查看解答");
                    tv_look_answer.setTextColor(Color.parseColor("#049CFF"));
                    LinearLayout ll_look_answer = (LinearLayout) holder.findView(R.id.ll_look_answer);
                    // Tapping the prompt expands ll_look_answer with the item's content as the
                    // answer and hides the prompt. Tapping the expanded block collapses it and
                    // shows the prompt again.
                    tv_look_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.setVisible(R.id.ll_look_answer,true).setVisible(R.id.tv_look_answer,false).setText(R.id.tv_answer,itemBean.getContent());
                        }
                    });
                    ll_look_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.setVisible(R.id.ll_look_answer,false).setVisible(R.id.tv_look_answer,true);
                        }
                    });
                }else {
                    Drawable rightBg = ContextCompat.getDrawable(mContext, R.drawable.solution_icon_search_normal);
                    rightBg.setBounds(0,0, rightBg.getMinimumWidth(), rightBg.getMinimumHeight());

                    tv_look_answer.setCompoundDrawables(rightBg, null, null, null);
                    tv_look_answer.setText("100牛币,偷看解答");
                    tv_look_answer.setTextColor(ContextCompat.getColor(mContext, R.color.home_class));
                    tv_look_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the prompt view and type 0, so the host can update this row.
                            // The position is read at tap time rather than at bind time.
                            answerClickListener.onAnswerClick(itemBean.getInteractionId(),tv_look_answer,holder.getItemPosition(),0);
                        }
                    });
                }
                holder.setText(R.id.tv_read,"解答 "+itemBean.getQuestion().getAnswerCount()+"    偷看 "+itemBean.getEavesdropCount());

            }else if (itemBean.getAnswerType() == 1) {//语音解答
                holder.setText(R.id.tv_msg,itemBean.getQuestion().getContent());
                // A null duration shows 0''; any other value gets the same '' suffix, so 42 shows
                // 42''.
                holder.setVisible(R.id.tv_look_answer,false).setVisible(R.id.ll_look_answer,false).setVisible(R.id.ll_voice,true)
                        .setText(R.id.tv_void_time,itemBean.getDuration()==null?"0"+"''":itemBean.getDuration()+"''");

                LinearLayout ll_voice = (LinearLayout) holder.findView(R.id.ll_voice);
                TextView tv_void_listener = (TextView) holder.findView(R.id.tv_void_listener);
                ll_voice.setTag(tv_void_listener);
                if (itemBean.getIsLook() == 1 || BaseApplication.getCurrentUserId() ==itemBean.getUserId()|| BaseApplication.getCurrentUserId() ==itemBean.getQuestion().getUserId()) {
                    if (BaseApplication.getCurrentUserId() ==itemBean.getUserId()|| BaseApplication.getCurrentUserId() ==itemBean.getQuestion().getUserId()) {
                        tv_void_listener.setText("听解答");
                    }else {
                        tv_void_listener.setText("听解答");
                    }
                    tv_void_listener.setTextColor(Color.parseColor("#049CFF"));
                    import_audio.setImageResource(R.drawable.question_icon_audio3);

                    tv_void_listener.setTag(import_audio);

                    ll_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView tag = (TextView) v.getTag();
                            ImageView imageView = (ImageView) tag.getTag();
                            // Case 1: another row's icon was the last one playing. The helper on
                            // that icon's tag is stopped, and a new helper starts this row's
                            // answer.
                            if (voiceView != null && voiceView != imageView) {
                                VoicePlayHelper tag1 = (VoicePlayHelper) voiceView.getTag();
                                tag1.stopPlayVoice();
                                voicePlayer = new VoicePlayHelper(imageView, mContext, itemBean.getContent(), tag);
                                voicePlayer.play();
                                voiceView=imageView;
                                voiceView.setTag(voicePlayer);
                                voiceItem = itemBean;
                            }else {
                                // Case 2: first playback, or the same icon again. If the current
                                // player belongs to a different interaction id, as when a reused
                                // row now shows another answer, it is stopped and dropped.
                                // Otherwise the existing helper's play is called again.
                                if (voicePlayer != null && voiceItem.getInteractionId() != itemBean.getInteractionId()) {
                                    voicePlayer.stopPlayVoice();
                                    voicePlayer = null;
                                }
                                if (voicePlayer == null) {
                                    voicePlayer = new VoicePlayHelper(imageView, mContext, itemBean.getContent(), tag);
                                }
                                voicePlayer.play();
                                // Both cases end by recording this icon, its helper on the icon's
                                // tag and this bean; the next tap's case choice depends on all
                                // three.
                                voiceView=imageView;
                                voiceView.setTag(voicePlayer);
                                voiceItem = itemBean;
                            }


                        }
                    });
                }else {
                    import_audio.setImageResource(R.drawable.question_icon_audio_grey);
                    tv_void_listener.setText("100牛币,偷听解答");
                    tv_void_listener.setTextColor(ContextCompat.getColor(mContext, R.color.home_class));

                    ll_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports type 1, passing tv_void_listener (taken from ll_voice's tag)
                            // as the view to update.
                            answerClickListener.onAnswerClick(itemBean.getInteractionId(),(TextView) v.getTag(),holder.getItemPosition(),1);
                        }
                    });
                }
                holder.setText(R.id.tv_read,"解答 "+itemBean.getQuestion().getAnswerCount()+"    偷听 "+itemBean.getEavesdropCount());
            }
            // Set for every non-viewpoint row, including answerType values other than 0 and 1;
            // those rows fill only the avatar, the title and this label.
            holder.setText(R.id.tv_type,"提问");
        }
    }
    /**
     * Callback for taps on a locked answer. It receives the interaction id, the prompt view, the
     * row position, and 0 for text or 1 for voice.
     */
    public interface AnswerClickListener{
        void onAnswerClick(int interactionId, View view, int position, int type);
    }

    public void setAnswerClickListener(AnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    public VoicePlayHelper getVoicePlayer() {
        return voicePlayer;
    }
}
