package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.MissionRewardsBean;

import java.util.List;

/**
 * Tasks with their coin reward. status -1: not done ("去完成", the row tap explains the task),
 * 0: done, reward waiting ("领取" reports the reward, which the receive dialog shows, and the task id,
 * which is sent), 1: reward received.
 */
public class MissionRewardAdapter extends BaseRecyclerAdapter<MissionRewardsBean.DataBean> {

    private OnRewardClickListener clickListener;

    public MissionRewardAdapter(Context context, List<MissionRewardsBean.DataBean> data) {
        super(context, R.layout.item_mission_reward, data);
    }

    public void setClickListener(OnRewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(final CommonViewHolder holder, final MissionRewardsBean.DataBean item) {
        // Numbers in the Object-typed status arrive from JSON as Double.
        final int status = item.getStatus() == null ? -1 : ((Double) item.getStatus()).intValue();
        holder.setImageWithFallback(R.id.iv_icon, item.getIcon(), R.drawable.icon_load_default_img)
                .setText(R.id.tv_name, item.getTaskConfigName())
                .setText(R.id.tv_remark, item.getRemark())
                .setText(R.id.tv_reward, "+" + item.getReward() + "牛币")
                .setText(R.id.tv_receive, status == 0 ? "领取" : status == 1 ? "已领取" : "去完成");
        holder.setOnClickListener(R.id.tv_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onRewardClick(v, String.valueOf(item.getReward()), item.getTaskConfigId());
            }
        });
        // Only a waiting reward takes the tap; otherwise it goes to the row.
        holder.findView(R.id.tv_receive).setClickable(status == 0);
    }

    public interface OnRewardClickListener {
        void onRewardClick(View view, String reward, int taskConfigId);
    }
}
