/*
 * Binds a RecyclerView of plain strings, putting each one into tv_name of the given row layout;
 * the rows set no click handlers here.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * Lecturers found by a search, one name each.
 */
public class TeacherListAdapter extends BaseRecyclerAdapter<String> {

    public TeacherListAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
