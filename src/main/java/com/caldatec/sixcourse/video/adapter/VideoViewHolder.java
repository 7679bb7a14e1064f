/*
 * Holds one video row. It caches child view lookups, sizes the NiceVideoPlayer to a 16:9 box, and
 * fills the controller with title, length, position, cover image and video URL. setController must
 * run before bindData, because bindData uses the controller. Controller button clicks go to the
 * OnShareListener set through setAdapter.
 */
package com.caldatec.sixcourse.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.VideoBean;
import com.caldatec.sixcourse.utils.UiUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views;
    public NiceVideoPlayer player;
    public TxVideoPlayerController controller;
    private OnShareListener adapter;

    public void setAdapter(OnShareListener adapter) {
        this.adapter = adapter;
    }

    /**
     * Looks up each id once and caches it in the SparseArray. The cast is unchecked, so the type
     * the caller expects must match the real view.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public VideoViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
        player = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        // Width is the screen width minus 30dp and height keeps 16:9; if 30dp is 90px on a 1080px
        // screen, width is 990 and height is (int)(990*9/16) = 556.
        params.width = rootView.getResources().getDisplayMetrics().widthPixels - UiUtils.dpToPx(
                rootView.getContext(), 30);
        params.height = (int) (params.width * 9f / 16);
        player.setLayoutParams(params);
    }

    public void setController(TxVideoPlayerController controller) {
        this.controller = controller;
        player.setController(this.controller);
    }

    public void bindData(VideoBean.DataBean bean, final int position) {
        controller.setTitle(bean.getTitle());
        // The bean's seconds are converted to milliseconds for the controller.
        controller.setLenght(bean.getSecond() * 1000);
        controller.setPosition(position);
        controller.setShareOrPlayBtnListener(new TxVideoPlayerController.OnShareOrPlayBtnListener() {
            @Override
            public void onShareOrPlayBtnClick(View tag, int position, int action) {
                // adapter is read at click time, so setAdapter may be called after bindData.
                if (null != adapter) {
                    adapter.onAction(tag, position, action);
                }
            }
        });
        // 设置视频缩略图
        Glide.with(itemView.getContext())
                .load(bean.getCoverPic())
                .placeholder(R.drawable.img_default)
                .crossFade()
                .into(controller.imageView());
        // 设置视频链接
        player.setUp(bean.getVideoUrl(), null);
    }

    interface OnShareListener {
        void onAction(View v, int position, int action);
    }
}
