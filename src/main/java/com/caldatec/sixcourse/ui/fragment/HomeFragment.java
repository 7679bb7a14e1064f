/*
 * Home tab screen that loads the home page through the presenter and renders the results it hands
 * back: a banner carousel, paged menu modules, a live-room strip, recommended stocks, and a news
 * or video list below a tab switch. The presenter calls back the show* methods. They fill the list
 * fields, which the adapters read in place. Click handlers then turn an item into a Bundle and
 * start another activity. Room entry relies on the roomId, pullUrl, title and share fields being
 * set first, by a live-grid click or a deep link, before enterLivingRoom reads them. The news and
 * video tabs share one currentPage counter, which pull-to-refresh, load-more and tab switching
 * reset or advance.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.BannerPagerAdapter;
import com.caldatec.sixcourse.adapter.HeadLinesAdapter;
import com.caldatec.sixcourse.adapter.HomeLiveAdapter;
import com.caldatec.sixcourse.adapter.HomeMenuAdapter;
import com.caldatec.sixcourse.adapter.RecommendStockAdapter;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.video.adapter.VideoAdapter;
import com.caldatec.sixcourse.video.adapter.VideoViewHolder;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.ConsultationEnum;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.bean.HomeHeadLine;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.bean.VideoBean;
import com.caldatec.sixcourse.contract.HomeContract;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.models.HomeModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.presenter.HomePresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.servers.UpdateService;
import com.caldatec.sixcourse.ui.activitys.BannerShareWebActivity;
import com.caldatec.sixcourse.ui.activitys.CapacityStockActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.HotLiveActivity;
import com.caldatec.sixcourse.ui.activitys.InventCodeActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.ui.activitys.NewsDetialActivity;
import com.caldatec.sixcourse.ui.activitys.RegistActivity;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.utils.Base64;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.HomeKeyWatcher;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.ImageBanner;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.ObservableScrollView;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.dialog.CapacityDialog;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.SignDialog;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.views.springview.widget.SpringView;
import com.caldatec.sixcourse.zxing.activity.CaptureActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The generic parameters give BaseFragment the presenter and model types, and initData attaches
 * this fragment to them. The fragment also serves as the reload listener of the loading tip, the
 * scroll listener that fades the title bar, and the refresh and load-more listener of the spring
 * view.
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View2, LoadingTip.ReloadListener, ObservableScrollView.ObservableScrollListener, SpringView.OnRefreshListener {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ly_dots)
    LinearLayout lyDots;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Holds one indicator dot per menu page. updateModuleMenu rebuilds it, and onPageSelected
     * indexes it by page position, so its length must equal totalPage.
     */
    private ImageView[] dotViews;
    /**
     * Stays null until showBanners gets at least one image path, which is why every lifecycle and
     * refresh method checks for null before starting or stopping auto-scroll.
     */
    private ImageBanner bannerView;
    /**
     * Nothing in this class adds to this list; showMessage clears it along with the other content
     * lists.
     */
    private List<HomeHeadLine> headLineList = new ArrayList<>();
    /**
     * showBanners replaces this by reference, and a banner click looks up the bean at the clicked
     * position here.
     */
    private List<HomeMainBean.BannerBean> bannerList = new ArrayList<>();
    private android.support.v7.app.AlertDialog confirmDialog;

    /**
     * Sampled in initViews and onRefresh and passed to loadHomeData. The event handler and reload
     * pass true instead.
     */
    private boolean networkAvailable = false;

    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    /**
     * The scroll distance in pixels over which the title bar goes from transparent to opaque;
     * initScrollListener sets it.
     */
    private int mHeight;
    @BindString(R.string.inaccessible_chat_room)
    String inaccessibleText;
    @BindString(R.string.i_know)
    String iKnowText;
    private android.support.v7.app.AlertDialog capacityTipDialog;

    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.grid)
    RecyclerView gridView;
    /**
     * Passed when the QR scanner is launched. onActivityResult identifies a scan by the scanner's
     * result code, not by this request code.
     */
    private int scanRequestCode = 10086;
    /**
     * The room-selection state that enterLivingRoom packs into its Bundle. The live-grid click
     * sets all of it; handleDeepLink sets only roomId. roomId is also sent when submitting or
     * requesting a room code.
     */
    private int roomId;
    private String pullUrl;
    private String title;

    private String shareTitle;//直播间标题
    private String shareSubTitle;//直播间二级标题
    private String sharePic;//直播间图片
    private String shareUrl;//直播间链接

    /**
     * Replaced by the list object that showHomeLives receives; the live adapter is given at most
     * its first ten entries.
     */
    private List<HomeMainBean.LiveBean> roomList = new ArrayList<>();
    private List<HomeMainBean.ModuleListBean> moduleList = new ArrayList<>();
    @BindView(R.id.points)
    LinearLayout group;//小圆点布局
    /**
     * One GridView page per group of up to menuPageSize modules, handed to the menu ViewPager.
     */
    private List<View> menuPages;
    @BindView(R.id.vp_menu)
    ViewPager vpMenu;
    @BindView(R.id.rl_menu)
    RelativeLayout rl_menu;
    @BindView(R.id.ai_grid)
    RecyclerView ai_grid;

    /**
     * The largest number of modules on one menu page. It is used both to compute totalPage and as
     * the page size passed to each HomeMenuAdapter.
     */
    private int menuPageSize = 8;
    private int totalPage;
    /**
     * Taken from the home response, with 0 when the server sends null. It is copied into the
     * CapacityNumBean before the guess dialog opens, together with awardCurrency.
     */
    private Integer guessCurrency;
    /**
     * stockCode, stockId and stockName are set by a click on a recommended stock before
     * loadGuessPeopleCount runs. stockId is reused when the order is created.
     */
    private String stockCode;
    private int stockId;
    private CapacityDialog capacityDialog;
    private Integer awardCurrency;
    private String stockName;
    /**
     * The push registration id, sent with a request for a room code in showApplyDialog.
     */
    private String registrationId;
    /**
     * Kept as a field so showHomeResult can dismiss it once the presenter reports that the entered
     * code was accepted.
     */
    private CustomDialog inviteCodeDialog;
    private HeadLinesAdapter headLinesAdapter;
    @BindView(R.id.hd_rv)
    RecyclerView hd_rv;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rb_hd)
    RadioButton rbHd;
    /**
     * The backing list shared by both HeadLinesAdapter instances created here. It is always
     * cleared and refilled in place, never reassigned, so whichever adapter is attached sees the
     * changes after notifyDataSetChanged.
     */
    private List<HeadLinesBean.DataBean> headLineDataList = new ArrayList<>();
    private HomeLiveAdapter liveRoomAdapter;
    /**
     * Detects a home-key press so onStop can tell leaving the app from navigating inside it.
     */
    private HomeKeyWatcher stateWatcher;
    /**
     * True only if the home key was pressed since the last onStart. onStop then suspends the video
     * player instead of releasing it.
     */
    private boolean keepPlayingOnStop;
    /**
     * The last news page response. Its page info tells onLoadMore whether more news pages remain.
     */
    private HeadLinesBean headLines;
    /**
     * A page counter shared by the news and video tabs. Tab switches, refresh and reload reset it
     * to 1, and loaders treat 1 as "replace the list" rather than "append".
     */
    private int currentPage = 1;
    @BindView(R.id.title_record)
    ImageView title_record;
    @BindView(R.id.rl_adroot)
    RelativeLayout rlAdroot;

    private List<HomeMainBean.RecommendStockListBean> recommendStockList = new ArrayList<>();
    RecommendStockAdapter aiStockAdapter;

    /**
     * Runs once per view setup. It attaches the presenter, wires the list listeners, subscribes to
     * the live-refresh event, resolves the push id, and starts watching for the home key.
     */
    @Override
    public void initData() {
        presenter.attachView(this, model);
        initListeners();
        // When another screen posts "REFRESH_LIVE", the home data is fetched again with the
        // network flag forced to true. Banner scrolling is stopped first because a successful load
        // builds a new ImageBanner in showBanners.
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (bannerView != null)
                    bannerView.stopAutoScroll();
                presenter.loadHomeData(BaseApplication.getCurrentUserId(), true);
            }
        });
        // The id cached in AppConfig is preferred. The push library is asked directly only when
        // that value is empty or null.
        registrationId = AppConfig.registrationId;
        if ("".equals(registrationId) || registrationId == null)
            registrationId = JPushInterface.getRegistrationID(mContext);
        stateWatcher = new HomeKeyWatcher(getActivity());
        stateWatcher.setHomeKeyListener(new HomeKeyWatcher.OnHomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                keepPlayingOnStop = true;
            }
        });
        // Clears the flag before registering, so a press seen during an earlier screen visit
        // cannot carry over.
        keepPlayingOnStop = false;
        stateWatcher.register();
    }

    /**
     * onStop unregisters the watcher, so it is registered again here. The flag is cleared so that
     * only a home press during this visible period makes onStop keep the player.
     */
    @Override
    public void onStart() {
        stateWatcher.register();
        keepPlayingOnStop = false;
        super.onStart();
    }

    /**
     * Pressing the home key suspends the shared player so it can resume. Any other way of stopping
     * releases it. The watcher is unregistered after super.onStop and registered again in onStart.
     */
    @Override
    public void onStop() {
        if (keepPlayingOnStop) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        super.onStop();
        stateWatcher.unregister();
    }

    /**
     * Sets up the news/video tab switch, the recommended-stock strip, the default news adapter on
     * hd_rv and the live-room strip. The default news adapter means the news list is shown before
     * any tab change fires.
     */
    private void initListeners() {
        //tab头条 切换
        rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab switch starts from the first page, so the loader replaces the list
                // rather than appending to the other tab's page count.
                currentPage = 1;
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_hd:
                        // The news tab builds a fresh adapter over the shared headLineDataList and
                        // requests page 1 with 10 rows.
                        LayoutManagerHelper.getInstance().setLinearLayout(mContext, LinearLayoutManager.VERTICAL, hd_rv);
                        headLinesAdapter = new HeadLinesAdapter(mContext, headLineDataList);
                        headLinesAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("newsid", "" + headLineDataList.get(position).getNewsId());
                                bundle.putString("title", "" + headLineDataList.get(position).getTitle());
                                bundle.putString("shareTitle", headLineDataList.get(position).getShareTitle());
                                bundle.putString("shareSubTitle", headLineDataList.get(position).getShareSubTitle());
                                bundle.putString("sharePic", headLineDataList.get(position).getSharePic());
                                bundle.putString("shareUrl", headLineDataList.get(position).getShareUrl());
                                startActivityWithBundle(NewsDetialActivity.class, bundle);
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                                return false;
                            }
                        });
                        hd_rv.setAdapter(headLinesAdapter);
                        // News rows hold no player, so the video tab's recycle listener is removed
                        // here.
                        hd_rv.setRecyclerListener(null);
                        //更改数据
                        loadHeadLines("", ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), currentPage, 10);
                        break;
                    case R.id.rb_video:
                        // The video tab swaps hd_rv to a VideoAdapter over videoDataList. Its
                        // action callback and recycle listener tie the rows to the shared video
                        // player.
                        hd_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        hd_rv.setHasFixedSize(true);
                        videoAdapter = new VideoAdapter(getActivity(), videoDataList);
                        videoAdapter.setListener(new VideoAdapter.OnVideoActionListener() {
                            @Override
                            public void onAction(View view, int position, int action) {
                                // This returns when the list is empty, so an action on an empty
                                // list does not index into it.
                                if (videoDataList == null || videoDataList.size() <= 0)
                                    return;
                                VideoBean.DataBean dataBean = videoDataList.get(position);
                                // Action code 0 shares the video, 1 requests editVideo for its id,
                                // and 2 opens the room linked to the video. Any other code is
                                // ignored.
                                if (action == 0) {//分享动作
                                    shareVideo(dataBean);
                                } else if (action == 1) {
                                    loadVideoDetail(dataBean);
                                } else if (action == 2) {//item点击
                                    Integer rId = dataBean.getRoomId();
                                    // The floating mini-player service is stopped before a room is
                                    // opened.
                                    ServiceUtils.stopService(mContext, MiniPlayServer.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ROOM_ID", rId);
                                    // Request code 5880 is used for every LivingRoomActivity
                                    // launch in this class.
                                    startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
                                }
                            }
                        });
                        hd_rv.setAdapter(videoAdapter);
                        // When a row scrolls off and is recycled while its player is the one the
                        // manager holds, that player is released so no off-screen video keeps
                        // playing.
                        hd_rv.setRecyclerListener(new RecyclerView.RecyclerListener() {
                            @Override
                            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                                if (((VideoViewHolder) holder).player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                                }
                            }
                        });
                        // Requests page 1 with 10 rows; handleVideos replaces the list because
                        // currentPage is 1 at this point.
                        loadVideos(currentPage, 10);
                        break;

                    default:
                        break;
                }
            }
        });
        //今日推荐点击跳转
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, LinearLayoutManager.HORIZONTAL, ai_grid);
        // A horizontal strip of recommended stocks backed by recommendStockList; updateStockList
        // refills it with replaceAll.
        aiStockAdapter = new RecommendStockAdapter(mContext, R.layout.item_home_ai, recommendStockList);
        ai_grid.setAdapter(aiStockAdapter);
        aiStockAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The clicked stock's code, id and name are saved to fields first, because the
                // request's success handler and the later order both read them from there.
                if (aiStockAdapter != null) {
                    HomeMainBean.RecommendStockListBean dataBean = aiStockAdapter.get(position);
                    stockCode = dataBean.getStockCode();
                    stockId = dataBean.getStockId();
                    stockName = dataBean.getStockName();
                    // The int stock id is turned into the Long the API expects by parsing its
                    // decimal string.
                    loadGuessPeopleCount(Long.parseLong("" + stockId));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        //自资讯
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, LinearLayoutManager.VERTICAL,hd_rv);
        // This news adapter is attached at startup, so the news list appears before the radio
        // group reports any change.
        headLinesAdapter = new HeadLinesAdapter(mContext, headLineDataList);
        hd_rv.setAdapter(headLinesAdapter);
        headLinesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("newsid", "" + headLineDataList.get(position).getNewsId());
                bundle.putString("title", "" + headLineDataList.get(position).getTitle());
                bundle.putString("shareTitle", headLineDataList.get(position).getShareTitle());
                bundle.putString("shareSubTitle", headLineDataList.get(position).getShareSubTitle());
                bundle.putString("sharePic", headLineDataList.get(position).getSharePic());
                bundle.putString("shareUrl", headLineDataList.get(position).getShareUrl());
                startActivityWithBundle(NewsDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // The live-room strip is wired last; showHomeLives fills it.
        initLiveGrid();
    }

    /**
     * Acts on a tapped menu module according to its server-given type. Type 1 does nothing. Type 2
     * opens a web page. Type 3 opens mission rewards and type 5 the exchange mall, both only when
     * logged in. Type 4 opens customer service and type 6 the stock evaluation screen. Any other
     * type asks the user to upgrade.
     */
    private void handleModuleClick(HomeMainBean.ModuleListBean dataBean) {
        switch (dataBean.getType()) {//功能类型
            case 1:
                break;
            case 2:
                // When a type-2 module has no URL, a fixed invite page with an empty title opens
                // for a logged-in user; a logged-out user goes to login instead.
                if (dataBean.getUrl() == null || "".equals(dataBean.getUrl())) {
                    if (BaseApplication.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bannerurl", "https://h5.app.example/h5app/invite2.html");
                        bundle.putString("title", "");
                        startActivityWithBundle(BannerShareWebActivity.class, bundle);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bannerurl", "" + dataBean.getUrl());
                    bundle.putString("title", "" + dataBean.getName());
                    startActivityWithBundle(BannerShareWebActivity.class, bundle);
                    // A web module whose name contains "电影" is also logged to the analytics agent
                    // and reported to the server through reportMovieOpen.
                    if (dataBean.getName().contains("电影")) {
                        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "App_movies", "" + BaseApplication.getCurrentUserId());
                        reportMovieOpen();
                    }
                }
                break;
            case 3://任务领奖
                if (BaseApplication.isLoggedIn()) {
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MissionRewards_in", "" + BaseApplication.getCurrentUserId());
                    startActivity(MissionRewardsActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case 4://在线客服
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "App_server", "" + BaseApplication.getCurrentUserId());
                openCustomerService();
                break;
            case 5://兑换商城
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "Shop_in", "" + BaseApplication.getCurrentUserId());
                if (BaseApplication.isLoggedIn()) {
                    // The presenter fetches the mall address, and its callback showCreditUrl opens
                    // it.
                    presenter.loadCreditUrl();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case 6://择股测评
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "App_capacity", "" + BaseApplication.getCurrentUserId());
                startActivity(CapacityStockActivity.class);
                break;
            default://其它
                // The button label "去升级" is what showConfirmDialog's click handler matches to
                // start the update download.
                showConfirmDialog("最新版本才有该功能，\n请升级", "去升级");
                break;

        }
    }

    /**
     * Sends an editVideo request for the video's id. The subscription is added to subscriptions
     * like every other request in this class.
     */
    private void loadVideoDetail(VideoBean.DataBean dataBean) {
        int videoId = dataBean.getVideoId();
        Subscription subscription = ApiClient.getInstance().editVideo(videoId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {

                    @Override
                    protected void onSuccess(BaseResponseData dataObjectBaseResponseData) {
                        handleDetail(dataObjectBaseResponseData);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    protected void handleDetail(BaseResponseData dataObjectBaseResponseData) {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The share URL comes from the last loaded video page (videoBean), not from the row itself.
     * Until a page has loaded, nothing happens.
     */
    private void shareVideo(VideoBean.DataBean dataBean) {
        if (videoBean != null) {
            String shareURL = videoBean.getShareURL();
            showSharePanel(dataBean.getVideoId(), dataBean.getTitle(), dataBean.getContent(), shareURL, dataBean.getCoverPic());
        }
    }

    private void showSharePanel(int videoId, String title, String subTitle, String shareUrl, String coverPic) {
        // The link is the page's share URL with the video id added as a query. For example, share
        // URL S and id 42 give "S?videoId=42".
        String shareLink = shareUrl + "?videoId=" + videoId;
        SharePanel.newInstance().setResultCallback(new SharePanel.ShareResultCallback() {
            @Override
            public void onShareSuccess() {
                showToast("分享成功!");
            }

            @Override
            public void onShareFailed() {

            }
        }).setShareContent(title, subTitle, coverPic, shareLink).show(getChildFragmentManager(), "SharePanel");
    }

    /**
     * Fetches how many people have guessed on the stock. ResultTransformer makes the subscriber
     * receive the CapacityNumBean payload directly, unlike the SchedulerTransformer requests that
     * receive the whole BaseResponseData.
     */
    private void loadGuessPeopleCount(Long guessStockId) {
        Subscription subscription = ApiClient.getInstance().selectGuessPeopleCount(guessStockId)
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<CapacityNumBean>(mContext, true) {
                    @Override
                    protected void onSuccess(CapacityNumBean capacityNumBean) {
                        applyCapacity(capacityNumBean);
                    }

                    // The response is filled in with the currency amounts from the home data and
                    // the name and code of the clicked stock, so the dialog has everything to
                    // display.
                    protected void applyCapacity(CapacityNumBean capacityNumBean) {
                        capacityNumBean.setAwardCurrency(awardCurrency);
                        capacityNumBean.setGuessCurrency(guessCurrency);
                        capacityNumBean.setTitle(stockName);
                        capacityNumBean.setStockCode(stockCode);
                        showCapacityDialog(capacityNumBean);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The bean travels to the dialog as a Serializable argument under "data". When the user picks
     * a guess, an order of type 6 is created for stockId, or the login screen opens if nobody is
     * logged in.
     */
    private void showCapacityDialog(CapacityNumBean data) {
        capacityDialog = new CapacityDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        capacityDialog.setArguments(bundle);
        capacityDialog.show(getChildFragmentManager(), "CapacityDialog");
        capacityDialog.setListener(new CapacityDialog.OnGuessChosenListener() {
            @Override
            public void onGuessChosen(View view, int capacityType) {
                if (BaseApplication.isLoggedIn())
                    createCapacityOrder(6, capacityType, stockId);
                else
                    startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Submits a guess order. The capacity dialog is closed first, whatever the outcome. Success
     * shows the server message. Failure codes choose the follow-up dialog, and transport failures
     * show their message.
     */
    private void createCapacityOrder(int orderType, int capacityType, int stockId) {

        Subscription subscription = ApiClient.getInstance().createBusinessOrder(orderType, capacityType, stockId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleOrderResult(baseResponseData);
                    }

                    protected void handleOrderResult(BaseResponseData baseResponseData) {
                        try {
                            if (capacityDialog != null)
                                capacityDialog.dismiss();
                            // Codes 201, 203 and 204 show the tip dialog with "我知道了", and 202 with
                            // "小气鬼". Code 205 opens the confirm dialog whose "去做任务" label leads to
                            // mission rewards. Any other code shows a toast.
                            if (baseResponseData.isResult()) {
                                showToast(baseResponseData.getMsg());
                            } else {
                                String code = baseResponseData.getCode();
                                String msg = baseResponseData.getMsg();
                                // Switching on a null String throws NullPointerException. The
                                // catch below prints it, so in that case no message appears.
                                switch (code) {
                                    case "201":
                                        showTipDialog(msg, "我知道了");
                                        break;
                                    case "202":
                                        showTipDialog(msg, "小气鬼");
                                        break;
                                    case "203":
                                        showTipDialog(msg, "我知道了");
                                        break;
                                    case "204":
                                        showTipDialog(msg, "我知道了");
                                        break;
                                    case "205":
                                        showConfirmDialog("牛币不足，\n做任务领海量牛币", "去做任务");
                                        break;
                                    default:
                                        showToast(msg);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Builds a two-button dialog and keeps it in confirmDialog. The confirm button picks its
     * action from its own visible label: "去做任务" opens mission rewards, "去升级" starts the update
     * download, and any other label just closes the dialog. The label passed in therefore selects
     * the behaviour.
     */
    private void showConfirmDialog(String msg, String sure) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        View v_alert = this.getLayoutInflater().inflate(R.layout.dialog_sure_cancel, null);
        builder.setView(v_alert);
        confirmDialog = builder.create();
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        View cancel = v_alert.findViewById(R.id.tv_cancle);

        v_alert.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if ("去做任务".equals(textView.getText())) {
                    confirmDialog.cancel();
                    startActivity(MissionRewardsActivity.class);
                } else if ("去升级".equals(textView.getText())) {
                    confirmDialog.cancel();
                    startUpdateDownload();
                } else {
                    confirmDialog.cancel();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null)
                    confirmDialog.cancel();
            }
        });
        // An empty label or message leaves the layout's default text in place.
        if (!StringUtils.isEmpty(sure))
            ((TextView) v_alert.findViewById(R.id.tv_sure)).setText(sure);
        if (!StringUtils.isEmpty(msg))
            ((TextView) v_alert.findViewById(R.id.tv_content)).setText(msg);
        confirmDialog.show();
    }

    /**
     * Reads the AppVersion cached under "IS_UPDATE". Only when it carries a download URL is
     * storage permission requested with code 101, and the callback's onStart then hands the URL to
     * UpdateService.
     */
    private void startUpdateDownload() {
        AppVersion appVersion = (AppVersion) CacheManager.get(mContext).getAsObject("IS_UPDATE");
        String durl = appVersion.getDownloadUrl();
        if (!TextUtils.isEmpty(durl)) {
            checkAndRequestPermissions("没有存储权限，请把存储权限权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                @Override
                public void onStart() {
                    UpdateService.startUpdate(getActivity(), durl);
                }

                @Override
                public void onStop() {

                }
            });
        }
    }

    /**
     * A one-button notice used for order errors. The button only closes it, and its label and
     * message replace the layout defaults when they are not empty.
     */
    private void showTipDialog(String msg, String sure) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        View v_alert = this.getLayoutInflater().inflate(R.layout.dialog_capaticty, null);
        builder.setView(v_alert);
        capacityTipDialog = builder.create();
        capacityTipDialog.setCancelable(true);
        capacityTipDialog.setCanceledOnTouchOutside(true);
        v_alert.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capacityTipDialog != null)
                    capacityTipDialog.cancel();
            }
        });
        if (!StringUtils.isEmpty(sure))
            ((TextView) v_alert.findViewById(R.id.btn_sure)).setText(sure);
        if (!StringUtils.isEmpty(msg))
            ((TextView) v_alert.findViewById(R.id.tv_msg)).setText(msg);
        capacityTipDialog.show();
    }

    /**
     * Sets up the horizontal live-room list. A click copies the room's data into the room fields.
     * The room is entered directly when no code is needed or the stored code matches; otherwise
     * the code dialog opens.
     */
    private void initLiveGrid() {
        LayoutManagerHelper.getInstance().setLinearLayout(mContext, LinearLayoutManager.HORIZONTAL, gridView);
        liveRoomAdapter = new HomeLiveAdapter(mContext, R.layout.item_home_hz_live, roomList);
        gridView.setAdapter(liveRoomAdapter);
        liveRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // This click handler returns when roomList is empty, so a click then reads no row.
                if (roomList.size() > 0) {
                    ServiceUtils.stopService(mContext, MiniPlayServer.class);
                    roomId = roomList.get(position).getRoomId();
                    // A room without an admin gets the bare "rtmp:" prefix as its pull URL.
                    if (roomList.get(position).getAdmin() != null)
                        pullUrl = roomList.get(position).getAdmin().getPullAddress();
                    else pullUrl = "rtmp:";
                    title = roomList.get(position).getRoomName();
                    shareTitle = roomList.get(position).getShareTitle();
                    shareSubTitle = roomList.get(position).getShareSubTitle();
                    sharePic = roomList.get(position).getSharePic();
                    shareUrl = roomList.get(position).getShareUrl();
                    // Codes already accepted are kept in preferences as a JSON object keyed by
                    // room id. If the JSON cannot be parsed or the room has no key, getString
                    // throws JSONException, which is caught, and saveCode stays "".
                    String inCodes = (String) PreferenceUtils.getConfig("INCODE", "");
                    String saveCode = "";
                    try {
                        JSONObject jsonObject = new JSONObject(inCodes);
                        saveCode = jsonObject.getString("" + roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //后台返回的邀请码
                    String code = roomList.get(position).getCode();
                    // Example: with {"12":"abc"} stored, room 12 with code "abc" is entered
                    // directly, while code "xyz" opens the dialog. A room code of "" is always
                    // entered. A null room code fails both tests and opens the dialog.
                    if (saveCode.equals(code) || "".equals(code)) {
                        //邀请码一致 或者房间邀请码为空则 直接进入房间
                        enterLivingRoom();
                    } else {
                        //弹出对话框
                        showDialog();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    /**
     * Sets up pull-to-refresh and the title fade, then shows the loading tip and requests home
     * data using the current network state. It also opens a room from a view link if one started
     * the activity, and shows the sign-in dialog.
     */
    @Override
    protected void initViews() {
        initSpringView();
        initScrollListener();
        loadedTip.setOnReloadListener(this);
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        showLoading(getString(R.string.loading_t));
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), networkAvailable);

        //处理深度链接
        handleDeepLink();

        initSignDialog();
    }

    private void initSignDialog() {
        // The sign dialog is shown once at once and again each time iv is tapped. Its callback
        // opens the chat.
        iv.setOnClickListener(v -> new SignDialog(getActivity(), () -> openQqChat()).show());

        new SignDialog(getActivity(), () -> openQqChat()).show();
    }

    /**
     * Opens the chat through a custom URI scheme with ACTION_VIEW. When no installed app handles
     * it, startActivity throws, and the toast asks the user to install the client.
     */
    private void openQqChat() {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=1234567890&version=1";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void initScrollListener() {
        // Fade distance = 190dp minus 45dp, converted to pixels. At a density of 3 that is 570 −
        // 135 = 435 px.
        mHeight = UiUtils.dpToPx(mContext, 190) - UiUtils.dpToPx(mContext, 45);
        scrollView.setOnObservableScrollViewListener(this);
    }

    /**
     * Reacts only to an ACTION_VIEW intent that carries a URI. It reads the "id" query parameter
     * as the room id and opens that room. A missing or non-numeric id makes parseInt throw, which
     * is caught, so nothing opens. The other room fields keep whatever values they already held.
     */
    private void handleDeepLink() {
        String action = getActivity().getIntent().getAction();
        //隐式意图
        if (!TextUtils.isEmpty(action)) {
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    String rid = uri.getQueryParameter("id");
                    //开始跳转到直播间
                    try {
                        roomId = Integer.parseInt(rid);
                        ServiceUtils.stopService(getContext(), MiniPlayServer.class);
                        enterLivingRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The refresh view pulls from both ends: down calls onRefresh and up calls onLoadMore. It
     * starts hidden, and showBanners makes it visible once the first home data arrives.
     */
    private void initSpringView() {
        sp.setHeader(new SpringHeader(getContext()));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new SpringFooterView(mContext));
        sp.finishRefreshAndLoad();
        sp.setListener(this);
        sp.setVisibility(View.GONE);
        title_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HotLiveActivity.class);
            }
        });
    }

    /**
     * Banner auto-scroll follows the fragment's resume and pause, so it does not run while the
     * page is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }

    }

    @OnClick({2131297058, 2131296417, 2131297061})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_scan://二维码扫描

                checkAndRequestPermissions("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                    @Override
                    public void onStart() {
                        startActivityForCode(CaptureActivity.class, scanRequestCode);
                    }

                    @Override
                    public void onStop() {

                    }
                });

                break;
            case R.id.class_more://更多课程
                ((MainActivity) mContext).selectTab(2);
                break;
        }
    }


    /**
     * Handles the reply to a submitted room code. On success it posts the user-success event,
     * reloads the home data, closes the code dialog and enters the room saved in the room fields.
     * On failure it shows the server message.
     */
    @Override
    public void showHomeResult(BaseResponseData baseResponseData) {
        if (baseResponseData.isResult()) {
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            presenter.loadHomeData(BaseApplication.getCurrentUserId(), true);
            if (inviteCodeDialog != null) {
                inviteCodeDialog.dismiss();
            }
            enterLivingRoom();
        } else {
            showToast(baseResponseData.getMsg());
        }

    }


    @Override
    public void showHomeCode(String msg) {
        showToast(msg);
    }

    /**
     * Reveals the refresh view and stores the banner beans. It hides the banner area when there
     * are no image paths; otherwise it builds a new carousel whose clicks are handled by the
     * bean's model type. Exceptions are printed and leave the banner as it was.
     */
    @Override
    public void showBanners(List<HomeMainBean.BannerBean> bannerBeans, String[] paths) {
        sp.setVisibility(View.VISIBLE);
        try {
            this.bannerList = bannerBeans;
            if (paths == null || paths.length == 0) {
                rlAdroot.setVisibility(View.GONE);
                return;
            }
            rlAdroot.setVisibility(View.VISIBLE);
            bannerView = new ImageBanner(getContext(), viewPager, lyDots, paths);
            bannerView.setOnItemClickListener(new ImageBanner.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String name) {
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "App_banner", "" + BaseApplication.getCurrentUserId());
                    // The click position indexes bannerList, so the image paths must be in the
                    // same order as the beans.
                    if (bannerList.size() > 0 && bannerList.get(position) != null) {
                        Bundle bundle = new Bundle();
                        // Model 1 opens a news item, taking requestUrl as the news id. Model 2
                        // opens room modelId with the bare "rtmp:" URL. Model 3 opens requestUrl
                        // as a web page. Models 4 and 5 open the question detail with type 2 and
                        // type 0. Other models do nothing.
                        switch (bannerList.get(position).getModel()) {
                            case 1://资讯
                                if (bannerList.get(position).getRequestUrl() != null && !bannerList.get(position).getRequestUrl().isEmpty()) {
                                    bundle.putString("newsid", "" + bannerList.get(position).getRequestUrl());
                                    bundle.putString("title", "" + bannerList.get(position).getTitle());
                                    bundle.putString("shareTitle", bannerList.get(position).getShareTitle());
                                    bundle.putString("shareSubTitle", bannerList.get(position).getShareSubTitle());
                                    bundle.putString("sharePic", bannerList.get(position).getSharePic());
                                    bundle.putString("shareUrl", bannerList.get(position).getShareUrl());
                                    startActivityWithBundle(NewsDetialActivity.class, bundle);
                                }
                                break;
                            case 2://进入直播间
                                if (bannerList.get(position).getModelId() != null) {
                                    bundle.putString("URL", "rtmp:");
                                    bundle.putString("TITLE", "" + bannerList.get(position).getTitle());
                                    bundle.putInt("ROOM_ID", bannerList.get(position).getModelId());
                                    bundle.putString("shareTitle", bannerList.get(position).getShareTitle());
                                    bundle.putString("shareSubTitle", bannerList.get(position).getShareSubTitle());
                                    bundle.putString("sharePic", bannerList.get(position).getSharePic());
                                    bundle.putString("shareUrl", bannerList.get(position).getShareUrl());
                                    startActivityForResultOnHost(LivingRoomActivity.class, bundle, 5880);
                                }
                                break;
                            case 3://网页url
                                String bannerUrl = bannerList.get(position).getRequestUrl();
                                if (bannerUrl != null && !"".equals(bannerUrl)) {
                                    bundle.putString("bannerurl", "" + bannerUrl);
                                    bundle.putString("shareTitle", bannerList.get(position).getShareTitle());
                                    bundle.putString("shareSubTitle", bannerList.get(position).getShareSubTitle());
                                    bundle.putString("sharePic", bannerList.get(position).getSharePic());
                                    bundle.putString("shareUrl", bannerList.get(position).getShareUrl());
                                    bundle.putString("title", bannerList.get(position).getTitle());
                                    startActivityWithBundle(BannerShareWebActivity.class, bundle);
                                }

                                break;
                            case 4://疑问解惑
                                Integer modelId = bannerList.get(position).getModelId();
                                if (modelId != null) {
                                    bundle.putInt("type", 2);
                                    bundle.putInt("liveQuestionId", modelId);
                                    startActivityWithBundle(DisabuseDetailActivity.class, bundle);
                                }
                                break;
                            case 5://疑问解惑
                                Integer id = bannerList.get(position).getModelId();
                                if (id != null) {
                                    bundle.putInt("type", 0);
                                    bundle.putInt("liveQuestionId", id);
                                    startActivityWithBundle(DisabuseDetailActivity.class, bundle);
                                }
                                break;
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHomeData(HomeMainBean homeMainBean) {

    }

    /**
     * Converts the home response's news beans into the DataBean type the news adapter shows. It
     * copies tag, top flag, title, time, author, id and image, and rebuilds the shared list in
     * place.
     */
    @Override
    public void showHomeNews(HomeMainBean headline, List<HomeMainBean.NewsListBean> newsBeans) {
        headLineDataList.clear();
        for (int i = 0; i < newsBeans.size(); i++) {
            HomeMainBean.NewsListBean temp = newsBeans.get(i);
            HeadLinesBean.DataBean dataBean=new HeadLinesBean.DataBean();
            dataBean.setTag(temp.getTag());
            dataBean.setIsTop(temp.getIsTop());
            dataBean.setTitle(temp.getTitle());
            dataBean.setCreateTime(temp.getCreateTime());
            dataBean.setAuthor(temp.getAuthor());
            dataBean.setNewsId(temp.getNewsId());
            dataBean.setHeadlineImg(temp.getHeadlineImg());
            headLineDataList.add(dataBean);
        }
        headLinesAdapter.notifyDataSetChanged();
    }

    /**
     * The same response also drives the module menu and the stock strip. A null live list keeps
     * the previous rooms. More than ten rooms are cut to a subList view of the first ten; for
     * example, 15 rooms show indexes 0–9.
     */
    @Override
    public void showHomeLives(HomeMainBean headline, List<HomeMainBean.LiveBean> liveBeans) {
        updateModuleMenu(headline);
        updateStockList(headline);
        if (liveBeans != null)
            roomList = liveBeans;
        List<HomeMainBean.LiveBean> cellList = roomList;
        if (roomList.size() > 10)
            cellList = roomList.subList(0, 10);
        liveRoomAdapter.replaceAll(cellList);
    }

    /**
     * Null currency amounts become 0. The stock strip is hidden when the list is null or empty and
     * otherwise refilled with replaceAll.
     */
    private void updateStockList(HomeMainBean homeMainBean) {
        List<HomeMainBean.RecommendStockListBean> dataList = homeMainBean.getRecommendStockList();
        guessCurrency = homeMainBean.getGuessCurrency() == null ? 0 : homeMainBean.getGuessCurrency();
        awardCurrency = homeMainBean.getAwardCurrency() == null ? 0 : homeMainBean.getAwardCurrency();
        if (dataList != null && dataList.size() > 0) {
            ai_grid.setVisibility(View.VISIBLE);
            aiStockAdapter.replaceAll(dataList);
        } else {
            ai_grid.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the module menu. The container is 100dp tall for up to four modules and 200dp for
     * more. The modules are cut into pages of menuPageSize, and dots are shown only when there is
     * more than one page.
     */
    private void updateModuleMenu(HomeMainBean homeMainBean) {
        List<HomeMainBean.ModuleListBean> moduleList = homeMainBean.getModuleList();
        if (moduleList.size() <= 4) {
            ViewGroup.LayoutParams layoutParams = rl_menu.getLayoutParams();
            layoutParams.height = UiUtils.dpToPx(mContext, 100);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_menu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = rl_menu.getLayoutParams();
            layoutParams.height = UiUtils.dpToPx(mContext, 200);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_menu.setLayoutParams(layoutParams);
        }
        //计算模块页数 一页最多8个模块
        totalPage = (int) Math.ceil(moduleList.size() * 1.0 / menuPageSize);//ceil向上取整
        menuPages = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            GridView menuGrid = (GridView) View.inflate(mContext, R.layout.item_grid_menu, null);
            // Each page's adapter gets the full module list plus its page index and the page size,
            // and a click reads the module back through getItemAtPosition.
            menuGrid.setAdapter(new HomeMenuAdapter(mContext, moduleList, i, menuPageSize));
            menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeMainBean.ModuleListBean dataBean = (HomeMainBean.ModuleListBean) menuGrid.getItemAtPosition(position);
                    handleModuleClick(dataBean);
                }
            });
            menuPages.add(menuGrid);
        }
        vpMenu.setAdapter(new BannerPagerAdapter(menuPages));
        // This method runs on every home load, so earlier dot listeners are removed first;
        // otherwise they would stack up and write to dot arrays that are no longer shown.
        vpMenu.clearOnPageChangeListeners();
        if (group == null)
            return;
        //动态添加小圆点布局容器
        group.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dpToPx(mContext, 6), UiUtils.dpToPx(mContext, 6));
        //设置左右间距
        params.setMargins(UiUtils.dpToPx(mContext, 3), 0, UiUtils.dpToPx(mContext, 3), 0);
        dotViews = new ImageView[totalPage];//需要添加圆点的页数

        //确定是否添加小圆点
        if (totalPage > 1) {
            for (int i = 0; i < totalPage; i++) {
                ImageView iv_dots = new ImageView(mContext);
                iv_dots.setLayoutParams(params);//设置左右间距
                iv_dots.setImageResource(R.drawable.dot_selector);
                if (i == 0) {//默认首页选中
                    iv_dots.setSelected(true);
                } else {
                    iv_dots.setSelected(false);
                }
                dotViews[i] = iv_dots;
                group.addView(iv_dots);

            }
            //动态设置小圆点
            vpMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the dot matching the selected page is marked selected; every other dot
                    // is cleared.
                    for (int i = 0; i < totalPage; i++) {
                        if (i == position) {
                            dotViews[i].setSelected(true);
                        } else {
                            dotViews[i].setSelected(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            group.setVisibility(View.VISIBLE);//显示小圆点布局
        } else {
            group.setVisibility(View.GONE);//隐藏小圆点布局
        }
    }

    @Override
    public void showHomeKey(String msg) {
        showToast(msg);
    }

    /**
     * The presenter's reply to loadCreditUrl: the returned URL opens in StudyWebActivity under the
     * fixed title "兑换商城".
     */
    @Override
    public void showCreditUrl(BaseResponseData<String> data) {
        String url = data.getData();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "兑换商城");
        startActivityWithBundle(StudyWebActivity.class, bundle);
    }

    /**
     * Packs the room fields into the Bundle keys LivingRoomActivity reads and starts it through
     * the host activity with request code 5880. The fields must be set before this is called.
     */
    private void enterLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", pullUrl);
        bundle.putString("TITLE", title);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putString("sharePic", sharePic);
        bundle.putString("shareUrl", shareUrl);
        startActivityForResultOnHost(LivingRoomActivity.class, bundle, 5880);
    }

    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }

    /**
     * Also ends any running pull-to-refresh or load-more animation.
     */
    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    /**
     * On a load error, if no home data is cached under homeCacheKey, the content lists are cleared
     * and the tip switches to its error state; its reload button calls reload(). When cached data
     * exists, the page stays as it is and only a toast appears. In both cases the refresh
     * animation ends.
     */
    @Override
    public void showMessage(String msg) {
        if (CacheManager.get(mContext).getAsObject(AppConfig.homeCacheKey) == null) {
            roomList.clear();
            headLineList.clear();
            bannerList.clear();
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(msg);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(msg);
        }
        sp.finishRefreshAndLoad();
    }

    /**
     * Pull-down starts over from page 1. It re-samples the network state and stops the banner,
     * because a successful load builds a new one.
     */
    @Override
    public void onRefresh() {
        if (bannerView != null)
            bannerView.stopAutoScroll();
        currentPage = 1;
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), networkAvailable);
    }

    /**
     * Pulling up from page 1 moves to page 2 at once. After that, the counter is taken from the
     * last response's current page and advanced only while it differs from the total. Example: a
     * response reporting 3 of 3 just ends the animation, while 2 of 3 requests page 3. If no
     * response is stored yet, the animation simply ends.
     */
    @Override
    public void onLoadMore() {
        if (currentPage == 1) {
            currentPage++;
            if (rgHome.getCheckedRadioButtonId() == R.id.rb_hd) {
                loadHeadLines("", ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), currentPage, 10);
            } else {
                loadVideos(currentPage, 10);
            }
        } else {
            if (rgHome.getCheckedRadioButtonId() == R.id.rb_hd) {
                if (headLines != null) {
                    currentPage = headLines.getPage().getCurrentPage();
                    if (headLines.getPage().getCurrentPage() != headLines.getPage().getTotalPage()) {
                        currentPage++;
                        loadHeadLines("", ConsultationEnum.CONSULTATIONENUM_HEADLINE.getValue(), currentPage, 10);
                    } else {
                        sp.finishRefreshAndLoad();
                    }
                } else {
                    sp.finishRefreshAndLoad();
                }
            } else {
                if (videoBean != null) {
                    currentPage = videoBean.getPage().getCurrentPage();
                    if (videoBean.getPage().getCurrentPage() != videoBean.getPage().getTotalPage()) {
                        currentPage++;
                        loadVideos(currentPage, 10);
                    } else {
                        sp.finishRefreshAndLoad();
                    }
                } else {
                    sp.finishRefreshAndLoad();
                }
            }
        }
    }

    /**
     * 加载头条的数据
     */
    private void loadHeadLines(String searchKey, Integer type, int page, int rows) {

        // The handler stores the response for load-more paging. It does nothing further when the
        // page is empty. It replaces the list when the shared currentPage is 1 and appends
        // otherwise; that check reads the field, not the page argument.
        Subscription subscription = ApiClient.getInstance().getNewsPage(searchKey, type, page, rows)
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<HeadLinesBean>(mContext, false) {

                    @Override
                    protected void onSuccess(HeadLinesBean headLinesBean) {
                        handleHeadLines(headLinesBean);
                    }

                    protected void handleHeadLines(HeadLinesBean headLinesBean) {
                        sp.finishRefreshAndLoad();
                        headLines = headLinesBean;
                        if (headLinesBean.getData().size() == 0) {
                            return;
                        }
                        if (currentPage == 1)
                            headLineDataList.clear();
                        headLineDataList.addAll(headLinesBean.getData());
                        headLinesAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                        sp.finishRefreshAndLoad();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 加载视频数据
     */
    private void loadVideos(int page, int rows) {
        // An empty or null first page just ends loading and leaves the list and videoBean
        // unchanged. Otherwise the response is stored for sharing and paging, page 1 replaces the
        // list, later pages append, and the adapter is notified.
        Subscription subscribe = ApiClient.getInstance().getHomeVideoPage(1, page, rows, 1)
                .compose(ResultTransformer.resultTransformer())
                .subscribe(new ProgressSubscriber<VideoBean>(mContext, false) {
                    @Override
                    protected void onSuccess(VideoBean videoBean) {
                        handleVideos(videoBean);
                    }

                    protected void handleVideos(VideoBean videoBean) {
                        if ((videoBean == null || videoBean.getData() == null || videoBean.getData().size() == 0) && currentPage == 1) {
                            stopLoading();
                        } else {
                            HomeFragment.this.videoBean = videoBean;
                            if (currentPage == 1)
                                videoDataList.clear();
                            if (videoBean.getData() != null)
                                videoDataList.addAll(videoBean.getData());
                            videoAdapter.notifyDataSetChanged();
                            stopLoading();
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                        sp.finishRefreshAndLoad();
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * The last non-empty video page response. shareVideo reads its share URL and onLoadMore its
     * page info.
     */
    private VideoBean videoBean;

    /**
     * The backing list of the VideoAdapter, always cleared and refilled in place.
     */
    private List<VideoBean.DataBean> videoDataList = new ArrayList<>();

    VideoAdapter videoAdapter;

    // 重新加载
    @Override
    public void reload() {
        if (bannerView != null)
            bannerView.stopAutoScroll();
        showLoading(getString(R.string.loading_t));
        currentPage = 1;
        presenter.loadHomeData(BaseApplication.getCurrentUserId(), true);
    }

    /**
     * This runs when the host hides or shows this tab. Hiding suspends the shared player and stops
     * the banner, and showing restarts the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
            if (bannerView != null)
                bannerView.stopAutoScroll();
        } else {
            if (bannerView != null)
                bannerView.startAutoScroll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            String scanResult = data.getExtras().getString(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN);
            if (scanResult.contains("/liveroom.html") || scanResult.contains("/live_room.html")) {
                if (BaseApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    if (scanResult.contains("roomId=")) {
                        try {
                            // Takes the text after "roomId=" up to the first '&'; for example
                            // "…roomId=X&invite=Y" yields "X". That value is Base64-decoded and
                            // parsed as the room id. A decode or parse failure is caught and
                            // leaves ROOM_ID out, and the room activity still starts.
                            String[] split = scanResult.split("roomId=");
                            if (split.length >= 2) {
                                String roomId = split[1];
                                byte[] bytes = Base64.decode(roomId.split("&")[0].toCharArray());
                                if (bytes != null) {
                                    bundle.putInt("ROOM_ID", Integer.parseInt(new String(bytes)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    //关闭迷你播放器小窗口
                    ServiceUtils.stopService(getContext(), MiniPlayServer.class);
                    startActivityForResultOnHost(LivingRoomActivity.class, bundle, 5880);
                } else {
                    Bundle bundle = new Bundle();
                    // The userId and invite parameters are read the same way. When both are
                    // present, invite wins because it is put into the Bundle second.
                    if (scanResult.contains("userId=")) {
                        String[] split = scanResult.split("userId=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            bundle.putString("inviteCode", code);
                        }
                    }
                    if (scanResult.contains("invite=")) {
                        String[] split = scanResult.split("invite=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            bundle.putString("inviteCode", code);
                        }
                    }
                    if (scanResult.contains("roomId=")) {
                        try {
                            String[] split = scanResult.split("roomId=");
                            if (split.length >= 2) {
                                String room = split[1];
                                byte[] bytes = Base64.decode(room.split("&")[0].toCharArray());
                                if (bytes != null) {
                                    bundle.putString("roomId", new String(bytes));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    startActivityWithBundle(RegistActivity.class, bundle);
                }
            } else if (scanResult.contains("h5app/register.html")) {
                //扫描注册二维码
                if (BaseApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    if (scanResult.contains("userId=")) {
                        String[] split = scanResult.split("userId=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            //已登录就跳转到 绑定邀请码
                            if (BaseApplication.getCurrentUser().getCode() != null) {
                                showScanResultDialog("已绑定邀请码");
                            } else {
                                bundle.putString("code", code);
                                startActivityWithBundle(InventCodeActivity.class, bundle);
                            }
                        }
                    }
                    if (scanResult.contains("invite=")) {
                        String[] split = scanResult.split("invite=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            //已登录就跳转到 绑定邀请码
                            if (BaseApplication.getCurrentUser().getCode() != null) {
                                showScanResultDialog("已绑定邀请码");
                            } else {
                                bundle.putString("code", code);
                                startActivityWithBundle(InventCodeActivity.class, bundle);
                            }
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    if (scanResult.contains("userId=")) {
                        String[] split = scanResult.split("userId=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            bundle.putString("inviteCode", code);
                        }
                    }
                    if (scanResult.contains("invite=")) {
                        String[] split = scanResult.split("invite=");
                        if (split.length >= 2) {
                            String code = split[1].split("&")[0];
                            bundle.putString("inviteCode", code);
                        }
                    }
                    startActivityWithBundle(RegistActivity.class, bundle);
                }

            } else {
                showScanResultDialog("未识别,非示例官方二维码");
            }
        }
    }

    /**
     * 统计电影点击次数
     */
    private void reportMovieOpen() {
        // Reports the movie-module open to the server. A user id of 0 is sent as null. The call
        // passes log type 5 with a fixed description.
        Subscription subscription = ApiClient.getInstance().addLiveLog(BaseApplication.getCurrentUserId() == 0 ? null : BaseApplication.getCurrentUserId(), 5, "用户打开电影投资")
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(getActivity(), false) {

                    @Override
                    protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                        handleMovieReport(baseCommonBean);
                    }

                    protected void handleMovieReport(BaseResponseData<Integer> baseCommonBean) {

                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A one-button notice that outside touches cannot close. The button stores the message as its
     * tag and closes the dialog.
     */
    private void showScanResultDialog(String result) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        View v_alert = getActivity().getLayoutInflater().inflate(R.layout.dialog_scantip, null);
        builder.setView(v_alert);
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = v_alert.findViewById(R.id.btn_sure);
        view.setTag(result);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
            }
        });
        if (!StringUtils.isEmpty(result))
            ((TextView) v_alert.findViewById(R.id.tv_msg)).setText(result);
        alertDialog.show();
    }

    /**
     * Asks for the room code. An empty trimmed entry shows a toast; otherwise the presenter
     * submits the code with the user id and roomId, and its reply arrives in showHomeResult. The
     * "no code" link closes this dialog and opens the request dialog.
     */
    private void showDialog() {
        inviteCodeDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        final EditText inviteEdit = (EditText) inviteCodeDialog.findViewById(R.id.tv_psw);
        inviteCodeDialog.show();
        //弹窗内控件点击监听
        inviteCodeDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                if (TextUtils.isEmpty(inviteEdit.getText().toString().trim())) {
                    showToast("课堂口令不能为空!");
                    return;
                }
                presenter.submitInCode(inviteEdit.getText().toString().trim(), BaseApplication.getCurrentUserId(), roomId);
            }
        });
        inviteCodeDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                inviteCodeDialog.dismiss();
            }
        });
        inviteCodeDialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCodeDialog.dismiss();
                showApplyDialog();
            }
        });
    }

    /**
     * Confirming sends a code request to the room's host with roomId widened to long and the push
     * registration id, and then closes the dialog.
     */
    private void showApplyDialog() {
        final CustomDialog applyDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        ((TextView) applyDialog.findViewById(R.id.tv_content)).setText("房间口令可以向主播申请， 确定申请吗？");
        ((TextView) applyDialog.findViewById(R.id.tv_sure)).setText("一键申请");
        applyDialog.show();
        applyDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                presenter.submitInventionKey((long) roomId, registrationId);
                applyDialog.dismiss();
            }
        });
        applyDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                applyDialog.dismiss();
            }
        });
    }

    /**
     * Requires login. Before opening the support chat, it registers a lifecycle callback that
     * colours the chat screen's status bar and ends the conversation when that screen is
     * destroyed. It then requests storage permission, and its onStart builds the chat intent with
     * the user id, nickname and avatar.
     */
    private void openCustomerService() {
        if (BaseApplication.isLoggedIn()) {
            com.meiqia.meiqiasdk.util.MQConfig.registerActivityLifecycleCallback(new com.meiqia.meiqiasdk.callback.ConversationLifecycleListener() {
                @Override
                public void onPostCreate(MQConversationActivity activity, Bundle bundle) {
                    //设置统一颜色
                    StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimary));
                    StatusBarUtils.applyStatusBarMode(activity, StatusBarUtils.getStatusBarMode(activity));
                }

                @Override
                public void onDestroy(MQConversationActivity activity) {
                    //结束当前对话
                    com.meiqia.core.MQManager.getInstance(mContext).endCurrentConversation(new com.meiqia.core.callback.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.debug(TAG, "结束当前对话成功");
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                }

                @Override
                public void onCreate(MQConversationActivity activity) {

                }

                @Override
                public void onResume(MQConversationActivity activity) {

                }

                @Override
                public void onPause(MQConversationActivity activity) {

                }

                @Override
                public void onStop(MQConversationActivity activity) {

                }

                @Override
                public void onSaveState(MQConversationActivity activity, Bundle bundle) {

                }
            });
            checkAndRequestPermissions("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                @Override
                public void onStart() {
                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("name", "" + BaseApplication.getCurrentUser().getNickName());
                    clientInfo.put("avatar", BaseApplication.getCurrentUser().getIcon());
                    Intent intent = new com.meiqia.meiqiasdk.util.MQIntentBuilder(mContext).setCustomizedId("" + BaseApplication.getCurrentUserId()).setClientInfo(clientInfo).build();
                    startActivity(intent);
                }

                @Override
                public void onStop() {

                }
            });

        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onScrolled(int dx, int dy, int oldx, int oldy) {
        // Splits the primary colour into channels; for example 0x3F51B5 gives r 0x3F, g 0x51 and b
        // 0xB5.
        int color = getActivity().getResources().getColor(R.color.colorPrimary);
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = color & 0xff;
        // At the top, or when overscrolled, the bar keeps a faint alpha of 25 out of 255. Between
        // the top and mHeight the alpha grows linearly: with mHeight 435 and dy 217, it is 255 ×
        // 217 / 435 ≈ 127. Past mHeight the bar is fully opaque.
        if (dy <= 0) {
            rlTitleBar.setBackgroundColor(Color.argb(25, r, g, b));
        } else if (dy > 0 && dy < mHeight) {
            float scale = (float) dy / mHeight;
            float alpha = (255 * scale);
            rlTitleBar.setBackgroundColor(Color.argb((int) alpha, r, g, b));
        } else {
            rlTitleBar.setBackgroundColor(Color.argb(255, r, g, b));
        }
    }

    /**
     * Created by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and the views are bound to it afterwards, so the
        // bound fields exist only after this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner is stopped before the views are unbound, so its auto-scroll does not keep
        // running after the view is gone.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_home;
    }
}
