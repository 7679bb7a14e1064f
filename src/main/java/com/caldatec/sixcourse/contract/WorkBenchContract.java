/*
 * Declares the work bench contract. The Model loads a WorkBenchBean Observable, but the View2
 * receives only its nested DataBean, so the caller must unwrap the bean before calling the view.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.WorkBenchBean;

import rx.Observable;

public interface WorkBenchContract {
    interface Model extends BaseModel {
        Observable<WorkBenchBean> getDetailDate();
    }

    interface View2 extends BaseView {
        void showWorkBenchData(WorkBenchBean.DataBean data);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
