/*
 * Fills a list with plain strings, setting each one unchanged as the text of tv_content in the
 * given row layout.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;

import java.util.List;

/**
 * Answers found by a search, one line of text each.
 */
public class QuestionListAdapter extends CommonAdapter<String> {

    public QuestionListAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_content, item);
    }
}
