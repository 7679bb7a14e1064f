/*
 * Loads the home screen and handles code submission, the credit URL request and invention keys
 * through HomeContract.Model, adding each subscription directly to subscriptions. The home data is
 * split across four private bind methods, and each one pushes part of a single HomeMainBean to the
 * view. These bind methods run on a successful load. On a failed load they run again with a bean
 * read from CacheManager under AppConfig.homeCacheKey. Three of them cast view to
 * HomeContract.View2, so the view has to implement that interface too.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.contract.HomeContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends HomeContract.Presenter{
    /**
     * Replaced by each bindBanners call with the latest bean's banner list; it is only written and
     * read inside bindBanners.
     */
    private List<HomeMainBean.BannerBean> banners;
    @Override
    public void loadHomeData(long userId,boolean isRefresh) {
        // isRefresh is passed to the model unchanged, and the observable is subscribed without a
        // scheduler transformer here.
        subscriptions.add(((HomeContract.Model)model).lodeHomeDatas(userId,isRefresh)
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                        handleHomeData((HomeMainBean)o);
                    }

                    protected void handleHomeData(HomeMainBean bean){
                        bindBanners(bean);
                        bindNews(bean);
                        bindLive(bean);
                        bindMain(bean);
                        // stopLoading runs only after a successful load, once all four bind steps
                        // have pushed their parts; the failure path does not call it.
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // fall back to the cached home data, if any
                        Object object= CacheManager.get(mContext).getAsObject(AppConfig.homeCacheKey);
                        // With nothing cached, only the error message appears. With a cached bean,
                        // the view gets the cached content and then the message. The cast throws
                        // if something other than a HomeMainBean was stored under that key.
                        if(object!=null) {
                            HomeMainBean bean=(HomeMainBean)object;
                            bindBanners(bean);
                            bindNews(bean);
                            bindLive(bean);
                            bindMain(bean);

                        }
                        view.showMessage(errorMessage);

                    }
                }));
    }

    @Override
    public void submitInCode(String code, long roomId,long userId) {
        subscriptions.add(((HomeContract.Model)model).upInCode(code,roomId,userId)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInCode((BaseResponseData)o);
                    }

                    protected void handleInCode(BaseResponseData result){
                        // The full response goes to showHomeResult with no success check, followed
                        // by stopLoading.
                        view.showHomeResult(result);
                        view.stopLoading();
                    }
                    @Override
                    protected void onFailure(String errorMessage) {
                        // The error text goes to showHomeKey, the same callback loadCreditUrl uses
                        // for its failures.
                        view.showHomeKey(errorMessage);
                    }
                }));
    }

    @Override
    public void loadCreditUrl() {
        subscriptions.add(((HomeContract.Model)model).getCreditUrl()
                .subscribe(new ProgressSubscriber(mContext,false){
                    @Override
                    protected void onSuccess(Object o) {
                        handleCreditUrl((BaseResponseData<String>)o);
                    }

                    protected void handleCreditUrl(BaseResponseData<String> string){
                        // The response goes to the view whole, without an isSuccess check, so the
                        // view decides whether it holds a usable URL.
                        view.showCreditUrl(string);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showHomeKey(errorMessage);
                    }
                }));
    }

    @Override
    public void submitInventionKey(Long userId, String courseId) {
        subscriptions.add(((HomeContract.Model)model).inventionKey(userId,courseId)
                .subscribe(new ProgressSubscriber(mContext,true){
                    @Override
                    protected void onSuccess(Object o) {
                        handleInventionKey((BaseResponseData)o);
                    }

                    protected void handleInventionKey(BaseResponseData result){
                        // The response's msg is shown whatever its outcome, through the same
                        // showHomeCode callback that onFailure uses.
                        view.showHomeCode(result.getMsg());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        view.showHomeCode(errorMessage);
                    }
                }));
    }

    /**
     * Copies each banner's getUrl into a list in banner order and converts it with
     * ListUtils.toArray. The banner list and the URL array go to the view together, with index i
     * of the array matching banners.get(i): three banners give a three-element urls array. A null
     * banner list throws at size().
     */
    private void bindBanners(HomeMainBean bean){
        banners=bean.getBanner();
        List<String> imgs=new ArrayList<String>();
        for(int i=0;i<banners.size();i++){
            imgs.add(banners.get(i).getUrl());
        }
        String[] urls=ListUtils.toArray(imgs);
        ((HomeContract.View2)view).showBanners(banners,urls);
    }
    private void bindNews(HomeMainBean bean){
        // A null news list is replaced by an empty ArrayList, so showHomeNews never gets null,
        // unlike the live list in bindLive.
        List news= bean.getNewsList()==null?new ArrayList<>() : bean.getNewsList();
        ((HomeContract.View2)view).showHomeNews(bean,news);
    }
    private void bindMain(HomeMainBean bean){
        view.showHomeData(bean);
    }
    private void bindLive(HomeMainBean bean){
        // The live list is passed on exactly as the bean returns it, including null.
        List<HomeMainBean.LiveBean> lives=bean.getLive();
        ((HomeContract.View2)view).showHomeLives(bean,lives);
    }


}
