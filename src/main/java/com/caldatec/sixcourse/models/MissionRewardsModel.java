/*
 * Reads the mission list, signs a task by modelId and checks lecturer status. Each is a direct
 * ApiClient call with no transformer or cache.
 */
package com.caldatec.sixcourse.models;

import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.contract.MissionContract;
import com.caldatec.sixcourse.net.BaseResponseData;

import rx.Observable;

public class MissionRewardsModel implements MissionContract.Model {
    @Override
    public Observable<MissionRewardsBean> getMissionData() {

        return ApiClient.getInstance().getMissionList();

    }

    @Override
    public Observable<BaseResponseData> taskSign(int modelId) {
        return ApiClient.getInstance().taskSign(modelId);
    }

    @Override
    public Observable<LecturerDetailBean> isLecturer() {
        // isLecturer always passes a fixed 1 to getLecturerDetail.
        return ApiClient.getInstance().getLecturerDetail(1);
    }
}
