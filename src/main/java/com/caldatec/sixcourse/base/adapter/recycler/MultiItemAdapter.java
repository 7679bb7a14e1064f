package com.caldatec.sixcourse.base.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import com.caldatec.sixcourse.base.adapter.CommonViewHolder;

import java.util.List;

/**
 * The layout comes per view type from a MultiItemTypeSupport instead of one fixed layout.
 */
public abstract class MultiItemAdapter<T> extends BaseRecyclerAdapter<T> {

    protected MultiItemTypeSupport<T> multiTypeSupport ;

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public MultiItemAdapter(Context context, List<T> list) {
        // -1 is never inflated, because createViewHolder takes the layout from the type support.
        super(context, -1, list);
        // Runs inside this constructor, before subclass field initializers, so createTypeSupport
        // must not depend on subclass fields.
        this.multiTypeSupport = createTypeSupport();
        if (multiTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }
    
    protected abstract MultiItemTypeSupport<T> createTypeSupport();

    @Override
    public int getItemViewType(int position) {
        if (multiTypeSupport != null) {
            // getLayoutId must accept every view type returned here.
            return multiTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (multiTypeSupport == null)
            return super.createViewHolder(parent, viewType);
        int layoutId = multiTypeSupport.getLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.create(mContext, null, parent, layoutId, -1);
        setItemListeners(parent, holder, viewType);
        return holder;
    }

}
