/*
 * Chooses one of two row layouts for each room in a multi-type adapter, and both layouts are bound
 * the same way. The constructor registers two RoomDelegate instances, one for item_live_half and
 * one for item_live_full. Each delegate claims an item in isForViewType by its showState. The half
 * delegate takes showState 0 and the full one takes every other value, so every item matches
 * exactly one delegate.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.multi.delegate.ItemViewDelegate;
import com.caldatec.sixcourse.base.adapter.recycler.MultiItemAdapter;
import com.caldatec.sixcourse.bean.LiveListBean;

import java.util.List;

/**
 * Room list of the class tab: showState 0 rooms take half the width, all others the full width.
 */
public class LiveMultiTypeAdapter extends MultiItemAdapter<LiveListBean.DataBean> {

    public LiveMultiTypeAdapter(Context context, List<LiveListBean.DataBean> list) {
        super(context, list);
        addItemViewDelegate(new RoomDelegate(R.layout.item_live_half, true));
        addItemViewDelegate(new RoomDelegate(R.layout.item_live_full, false));
    }

    private class RoomDelegate implements ItemViewDelegate<LiveListBean.DataBean> {
        private int layoutId;
        private boolean half;

        RoomDelegate(int layoutId, boolean half) {
            this.layoutId = layoutId;
            this.half = half;
        }

        @Override
        public int getItemViewLayoutId() {
            return layoutId;
        }

        @Override
        public boolean isForViewType(LiveListBean.DataBean item, int position) {
            // The two booleans are compared: showState 0 with half true matches, and showState 2
            // gives false == false, which matches the full delegate.
            return (item.getShowState() == 0) == half;
        }

        @Override
        public void convert(CommonViewHolder holder, LiveListBean.DataBean item, int position) {
            holder.setImageWithLoading(R.id.imageView, item.getRoomLogo())
                    .setText(R.id.tip_content, item.getRoomName())
                    .setText(R.id.isLive, item.getIsLive() == 1 ? "开课中" : "未开课")
                    .setVisible(R.id.im_lock, item.getCode() != null && !"".equals(item.getCode()));
        }
    }
}
