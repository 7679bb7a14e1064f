package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.WorkBenchBean;
import com.caldatec.sixcourse.contract.WorkBenchContract;

import rx.d_2;

/**
 * getDetailDate forwards to ApiClient.getWorkBenchDetail; the two method names differ.
 */
public class WorkBenchModel implements WorkBenchContract.Model {
    @Override
    public d_2<WorkBenchBean> getDetailDate() {
        return ApiClient.getInstance().getWorkBenchDetail();
    }
}
