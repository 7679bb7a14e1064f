package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.LiveRankingBean;

/**
 * Declares no Model; the nested Contract class is what ShieldPresenter extends.
 */
public interface LiveRankingContract   {
    abstract class Contract {
        public abstract void checkShield(String courseId, long userId);

        public abstract void loadRanking(Long courseId);
    }

    interface View2 extends BaseView {
        void refreshRankingVisible(boolean isShow);

        void showLiveRanking(LiveRankingBean rankingBean);
    }
}
