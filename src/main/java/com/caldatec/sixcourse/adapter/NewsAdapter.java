/*
 * Binds each news message into an item_rv_news row: content text, title, message date, an unread
 * marker and a button caption taken from the alias.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseRecyclerAdapter<NewsBean.DataBeanX.DataBean> {

    public NewsAdapter(Context context, List<NewsBean.DataBeanX.DataBean> mData) {
        super(context, R.layout.item_rv_news, mData);
    }

    @Override
    public void convert(CommonViewHolder holder, NewsBean.DataBeanX.DataBean s) {
        int redText;
        if (s.getRedText() != null) {
            redText = s.getRedText();
        }
        String messageText = s.getMessageText();
        TextView tv = holder.findView(R.id.tv_news_content);
        tv.setText(messageText);
        holder.setText(R.id.title,s.getTitle());
        holder.setText(R.id.tv_news_time,s.getMessageDate());
        // is_read is shown only when readType is 0; any other value hides it.
        holder.setVisible(R.id.is_read,s.getReadType() == 0 ? true : false);
        // A null alias yields an empty caption, so the button never keeps text from a reused row.
        holder.setText(R.id.btn_go,(s.getAlias()==null ? "" : s.getAlias()));
    }
}
