/*
 * Declares the collection list contract. The Model pages collections and deletes one by id as
 * RxJava Observables, and the View2 shows, refreshes, reports the id and confirms deletion, with a
 * Presenter binding both.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.MyCollectBean;

import rx.Observable;

public interface MyCollectContract {
    interface Model extends BaseModel {
        Observable<MyCollectBean> lodeMyCollectData(final int finalChannelId, final int pageSize);

        /**
         * collectId is a String here, while InteractionContract and CowOrderContract take collect
         * ids as Integer.
         */
        Observable<CollectDeleteBean> deleteCollectData(final String collectId);
    }

    interface View2 extends BaseView {
        void showMyCollect(MyCollectBean myCollectBean);

        void refreshCollect();

        void showCollectId(String collectId);

        void showCollectDeleted();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }

}
