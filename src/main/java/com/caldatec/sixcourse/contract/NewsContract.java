/*
 * Declares the news contract. The Model pages news by number and size into a NewsBean Observable,
 * the View2 shows or refreshes it, and the Presenter binds both without adding actions.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;
import com.caldatec.sixcourse.base.BasePresenter;
import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.NewsBean;

import rx.Observable;

public interface NewsContract {
    interface Model extends BaseModel {
        Observable<NewsBean> getNews(final int pageNum, final int pageSize);
    }

    interface View2 extends BaseView {
        void showNews(NewsBean newsBean);

        void refreshNews();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }

}
