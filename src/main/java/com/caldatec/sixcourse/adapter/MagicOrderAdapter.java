/*
 * Binds ranked order rows: a rank badge, order counts, a red-versus-blue progress bar, and a strip
 * of twenty trend slots split over two rows of ten. Red and blue order taps go to a listener the
 * host registers. Before fillTrend appends its icons, convert clears the recycled rows and re-adds
 * their label views, so the labels stay first and icons from an earlier bind never pile up.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

public class MagicOrderAdapter extends BaseRecyclerAdapter<OrderNiuListBean.DataBean.MagicListBean> {

    private OrderClickListener orderListener;

    public MagicOrderAdapter(Context context, List<OrderNiuListBean.DataBean.MagicListBean> data) {
        super(context, R.layout.item_instant_order, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, OrderNiuListBean.DataBean.MagicListBean data) {
        TextView tv_top = (TextView) holder.findView(R.id.tv_top);
        ProgressBar bar = (ProgressBar) holder.findView(R.id.pb_progress);
        ViewGroup.LayoutParams layoutParams = tv_top.getLayoutParams();
        // The top three positions get medal drawables at 29x28 dp and no text. Later rows show the
        // 1-based rank on a 21x21 dp badge, so position 3 reads 4. Every branch sets text,
        // background and size because the view may be recycled.
        if (holder.getItemPosition() == 0) {
            tv_top.setText("");
            tv_top.setBackgroundResource(R.drawable.cow_icon_top1);
            layoutParams.width = UiUtils.dpToPx(mContext, 29);
            layoutParams.height = UiUtils.dpToPx(mContext, 28);
        } else if (holder.getItemPosition() == 1) {
            tv_top.setText("");
            tv_top.setBackgroundResource(R.drawable.cow_icon_top2);
            layoutParams.width = UiUtils.dpToPx(mContext, 29);
            layoutParams.height = UiUtils.dpToPx(mContext, 28);
        } else if (holder.getItemPosition() == 2) {
            tv_top.setText("");
            tv_top.setBackgroundResource(R.drawable.cow_icon_top3);
            layoutParams.width = UiUtils.dpToPx(mContext, 29);
            layoutParams.height = UiUtils.dpToPx(mContext, 28);
        } else {
            tv_top.setText((holder.getItemPosition() + 1) + "");
            tv_top.setBackgroundResource(R.drawable.button_deep_red_frame2);
            layoutParams.width = UiUtils.dpToPx(mContext, 21);
            layoutParams.height = UiUtils.dpToPx(mContext, 21);
        }

        tv_top.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_num, "No." + data.getMagic())
                .setText(R.id.tv_order_num, data.getTotalCount() + "次下单")
                .setText(R.id.tv_order_num_red, data.getRedCount() + "次下单")
                .setText(R.id.tv_order_num_blue, data.getBlueCount() + "次下单");
        // With no orders the bar is drawn half full (5 of 10). Otherwise it shows the red share: 3
        // red out of 12 total fills a quarter.
        if (data.getTotalCount() == 0) {
            bar.setMax(10);
            bar.setProgress(5);
        } else {
            bar.setMax(data.getTotalCount());
            bar.setProgress(data.getRedCount());
        }
        TextView tv_zj = (TextView) holder.findView(R.id.tv_zj);
        TextView tv_zj2 = (TextView) holder.findView(R.id.tv_zj2);
        LinearLayout ll_record_bottom = (LinearLayout) holder.findView(R.id.ll_record_bottom);
        // Clearing both rows also detaches tv_zj and tv_zj2, which were fetched just before so
        // they can be added back as each row's first child.
        ll_record_bottom.removeAllViews();
        LinearLayout ll_record_top = (LinearLayout) holder.findView(R.id.ll_record_top);
        ll_record_top.removeAllViews();
        ((LinearLayout) holder.findView(R.id.ll_record_top)).addView(tv_zj);
        ((LinearLayout) holder.findView(R.id.ll_record_bottom)).addView(tv_zj2);

        fillTrend(
                (LinearLayout) holder.findView(R.id.ll_record),
                (LinearLayout) holder.findView(R.id.ll_record_top),
                (LinearLayout) holder.findView(R.id.ll_record_bottom), data);
        holder.setOnClickListener(R.id.red_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 means the red button and 2 the blue one; position is read at tap time.
                orderListener.onOrderClick(1, holder.getItemPosition());
            }
        });
        holder.setOnClickListener(R.id.blue_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderListener.onOrderClick(2, holder.getItemPosition());
            }
        });
    }


    /**
     * Fills twenty slots: past results first, then an animated marker in the next slot, then
     * blanks. Slots 0-9 go to the top row. Slots 10-19 go to the bottom row only when there are at
     * least ten results, and then the strip switches to a two-row background.
     */
    private void fillTrend(LinearLayout ll_record, LinearLayout ll_record_top, LinearLayout ll_record_bottom, OrderNiuListBean.DataBean.MagicListBean data) {
        int dataSize = data.getMagicTrendList().size();
        // One LayoutParams instance of 15x15 dp with weight 1 is shared by every slot, so slots
        // split each row evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(mContext, 15), UiUtils.dpToPx(mContext, 15), 1.0f);
        // Fixed slot count: with more than twenty results only the first twenty show, and no
        // animated marker is added.
        int dataViewSize = 20;
        // The layout's own background is kept on first bind and restored on each bind.
        Drawable[] defaultBackground = (Drawable[]) ll_record.getTag(R.id.ll_record);
        if (defaultBackground == null) {
            defaultBackground = new Drawable[]{ll_record.getBackground()};
            ll_record.setTag(R.id.ll_record, defaultBackground);
        }
        // Without this reset, a recycled strip would keep the two-row background from an earlier
        // item that had ten or more results.
        ll_record.setBackground(defaultBackground[0]);
        for (int j = 0; j < dataViewSize; j++) {
            ImageView imageView = new ImageView(mContext);
            if (j < dataSize) {
                // A Ky of exactly K gives a blue icon; any other value, null included, gives red.
                if ("K".equals(data.getMagicTrendList().get(j).getKy())) {
                    imageView.setImageResource(R.drawable.icon_litter_win_blue);
                } else {
                    imageView.setImageResource(R.drawable.icon_litter_win_red);
                }
            } else if (j == dataSize) {
                ImageLoader.loadBitmapResource(R.drawable.gif, imageView, null);
            } else {
                imageView.setImageResource(0);
            }
            if (j < 10) {
                ll_record_top.addView(imageView, layoutParams);
                // The bottom row is hidden on every top slot and made visible only by later slots,
                // so its final state depends on dataSize alone.
                ll_record_bottom.setVisibility(View.GONE);
            } else {
                // With 12 results the bottom row holds icons in slots 10 and 11, the gif in 12 and
                // blanks up to 19. With 9 results the gif sits in slot 9 on top and the bottom row
                // stays hidden.
                if (dataSize > 9) {
                    ll_record.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cow_order_pic_bg));
                    ll_record_bottom.addView(imageView, layoutParams);
                    ll_record_bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setOrderListener(OrderClickListener orderListener) {
        this.orderListener = orderListener;
    }

    public interface OrderClickListener {
        void onOrderClick(int type, int position);
    }
}
