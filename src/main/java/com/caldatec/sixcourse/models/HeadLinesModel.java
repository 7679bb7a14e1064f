package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.contract.HeadLinesContract;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;

import rx.Observable;

public class HeadLinesModel implements HeadLinesContract.Model {

    @Override
    public Observable<HeadLinesBean> getHeadLines(String type, int categoryId, int page, int pageSize, boolean isRefresh) {
        Observable<HeadLinesBean> observable = ApiClient.getInstance().getNewsPage(type, categoryId, page, pageSize)
                .compose(ResultTransformer.resultTransformer());
        // An empty type uses the shared headline key, and any other type is the key itself. A null
        // type fails the "".equals check and is passed on as the key. categoryId and page are
        // appended to the key.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                ("".equals(type) ? AppConfig.headlineCacheKey : type) + "_" + categoryId + "_" + page,
                30 * 60 * 1000, observable, isRefresh);
    }
}
