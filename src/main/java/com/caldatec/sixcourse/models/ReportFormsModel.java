/*
 * Fetches three work table reports for one user, page by page: invites, top-ups and earnings. Each
 * method sends pageNum, pageSize and miniJoinUserId to its own ApiClient call and then composes
 * ResultTransformer, so all three reach the caller through the same transformer.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.contract.WorkTableContract;

import rx.Observable;

public class ReportFormsModel implements WorkTableContract.Model {
    @Override
    public Observable<WorkTabInvite> getWorkTableInvite(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getInvitePage(pageNum, pageSize, miniJoinUserId)
                .compose(ResultTransformer.resultTransformer());
    }

    @Override
    public Observable<WorkTableTopUp> getWorkTableTopUp(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getWorkTableTopUp(pageNum, pageSize, miniJoinUserId)
                .compose(ResultTransformer.resultTransformer());
    }

    @Override
    public Observable<WorkTableEarnings> getWorkTableEarnings(int pageNum, int pageSize, int miniJoinUserId) {
        return ApiClient.getInstance().getWorkTableEarnings(pageNum, pageSize, miniJoinUserId)
                .compose(ResultTransformer.resultTransformer());
    }

}
