/*
 * Adapter for lists with several row layouts. By default the layout is chosen per item by the
 * registered ItemViewDelegate objects; a subclass can instead return its own MultiItemTypeSupport
 * from createTypeSupport. getItemViewType asks the type support for a view type, createHolder
 * turns that type into a layout, and convert hands the binding to the delegate at that index.
 */
package com.caldatec.sixcourse.base.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.multi.delegate.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiItemAdapter<T> extends BaseRecyclerAdapter<T> {

    protected MultiItemTypeSupport<T> multiTypeSupport ;

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MultiItemAdapter(Context context, List<T> list) {
        // -1 is never inflated, because createHolder takes the layout from the type support.
        super(context, -1, list);
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set; the delegates list is already ready because field initializers run before this
        // body.
        this.multiTypeSupport = createTypeSupport();
        if (multiTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }
    
    /**
     * Must be filled through addItemViewDelegate before the first row is laid out, and the order
     * of adding sets priority.
     */
    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    /**
     * Unless overridden, the item styles are the delegates added with addItemViewDelegate: the view
     * type is the index of the first delegate that accepts the item.
     */
    protected MultiItemTypeSupport<T> createTypeSupport() {
        return new MultiItemTypeSupport<T>() {
            @Override
            public int getItemViewType(int position, T t) {
                for (int i = 0; i < delegates.size(); i++) {
                    // Example: if delegates A and B both accept an item, the type is 0, and A's
                    // layout and convert are used.
                    if (delegates.get(i).isForViewType(t, position)) return i;
                }
                throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
            }

            @Override
            public int getLayoutId(int itemType) {
                return delegates.get(itemType).getItemViewLayoutId();
            }
        };
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    @Override
    public void convert(CommonViewHolder holder, T item) {
        // Delegates are indexed by view type, so a custom type support has to number its types the
        // same way as the delegates or override convert.
        delegates.get(holder.getItemViewType()).convert(holder, item, holder.getItemPosition());
    }

    @Override
    public int getItemViewType(int position) {
        if (multiTypeSupport != null) {
            return multiTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        if (multiTypeSupport == null)
            return super.createHolder(parent, viewType);
        // With the default type support, a view type past the end of the delegate list throws
        // IndexOutOfBoundsException here.
        int layoutId = multiTypeSupport.getLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.create(mContext, null, parent, layoutId, -1);
        setItemListeners(parent, holder, viewType);
        return holder;
    }

}
