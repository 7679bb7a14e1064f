/*
 * Shows a refreshable list of stock-prediction slots of one "type", loaded through GuessPresenter,
 * whose results come back through the GuessContract.View2 methods below. Each load replaces the
 * whole list and stores the response in guessListBean. showGuessDialog and the result handlers
 * read guessListBean, and the handlers also update its amount. Row taps either open login, a bet
 * dialog or an unlock confirmation, and each of these sends a presenter request. Sharing runs in
 * two routes: loadShareData(0) opens the share panel, while a user-info reload leads to
 * loadShareData(1) and the upgrade dialog.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.GuessAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.contract.GuessContract;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.models.GuessListModel;
import com.caldatec.sixcourse.presenter.GuessPresenter;
import com.caldatec.sixcourse.servers.UpdateService;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.SharePanel;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.GuessListDialog;
import com.caldatec.sixcourse.views.dialog.GuessUpgradeDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 预测选股
 *
 */
public class GuessListFragment extends BaseFragment<GuessPresenter, GuessListModel> implements GuessContract.View2,
        LoadingTip.ReloadListener,
        SpringView.OnRefreshListener {
    /**
     * These views are assigned by GuessListFragment_ViewBinding from the layout ids, and unbind
     * sets them back to null.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private GuessAdapter adapter;
    /**
     * This list is passed to GuessAdapter when the adapter is built; showGuessList fills the
     * adapter through clear and addAll.
     */
    private List<GuessListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private GuessListDialog guessListDialog;
    /**
     * Holds the last loaded response. Rows are added from guessListBean.getData().getData() in
     * that same order, so adapter positions index this list too.
     */
    private GuessListBean guessListBean;
    private GuessUpgradeDialog upgradeDialog;
    private CustomDialog unlockDialog;
    private CustomDialog unlockSuccessDialog;

    /**
     * Read from the "type" argument, and left at 0 when there are no arguments. It goes into every
     * loadGuessList call and into the "Guess"+type cache key.
     */
    private int type;
    /**
     * Connectivity snapshot taken in initViews and onRefresh; reload skips it and passes true.
     */
    private  boolean networkAvailable;

    @Override
    public void initData() {
        // Connects the presenter to this view and model, so its results arrive through the View2
        // callbacks.
        presenter.attachView(this, model);

        //注册刷新直播的接口
        subscriptions.subscribeEvent("REFRESH_LIVE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                //通知当前页刷新数据
                onRefresh();
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_guess_list;
    }

    @Override
    protected void initViews() {
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        spring.setHeader(new SpringHeader(getActivity()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);

        loadedTip.setOnReloadListener(this);

        LayoutManagerHelper.getInstance().setLinearLayout(getActivity(), 1, recycleView);
        adapter = new GuessAdapter(mContext, dataList);
        recycleView.setAdapter(adapter);

        // Both tap handlers log the "Prognosis_in" event with the current user id first. A
        // logged-out user is sent to LoginActivity instead of getting a dialog.
        adapter.setPredictListener(new GuessAdapter.PredictListener() {
            @Override
            public void onPredict(int position) {
                MobclickAgent.onEvent(getContext(), "Prognosis_in", "" + BaseApplication.getCurrentUserId());

                if (BaseApplication.isLoggedIn()) {
                    showGuessDialog(position);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        adapter.setLockedListener(new GuessAdapter.LockedClickListener() {
            @Override
            public void onLockedClick(int position) {
                MobclickAgent.onEvent(getContext(), "Prognosis_in", "" + BaseApplication.getCurrentUserId());

                if (BaseApplication.isLoggedIn()) {
                    // The unlock price shown is that row's currency value.
                    showUnlockDialog(position, adapter.get(position).getCurrency());
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        adapter.setShareListener(new GuessAdapter.ShareClickListener() {
            @Override
            public void onShare() {
                // Position 0 makes showGuessShare open the share panel rather than the upgrade
                // dialog.
                presenter.loadShareData(0);
            }
        });

        // The loading tip stays until showGuessList, stopLoading or an error or empty state
        // replaces it.
        showLoading("加载中...");

        presenter.loadGuessList(type, networkAvailable);
    }

    /**
     * Fills the bet dialog with the row at position and with amount and baseNumber from
     * guessListBean. When a bet is placed it sends the row's locationId and stockCode together
     * with the chosen option and amount.
     */
    private void showGuessDialog(int position) {
        guessListDialog = new GuessListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) guessListBean.getData().getData().get(position));
        bundle.putLong("amount", guessListBean.getData().getAmount());
        bundle.putLong("baseNumber", guessListBean.getData().getBaseNumber().intValue());
        guessListDialog.setArguments(bundle);
        guessListDialog.show(getActivity().getSupportFragmentManager(), "GuessListDialog");

        guessListDialog.setListener(new GuessListDialog.OnBetPlacedListener() {
            @Override
            public void onBetPlaced(View view, int option, int amount) {
                // The row is looked up from the adapter when the bet is placed, not when the
                // dialog opens.
                presenter.placeGuessOrder(adapter.get(position).getLocationId(), option, amount,
                        adapter.get(position).getStockCode());
            }
        });
    }

    /**
     * Reached through showUserInfo, then loadShareData(1), then showGuessShare with a non-zero
     * position; the dialog receives the share bean as "data".
     */
    private void showUpgradeDialog(GuessShareBean bean) {
        upgradeDialog = new GuessUpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        upgradeDialog.setArguments(bundle);
        upgradeDialog.show(getActivity().getSupportFragmentManager(), "GuessListDialog");

        upgradeDialog.setListener(new GuessUpgradeDialog.OnUpgradeListener() {
        });
    }


    /**
     * On confirm, asks the presenter to unlock the row's locationId, passing the position along,
     * and closes the dialog; cancel only closes it. For example, amount 50 puts "50牛币，确定解锁吗？" on
     * the second line.
     */
    private void showUnlockDialog(final int position, Long amount) {
        unlockDialog = new CustomDialog(mContext, R.layout.dialog_unlock_cancel);
        TextView tvContent = (TextView) unlockDialog.findViewById(R.id.tv_content);
        tvContent.setText("解锁该选股位需要\n" + amount + "牛币，确定解锁吗？");
        unlockDialog.show();

        unlockDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                presenter.unlockGuess(adapter.get(position).getLocationId(), position);
                unlockDialog.dismiss();
            }
        });

        unlockDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                unlockDialog.dismiss();
            }
        });
    }

    /**
     * A dialog with a single button that only dismisses it.
     */
    private void showUnlockSuccessDialog(final int position) {
        unlockSuccessDialog = new CustomDialog(mContext, R.layout.dialog_unlock_success);
        unlockSuccessDialog.show();

        unlockSuccessDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                unlockSuccessDialog.dismiss();
            }
        });
    }

    @Override
    public void reload() {
        // Retry from the error tip always asks for a network load instead of checking
        // connectivity.
        presenter.loadGuessList(type, true);
    }

    @Override
    public void onRefresh() {
        networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        presenter.loadGuessList(type, networkAvailable);
    }


    /**
     * Pull-up does nothing here; refreshGuess also limits the spring view to pull-down only.
     */
    @Override
    public void onLoadMore() {

    }

    private boolean isTime = false;
    private boolean isResultTime = false;

    /**
     * Loads have no paging, so each response clears the adapter and adds all of its rows. The two
     * time flags are set on the adapter before the rows are added, and then the loading and
     * refresh state is ended.
     */
    @Override
    public void showGuessList(GuessListBean guessListBean) {
        this.guessListBean = guessListBean;
        isTime = guessListBean.getData().isIsTime();
        isResultTime = guessListBean.getData().isResultTime();

        adapter.setIsTime(isTime);
        adapter.setIsResultTime(isResultTime);

        adapter.clear();
        adapter.addAll(guessListBean.getData().getData());
        stopLoading();
    }

    /**
     * If nothing is cached under "Guess"+type (for example "Guess2" for type 2), the full-screen
     * tip shows the text as an error. Otherwise the tip is hidden and the text appears only as a
     * toast.
     */
    @Override
    public void showGuessTitle(String title) {
        if (CacheManager.get(mContext).getAsObject("Guess" + type) == null) {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(title);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(title);
        }
    }

    /**
     * Empty result: shows the empty tip and allows only pull-down refresh.
     */
    @Override
    public void refreshGuess() {
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }

    /**
     * Advances the stored user's locationId by one, saves it, redraws the row and stores
     * bean.getData() as the new amount. Example: going from 5 to 6 gives 6 % 6 == 0, so user info
     * is reloaded, which leads to the upgrade dialog. Going from 6 to 7 opens the unlock success
     * dialog instead.
     */
    @Override
    public void showGuessOrderResult(BaseResponseData<Integer> bean, int position) {
        //locationId 能被 6 整除时重新获取用户信息
        int locationId = BaseApplication.getCurrentUser().getLocationId() + 1;

        UserBean userBean = BaseApplication.getCurrentUser();
        userBean.setLocationId(locationId);
        BaseApplication.setCurrentUser(userBean);

        adapter.notifyItemChanged(position);
        guessListBean.getData().setAmount(bean.getData());
        if (locationId % 6 == 0) {
            presenter.loadUserInfo();
        } else {
            showUnlockSuccessDialog(position);
        }
    }

    /**
     * Stores the returned amount, shows a toast and closes the bet dialog. This needs
     * showGuessDialog to have created guessListDialog already.
     */
    @Override
    public void showUnlockResult(BaseResponseData<Integer> bean) {
        guessListBean.getData().setAmount(bean.getData());
        showToast("预判成功，坐等开奖");
        guessListDialog.dismiss();

    }

    /**
     * Ignores the bean. The sure label "去做任务" makes showSureCancelDialog open
     * MissionRewardsActivity.
     */
    @Override
    public void showOrderResult(BaseResponseData<Integer> bean) {
        showSureCancelDialog("牛币不足，\n做任务领海量牛币", "去做任务");
    }

    @Override
    public void showGuessShare(GuessShareBean bean, int position) {
        if (position == 0) {
            showShareDialog(bean);
        } else {
            showUpgradeDialog(bean);
        }
    }

    /**
     * Saves the fresh user, then asks for share data with position 1, which showGuessShare turns
     * into the upgrade dialog.
     */
    @Override
    public void showUserInfo(UserBean bean) {
        BaseApplication.setCurrentUser(bean);
        presenter.loadShareData(1);
    }

    public void showLoading(String tip) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(tip);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        spring.finishRefreshAndLoad();
    }

    /**
     * Ends the refresh gesture and shows a toast, but leaves the loading tip as it is.
     */
    @Override
    public void showMessage(String tip) {
        spring.finishRefreshAndLoad();
        showToast(tip);
    }

    /**
     * The last share argument is getEnable() plus the user id query. For example, user 42 gives
     * getEnable() + "?userId=42". A failed share shows nothing.
     */
    private void showShareDialog(GuessShareBean bean) {
        Long userId = BaseApplication.getCurrentUserId();
        SharePanel.newInstance().setResultCallback(new SharePanel.ShareResultCallback() {
            @Override
            public void onShareSuccess() {
                showToast("分享成功!");
            }

            @Override
            public void onShareFailed() {
            }
        }).setShareContent(bean.getData().getVersionName(), bean.getData().getUpdateTip(),
                bean.getData().getDownloadUrl(),bean.getData().getEnable() + "?userId=" + userId)
                .show(getActivity().getSupportFragmentManager(), "WXSharePanel");
    }

    /**
     * Kept so the click handlers can cancel it; each showSureCancelDialog call replaces it.
     */
    private AlertDialog sureCancelDialog;

    /**
     * The sure button acts on its own displayed text. "去做任务" opens MissionRewardsActivity and
     * leaves the dialog open, "去升级" closes it and starts checkAndDownloadUpdate, and any other
     * text just closes it.
     */
    private void showSureCancelDialog(String content, String sure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = getLayoutInflater().inflate(R.layout.dialog_sure_cancel, null);
        builder.setView(view);
        sureCancelDialog = builder.create();
        sureCancelDialog.setCancelable(true);
        sureCancelDialog.setCanceledOnTouchOutside(true);
        View cancelView = view.findViewById(R.id.tv_cancle);
        View sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView okTV = (TextView) v;
                if ("去做任务".equals(okTV.getText())) {
                    startActivity(MissionRewardsActivity.class);
                } else if ("去升级".equals(okTV.getText())) {
                    sureCancelDialog.cancel();
                    checkAndDownloadUpdate();
                } else {
                    sureCancelDialog.cancel();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureCancelDialog != null) {
                    sureCancelDialog.cancel();
                }
            }
        });

        // An empty sure or content argument keeps the layout's own text.
        if (!StringUtils.isEmpty(sure)) {
            TextView okCancel = (TextView) view.findViewById(R.id.tv_sure);
            okCancel.setText(sure);
        }

        if (!StringUtils.isEmpty(content)) {
            TextView content_c = (TextView) view.findViewById(R.id.tv_content);
            content_c.setText(content);
        }

        sureCancelDialog.show();

    }

    /**
     * Reads the download URL from the AppVersion cached under "IS_UPDATE". When the URL is
     * non-empty, it requests storage write permission with request code 101 and starts
     * UpdateService with that URL from the listener's onStart.
     */
    private void checkAndDownloadUpdate() {

        final String url = ((AppVersion) CacheManager.get(mContext).getAsObject("IS_UPDATE")).getDownloadUrl();
        if (!TextUtils.isEmpty(url)) {

            checkAndRequestPermissions("没有存储权限，请把存储权限权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101,
                    new RoomStateListener() {
                        @Override
                        public void onStart() {
                            UpdateService.startUpdate(getActivity(), url);
                        }

                        @Override
                        public void onStop() {
                        }
                    });
        }
    }
}
