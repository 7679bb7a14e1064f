/*
 * Builds a standalone ranking list view that the host places on screen through getView. The
 * constructor inflates the root layout and sets up a vertical RecyclerView whose adapter carries a
 * header, an empty-state view and row dividers. setData later replaces the adapter's rows with
 * real data.
 */
package com.caldatec.sixcourse.ui.fragment.views;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.BenefitRankAdapter;
import com.caldatec.sixcourse.bean.BenefitRankBean;

import java.util.ArrayList;

public class BenefitRankView {

    private View rootView;
    RecyclerView recyclerView;
    private Context mContext;
    private BenefitRankAdapter adapter;

    public BenefitRankView(Context context) {
        mContext = context;
        initViews();
    }

    public View getView() {
        return rootView;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the root has no container until the host adds the view
        // returned by getView.
        rootView = inflater.inflate(R.layout.fg_benefit_rank, null);
        View headerView = inflater.inflate(R.layout.benefit_rank_header, null);
        View emptyView = inflater.inflate(R.layout.benefit_rank_empty, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_benefit_rank);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // three empty placeholder rows until real data arrives
        ArrayList<BenefitRankBean.Data> list = new ArrayList<>();
        list.add(new BenefitRankBean.Data());
        list.add(new BenefitRankBean.Data());
        list.add(new BenefitRankBean.Data());
        adapter = new BenefitRankAdapter(R.layout.rv_benefit_rank_item, list);
        adapter.addHeaderView(headerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    /**
     * Passes the rows to the adapter's setNewData, which takes the place of the three placeholder
     * rows shown since construction.
     */
    public void setData(ArrayList<BenefitRankBean.Data> list) {
        adapter.setNewData(list);
    }
}
