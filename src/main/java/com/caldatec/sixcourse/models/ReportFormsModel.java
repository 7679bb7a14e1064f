package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.contract.WorkTableContract;

import rx.d_2;

/**
 * All three queries take the same inputs (page number, page size, miniJoinUserId) and pass the
 * client's result through ResultTransformer.
 */
public class ReportFormsModel implements WorkTableContract.Model {
    /**
     * Unlike NewsModel or WorkBenchModel, every call here goes through ResultTransformer.
     */
    @Override
    public d_2<WorkTabInvite> getWorkTableInvite(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getWorkTableInvite(pageNum, pageSize, miniJoinUserId)
                .a(ResultTransformer.resultTransformer());
    }

    @Override
    public d_2<WorkTableTopUp> getWorkTableTopUp(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getWorkTableTopUp(pageNum, pageSize, miniJoinUserId)
                .a(ResultTransformer.resultTransformer());
    }

    @Override
    public d_2<WorkTableEarnings> getWorkTableEarnings(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getWorkTableEarnings(pageNum, pageSize, miniJoinUserId)
                .a(ResultTransformer.resultTransformer());
    }

}
