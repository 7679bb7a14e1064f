/*
 * Binds community posts into a list, one row per post, showing the author's head image, nickname
 * and content, plus a type label and one count.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;
import com.caldatec.sixcourse.bean.QuestionBean;

import java.util.List;

/**
 * Q&A community list: author, content, and "观点" with reads for viewpoints (type 0/1) or "提问"
 * with answers for questions.
 */
public class QuestionAdapter extends CommonAdapter<QuestionBean.DataBean> {

    public QuestionAdapter(Context context, int layoutId, List<QuestionBean.DataBean> datas) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, QuestionBean.DataBean item, int position) {
        // A type below 2 marks a viewpoint, so types 0 and 1 show "观点" with the read count, while
        // type 2 shows "提问" with the answer count.
        boolean viewpoint = item.getType() < 2;
        holder.setHeaderImage(R.id.head_pic, item.getHeadUrl())
                .setText(R.id.nick_name, item.getNickName())
                .setText(R.id.content, item.getContent())
                .setText(R.id.type, viewpoint ? "观点" : "提问")
                .setText(R.id.read_ask, viewpoint ? "阅读 " + item.getReadCount() : "解答 " + item.getAnswerCount());
    }
}
