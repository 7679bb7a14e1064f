/*
 * Binds recommended stock rows with name, code and percentage change, and picks the change text's
 * sign and color from its numeric value. The caller supplies the row layout.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HomeMainBean;

import java.util.List;

public class RecommendStockAdapter extends BaseRecyclerAdapter<HomeMainBean.RecommendStockListBean> {
    public RecommendStockAdapter(Context context, int layoutResId, List<HomeMainBean.RecommendStockListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeMainBean.RecommendStockListBean itemBean) {
        String name = itemBean.getStockName();
        String hycode = itemBean.getStockCode();
        holder.setText(R.id.name, name);
        String price = itemBean.getIncrePer();
        TextView zf_num = (TextView) holder.findView(R.id.zf_num);
        holder.setText(R.id.txt_code, hycode);
        // increPer must be a numeric string; parseDouble throws for null or for any other text.
        double zf = Double.parseDouble(price);
        if(zf>=0){
            zf_num.setTextColor(mContext.getResources().getColor(R.color.ask_ok_yellow));
            // Zero is shown exactly as received, in a neutral color that overrides the color set
            // just above. "-0.00" parses as negative zero, passes both tests and ends up here.
            if(zf==0.00){
                zf_num.setTextColor(mContext.getResources().getColor(R.color.unlivelist_color));
                holder.setText(R.id.zf_num, itemBean.getIncrePer());
            }else{
                // Any sign is stripped before one is added, so "1.5" and "+1.5" both display as
                // "+1.5".
                holder.setText(R.id.zf_num, "+" + itemBean.getIncrePer().replace("+", ""));
            }
        }else{
            zf_num.setTextColor(mContext.getResources().getColor(R.color.zf_green));
            // Negative values get the green color and exactly one leading minus, so "-2.3"
            // displays as "-2.3".
            holder.setText(R.id.zf_num, "-" + itemBean.getIncrePer().replace("-", ""));
        }

    }
}
