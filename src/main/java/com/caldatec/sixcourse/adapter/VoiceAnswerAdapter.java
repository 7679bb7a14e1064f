/*
 * Binds answer rows in one of two layouts chosen by answerType, with 0 for text and anything else
 * for voice. An answer counts as viewable when unlocked is set, the current user wrote it, or
 * isLook is 1. Viewable text answers expand in place and viewable voice answers play through the
 * shared voicePlayer; taps on other answers go to payListener. Likes need a login and a viewable
 * answer. The adopt button appears only on answers not yet adopted while unlocked is set and
 * adopted is not. The host sets unlocked, adopted and isRecording, and the click handlers read
 * them when the tap happens; animationDrawable holds the last started play animation so it can be
 * stopped before another starts.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetia.voicerecorder.widget.VoicePlayHelper;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.MultiItemAdapter;
import com.caldatec.sixcourse.base.adapter.recycler.MultiItemTypeSupport;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.listener.DebouncedClickListener;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.ToastUtils;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

public class VoiceAnswerAdapter extends MultiItemAdapter<DisabuseDetailBean.AnswerListBean> {
    /**
     * answerType 0 maps to textViewType, any other value to voiceViewType.
     */
    private int textViewType = 0, voiceViewType = 1;
    /**
     * Only the last started play animation is kept, so it is stopped before a new row starts one
     * and on every voice tap.
     */
    private AnimationDrawable animationDrawable;
    private VoicePlayHelper voicePlayer;
    /**
     * When true every answer counts as viewable; it is also required for the adopt button.
     */
    private boolean unlocked;
    /**
     * When true, voice taps show a toast instead of playing.
     */
    private boolean isRecording;

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * When true, unadopted answers get no adopt button.
     */
    private boolean adopted;
    private OnAdoptClickListener adoptListener;
    private OnLikeListener likeListener;
    private OnPayClickListener payListener;

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    /**
     * 采纳接口
     */
    public interface OnAdoptClickListener {
        void onAdoptClick(View view, int interactionId);
    }

    /**
     * 点赞接口
     */
    public interface OnLikeListener {
        void onLikeClick(View view, CheckBox cb, int isClickGood, int interactionId, int position);
    }

    /**
     * 付费接口回调
     */
    public interface OnPayClickListener {
        void onPayClick(View view, int interactionId, int postion);
    }

    public VoiceAnswerAdapter(Context context, List<DisabuseDetailBean.AnswerListBean> mDatas, VoicePlayHelper voicePlayer) {
        super(context, mDatas);
        this.voicePlayer = voicePlayer;
    }

    @Override
    protected MultiItemTypeSupport<DisabuseDetailBean.AnswerListBean> createTypeSupport() {
        return new MultiItemTypeSupport<DisabuseDetailBean.AnswerListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Text rows use item_disabuse_listener; voice rows use
                // item_disabuse_voicelistener.
                if (viewType == textViewType) {
                    return R.layout.item_disabuse_listener;
                }
                return R.layout.item_disabuse_voicelistener;
            }

            @Override
            public int getItemViewType(int position, DisabuseDetailBean.AnswerListBean answerListBean) {
                if (answerListBean.getAnswerType() == 0) {
                    return textViewType;
                }else{
                    return voiceViewType;
                }
            }
        };
    }

    /**
     * 设置采纳事件
     *
     * @param listener
     */
    public void setOnAdoptClickListener(OnAdoptClickListener listener) {
        adoptListener = listener;
    }

    /**
     * 设置点赞事件
     *
     * @param listener
     */
    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    /**
     * 设置付费事件
     *
     * @param listener
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        payListener = listener;
    }

    @Override
    public void convert(final CommonViewHolder holder, final DisabuseDetailBean.AnswerListBean answerListBean) {
        ImageView civ_voice = (ImageView) holder.findView(R.id.civ_voice);
        // A null head URL is replaced by a fixed non-empty string; the default head picture
        // resource is passed to ImageLoader as well.
        String headPic = answerListBean.getHeadUrl() == null ? "1" : answerListBean.getHeadUrl();

        ImageLoader.loadUrl(headPic, civ_voice, null, new int[]{R.mipmap.header_pic_default});

        holder.setText(R.id.nick_name, answerListBean.getNickName());
        // Computed once here and later extended with the peek or listen count.
        String end_time = DateUtils.friendlyTime(DateUtils.parseToMillis(answerListBean.getInputDate()));

        /**
         * 解答作者id
         */
        final String userIdText = answerListBean.getUserId() + "";
        /**
         * 是否已查看
         */
        final int isLook = answerListBean.getIsLook();

        /**
         * 互动id,用于采纳、点赞和付费
         */
        final int interactionId = answerListBean.getInteractionId();

        // A null count shows as 0.
        Integer clickGoodCount = answerListBean.getClickGoodCount();
        final CheckBox change = (CheckBox) holder.findView(R.id.cb_like);
        final RelativeLayout change2 = (RelativeLayout) holder.findView(R.id.like);
        if (clickGoodCount != null) {
            change.setText(clickGoodCount + "");
        } else {
            change.setText("0");
        }
        // A null flag counts as 0; only 1 draws the yellow liked state.
        Integer isClickGood = answerListBean.getIsClickGood();
        if (isClickGood == null) {
            isClickGood = 0;
        }
        if (1 == isClickGood) {
            change2.setBackgroundResource(R.drawable.button_like_yellow);
            change.setChecked(true);
        } else {
            change2.setBackgroundResource(R.drawable.button_like_gray);
            change.setChecked(false);
        }
        // The like area carries its CheckBox, and the CheckBox carries the flag from this bind, so
        // the handler reads both from the tapped view.
        change2.setTag(change);
        change.setTag(isClickGood);
        change2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not logged in: opens the login screen and does nothing else.
                if (!BaseApplication.isLoggedIn()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Liking needs the same viewability as the content: unlocked, own answer or
                    // isLook 1.
                    if (isLook != 1 && !unlocked && !(BaseApplication.getCurrentUserId() + "").equals(userIdText)) {
                        new ToastUtils().showShort(mContext, "查看解答后,才能点赞哦~");
                    } else {
                        CheckBox checkBox = (CheckBox) view.getTag();
                        Integer isClickGood = (Integer) checkBox.getTag();
                        if (likeListener != null)
                            likeListener.onLikeClick(view, checkBox, isClickGood, interactionId, holder.getItemPosition());
                    }
                }

            }
        });
        /**
         * 是否是被采纳答案
         */
        TextView tv_ok = (TextView) holder.findView(R.id.tv_ok);
        // Visible by default; the unadopted branch hides it again when adopting is not allowed.
        tv_ok.setVisibility(View.VISIBLE);
        int answerState = answerListBean.getState();
        // The click handler reads interactionId back from this tag.
        tv_ok.setTag(interactionId);
        if (answerState == 0) {//未采纳
            // Otherwise the listener is cleared and the view hidden, so a recycled view keeps no
            // adopt action from another row.
            if (unlocked && !adopted) {//审核查看，无具体采纳
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_corner_ask));
                tv_ok.setTextColor(ContextCompat.getColor(mContext, R.color.answer));
                tv_ok.setText("采纳");
                tv_ok.setPadding(UiUtils.dpToPx(mContext, 9), UiUtils.dpToPx(mContext, 3), UiUtils.dpToPx(mContext, 9), UiUtils.dpToPx(mContext, 3));
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        if (adoptListener != null)
                            adoptListener.onAdoptClick(v, tag);
                    }
                });
            } else {
                tv_ok.setOnClickListener(null);
                tv_ok.setVisibility(View.GONE);
            }
        } else {//已采纳
            // Adopted answers get the yellow label and no click action.
            tv_ok.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_corner_ask_yellow));
            tv_ok.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_ok.setVisibility(View.VISIBLE);
            tv_ok.setText("已采纳");
            tv_ok.setPadding(UiUtils.dpToPx(mContext,5), UiUtils.dpToPx(mContext,3), UiUtils.dpToPx(mContext,5), UiUtils.dpToPx(mContext,3));
            tv_ok.setOnClickListener(null);
        }

        /**
         * 答案是否锁住
         */
        ImageView playIcon = (ImageView) holder.findView(R.id.iv_ani_play);
        // Viewable: unlocked, own answer, or already looked at.
        if (unlocked || (BaseApplication.getCurrentUserId() + "").equals(userIdText) || 1 == isLook) {
            holder.setTextColor(R.id.tv_void_listener, ContextCompat.getColor(mContext,R.color.answer));
            if (answerListBean.getAnswerType() == 0) {
                holder.setText(R.id.tv_void_listener, "查看解答");
                playIcon.setImageResource(R.mipmap.solution_icon_search);
            } else {
                String urlAnswer = answerListBean.getContent();
                if (voicePlayer != null) {
                    // The playing state is shown only when VoicePlayHelper.playing is set and voicePlayer.voiceUrl
                    // equals this answer's content, which holds the audio URL. The previous
                    // animation is stopped first.
                    if (VoicePlayHelper.playing && voicePlayer.voiceUrl.equals(urlAnswer)) {
                        // Stops any animation started for another row before starting this one,
                        // because only one is held.
                        stopAnimation();
                        playIcon.setImageResource(R.drawable.void_play);
                        // Relies on R.drawable.void_play being an animation drawable; any other
                        // drawable makes this cast throw ClassCastException.
                        animationDrawable = (AnimationDrawable) playIcon.getDrawable();
                        animationDrawable.start();
                        holder.setText(R.id.tv_void_listener, "播放中...");
                    } else {
                        playIcon.setImageResource(R.drawable.question_icon_audio3);
                        holder.setText(R.id.tv_void_listener, "听解答");
                    }
                } else {
                    playIcon.setImageResource(R.drawable.question_icon_audio3);
                    holder.setText(R.id.tv_void_listener, "听解答");
                }
            }
        } else {
            // Not viewable: grey text with the price prompt for peeking or listening.
            holder.setTextColor(R.id.tv_void_listener, ContextCompat.getColor(mContext,R.color.home_class));
            if (answerListBean.getAnswerType() == 0) {
                playIcon.setImageResource(R.mipmap.solution_icon_search_normal);
                holder.setText(R.id.tv_void_listener, "100牛币,偷看解答");
            } else {
                playIcon.setImageResource(R.drawable.question_icon_audio_grey);
                holder.setText(R.id.tv_void_listener, "100牛币,偷听解答");
            }
        }
        /**
         * 解答是文本还是话筒
         */
        LinearLayout ll_voice = (LinearLayout) holder.findView(R.id.ll_voice);
        // Reset on every bind because expanding a text answer clears the background of this view.
        ll_voice.setBackgroundResource(R.drawable.button_grayf2_frame15);
        if (answerListBean.getAnswerType() == 0) {
            Integer eavesdropCount = answerListBean.getEavesdropCount();
            holder.setText(R.id.end_time, end_time + "  偷看 " + (eavesdropCount == null ? 0 : eavesdropCount));
            TextView tvVoidListener = (TextView) holder.findView(R.id.tv_void_listener);
            TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            LinearLayout ll_content = (LinearLayout) holder.findView(R.id.ll_content);
            // Content starts collapsed on each bind. The tag chain ll_voice, ll_all_content,
            // ll_content, tvVoidListener, playIcon lets the handler reach these views from the
            // tapped one.
            ll_content.setVisibility(View.GONE);
            LinearLayout ll_all_content = (LinearLayout) holder.findView(R.id.ll_all_content);
            ll_all_content.setTag(ll_content);
            ll_all_content.setBackgroundResource(R.color.white);
            String content = answerListBean.getContent() == null ? "" : answerListBean.getContent();
            tv_content.setText(content);
            ll_voice.setTag(ll_all_content);
            ll_content.setTag(tvVoidListener);
            tvVoidListener.setTag(playIcon);
            ll_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time, so a later change to unlocked takes effect
                    // without a rebind.
                    if (unlocked || (BaseApplication.getCurrentUserId() + "").equals(userIdText) || 1 == isLook) {
                        LinearLayout llAllContent = (LinearLayout) v.getTag();
                        LinearLayout llContent = (LinearLayout) llAllContent.getTag();
                        // Visible content collapses and restores the search icon and frame; hidden
                        // content expands, shows the collapse label and moves the frame to the
                        // outer layout.
                        if (llContent.getVisibility() == View.VISIBLE) {
                            TextView tvVoid = (TextView) llContent.getTag();
                            ImageView voidPlayImg = (ImageView) tvVoid.getTag();
                            tvVoid.setText("查看解答");
                            voidPlayImg.setImageResource(R.mipmap.solution_icon_search);
                            llAllContent.setBackgroundResource(R.color.white);
                            v.setBackgroundResource(R.drawable.button_grayf2_frame15);
                            llContent.setVisibility(View.GONE);
                        } else {
                            TextView tvVoid = (TextView) llContent.getTag();
                            tvVoid.setText("收起解答");
                            ImageView voidPlayImg = (ImageView) tvVoid.getTag();
                            voidPlayImg.setImageResource(R.mipmap.icon_putup);
                            llAllContent.setBackgroundResource(R.drawable.button_grayf_frame10);
                            v.setBackground(null);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Not viewable: the tap goes to the pay listener with the position at tap
                        // time.
                        if (payListener != null)
                            payListener.onPayClick(v, interactionId, holder.getItemPosition());
                    }
                }
            });
        } else {
            Integer eavesdropCount = answerListBean.getEavesdropCount();
            holder.setText(R.id.end_time, end_time + "  偷听 " + (eavesdropCount == null ? 0 : eavesdropCount));
            String urlAnswer = answerListBean.getContent();
            // A null duration shows as 0, followed by two apostrophes.
            holder.setText(R.id.tv_void_time, (answerListBean.getDuration() == null ? 0 : answerListBean.getDuration()) + "''");
            TextView tvVoidListener = (TextView) holder.findView(R.id.tv_void_listener);
            // Tag chain ll_voice, tvVoidListener, playIcon, URL lets the handler find this row's
            // views and audio from the tapped view.
            ll_voice.setTag(tvVoidListener);
            tvVoidListener.setTag(playIcon);
            playIcon.setTag(urlAnswer);
            ll_voice.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Runs before any check, so every voice tap stops the held animation.
                    stopAnimation();
                    if (unlocked || (BaseApplication.getCurrentUserId() + "").equals(userIdText) || 1 == isLook) {
                        //防止在录音的时候播放音频
                        if (!isRecording) {
                            TextView tvVoid = (TextView) v.getTag();
                            ImageView voidPlayImg = (ImageView) tvVoid.getTag();
                            String url = (String) voidPlayImg.getTag();
                            // URLs are compared by text, so an equal URL held in a different
                            // String object counts as the same.
                            if (!TextUtils.equals(url, voicePlayer.voiceUrl)) {
                                // A different URL stops any current playback, then points the
                                // player at this row's label and icon and plays the new URL.
                                if (VoicePlayHelper.playing) {
                                    voicePlayer.stopPlayVoice();
                                }
                                voicePlayer.setTextView(tvVoid);
                                voicePlayer.setIconView(voidPlayImg);
                                voicePlayer.playUrlVoice(url);
                            }else{
                                // On a tap of the same URL, stopPlayVoice() alone is called when VoicePlayHelper.playing is
                                // set. Otherwise e, j and ai are called with this row's views.
                                if (VoicePlayHelper.playing) {
                                    voicePlayer.stopPlayVoice();
                                } else {
                                    voicePlayer.setTextView(tvVoid);
                                    voicePlayer.setIconView(voidPlayImg);
                                    voicePlayer.playUrlVoice(url);
                                }
                            }
                        } else {
                            // Playback is refused while recording; only a toast is shown.
                            Toast.makeText(mContext, "请先完成录音,再听解答!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (payListener != null)
                            payListener.onPayClick(v, interactionId, holder.getItemPosition());
                    }
                }
            });
        }
    }


    /**
     * Does nothing if no animation has been started; the field is not cleared.
     */
    private void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
