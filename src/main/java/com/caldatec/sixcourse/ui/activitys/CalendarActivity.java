/*
 * Shows a calendar fragment above a paged list of entries for the chosen date, inside a SpringView
 * that handles pull-to-refresh and load-more. Picking a date, refreshing, retrying and loading
 * more all call presenter.loadCalendar with the current date, a 1-based page number and a page
 * size of 15. The presenter answers through one of three callbacks: showCalendar for rows,
 * showMonthTitle for the message panel with its retry button, or refreshCalendar for the empty
 * image. The fields date, page and calendarBean carry the state from one request to the next.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.CalendarAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.CalandarBean;
import com.caldatec.sixcourse.contract.CalendarContract;
import com.caldatec.sixcourse.listener.OnTextSelectListener;
import com.caldatec.sixcourse.models.CalandarModel;
import com.caldatec.sixcourse.presenter.CalendarPresenter;
import com.caldatec.sixcourse.ui.fragment.CalendarFragment;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends BaseActivity<CalendarPresenter, CalandarModel> implements CalendarContract.View2, OnTextSelectListener, SpringView.OnRefreshListener {
    @BindView(R.id.fragment)
    FrameLayout mFragment;
    @BindView(R.id.activity_calendar)
    LinearLayout activityCalendar;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.bt_operate)
    Button btOperate;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    @BindDimen(R.dimen.space_11dp)
    int width;

    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * Stays null until the calendar fragment reports a selection through onTextSelected.
     */
    private String date; //日期

    private CalendarAdapter adapter; //列表适配器

    /**
     * Reset to 1 for a new date or a pull-down refresh, and incremented only by onLoadMore;
     * showCalendar checks it to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * The latest response received; onLoadMore reads its page info to decide whether another page
     * exists.
     */
    private CalandarBean calendarBean;
    /**
     * The backing list handed to the adapter when it is built.
     */
    private List<CalandarBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initData() {
        // Attaches this view and the model to the presenter so that load results come back through
        // the View2 callbacks below.
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));

        // The header and FOLLOW type are set and this activity becomes the listener, so a pull
        // calls onRefresh or onLoadMore.
        sp.setHeader(new com.caldatec.sixcourse.views.springview.container.SpringHeader(this));
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setListener(this);

        //设置日历
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, new CalendarFragment()).commit();

        LinearLayoutManager mlinearlayoutManager = new LinearLayoutManager(this);
        mlinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mlinearlayoutManager);
        adapter = new CalendarAdapter(this, dataList);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @OnClick(R.id.bt_operate)
    public void reClick() {
        // The retry button in the error panel asks again for the same date and page that were last
        // requested.
        presenter.loadCalendar(date, page, 15);
    }


    //触摸事件交给日历处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events the activity receives go to the fragment in the R.id.fragment container,
        // and its handleTouch result becomes the return value.
        return ((CalendarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).handleTouch(event);
    }


    /**
     * 日期选择回调
     *
     * @param date
     */
    @Override
    public void onTextSelected(String date) {
        LogUtils.error("TAG", "" + date);
        this.date = date;
        // A new date starts again from page 1, so showCalendar clears the old rows before adding
        // the new ones.
        page = 1;
        presenter.loadCalendar(date, page, 15);
    }

    @Override
    public void showCalendar(CalandarBean calandarBean) {
        calendarBean = calandarBean;
        // Pulling up is enabled and the footer is added only once a data response arrives, which
        // is what makes load-more possible at all.
        sp.setGive(SpringView.SpringGive.BOTH);
        sp.setFooter(new com.caldatec.sixcourse.views.springview.container.SpringFooterView(this));
        sp.finishRefreshAndLoad();

        // Page 1 replaces the list and later pages append to it. For example, choosing a date
        // loads page 1 into a cleared list, and one pull-up then appends page 2 below it.
        if (page == 1) {
            adapter.clear();
        }

        // A response with null data adds no rows but still hides the empty and error views and
        // shows the list.
        if (calandarBean.getData() != null)
            adapter.addAll(calandarBean.getData().getData());
        ivEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMonthTitle(String title) {
        // Only the top pull stays enabled, so from this message state the user can refresh but
        // cannot load more.
        sp.resetState();
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();

        tvMsg.setText(title);
        llError.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void refreshCalendar() {
        // The empty-state image loads every time this runs, and only the top pull stays enabled.
        ImageLoader.loadResource(R.drawable.no_inform, ivEmpty, null);
        sp.setGive(SpringView.SpringGive.TOP);
        sp.finishRefreshAndLoad();

        ivEmpty.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadCalendar(date, page, 15);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Before any usable response there is no page info, so the footer spinner is stopped and
        // no request is sent.
        if (calendarBean == null || calendarBean.getData() == null) {
            sp.finishRefreshAndLoad();
            return;
        }
        // For example, with currentPage 2 and totalPage 3, page goes up by one and the next page
        // is requested; at 3 of 3 the no-more-data toast shows instead.
        if (calendarBean.getData().getPage().getCurrentPage() != calendarBean.getData().getPage().getTotalPage()) {
            page++;
            presenter.loadCalendar(String.valueOf(date), page, 15);
        } else {
            showToast(mNoMoreData);
            sp.finishRefreshAndLoad();
        }
    }
}
