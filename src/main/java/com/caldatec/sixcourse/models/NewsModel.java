/*
 * Supplies paged news to the news contract by passing pageNum and pageSize unchanged to
 * ApiClient's message page call.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.contract.NewsContract;

import rx.Observable;

public class NewsModel implements NewsContract.Model {
    @Override
    public Observable<NewsBean> getNews(int pageNum, int pageSize) {
        return ApiClient.getInstance().getMessagePage(pageNum, pageSize);
    }
}
