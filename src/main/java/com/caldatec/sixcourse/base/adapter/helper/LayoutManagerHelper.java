/*
 * Attaches a linear or grid layout manager to a RecyclerView; callers share one instance, created
 * on first use.
 */
package com.caldatec.sixcourse.base.adapter.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LayoutManagerHelper {
    static LayoutManagerHelper instance = null;

    public static LayoutManagerHelper getInstance() {
        if (instance == null) {
            instance = new LayoutManagerHelper();
        }
        return instance;
    }

    public void setLinearLayout(Context context, int orientation, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // orientation must be LinearLayoutManager.HORIZONTAL or VERTICAL; any other value makes
        // the manager throw IllegalArgumentException.
        layoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setGridLayout(Context context, RecyclerView recyclerView, int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        // Grids set up here always scroll vertically, with spanCount columns per row.
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}
