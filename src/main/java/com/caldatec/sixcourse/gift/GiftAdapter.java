/*
 * Shows one page of gifts in a RecyclerView grid and highlights the gift the user taps. Taps do
 * not come from view click listeners: a GiftGestureHelper attached to the same RecyclerView
 * reports them, and the adapter then passes the gift to its GiftClickListener, records
 * selectedPosition and rebinds every row. bindHolder loads each image either through ImageLoader
 * or by decoding an asset named by the gift's remark. It paints the highlighted background on the
 * row whose position matches selectedPosition. selectedHolder keeps that row so clearSelection can
 * reset its background without a rebind.
 */
package com.caldatec.sixcourse.gift;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.gift.pager.GiftGestureHelper;
import com.caldatec.sixcourse.gift.widget.GiftInfo;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
    /**
     * Holds the row that was last bound at selectedPosition, and clearSelection sets it back to
     * null.
     */
    private GiftViewHolder selectedHolder;
    private GiftGestureHelper gestureHelper;
    public GiftClickListener giftClickListener;

    class GiftViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView giftImage;
        TextView giftNameView;
        TextView giftPriceView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
            giftImage = (ImageView) itemView.findViewById(R.id.iv_gift);
            giftNameView = (TextView) itemView.findViewById(R.id.tv_gift_name);
            giftPriceView = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b, int i) {
        bindHolder((GiftViewHolder) b, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private Context mContext;
    private List<GiftInfo> list;
    private RecyclerView mRecyclerView;
    private boolean useNetworkImage;
    /**
     * -1 means no gift is highlighted, since no adapter position is negative.
     */
    private int selectedPosition = -1;

    /**
     * recyclerView must be the view this adapter is set on, because the gesture helper attaches
     * its touch listener to it during construction.
     */
    public GiftAdapter(RecyclerView recyclerView, final List<GiftInfo> list, Context mContext, boolean useRemote) {
        this.mRecyclerView = recyclerView;
        this.list = list;
        this.mContext = mContext;
        this.useNetworkImage = useRemote;
        setupGestures(list, mContext);
    }

    private void setupGestures(final List<GiftInfo> list, Context mContext) {
        gestureHelper = new GiftGestureHelper(mContext, mRecyclerView);
        gestureHelper.setItemClickListener(new GiftGestureHelper.ItemClickListener() {
            RelativeLayout rootLayout;

            @Override
            public void onItemClick(int position, View v) {
                // Without a listener, a tap neither reports the gift nor moves the highlight.
                if (giftClickListener != null) {
                    GiftInfo gift = list.get(position);
                    giftClickListener.onGiftClick(v, gift, position);
                    if (rootLayout == null) {
                        rootLayout = (RelativeLayout) v.findViewById(R.id.rl_layout);
                    }
                    rootLayout.setBackgroundResource(R.mipmap.bg_choose);
                    // Storing the position and then rebinding every row lets bindHolder repaint
                    // the old row with the plain background and the new row with bg_choose.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.h_item_gift_gv, parent, false);
        GiftViewHolder holder = new GiftViewHolder(view);
        return holder;
    }

    /**
     * In network mode the picture comes from getGiftPic through ImageLoader. Otherwise the remark
     * is opened as an asset path and decoded. A failed asset open is only logged, so a recycled
     * holder keeps the image it showed before.
     */
    public void bindHolder(GiftViewHolder holder, int i) {
        GiftInfo gift = list.get(i);
        if (useNetworkImage) {
            ImageLoader.loadSourceCached(gift.getGiftPic(), holder.giftImage);
        } else {
            try {
                AssetManager am = mContext.getAssets();
                InputStream is = am.open(gift.getRemark());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                holder.giftImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        holder.giftNameView.setText(gift.getGiftName());
        // The price is shown as a number with a fixed text suffix appended.
        holder.giftPriceView.setText(gift.getGiftPrice() + "牛币");
        // For the highlighted row, the image is loaded again from the remark instead of the
        // picture URL, in both image modes.
        if (selectedPosition == i) {
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_choose);
            if (useNetworkImage) {
                ImageLoader.loadSourceCached(gift.getRemark(), holder.giftImage);
            } else {
                try {
                    AssetManager am = mContext.getAssets();
                    InputStream is = am.open(gift.getRemark());
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    holder.giftImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            selectedHolder = holder;
        } else {
            holder.rootLayout.setBackgroundResource(R.mipmap.bg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the held row's background is reset. selectedPosition is kept, so a later rebind paints
     * that position as highlighted again.
     */
    public void clearSelection() {
        if (selectedHolder != null) {
            selectedHolder.rootLayout.setBackgroundResource(R.mipmap.bg);
            selectedHolder = null;
        }
    }

    public void setGiftClickListener(GiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    public interface GiftClickListener {
        void onGiftClick(View view, GiftInfo gift, int position);
    }

}
