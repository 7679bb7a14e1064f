/*
 * Fills each row of a recently watched room list with the cover from the room logo URL and the
 * room name. isLive picks the label: 1 gives "开课中", and any other value gives "未开课".
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.LiveListBean;

import java.util.List;

/**
 * Recently watched rooms (swipe list): cover, name, live state, and a lock for rooms that need a
 * code.
 */
public class LiveListItemAdapter extends CommonAdapter<LiveListBean.DataBean> {

    public LiveListItemAdapter(Context context, List<LiveListBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, LiveListBean.DataBean item, int position) {
        // The lock shows only when the code is non-null and non-empty.
        holder.setImageWithLoading(R.id.imageView, item.getRoomLogo())
                .setText(R.id.tip_content, item.getRoomName())
                .setText(R.id.isLive, item.getIsLive() == 1 ? "开课中" : "未开课")
                .setVisible(R.id.im_lock, item.getCode() != null && !"".equals(item.getCode()));
    }
}
