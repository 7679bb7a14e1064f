/*
 * Binds stock prediction rows and decides, row by row, whether the viewer may predict. The
 * viewer's level is compared with the level the item requires. Locked rows hide their figures
 * behind question marks; open rows show price data and a button whose text and look follow the
 * sign of the increase and the result-time flag. Both levels are stored as tags on the click area,
 * so the tap handler can route to the predict or locked callback, or show a toast outside the
 * guessing window.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.GuessListBean;

import java.util.List;

public class GuessAdapter extends BaseRecyclerAdapter<GuessListBean.DataBeanX.DataBean> {
    ShareClickListener shareListener;
    PredictListener predictListener;
    /**
     * Read when a row is tapped, so a change through setIsTime applies to rows already bound,
     * without rebinding.
     */
    private boolean isTime = false;
    LockedClickListener lockedListener;
    /**
     * Viewer's level, overwritten on every bind; a logged-out viewer counts as level 3.
     */
    private Integer locationId;
    /**
     * Read only while binding, so rows change only after they are rebound following
     * setIsResultTime.
     */
    private boolean isResultTime=false;


    public GuessAdapter(Context context, List<GuessListBean.DataBeanX.DataBean> data) {
        super(context, R.layout.item_guess_list, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, GuessListBean.DataBeanX.DataBean data) {
        LinearLayout ll_click = (LinearLayout) holder.findView(R.id.ll_click);
        if (!BaseApplication.isLoggedIn()) {
            locationId = 3;
        } else {
            locationId = BaseApplication.getCurrentUser().getLocationId();
        }
        // 用户等级不足时锁定该项
        if (locationId < data.getLocationId()) {
            holder.setText(R.id.button_ok, "解锁后即可预判")
                    .setVisible(R.id.iv_lock, true)
                    .setText(R.id.tv_name, "？？？")
                    .setText(R.id.now_money, "？？？")
                    .setText(R.id.up_money, "？？？")
                    .setText(R.id.zf_num, "？？？")
                    .setTextColor(R.id.zf_num, ContextCompat.getColor(mContext, R.color.home_class));
            ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_gray9_frame5));
        } else {
            // A missing increase is shown and compared as 0.00, which falls into the zero branch
            // below.
            String up = "0.00";
            if (data.getIncrease() == null) {
                up = "0.00";
            } else {
                up = data.getIncrease();
            }
            holder.setText(R.id.button_ok, "马上预判")
                    .setVisible(R.id.iv_lock, false)
                    .setText(R.id.tv_name, data.getStockName() + data.getStockCode())
                    .setText(R.id.now_money, data.getNowPri())
                    .setText(R.id.up_money, up)
                    .setText(R.id.zf_num, data.getIncrePer());
            // A negative increase gives a green figure. Outside result time the button is gray and
            // says that fall predictions won; during result time it is the red predict button.
            // Every branch sets the background, so a recycled row never keeps the previous item's
            // look.
            if (Double.parseDouble(up) < 0) {
                if (isResultTime) {
                    holder.setText(R.id.button_ok, "马上预判");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_red_frame5));
                } else {
                    holder.setText(R.id.button_ok, "预判跌的用户获胜");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_grayc_frame5));
                }
                holder.setTextColor(R.id.zf_num, ContextCompat.getColor(mContext, R.color.zf_green));

            } else if (Double.parseDouble(up) == 0) {
                if (isResultTime) {
                    holder.setText(R.id.button_ok, "马上预判");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_red_frame5));
                } else {
                    holder.setText(R.id.button_ok, "不涨不跌");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_grayc_frame5));
                }
                holder.setTextColor(R.id.zf_num, ContextCompat.getColor(mContext, R.color.home_class));

            } else {
                if (isResultTime) {
                    holder.setText(R.id.button_ok, "马上预判");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_red_frame5));
                } else {
                    holder.setText(R.id.button_ok, "预判涨的用户获胜");
                    ll_click.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_grayc_frame5));
                }
                holder.setTextColor(R.id.zf_num, ContextCompat.getColor(mContext, R.color.main_color));

            }
        }

        // Both levels travel with the view as tags; the tap handler reads them back and applies
        // the same comparison as the binding above.
        holder.setTag(R.id.ll_click, R.id.tag_one, locationId);
        holder.setTag(R.id.ll_click, R.id.tag_two, data.getLocationId());
        holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getTag returns Object, so each cast unboxes the stored Integer. When the level
                // suffices but isTime is false, only the toast is shown and no callback runs.
                if ((int) view.getTag(R.id.tag_one) >= (int) view.getTag(R.id.tag_two)) {
                    if (!isTime) {
                        Toast.makeText(mContext, "不在竞猜时间段", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Position is read at tap time, so it follows the row after items move; the
                    // predict listener must be set before such a tap.
                    predictListener.onPredict(holder.getItemPosition());
                } else {
                    lockedListener.onLockedClick(holder.getItemPosition());
                }
            }
        });
        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onShare();
            }
        });
    }


    public void setPredictListener(PredictListener predictListener) {
        this.predictListener = predictListener;
    }

    public void setLockedListener(LockedClickListener lockedListener) {
        this.lockedListener = lockedListener;
    }


    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }


    public interface PredictListener {
        void onPredict(int posiiton);
    }

    public interface LockedClickListener {
        void onLockedClick(int posiiton);
    }

    public interface ShareClickListener {
        void onShare();
    }


    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
    }

    public void setIsResultTime(boolean isResultTime) {
        this.isResultTime = isResultTime;
    }
}
