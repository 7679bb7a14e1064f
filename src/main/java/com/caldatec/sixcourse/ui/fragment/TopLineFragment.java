/*
 * Builds the headline screen's tab pager from a tag list fetched through a cached request.
 * initViews shows a loading tip and starts the request. A non-empty result builds an "All" tab
 * plus one HeadLineFragment per tag, each given its tag text as the "TAG" argument. An empty
 * result shows the empty state. On failure, a full error tip appears only when nothing is cached
 * under the headline tag key; otherwise a toast appears. The retry button reloads with the network
 * flag forced on.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.TabPagerAdapter;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.HeadLineTagBean;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.views.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class TopLineFragment extends BaseFragment implements LoadingTip.ReloadListener {
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.all_vp)
    ViewPager vp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private List<String> tagTitles = new ArrayList<>();

    @Override
    protected void initViews() {
        // Read once here and passed into the cached request. Retry ignores it and passes true.
        boolean afNetwork = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        loadedTip.setOnReloadListener(this);
        showLoading("加载中...");
        loadTags(afNetwork);
    }

    /**
     * 加载头部标签
     */
    private void loadTags(boolean afNetwork) {
        Observable observable = ApiClient.getInstance().getNewsTagList().compose(ResultTransformer.resultTransformer());
        // The response is cached under AppConfig.headlineTagKey. showError later checks that same
        // key to decide between an error page and a toast.
        Subscription subscription = RequestHelper.requestWithCache(BaseApplication.getInstance(), AppConfig.headlineTagKey,
                1800000, observable, afNetwork).subscribe(new ProgressSubscriber(mContext, false) {
            @Override
            protected void onSuccess(Object response) {
                handleTags((HeadLineTagBean) response);
            }

            protected void handleTags(HeadLineTagBean response) {
                List<HeadLineTagBean.TagListBean> tagList = response.getTagList();
                if (tagList != null && tagList.size() > 0) {
                    TopLineFragment.this.stopLoading();
                    TopLineFragment.this.showTabs(tagList);
                } else {
                    TopLineFragment.this.showEmpty();
                }
            }

            @Override
            protected void onFailure(String message) {
                TopLineFragment.this.showError(message);
            }
        });
        // Added to the base class's subscriptions so that it is managed together with the
        // fragment's other subscriptions.
        subscriptions.add(subscription);
    }

    /**
     * 展示标签
     */
    private void showTabs(List<HeadLineTagBean.TagListBean> tagList) {
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<Fragment> frgs= new ArrayList<>();
        tagTitles.clear();
        // "All" is always the first title. Its fragment gets an empty TAG, while every other tab
        // gets its own title as TAG.
        tagTitles.add("全部");
        for (int i = 0; i < tagList.size(); i++) {
            String content = tagList.get(i).getText();
            tagTitles.add(content);
        }
        for (int i = 0; i < tagTitles.size(); i++) {
            HeadLineFragment fg = new HeadLineFragment();
            Bundle args = new Bundle();
            if (i == 0) {
                args.putString("TAG", "");
            } else {
                args.putString("TAG", tagTitles.get(i));
            }
            fg.setArguments(args);
            frgs.add(fg);
        }
        // Titles and fragments are built from the same loop over tagTitles, so tab i shows title
        // i.
        TabPagerAdapter adapter= new TabPagerAdapter(getChildFragmentManager(), frgs, tagTitles);
        vp.setAdapter(adapter);
        // Keeps every other page alive so that no tab is rebuilt when switching. For example, 3
        // tags give 4 titles and a limit of 3.
        vp.setOffscreenPageLimit(tagTitles.size()-1);//TAB预加载
        tabTitle.setupWithViewPager(vp);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_topline;
    }

    @Override
    public void initData() {

    }


    public void showEmpty() {
        loadedTip.setLoadingTip(LoadingTip.State.empty);
    }


    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.State.loading);
        loadedTip.setTips(msg);
    }


    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
    }


    public void showError(String msg) {
        // A cached tag list means usable data may still be on screen. In that case the tip is
        // hidden and only a toast reports the error.
        if (CacheManager.get(mContext).getAsObject(AppConfig.headlineTagKey) == null) {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(msg);
        } else {
            loadedTip.setLoadingTip(LoadingTip.State.finish);
            showToast(msg);
        }
    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        // Forces the network flag to true, unlike the first load, which used the availability
        // check.
        loadTags(true);
    }
}
