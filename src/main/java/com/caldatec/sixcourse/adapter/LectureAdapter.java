/*
 * Binds lecture host cards from one layout: nickname, introduction, praise count, a combined view
 * and answer figure, an optional latest-question line, and the host icon loaded with a loading
 * placeholder.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

/**
 * 诗家讲坛适配器
 */

public class LectureAdapter extends BaseRecyclerAdapter<HomeLectureBean.DataBeanX.DataBean> {

    public LectureAdapter(Context context, List<HomeLectureBean.DataBeanX.DataBean> datas){
        super(context, R.layout.item_home_lecture, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeLectureBean.DataBeanX.DataBean itemBean) {
        holder.setText(R.id.tv_title,itemBean.getNickName())
                .setText(R.id.tv_content,itemBean.getIntroduce())
                .setText(R.id.tv_flowers,itemBean.getPraise()+"");
        // tv_light is written only when both counts are non-null; otherwise it keeps whatever that
        // view already showed.
        if (itemBean.getAnswerCount() != null && itemBean.getViewCount() != null) {
            holder.setText(R.id.tv_light,(itemBean.getViewCount()+itemBean.getAnswerCount())+"");
        }

        // The question line is hidden when there is no question or its content is null or empty,
        // so a reused row does not show another host's question.
        if (itemBean.getQuestion() != null && !TextUtils.isEmpty(itemBean.getQuestion().getContent())) {
            holder.setVisible(R.id.tv_news,true);
            holder.setText(R.id.tv_news,itemBean.getQuestion().getContent());
        }else {
           holder.setVisible(R.id.tv_news,false);
        }
        ImageLoader.loadUrlWithCallback(itemBean.getIcon(),(ImageView)
        holder.findView(R.id.iv_pic),null, R.drawable.ic_image_loading);
    }
}
