/*
 * Loads pages of the question list through a thirty-minute cache and deletes entries.
 * lodeStrategyData builds the network observable, composes resultTransformer and hands the result
 * to RequestHelper.requestWithCache under a key from cacheKey. Any code that reads that cache must
 * build its key with the same method and arguments. interactionDelete goes straight to ApiClient.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.contract.ExtraContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RequestHelper;
import com.caldatec.sixcourse.net.ResultTransformer;

import rx.Observable;

public class AllDisabuseModel implements ExtraContract {
    /** The cache key of one page of one list; AllDisabuseFragment reads page 1 under it. */
    public static String cacheKey(Integer categoryId, String keyword, int page, int pageSize) {
        // For example, categoryId 5, keyword "abc", page 2 and pageSize 20 give questionCacheKey +
        // "_5_abc_2_20". Java string concatenation turns a null categoryId or keyword into the
        // text "null", so the key is still built.
        return AppConfig.questionCacheKey + "_" + categoryId + "_" + keyword + "_" + page + "_" + pageSize;
    }

    public Observable<QuestionBean> lodeStrategyData(Integer categoryId, String keyword, int page, int pageSize, boolean isRefresh) {
        Observable<QuestionBean> observable = ApiClient.getInstance().getInteractionPage(categoryId, keyword, page, pageSize)
                .compose(ResultTransformer.resultTransformer());
        // 30 * 60 * 1000 = 1,800,000, which is thirty minutes when read as milliseconds. The key
        // includes categoryId, keyword, page and pageSize.
        return RequestHelper.requestWithCache(BaseApplication.getInstance(),
                cacheKey(categoryId, keyword, page, pageSize), 30 * 60 * 1000, observable, isRefresh);
    }

    /**
     * No transformer is composed here, so the caller gets ApiClient's observable as it is.
     */
    public Observable<BaseResponseData> interactionDelete(Integer id, Integer isDeleted) {
        return ApiClient.getInstance().interactionDelete(id, isDeleted);
    }
}
