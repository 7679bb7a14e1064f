/*
 * Search tab listing questions. initViews configures the pull-to-refresh header and makes a row
 * tap open DisabuseDetailActivity. It then binds QuestionListAdapter over questionList, which
 * fillDemoData fills with ten numbered labels. No data request or refresh listener is attached.
 */
package com.caldatec.sixcourse.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.QuestionListAdapter;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class SearchDisabuseFragment extends BaseFragment {
    @BindView(R.id.strategy_recycle)
    ListView strategyRecycle;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    QuestionListAdapter questionAdapter;
    /**
     * Backing list handed to questionAdapter; fillDemoData grows it in place.
     */
    private List<String> questionList = new ArrayList<>();

    int currentPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_search_disabuse;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViews() {
        spring.setHeader(new SpringHeader(getContext()));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setGive(SpringView.SpringGive.TOP);
        // The tapped row's position is passed as the "type" extra, so tapping row 3 opens the
        // detail screen with type 3.
        strategyRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                startActivityWithBundle(DisabuseDetailActivity.class, bundle);
            }
        });

        questionAdapter = new QuestionListAdapter(getContext(), questionList, R.layout.item_search_question);
        strategyRecycle.setAdapter(questionAdapter);

        //test
        fillDemoData();
    }

    /**
     * Appends ten labels without clearing, then notifies the adapter; initViews is its only caller
     * here.
     */
    private void fillDemoData() {
        for (int i = 0; i < 10; i++) {
            questionList.add("解答" + i);
        }
        questionAdapter.notifyDataSetChanged();
    }

}
