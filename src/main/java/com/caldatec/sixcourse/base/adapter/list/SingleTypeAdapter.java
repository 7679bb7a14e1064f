package com.caldatec.sixcourse.base.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.listview.CommonAdapter;

import java.util.List;

/**
 * Single-choice adapter: it is the AdapterView's item click listener, keeps one selected position
 * (the first item until a tap) and hands the click on to the listener set here.
 */
public abstract class SingleTypeAdapter extends CommonAdapter<Object> implements AdapterView.OnItemClickListener {

    private int selectedPosition = 0;
    private AdapterView.OnItemClickListener listener;

    public SingleTypeAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        convert(holder, item);
        if (position == selectedPosition) {
            convertSelected(holder, item);
        } else {
            convertUnselected(holder, item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }

    /** Binds every row. */
    public abstract void convert(CommonViewHolder holder, Object item);

    public abstract void convertSelected(CommonViewHolder holder, Object item);

    public abstract void convertUnselected(CommonViewHolder holder, Object item);
}
