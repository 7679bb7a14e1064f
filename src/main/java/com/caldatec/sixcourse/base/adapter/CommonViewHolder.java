/*
 * Wraps one inflated item view, caches its child views by id and offers chained setters that fill
 * them. create either inflates a new layout and builds a holder, or takes a view that already
 * carries a holder in its tag and reuses that holder, updating only its position. The constructor
 * stores the holder as the view's tag, which is what makes that reuse possible. Each setter goes
 * through findView, so a given child is looked up once per holder and then read from the cache.
 */
package com.caldatec.sixcourse.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.image.ImageLoader;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Child views keyed by view id and filled lazily by findView; the entries stay valid for as
     * long as the holder wraps the same item view.
     */
    private SparseArray<View> views;
    private View itemView;
    private int mPosition;
    private int layoutId;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.mContext = context;
        this.itemView = itemView;
        this.mPosition = position;
        this.views = new SparseArray<>();
        // Without this tag, create could not recover the holder from a convertView, and the cast
        // there would fail.
        itemView.setTag(this);
    }

    /**
     * Only the inflate branch records layoutId; a reused holder keeps whatever value it had.
     * Passing a view whose tag is not a CommonViewHolder throws ClassCastException at the cast.
     */
    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            // With attachToRoot false, the parent only supplies layout params; adding the view to
            // the parent is left to the list.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    public int getItemPosition() {
        return mPosition;
    }

    /**
     * The cast is unchecked, so asking for a TextView on an ImageView id fails with
     * ClassCastException at the caller's assignment, not here. An id that is not found caches
     * null, so a later call repeats the lookup.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    //======提供流式调用==============================

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageWithLoading(int viewId, String imageCoverUrl) {
        ImageView view = findView(viewId);
        // Two drawable ids are handed to ImageLoader along with the URL; how they are used is up
        // to the loader.
        int[] errorRes = new int[]{R.drawable.ic_image_loading, R.drawable.ic_empty_picture};
        ImageLoader.loadSourceCached(imageCoverUrl, view, errorRes);
        return this;
    }

    public CommonViewHolder setHeaderImage(int viewId, String url) {
        ImageView view = findView(viewId);
        int[] errorRes = new int[]{R.mipmap.header_pic_default};
        ImageLoader.loadUrl(url, view, null, errorRes);
        return this;
    }

    public CommonViewHolder setImageWithFallback(int viewId, String url, int placeHolderId) {
        ImageView view = findView(viewId);
        int[] errorRes = new int[]{R.drawable.icon_load_default_img};
        ImageLoader.loadWithTransform(url, view, placeHolderId, null, errorRes);
        return this;
    }

    //=============================================

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visibility) {
        // false maps to GONE, so the hidden view also gives up its space in the layout, unlike
        // INVISIBLE.
        findView(viewId).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setTag(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return this;
    }

    /**
     * BaseRecyclerAdapter.bindItemView calls this before convert, so getItemPosition returns the
     * position being bound.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }
}
