package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.contract.NewsContract;

import rx.d_2;

/**
 * Forwards the paging arguments to ApiClient unchanged; no ResultTransformer is applied here.
 */
public class NewsModel implements NewsContract.Model {
    @Override
    public d_2<NewsBean> getNews(int pageNum, int pageSize) {
        return ApiClient.getInstance().getNews(pageNum, pageSize);
    }
}
