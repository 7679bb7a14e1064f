/*
 * Shows a paged, pull-to-refresh list of videos fetched with type 0 and handles each row's share,
 * play and live-room actions. initViews wires the SpringView and LoadingTip listeners, starts the
 * first loadData and attaches a VideoAdapter over videoList. loadData fetches ten items per page
 * through a 30-minute cache, then either replaces videoList (page 1) or appends to it. The page
 * counter, videoList and the last VideoBean are shared by refresh, load-more, reload and the
 * result callbacks. A HomeKeyWatcher sets keepPlaying, so onStop suspends the player after a Home
 * press and releases it otherwise.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.VideoBean;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.HomeKeyWatcher;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.video.adapter.VideoAdapter;
import com.caldatec.sixcourse.video.adapter.VideoViewHolder;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Acts as LoadingTip.ReloadListener for the error view's retry and as SpringView.OnRefreshListener
 * for pull-down refresh and pull-up load-more; initViews registers both.
 */
public class VideoClassFragment extends BaseFragment implements LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.spring)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * 1-based page that was last requested. Refresh and reload reset it to 1, onLoadMore raises it
     * by one, and a failed load lowers it again so the same page can be retried.
     */
    private int page = 1;
    /**
     * The adapter is given this same list, so it is only changed in place (clear, addAll) and each
     * change is followed by notifyDataSetChanged; replacing the reference would detach it from the
     * adapter.
     */
    private List<VideoBean.DataBean> videoList = new ArrayList<>();

    VideoAdapter adapter;
    /**
     * Latest non-null response; onLoadMore reads its paging info and shareVideo reads its share
     * URL from it.
     */
    private VideoBean videoBean;

    /**
     * Sampled in initViews and onRefresh; onLoadMore reuses the last sample instead of checking
     * again.
     */
    private boolean networkAvailable;

    /**
     * True only between a Home press and the next onStart; onStop reads it to choose suspend over
     * release.
     */
    private boolean keepPlaying;

    /**
     * keepPlaying starts false, so a stop that follows no Home press releases the player; onStart
     * registers the watcher again on each start.
     */
    @Override
    public void initData() {
        //创建引用
        screenMonitor = new HomeKeyWatcher(getActivity());
        //设置监听
        screenMonitor.setHomeKeyListener(new HomeKeyWatcher.OnHomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                keepPlaying = true;
            }
        });

        keepPlaying = false;
        screenMonitor.register();
    }

    /**
     * Registered in initData and in each onStart, unregistered at the end of onStop.
     */
    private HomeKeyWatcher screenMonitor;

    /**
     * Clears keepPlaying so a Home press from an earlier visit does not change how the next stop
     * treats the player.
     */
    @Override
    public void onStart() {
        screenMonitor.register();
        keepPlaying = false;
        super.onStart();
    }

    /**
     * A stop after a Home press only suspends the shared player, keeping its state for the return;
     * any other stop releases it. keepPlaying is read before the watcher is unregistered.
     */
    @Override
    public void onStop() {
        if (keepPlaying) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        super.onStop();
        screenMonitor.unregister();
    }

    /**
     * When the fragment stops being visible to the user, the player is suspended rather than
     * released, so its state is kept.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }
    }

    /**
     * The loading tip is shown and the first request started before the list is set up; the
     * adapter wraps the same videoList that the load callbacks fill.
     */
    @Override
    protected void initViews() {
        sp.setHeader(new SpringHeader(mContext));
        sp.setType(SpringView.SpringType.FOLLOW);
        // BOTH allows header and footer pulls; showEmptyView narrows this to TOP and stopLoading
        // restores BOTH.
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(mContext));
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        showLoadingTip(getString(R.string.loading_t));
        // This flag goes to RequestHelper.requestWithCache along with the cache key and lifetime.
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadData(networkAvailable);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new VideoAdapter(getActivity(), videoList);
        // actionId selects the action: 0 shares the video, 1 records a play, 2 opens the video's
        // live room.
        adapter.setListener(new VideoAdapter.OnVideoActionListener() {

            @Override
            public void onAction(View view, int position, int actionId) {
                // Skips row callbacks while the list is empty, for example after showErrorTip has
                // cleared it.
                if (videoList != null && videoList.size() > 0) {
                    VideoBean.DataBean video = videoList.get(position);
                    if (actionId == 0) {
                        shareVideo(video);
                    } else if (actionId == 1) {
                        recordPlay(video);
                    } else if (actionId == 2) {
                        // Only a logged-in user enters the live room; otherwise LoginActivity
                        // opens instead.
                        if (BaseApplication.isLoggedIn()) {
                            Integer roomId = video.getRoomId();
                            ServiceUtils.stopService(mContext, MiniPlayServer.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("ROOM_ID", roomId);
                            // The room id travels under the key "ROOM_ID", and any result returns
                            // with request code 5880.
                            startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
                        } else {
                            startActivity(LoginActivity.class);
                        }

                    }
                }
            }

        });
        mRecyclerView.setAdapter(adapter);
        // When a row's holder is recycled, the shared player is released only if that row owns the
        // current player, so playback in another row keeps going. Every holder is cast to
        // VideoViewHolder.
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // 在列表中移出当前播放器后，释放播放资源
                VideoViewHolder vHolder = (VideoViewHolder) holder;
                if (vHolder.player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }

    /**
     * Asks getVideoPage for type 0, page `page`, ten items. The result goes through the result
     * transformer and then the cache helper, which is given the current network flag.
     */
    private void loadData(boolean networkAvailable) {
        Observable videoObservable = ApiClient.getInstance().getVideoPage(0, page, 10).compose(ResultTransformer
                .resultTransformer());
        // 30 * 60 * 1000 = 1,800,000 ms, a 30-minute cache lifetime under AppConfig.videoCacheKey
        // followed by "0_" and the page number, apart from VideoFragment's type-1 pages.
        String cacheKey = AppConfig.videoCacheKey + "0_" + page;
        // The subscription is added to the base class's subscriptions. Example: page 2 uses the
        // cache key videoCacheKey + "0_2".
        Subscription subscribe =
                RequestHelper.requestWithCache(mContext, cacheKey, (30 * 60 * 1000), videoObservable, networkAvailable)
                        .subscribe(new ProgressSubscriber<VideoBean>(mContext, false) {
                            @Override
                            protected void onSuccess(VideoBean videoBean) {
                                handleVideos(videoBean);
                            }

                            // Undoes onLoadMore's increment so a retry asks for the same page;
                            // page 1 stays 1. Example: a load-more from 2 to 3 fails, and page
                            // returns to 2.
                            @Override
                            protected void onFailure(String msg) {
                                if (page > 1) {
                                    page = page - 1;
                                }
                                showErrorTip(msg);
                            }

                            // A null or empty result counts as empty only on page 1. On a later
                            // page the existing rows stay and only the loading state ends.
                            // Example: page 3 returns 0 items, videoList is unchanged, and
                            // stopLoading runs.
                            protected void handleVideos(VideoBean data) {
                                if ((data == null || data.getData() == null || data.getData()
                                        .size() == 0) && page == 1) {
                                    showEmptyView();
                                } else {
                                    if (data != null) {
                                        // The newest paging info is kept even when a later page is
                                        // empty, so onLoadMore compares against current values.
                                        videoBean = data;
                                    }
                                    // Page 1 (refresh or reload) replaces the list; later pages
                                    // append to it.
                                    if (page == 1) {
                                        videoList.clear();
                                    }
                                    if (data != null && data.getData() != null) {
                                        videoList.addAll(data.getData());
                                    }
                                    adapter.notifyDataSetChanged();

                                    stopLoading();
                                }
                            }

                        });
        subscriptions.add(subscribe);
    }

    /**
     * 点击播放，记录播放流水
     */
    private void recordPlay(VideoBean.DataBean video) {
        // Sends the play record for this video id through editVideo with the scheduler
        // transformer. The result leaves the list untouched, and the subscription is tracked like
        // loadData's.
        int videoId = video.getVideoId();
        Observable detailObservable = ApiClient.getInstance().editVideo(videoId).compose(SchedulerTransformer
                .schedulerTransformer());
        Subscription subscribe = detailObservable.subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {
            @Override
            protected void onSuccess(BaseResponseData baseResponseData) {
                handleDetail(baseResponseData);
            }

            @Override
            protected void onFailure(String msg) {

            }

            protected void handleDetail(BaseResponseData data) {

            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * The share URL comes from the last response, so a tap before any page has loaded does
     * nothing.
     */
    private void shareVideo(VideoBean.DataBean video) {
        if (videoBean != null) {
            String shareURL = videoBean.getShareURL();
            showSharePanel(video.getVideoId(), video.getTitle(), video.getContent(), shareURL, video.getCoverPic());
        }
    }

    private void showSharePanel(int videoId, String title, String content, String shareURL, String coverPic) {
        // The video id is added as a query parameter. Example: share URL "S" and id 42 give
        // "S?videoId=42".
        String url = shareURL + "?videoId=" + videoId;
        // Shown through the child fragment manager with tag "SharePanel"; only a successful share
        // shows a toast.
        SharePanel.newInstance()
                .setResultCallback(new SharePanel.ShareResultCallback() {
                    @Override
                    public void onShareSuccess() {
                        showToast("分享成功!");
                    }

                    @Override
                    public void onShareFailed() {

                    }
                })
                .setShareContent(title, content, coverPic, url)
                .show(getChildFragmentManager(), "SharePanel");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_video_class_list;
    }

    /**
     * A pull-down restarts at page 1 and checks the network again; handleVideos then clears and
     * refills the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadData(networkAvailable);
    }

    /**
     * Ends the footer without a request when nothing has loaded yet or the last response was the
     * final page. It uses the response's currentPage, not the page field. Example: 3 of 3 makes no
     * request, while 2 of 3 sets page to 3 and loads.
     */
    @Override
    public void onLoadMore() {
        if (videoBean == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        if (videoBean.getPage().getCurrentPage() == videoBean.getPage().getTotalPage()) {
            sp.finishRefreshAndLoad();
        } else {
            page = page + 1;
            loadData(networkAvailable);
        }
    }

    /**
     * Only the header stays pullable, so an empty list can be refreshed but not paged.
     */
    public void showEmptyView() {
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
        loadedTip.setTips("运营人员努力发布中…");
    }

    public void showLoadingTip(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);

    }

    /**
     * Restores both pull directions after an empty state and ends any running refresh or load
     * animation.
     */
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.finishRefreshAndLoad();
    }

    /**
     * The outcome depends on whether the page-1 cache entry exists, whatever page failed. With the
     * entry, the rows stay and the error is only a toast. Without it, the error view appears and
     * videoList is emptied.
     */
    public void showErrorTip(String msg) {
        if (CacheManager.get(mContext).getAsString(AppConfig.videoCacheKey + "0_1") != null) {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(msg);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(msg);
            // adapter is assigned in initViews after the first loadData call, so it can still be
            // null here.
            if (adapter != null) {
                videoList.clear();
                adapter.notifyDataSetChanged();
            }
        }
        sp.finishRefreshAndLoad();
    }

    /**
     * A retry from the error view passes true for this request only, leaves the networkAvailable
     * field as it was, and restarts at page 1.
     */
    @Override
    public void reload() {
        showLoadingTip(getString(R.string.loading_t));
        page = 1;
        loadData(true);
    }

}
