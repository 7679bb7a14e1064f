/*
 * Loads the workbench detail for the workbench contract with one parameterless ApiClient call,
 * returned without any transformer.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.WorkBenchBean;
import com.caldatec.sixcourse.contract.WorkBenchContract;

import rx.Observable;

public class WorkBenchModel implements WorkBenchContract.Model {
    @Override
    public Observable<WorkBenchBean> getDetailDate() {
        return ApiClient.getInstance().getWorkBench();
    }
}
