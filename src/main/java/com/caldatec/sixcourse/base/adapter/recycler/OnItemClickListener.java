package com.caldatec.sixcourse.base.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Raw type in BaseRecyclerAdapter, so T is unchecked. item is the data entry at position when the
 * click happens.
 */
public interface OnItemClickListener<T> {
    /**
     * item click callback
     *
     * @param parent parent
     * @param item   item
     */
    void onItemClick(ViewGroup parent, View view, T item, int position);

    /**
     * item long click callback
     *
     * @param parent parent
     * @param item   item
     * @return if return true, consumed the event
     */
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
