/*
 * Base for single-layout RecyclerView adapters over a list of items. Creating a holder inflates
 * layoutId into a CommonViewHolder and wires item click and long click. Binding records the
 * position, plays an enter animation for rows not shown before, and then hands the holder and item
 * to the subclass's convert. The click listener, animation settings and highest animated position
 * are kept on the adapter and shared by all rows, while addAll, clear and replaceAll change the
 * list and refresh the whole view.
 */
package com.caldatec.sixcourse.base.adapter.recycler;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.anim.AlphaAnimator;
import com.caldatec.sixcourse.base.adapter.anim.AnimatorProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Replaced by the list passed to the constructor, which is used directly; it must not be null
     * when add or replace is called.
     */
    protected List<T> data = new ArrayList<>();

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int layoutId;
    private OnItemClickListener listener;

    /**
     * Highest layout position that has played its animation; rows at or below it do not animate
     * again.
     */
    private int lastPosition = -1;//最后一个的位置
    private boolean animateEnabled = true;// 动画开关
    // 动画的interpolator
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;// 动画的时间

    // item出现时的动画效果
    private AnimatorProvider animator = new AlphaAnimator();

    public BaseRecyclerAdapter(Context context, int layout, List<T> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = layout;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

        //----------------------------------------------------------------------------------------------------
    // click listener

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //----------------------------------------------------------------------------------------------------
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // No convertView is passed, so each call inflates a fresh view; the position stays -1
        // until bindItemView sets it.
        CommonViewHolder holder = CommonViewHolder.create(mContext, null, parent, layoutId, -1);
        setItemListeners(parent, holder, viewType);
        return holder;
    }

    protected int getItemPosition(RecyclerView.ViewHolder holder) {
        // Reads the holder's adapter position at click time rather than the position stored at
        // bind, so clicks still map to the right item after inserts or removals that did not cause
        // a rebind.
        return holder.getAdapterPosition();
    }

    protected void setItemListeners(final ViewGroup parent, final CommonViewHolder holder, final int viewType) {
        // A subclass can return false to leave a view type without click or long-click handling.
        if (!isEnabled(viewType)) return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = getItemPosition(holder);
                    // NO_POSITION occurs while a row is being removed or while changed data is not
                    // yet laid out; returning here avoids reading a stale index.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(parent, v, data.get(position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    int position = getItemPosition(holder);
                    if (position == RecyclerView.NO_POSITION) return false;
                    // Passing back the listener's result lets it decide whether the long press is
                    // consumed, which also stops a click from following.
                    return listener.onItemLongClick(parent, v, data.get(position), position);
                }
                return false;
            }
        });
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * The position is set first so that convert() can read it through holder.getItemPosition().
     */
    public void bindItemView(CommonViewHolder holder, int position) {
        holder.setPosition(position);
        // 处理动画
        runEnterAnimation(holder);
        convert(holder, data.get(position));
    }

    public void runEnterAnimation(RecyclerView.ViewHolder holder) {

        if (!animateEnabled) return;

        // Example: rows 0 to 7 animate in order when first shown, leaving lastPosition at 7;
        // scrolling back to row 3 plays nothing, and row 8 animates when it scrolls in.
        if (holder.getLayoutPosition() > lastPosition) {
            AnimatorProvider animatorProvider = animator != null ? animator : null;
            for (Animator anim : animatorProvider.getAnimators(holder.itemView)) {
                startAnimator(anim, holder.getLayoutPosition());
                Log.d("animline", lastPosition + "");
            }
            lastPosition = holder.getLayoutPosition();
        }
    }

    protected void startAnimator(Animator anim, int position) {
        // Each animator runs for mDuration, 300 ms by default.
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void convert(CommonViewHolder holder, T item);
    //----------------------------------------------------------------------------------------------------


    public void addAll(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (data != null && data.size() > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> list) {
        // Old items are removed first so the adapter keeps reading the same list object.
        if (data.size() > 0) data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public T get(int position) {
        // A position past the end gives null rather than throwing; a negative position still
        // throws.
        return position >= data.size() ? null : data.get(position);
    }

    public List<T> getData() {
        return data;
    }
}
