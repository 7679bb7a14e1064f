/*
 * Binds each answer row with its text, nickname, head picture, relative time, like count and liked
 * state, and passes taps on the like area to the registered listener. The like area's tag holds
 * the row's CheckBox, and the CheckBox's tag holds the liked flag from bind time, so the click
 * handler reads both from the view it receives. The row position is read from the holder when the
 * tap happens, not when the row is bound.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

public class LikeAnswerAdapter extends BaseRecyclerAdapter<DisabuseDetailBean.AnswerListBean> {

    /**
     * Optional; taps do nothing while it is null.
     */
    private OnLikeClickListener likeListener;

    public void setOnLikeClickListener(OnLikeClickListener l) {
        likeListener = l;
    }

    /**
     * 点赞接口
     */
    public interface OnLikeClickListener {
        void onLikeClick(View view, CheckBox cb, int isClickGood, int interactionId, int position);
    }

    public LikeAnswerAdapter(Context context, int layoutId, List<DisabuseDetailBean.AnswerListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final CommonViewHolder holder, final DisabuseDetailBean.AnswerListBean answerListBean) {
        // Null content shows as empty text.
        String content = answerListBean.getContent() == null ? "" : answerListBean.getContent();
        holder.setText(R.id.content, content);
        String headUrl = answerListBean.getHeadUrl() == null ? "" : answerListBean.getHeadUrl();
        holder.setText(R.id.nick_name, answerListBean.getNickName());
        ImageView imageView = (ImageView) holder.findView(R.id.head_pic);
        // The default head picture resource is passed to ImageLoader together with the URL.
        ImageLoader.loadUrl(headUrl, imageView, null, new int[]{R.mipmap.header_pic_default});
        holder.setText(R.id.end_time, DateUtils.friendlyTime(DateUtils.parseToMillis(answerListBean.getInputDate())));

        final int interactionId = answerListBean.getInteractionId();
        Integer clickGoodCount = answerListBean.getClickGoodCount();
        final CheckBox change = (CheckBox) holder.findView(R.id.cb_like);
        final RelativeLayout change2 = (RelativeLayout) holder.findView(R.id.like);
        // A null count shows as 0.
        if (clickGoodCount != null) {
            change.setText(clickGoodCount + "");
        } else {
            change.setText("0");
        }
        Integer isClickGood = answerListBean.getIsClickGood();
        // A null flag counts as 0; only 1 draws the yellow liked state.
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
        // Tags are set on every bind, so a recycled row reports the flag of the answer it shows
        // now.
        change2.setTag(change);
        change.setTag(isClickGood);
        change2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view.getTag();
                Integer isClickGood = (Integer) checkBox.getTag();

                // Listener gets the like area, its CheckBox, the flag from the last bind,
                // interactionId and the position at tap time.
                if (likeListener != null)
                    likeListener.onLikeClick(view, checkBox, isClickGood, interactionId, holder.getItemPosition());
            }
        });
    }
}
