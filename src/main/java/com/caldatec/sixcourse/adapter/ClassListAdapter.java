/*
 * Fills each row of a searched class list from a live-room bean. The cover is loaded from the room
 * logo URL and the name goes into tip_content. isLive picks the label: 1 gives "开课中", and any
 * other value gives "未开课".
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.HomeMainBean;

import java.util.List;

/**
 * Classes found by a search: cover, name and live state.
 */
public class ClassListAdapter extends CommonAdapter<HomeMainBean.LiveBean> {

    public ClassListAdapter(Context context, int layoutId, List<HomeMainBean.LiveBean> datas) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeMainBean.LiveBean item, int position) {
        holder.setImageWithLoading(R.id.imageView, item.getRoomLogo())
                .setText(R.id.tip_content, item.getRoomName())
                .setText(R.id.isLive, item.getIsLive() == 1 ? "开课中" : "未开课");
    }
}
