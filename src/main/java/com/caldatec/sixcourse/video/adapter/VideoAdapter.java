/*
 * Binds VideoBean.DataBean items to video rows, each row with its own TxVideoPlayerController, and
 * reports clicks through one OnVideoActionListener. Each row shows the source room, a top badge
 * and a view count. Clicks on the source label, the share label and the controller's button all go
 * to onAction with a position and an action code.
 */
package com.caldatec.sixcourse.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.VideoBean;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private Context mContext;
    /**
     * Held by reference, and getItemCount reads its size, so the list passed in drives the row
     * count.
     */
    private List<VideoBean.DataBean> videos;
    private OnVideoActionListener listener;

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    public interface OnVideoActionListener {
        void onAction(View view, int position, int type);
    }

    public VideoAdapter(Context mContext, List<VideoBean.DataBean> videos) {
        this.mContext = mContext;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(itemView);
        // One controller per holder, attached once and reused each time the holder is rebound.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        holder.setController(controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoBean.DataBean bean = videos.get(position);
        holder.bindData(bean, position);
        TextView tv_from = holder.findView(R.id.tv_from);
        String roomName = bean.getRoomName();
        if (TextUtils.isEmpty(roomName)) {
            tv_from.setVisibility(View.GONE);
        } else {
            tv_from.setVisibility(View.VISIBLE);
            tv_from.setText("来源:" + roomName);
        }
        TextView tv_share = holder.findView(R.id.tv_share);
        TextView tv_top = holder.findView(R.id.tv_top);
        // The position is stored as a tag and read at click time, and the listener field is read
        // then too, so setListener called after binding still takes effect.
        tv_from.setTag(position);
        tv_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (null != listener) {
                    // Source clicks report action 2 and share clicks below report 0; controller
                    // clicks pass their own action code through.
                    listener.onAction(v, position, 2);
                }
            }
        });
        // Null or 0 hides the badge, 1 shows 置顶, and any other value shows 最热; for example isTop 3
        // displays 最热.
        if (bean.getIsTop() != null) {
            if (bean.getIsTop() == 0) {
                tv_top.setVisibility(View.GONE);
            } else {
                tv_top.setVisibility(View.VISIBLE);
                if (bean.getIsTop() == 1) {
                    tv_top.setText("置顶");
                } else {
                    tv_top.setText("最热");
                }
            }
        } else {
            tv_top.setVisibility(View.GONE);
        }
        tv_share.setTag(position);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (null != listener) {
                    listener.onAction(v, position, 0);
                }
            }
        });
        // Installed after bindData, which works because the holder reads this listener only when
        // the controller button is clicked.
        holder.setAdapter(new VideoViewHolder.OnShareListener() {
            @Override
            public void onAction(View v, int position, int action) {
                if (null != listener) {
                    listener.onAction(v, position, action);
                }
            }
        });
        TextView tv_num = holder.findView(R.id.tv_num);
        tv_num.setText("观看次数:" + bean.getCount());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
