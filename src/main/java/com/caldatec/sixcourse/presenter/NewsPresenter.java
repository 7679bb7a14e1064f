/*
 * Loads one page of news of a given type and hands it to the NewsContract view. The request comes
 * from the model, goes through SchedulerTransformer.schedulerTransformer(), and its Subscription
 * is added to the inherited subscriptions collection.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.contract.NewsContract;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import rx.Subscription;

public class NewsPresenter extends NewsContract.Presenter {
    public void loadNews(int type, int page) {
        // type and page are passed to getNews unchanged. On success getData().getData() must be
        // non-null, since its size is read. A transport failure only calls showMessage, so
        // stopLoading does not run then.
        Subscription subscription = model.getNews(type, page)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<NewsBean>(mContext,false) {
                    @Override
                    protected void onSuccess(NewsBean result) {
                        handleNews(result);
                    }

                    protected void handleNews(NewsBean newsBean) {
                        // A false isResult() is shown as an error with the server message. On
                        // success, an empty page calls only refreshNews, and stopLoading runs only
                        // after showNews.
                        if (newsBean.isResult()){
                            if (newsBean.getData().getData().size() == 0){
                                view.refreshNews();
                            }else {
                                view.showNews(newsBean);
                                view.stopLoading();
                            }
                        }else {
                            view.showMessage((newsBean.getMsg()));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }
}
