/*
 * Maps an item and its position to a view type, and a view type to the layout resource to inflate.
 */
package com.caldatec.sixcourse.base.adapter.recycler;

public interface MultiItemTypeSupport<T> {
    int getItemViewType(int position, T t);

    int getLayoutId(int itemType);
}
