/*
 * Shows guesses in tabs, one tab and one GuessListFragment per grade. initViews puts up the
 * loading tip and asks for the grade titles through the cache helper. A successful, valid reply
 * rebuilds the pager and tabs. A failure or invalid reply shows either the error page or a toast,
 * depending on whether a cached entry exists. Retrying from the error page calls reload, which
 * requests again with isOnline forced to true.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.TabPagerAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.GuessTitleBean;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.views.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Implementing ReloadListener lets the loading tip's retry action call reload.
 */
public class LiuLiuGuessFragment extends BaseFragment implements LoadingTip.ReloadListener {

    @BindView(R.id.loadedTip)
    LoadingTip loadingTip;

    @BindView(R.id.all_vp)
    ViewPager allVp;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title)
    RelativeLayout title;


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_liuliu_guess;
    }

    @Override
    public void initData() {

    }
    @Override
    protected void initViews() {
        // Network availability is read once here and passed to the cached request.
        boolean isOnline = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadingTip.setOnReloadListener(this);
        showLoading("加载中...");
        requestTitles(isOnline);
    }

    private void bindGradeTabs(GuessTitleBean bean) {
        // Old pages, the old adapter and old tabs are removed first, so a reload that succeeds
        // replaces the tabs instead of adding to them.
        allVp.removeAllViewsInLayout();
        allVp.setAdapter(null);
        tabTitle.removeAllTabs();
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentList.clear();
        titleList.clear();
        // For each grade, its name becomes the tab title and its id goes into the page's "type"
        // argument. With three grades there are three tabs and three GuessListFragments.
        for (int i = 0; i < bean.getData().getGradeList().size(); i++) {
            titleList.add(bean.getData().getGradeList().get(i).getGradeName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", bean.getData().getGradeList().get(i).getGradeId());
            GuessListFragment fragment = new GuessListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The child fragment manager ties the page fragments to this fragment.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        // The offscreen limit equals the grade count, so every page created stays alive. With 4
        // grades the limit is 4.
        allVp.setOffscreenPageLimit(bean.getData().getGradeList().size());
        allVp.setAdapter(tabPagerAdapter);
        // The tab titles come from the adapter's title list.
        tabTitle.setupWithViewPager(allVp);
    }


    private void requestTitles(boolean isOnline) {
        // The cache lifetime works out to 1000 * 60 * 30 = 1,800,000 ms.
        Observable<GuessTitleBean> apiObservable = ApiClient.getInstance().getGuessTitles();
        // Cached for 30 minutes under the guess title key
        Subscription subscription = RequestHelper
                .requestWithCache(BaseApplication.getInstance(), AppConfig.guessTopKey, 1000 * 60 * 30,
                        apiObservable, isOnline)
                .compose(SchedulerTransformer.<GuessTitleBean>schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        // onSuccess receives Object, so it is cast back to the bean type
                        // requested.
                        handleResult((GuessTitleBean) o);
                    }

                    protected void handleResult(GuessTitleBean guessTitleBean) {
                        // A reply that arrives but reports failure goes down the same error path
                        // as a network failure, carrying the server's msg.
                        if (guessTitleBean.isSuccess()) {
                            LiuLiuGuessFragment.this.stopLoading();
                            LiuLiuGuessFragment.this.bindGradeTabs(guessTitleBean);
                        } else {
                            LiuLiuGuessFragment.this.showLoadError(guessTitleBean.getMsg());
                        }
                    }
                    @Override
                    protected void onFailure(String message) {
                        LiuLiuGuessFragment.this.showLoadError(message);
                    }
                });
        // Kept in the subscriptions collection that BaseFragment provides.
        subscriptions.add(subscription);
    }

    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.State.finish);
    }

    public void showLoading(String msg) {
        loadingTip.setLoadingTip(LoadingTip.State.loading);
        loadingTip.setTips(msg);
    }

    /**
     * With a cached entry, the tip is set to finish and msg appears only as a toast.
     */
    public void showLoadError(String msg) {
        // Show the error page only when there is no cached data to fall back on
        if (CacheManager.get(mContext).getAsObject(AppConfig.guessTopKey) == null) {
            loadingTip.setLoadingTip(LoadingTip.State.error);
            loadingTip.setTips(msg);
        } else {
            loadingTip.setLoadingTip(LoadingTip.State.finish);
            showToast(msg);
        }
    }

    @Override
    public void reload() {
        // Passes true whatever the real network state, unlike initViews.
        showLoading(getString(R.string.loading_t));
        requestTitles(true);
    }
}
