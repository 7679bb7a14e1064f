package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.contract.NewsContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class NewsPresenter extends NewsContract.Presenter {
    public void loadNews(int type, int page) {
        Subscription subscription = model.getNews(type, page)
                .a(SchedulerTransformer.create())
                .b(new ProgressSubscriber<NewsBean>(mContext,false) {
                    @Override
                    protected void onSuccess(NewsBean result) {
                        handleNews(result);
                    }

                    protected void handleNews(NewsBean newsBean) {
                        // A false isResult() is shown as an error with the server message. On
                        // success, an empty page calls only showEmpty, and stopLoading runs only
                        // after showNews.
                        if (newsBean.isResult()){
                            if (newsBean.getData().getData().size() == 0){
                                view.showEmpty();
                            }else {
                                view.showNews(newsBean);
                                view.stopLoading();
                            }
                        }else {
                            view.showError((newsBean.getMsg()));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
