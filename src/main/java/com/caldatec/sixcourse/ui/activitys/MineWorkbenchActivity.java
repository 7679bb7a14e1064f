/*
 * Shows workbench figures: today's earnings, rank, invites and top-ups, plus balance and running
 * totals. Each figure opens a detail screen when tapped. initViews titles the screen from the
 * nickName extra, sets up pull-to-refresh and starts the first load through the presenter, and
 * each pull from the top repeats that load. The presenter answers with showWorkBenchData on
 * success or showMessage on error, and both end the refresh animation. A tap turns its tile into a
 * report screen with a type and kind pair, or opens the balance, invite or login screen.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.WorkBenchBean;
import com.caldatec.sixcourse.contract.WorkBenchContract;
import com.caldatec.sixcourse.models.WorkBenchModel;
import com.caldatec.sixcourse.presenter.WorkBenchPresenter;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

/**
 * 我的工作台
 */

public class MineWorkbenchActivity extends BaseActivity<WorkBenchPresenter,WorkBenchModel> implements WorkBenchContract.View2 ,SpringView.OnRefreshListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.iv_ranking)
    ImageView ivRank;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_today_invent)
    TextView tvTodayInvent;
    @BindView(R.id.tv_today_recharge_people)
    TextView tvTodayRechargePeople;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_mine_invite)
    TextView tvMineInvite;
    @BindView(R.id.tv_friends_recharge)
    TextView tvFriendsRecharge;
    @BindView(R.id.tv_today_recharge_money)
    TextView tvTodayRechargeMoney;
    @BindView(R.id.tv_invite_friends)
    TextView tvInviteFriends;

    /**
     * Last balance received, as text. It stays null until showWorkBenchData sees a non-null
     * balance, and it is what the balance screen receives.
     */
    private String balance;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_workbench;
    }

    @Override
    public void initData() {
        presenter.attachView(MineWorkbenchActivity.this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        String nickName =   getIntent().getExtras().getString("nickName");
        titleText.setText(nickName +"的工作台");

        spring.setHeader(new SpringHeader(this));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        // Only pulling from the top edge is enabled, and onRefresh handles it.
        spring.setGive(SpringView.SpringGive.TOP);

        presenter.loadWorkBenchDetail();
    }


    @OnClick({2131297050, 2131296740, 2131296739, 2131296742, 2131296741, 2131296710, 2131296702, 2131296727,
            2131296682, 2131297159})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // type 0 marks today's figures and type 1 the cumulative ones, as the case labels show,
        // with kind 1 to 6 picking the report. The balance tile passes the stored balance string
        // instead.
        switch (view.getId()){
            case R.id.title_back:
                ActivityStack.getInstance().finishTop();
                break;
            case R.id.ll_today_money: //今日收益
                bundle.putInt("type",0);
                bundle.putInt("kind",1);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;
            case R.id.ll_today_invent://今日邀请
                bundle.putInt("type",0);
                bundle.putInt("kind",2);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;
            case R.id.ll_today_recharge_money://今日充值
                bundle.putInt("type",0);
                bundle.putInt("kind",3);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;

            //累计
            case R.id.ll_balance:
                bundle.putString("balance",balance);
                startActivityWithBundle(WorkBenchBalanceActivity.class, bundle);
                break;
            case R.id.ll_record://收益明细
                bundle.putInt("type",1);
                bundle.putInt("kind",4);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;
            case R.id.ll_mine_invite://我的邀请
                bundle.putInt("type",1);
                bundle.putInt("kind",5);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;
            case R.id.ll_friends_recharge://好友充值
                bundle.putInt("type",1);
                bundle.putInt("kind",6);
                startActivityWithBundle(ReportFormsActivity.class, bundle);
                break;
            case R.id.tv_invite_friends: //邀请好友赚钱
                // A logged-in user gets the invite web page with its title; anyone else is sent to
                // the login screen.
                if(BaseApplication.isLoggedIn()){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", "https://h5.app.example/h5app/invite2.html");
                    bundle1.putString("bannerurl", "https://h5.app.example/h5app/invite2.html");
                    bundle1.putString("title","邀请好友得奖励");
                    startActivityWithBundle(BannerShareWebActivity.class, bundle1);
                }else
                    startActivity(LoginActivity.class);
                break;
            default:
                break;

        }

    }


    @Override
    public void onRefresh() {
        presenter.loadWorkBenchDetail();
    }

    @Override
    public void showWorkBenchData(WorkBenchBean.DataBean dataBean) {

        // The refresh animation is stopped before the null check, so an empty response still ends
        // it.
        spring.finishRefreshAndLoad();
        if (dataBean != null){

            // todayRevenue, balance and revenueRecord keep their earlier text when null; the other
            // figures are written unconditionally.
            if (dataBean.getTodayRevenue() != null){
                tvMoney.setText(dataBean.getTodayRevenue() + "");
            }
            // Ranks 1, 2 and 3 get the gold, silver and copper icons, and any other value leaves
            // the icon unchanged. The rank text shows the number itself, except for 9999, which
            // shows - / -. Example: isTop 2 sets the silver icon and the text 2, while isTop 9999
            // changes no icon and shows - / -.
            if(dataBean.getIsTop() == 1){
                ivRank.setImageResource(R.mipmap.mine_icon_gold);
            }
            if(dataBean.getIsTop() == 2){
                ivRank.setImageResource(R.mipmap.mine_icon_silver);
            }
            if(dataBean.getIsTop() == 3){
                ivRank.setImageResource(R.mipmap.mine_icon_copper);
            }
            if(dataBean.getIsTop() == 9999){
                tvRank.setText("- / -");
            }else {
                tvRank.setText(dataBean.getIsTop()+ "");
            }

            tvTodayInvent.setText(dataBean.getTodayInvite()+"");
            tvTodayRechargePeople.setText(dataBean.getTodayTopUpPopulation() +"");
            tvTodayRechargeMoney.setText(dataBean.getTodayTopUpMoney()+"");

            if (dataBean.getBalance() != null){
                tvBalance.setText(dataBean.getBalance() + "元");
                balance = dataBean.getBalance() + "";
            }

            if (dataBean.getRevenueRecord() != null) {
                tvRecord.setText(dataBean.getRevenueRecord() + "元");
            }

            tvMineInvite.setText(dataBean.getTotalInvite() + "人");
            tvFriendsRecharge.setText(dataBean.getHistoryTopUpMoney() + "元");

        }


    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(String msg) {
        // An error also ends the refresh animation, then shows msg as a toast.
        spring.finishRefreshAndLoad();
        showToast(msg);
    }

    @Override
    public void onLoadMore() {

    }
}
