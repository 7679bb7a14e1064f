package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseView;
import com.caldatec.sixcourse.bean.LiveRankingBean;

/**
 * Declares only a view side; the nested Contract class has no members.
 */
public interface LiveRankingContract   {
    abstract class Contract {
    }

    interface View2 extends BaseView {
        void refreshRankingVisible(boolean isShow);

        void showLiveRanking(LiveRankingBean rankingBean);
    }
}
