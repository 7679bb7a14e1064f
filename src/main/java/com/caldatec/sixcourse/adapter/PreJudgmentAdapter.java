/*
 * Binds a user's rise/fall guesses into item_pre_judgment rows. Each row shows the guessed
 * direction as a colored tag, the update time, the remark followed by the stock code, and a result
 * label. The label's text and color come from the guess state.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.PreJudgmentBean;

import java.util.List;

public class PreJudgmentAdapter extends BaseRecyclerAdapter<PreJudgmentBean.DataBeanX.DataBean> {

    public PreJudgmentAdapter(Context context, List<PreJudgmentBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_pre_judgment, list);
    }

    @Override
    public void convert(CommonViewHolder holder, PreJudgmentBean.DataBeanX.DataBean bean) {
        int guessType = bean.getGuessState();
        // Direction 0 is shown as a rise guess with the red drawable and color; any other value is
        // shown as a fall guess with the blue drawable and color_brown, which holds blue_4777dd.
        int visitType = bean.getDirection();
        TextView tv_status = holder.findView(R.id.tv_status);
        tv_status.setText(visitType == 0 ? "猜涨" : "猜跌");
        // Both drawables and both colors are fetched on every bind, even though only one of each
        // is applied.
        Drawable drawableRed = ContextCompat.getDrawable(mContext,R.drawable.shape_deep_red_corner_2);
        Drawable drawableBlue = ContextCompat.getDrawable(mContext,R.drawable.shape_deep_blue_corner_2);
        int color_red = ContextCompat.getColor(mContext,R.color.red_color);
        int color_brown = ContextCompat.getColor(mContext,R.color.blue_4777dd);
        tv_status.setBackground(visitType == 0 ? drawableRed : drawableBlue);
        tv_status.setTextColor(visitType == 0 ? color_red :  color_brown);
        holder.setText(R.id.tv_time,bean.getUpdateDate());
        // Remark and stock code are joined with no separator, and a null remark prints as "null"
        // by string concatenation.
        holder.setText(R.id.tv_content,bean.getRemark()+bean.getStockCode());
        // States 0 (pending) and 1 (guessed right) use color_brown and color_red, while 2, 3 and 4
        // use tab_text_9. Any other state leaves tv_type as the reused view had it.
        switch (guessType) {
            case 0:
                holder.setText(R.id.tv_type,"待开奖").setTextColor(R.id.tv_type,color_brown);
                break;
            case 1:
                holder.setText(R.id.tv_type,"猜中").setTextColor(R.id.tv_type,color_red);
                break;
            case 2:
                holder.setText(R.id.tv_type,"未猜中").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9));
                break;
            case 3:
                holder.setText(R.id.tv_type,"停牌补贴").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9));
                break;
            case 4:
                holder.setText(R.id.tv_type,"取消竞猜").setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.tab_text_9));
                break;
        }
    }
}
