/*
 * Grid adapter whose items are image URL strings; each cell loads its URL into the pic view, with
 * live_no_record passed as the fallback image.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

/**
 * 配了图片的adapter
 */
public class PicGridAdapter extends CommonAdapter<String> {
    /**
     * The list is raw-typed; callers pass strings, as MyCollectAdapter does after splitting the
     * image field.
     */
    public PicGridAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, String bean, int position) {
        ImageLoader.loadUrlWithCallback(bean, holder.findView(R.id.pic), null, R.mipmap.live_no_record);

    }
}
