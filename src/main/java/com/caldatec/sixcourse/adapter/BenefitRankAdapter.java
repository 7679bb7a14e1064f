/*
 * Feeds a RecyclerView with a ranking list laid out as an optional header, then either the entries
 * or a single empty row. getItemViewType picks one of three types by comparing the position with
 * headerCount. onCreateViewHolder wraps the supplied header or empty view, or inflates layoutId
 * for an entry, and onBindViewHolder fills only entry rows. Each setter calls notifyDataSetChanged
 * so the row count is recomputed.
 */
package com.caldatec.sixcourse.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.bean.BenefitRankBean;

import java.util.List;

/**
 * Benefit ranking of a live room: an optional header row, then one row per entry (rank, name,
 * coins), or the empty view while there are no entries.
 */
public class BenefitRankAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EMPTY = 2;

    private int layoutId;
    private List<BenefitRankBean.Data> data;
    private View headerView;
    private View emptyView;

    /**
     * The list must not be null, because getItemCount and getItemViewType call isEmpty on it.
     */
    public BenefitRankAdapter(int layoutId, List<BenefitRankBean.Data> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setNewData(List<BenefitRankBean.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With no entries the empty view takes one row after the header, so a header plus an empty
        // list gives 2 rows. Without an empty view, an empty list shows only the header.
        if (data.isEmpty() && emptyView != null) return headerCount() + 1;
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return TYPE_HEADER;
        // Past the header, every row is the empty row when data is empty. getItemCount reserves
        // that row only while emptyView is set.
        return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return new CommonViewHolder(parent.getContext(), headerView, parent, -1);
        if (viewType == TYPE_EMPTY)
            return new CommonViewHolder(parent.getContext(), emptyView, parent, -1);
        return CommonViewHolder.create(parent.getContext(), null, parent, layoutId, -1);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) return;
        // Positions are shifted by the header: with a header, position 3 reads data index 2 and
        // shows rank 3.
        int index = position - headerCount();
        BenefitRankBean.Data item = data.get(index);
        holder.setText(R.id.tv_rank, String.valueOf(index + 1))
                .setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_currency, item.getCurrency() + "牛币");
    }
}
