/*
 * Binds lecturer rows with a name, an avatar and a subscribe toggle, and forwards subscribe and
 * chat taps to listeners the host registers. The subscribe state comes straight from the item's
 * flag. The subscribe listener receives the lecturer's user id together with that current flag.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.LecturerBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

public class LecturerAdapter2 extends BaseRecyclerAdapter<LecturerBean.DataBean> {

    private SubscribeListener subscribeListener;
    private ChatListener chatListener;

    public LecturerAdapter2(Context context, List<LecturerBean.DataBean> data) {
        super(context, R.layout.item_lecturer, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, final LecturerBean.DataBean data) {
        TextView tv_order = (TextView) holder.findView(R.id.tv_order);
        // Only a flag of exactly 1 counts as subscribed. Both branches set both selection and
        // text, so a recycled row does not keep the old state.
        if (data.getIsSub() == 1) {
            tv_order.setSelected(true);
            tv_order.setText("已订阅");
        } else {
            tv_order.setSelected(false);
            tv_order.setText("订阅");
        }
        holder.setText(R.id.tv_name, data.getInvitedNickName());

        holder.setOnClickListener(R.id.tv_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is widened to long and boxed to match the listener's Long parameter; the
                // flag passed is the one from this bind.
                subscribeListener.onSubscribe((long) data.getInvitedUserId(), data.getIsSub());
            }
        });
        holder.setOnClickListener(R.id.tv_chat, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read when tapped, not captured at bind time.
                chatListener.onChat(data.getInvitedNickName(), holder.getItemPosition());
            }
        });
        // The avatar falls back to the default header picture.
        ImageLoader.loadUrl(data.getInvitedHeadUrl(), (ImageView) holder.findView(R.id.iv_pic), null, new int[]{R.mipmap.header_pic_default});
    }

    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public interface SubscribeListener {
        void onSubscribe(Long userId, int isSubscribe);
    }

    public interface ChatListener {
        void onChat(String nickName, int position);
    }
}
