/*
 * Binds the rooms of one type into a RecyclerView grid, one cell per room from the given layout,
 * with the cover from the logo URL and the room name.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.LiveListBean;

import java.util.List;

/**
 * Room grid of one room type: cover, name, live state, and a lock for rooms that need a code.
 */
public class LiveRoomAdapter extends BaseRecyclerAdapter<LiveListBean.DataBean> {

    public LiveRoomAdapter(Context context, int layoutId, List<LiveListBean.DataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, LiveListBean.DataBean item) {
        // isLive 1 picks the red frame, the living icon and "开课中"; any other value picks the white
        // frame, the point icon and "未开课".
        boolean live = item.getIsLive() == 1;
        // The lock and the public label exclude each other: a non-empty code shows the lock, and a
        // null or empty code shows tv_public.
        holder.setImageWithLoading(R.id.imageView, item.getRoomLogo())
                .setText(R.id.tip_content, item.getRoomName())
                .setText(R.id.isLive, live ? "开课中" : "未开课")
                .setBackgroundRes(R.id.l_live, live ? R.drawable.button_livered_frame : R.drawable.button_unlivewhite_frame)
                .setVisible(R.id.im_living, live)
                .setVisible(R.id.im_point, !live)
                .setVisible(R.id.im_lock, item.getCode() != null && !"".equals(item.getCode()))
                .setVisible(R.id.tv_public, item.getCode() == null || "".equals(item.getCode()));
    }
}
