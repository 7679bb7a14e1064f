/*
 * Binds headline rows with title, description and creation time, and loads each row's picture
 * through the view holder's fallback image helper.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HeadLinesBean;

import java.util.List;

public class NewsAdapter2 extends BaseRecyclerAdapter<HeadLinesBean.DataBean> {
    public NewsAdapter2(Context context, List<HeadLinesBean.DataBean> data) {
        super(context, R.layout.item_rv_journal, data);
    }

    @Override
    public void convert(CommonViewHolder holder, HeadLinesBean.DataBean data) {
        // The setters chain because each returns the holder.
        holder.setText(R.id.tv_book_name, data.getTitle())
                .setText(R.id.tv_book_content, data.getDescription())
                .setText(R.id.tv_book_data, data.getCreateTime());
        holder.setImageWithFallback(R.id.iv_book_pic, data.getNewsPic(), 2);

    }
}
