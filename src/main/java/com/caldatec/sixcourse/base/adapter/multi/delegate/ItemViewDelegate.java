package com.caldatec.sixcourse.base.adapter.multi.delegate;

import com.caldatec.sixcourse.base.adapter.CommonViewHolder;

/**
 * One item style of a MultiItemAdapter: the first delegate added whose isForViewType accepts an
 * item lays it out and binds it.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T item, int position);
}
