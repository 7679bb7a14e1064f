/*
 * Shows a daily sign-in strip covering five days around the server's date, plus a list of reward
 * tasks, and routes each task tap to the screen or help dialog for it. The presenter loads data on
 * every resume and on pull-to-refresh, and answers through showMissionRewards. That method feeds
 * the first data entry to updateViews for the sign-in strip and gives the remaining entries to the
 * adapter. Signing in and claiming a task reward both go through presenter.signTask. The result
 * comes back in showMissionProgress, which shows a dialog and then reloads everything.
 * currentReward and tomorrowReward are computed by updateViews and later read by showSignDialog.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.MissionRewardAdapter;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.contract.MissionContract;
import com.caldatec.sixcourse.presenter.MissionPresenter;
import com.caldatec.sixcourse.models.MissionRewardsModel;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.views.dialog.MissionRewardsDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 任务奖励活动类.
 */

public class MissionRewardsActivity extends BaseActivity<MissionPresenter,MissionRewardsModel> implements MissionContract.View2, SpringView.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.spring)
    SpringView springView;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @BindView(R.id.tv_data_month)
    TextView tvDataMonth;
    /**
     * The five day cells run from two days before today to two days after. Each has a day-of-month
     * label, a status label (the *Sign fields) and a reward label (the *Missing fields), and
     * updateViews fills all three.
     */
    @BindView(R.id.tv_before_two)
    TextView tvBeforeTwo;
    @BindView(R.id.tv_before_one)
    TextView tvBeforeOne;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_last_one)
    TextView tvLastOne;
    @BindView(R.id.tv_last_two)
    TextView tvLastTwo;
    @BindView(R.id.tv_before_two_missing)
    TextView tvBeforeTwoMissing;
    @BindView(R.id.tv_before_one_missing)
    TextView tvBeforeOneMissing;
    @BindView(R.id.tv_today_missing)
    TextView TvTodaySignMissing;
    @BindView(R.id.tv_last_one_missing)
    TextView tvLastOneMissing;
    @BindView(R.id.tv_last_two_missing)
    TextView tvLastTwoMissing;
    @BindView(R.id.tv_before_one_sign)
    TextView tvBeforeOneSign;
    @BindView(R.id.tv_before_two_sign)
    TextView tvBeforeTwoSign;
    @BindView(R.id.tv_today_sign)
    TextView tvTodaySign;
    @BindView(R.id.tv_last_one_sign)
    TextView tvLastOneSign;
    @BindView(R.id.tv_last_two_sign)
    TextView tvLastTwoSign;
    /**
     * Main sign-in button. updateViews disables it and changes its text once the task list has a
     * record for today.
     */
    @BindView(R.id.tv_sign)
    TextView tvSign;

    // 任务单元项
    private MissionRewardAdapter adapter;

    // 领取
    private static int receiveType=2;

    //签到
    private static int SIGN=1;

    // 每天任务列表
    private List<MissionRewardsBean.DataBean> list = new ArrayList<>();

    /**
     * The last response passed to showMissionRewards. It stays null until the first load arrives,
     * and the item click handler ignores taps until then.
     */
    private MissionRewardsBean rewardsBean;

    /**
     * At most one task help dialog is kept. A tap dismisses the previous one before building a new
     * one, and onDestroy dismisses whatever is still showing.
     */
    private MissionRewardsDialog taskDialog;

    /**
     * Reward for signing in today, as worked out by updateViews. showSignDialog displays it, and
     * it is the base for the two future-day rewards.
     */
    private int currentReward;

    /**
     * Today's reward plus one increase, capped at the upper limit. It is shown in the sign dialog
     * as tomorrow's reward.
     */
    private int tomorrowReward;

    /**
     * Kept in a field so the close button's listener can cancel the dialog that showReceiveDialog
     * created most recently.
     */
    private Dialog receiveDialog;

    /**
     * Task config id of the first data entry, which is the sign-in entry. The sign button passes
     * it to signTask.
     */
    private int taskConfigId;



    @Override
    public int getLayoutId() {
        return R.layout.activity_mission_rewards;
    }

    @Override
    public void initData() {
        // Connects this view and the model to the presenter, whose results come back through the
        // show* callbacks below.
        presenter.attachView(this,model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, so tasks finished on screens
        // opened from here show their new status on return.
        presenter.loadMissionData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Pull-down refresh only: SpringGive.TOP enables the header gesture, which calls
        // onRefresh.
        springView.setHeader(new SpringHeader(this));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(this);
        springView.setGive(SpringView.SpringGive.TOP);
        // The adapter is built over the initial empty list. Later loads replace its contents with
        // clear and addAll, so reassigning the list field does not by itself change what is
        // displayed.
        adapter = new MissionRewardAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        setListeners();
    }

    private void setListeners(){
        adapter.setClickListener(new MissionRewardAdapter.OnRewardClickListener() {
            @Override
            public void onRewardClick(View view,String reward, int taskConfigId) {
                // The item's claim button sends receiveType (2) together with the item's reward
                // and config id. The presenter echoes the type back in showMissionProgress, which
                // then chooses the receive dialog.
                presenter.signTask(receiveType,reward,taskConfigId);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup group, View view, Object data, int position) {
                // All four drawables are loaded on every tap, but each branch below uses at most
                // one of them.
                Drawable giftImage=ContextCompat.getDrawable(MissionRewardsActivity.this,R.drawable.mine_pic_gift);
                Drawable likeImage=ContextCompat.getDrawable(MissionRewardsActivity.this,R.drawable.mine_pic_like);
                Drawable listenImage=ContextCompat.getDrawable(MissionRewardsActivity.this,R.drawable.mine_pic_listen);
                Drawable subscriptionImage=ContextCompat.getDrawable(MissionRewardsActivity.this,R.drawable.mine_pic_subscription);
                if (taskDialog!=null&&taskDialog.isShowing()){
                    taskDialog.dismiss();
                    taskDialog=null;
                }
                taskDialog=new MissionRewardsDialog(MissionRewardsActivity.this);
                // Taps are ignored until a load has filled rewardsBean. Note that a help dialog is
                // created before this check even when nothing is shown.
                if (rewardsBean!=null) {
                    int taskConfigType = adapter.get(position).getTaskConfigType();
                    int subType = adapter.get(position).getSubType();
                    // The branch is chosen by the pair (taskConfigType, subType). Type 2 pairs are
                    // one-time tasks and type 3 pairs are daily ones, judging by the dialog
                    // titles. For example, (3, 4) shows the gift help dialog, and a pair with no
                    // match, such as (3, 6), does nothing.
                    if (taskConfigType == 2 && subType == 1) {
                        startActivity(MyPersonalInfoActivity.class);
                    } else if (taskConfigType == 2 && subType == 2) {
                        startActivity(MyPersonalInfoActivity.class);
                    } else if (taskConfigType == 2 && subType == 3) {
                        // no action
                    } else if (taskConfigType == 2 && subType == 4) {
                        taskDialog.setTitle("首次订阅讲师");
                        taskDialog.setSecondText("第二步：选择喜爱的讲师，然后点击订阅");
                        taskDialog.setSecondImage(subscriptionImage);
                        taskDialog.show();
                    } else if (taskConfigType == 2 && subType == 5) {
                        // Does not navigate directly. The presenter's answer arrives in
                        // showLecturerDetail, which picks the screen from the certification state.
                        presenter.checkLecturer(); // lecturer certification
                    } else if (taskConfigType == 3 && subType == 1) {
                        taskDialog.setTitle("每日听课");
                        taskDialog.setSecondText("第二步：听讲师讲课不少于10分钟");
                        taskDialog.setSecondImage(listenImage);
                        taskDialog.show();
                    } else if (taskConfigType == 3 && subType == 2) {
                        // no action
                    }else if (taskConfigType == 3 && subType == 3) { // invite friends
                        // Opens the sharing web page with the same invite page address passed as
                        // both url and bannerurl, plus a fixed page title.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://h5.lessons.example/h5app/invite2.html");
                        bundle.putString("bannerurl","https://h5.lessons.example/h5app/invite2.html");
                        bundle.putString("title","邀请好友得奖励");
                        startActivityWithBundle(BannerShareWebActivity.class, bundle);
                    }else if (taskConfigType == 3 && subType == 4) {
                        taskDialog.setTitle("每日送礼");
                        taskDialog.setSecondText("第二步：选择任意礼物赠送给讲师");
                        taskDialog.setSecondImage(giftImage);
                        taskDialog.show();
                    }else if (taskConfigType == 3 && subType == 5) {
                        taskDialog.setTitle("每日点赞");
                        taskDialog.setSecondText("第二步：给任意讲师点赞");
                        taskDialog.setSecondImage(likeImage);
                        taskDialog.show();
                    }else if (taskConfigType == 3 && subType == 7) {    //ask question
                        startActivity(AskQuestionsActivity.class);
                    }else if (taskConfigType == 3 && subType == 8) {  //forum
                        startActivity(PostOpinionActivity.class);
                    }else if (taskConfigType == 3 && subType == 9) {     //switch to the main tab
                        // Navigation happens only when MainActivity is found in the activity
                        // stack. In that case every activity above it is finished, including this
                        // one, and tab index 2 is selected. If it is not found, the tap does
                        // nothing.
                        Activity activity= ActivityStack.getInstance().findActivity(MainActivity.class);
                        if (activity!=null) {
                            ActivityStack.getInstance().finishAllAbove(MainActivity.class);
                            ((MainActivity) activity).selectTab(2);
                        }
                    }
                }
            }


            @Override
            public boolean onItemLongClick(ViewGroup group, View view, Object data, int position) {
                return false;
            }
        });
    }

    @OnClick( {R.id.tv_sign,R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_sign:     //sign
                // Sends SIGN (1) with an empty reward. The config id comes from the first data
                // entry of the last load, so it is only meaningful after showMissionRewards has
                // run.
                presenter.signTask(SIGN, "", taskConfigId);
                break;
        }

    }


    @Override
    public void onRefresh() {
        // A pull-down refresh makes the same request as onResume. finishRefreshAndLoad in
        // showMissionRewards or showMessage then closes the header.
        presenter.loadMissionData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMissionProgress(int type,String reward,String msg) {
        // type is the first argument that was given to signTask: SIGN from the sign button, or
        // receiveType from an item's claim button.
        if (type==SIGN){
            showSignDialog();
        }else {
            showReceiveDialog(reward);
        }
        // Reloads after every sign or claim. The sign dialog above therefore shows currentReward
        // and tomorrowReward from the previous load, which are the values that applied before
        // signing.
        presenter.loadMissionData();
    }


    @Override
    public void showMissionRewards(MissionRewardsBean data) {
        // Ends the refresh animation first, whatever the data holds.
        springView.finishRefreshAndLoad();
        rewardsBean=data;
        // The first entry is the sign-in record, holding the task list, nowDate, reward, increase
        // and upperLimit. The strip is only redrawn when that entry exists.
        if (data!=null&&data.getData().size()>=1){
            taskConfigId=data.getData().get(0).getTaskConfigId();
            updateViews();
        }
         // Takes the entry list from the response and drops the sign-in entry at index 0, so only
         // real tasks go to the adapter.
         list = data.getData();
         if (!list.isEmpty()){
             list.remove(0);
         }
         // The empty view is shown when no remaining task has status 0 or -1, including when the
         // list is empty after the removal.
         if (hasNoVisibleTasks(list)){
                 recyclerView.setVisibility(View.GONE);
                 tvEmptyView.setVisibility(View.VISIBLE);
         }else {
             recyclerView.setVisibility(View.VISIBLE);
             tvEmptyView.setVisibility(View.GONE);
             adapter.clear();
             adapter.addAll(list);
         }
    }

    private void updateViews(){
        springView.setHeader(new SpringHeader(this));
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setGive(SpringView.SpringGive.TOP);
        // Each task list record is one past sign-in, carrying its execute date and the reward it
        // earned.
        List<MissionRewardsBean.DataBean.TaskListBean> taskListBeans=rewardsBean.getData().get(0).getTaskList();   //sign-in records
        String nowDate=rewardsBean.getData().get(0).getNowDate();   //today date
        // Record dates arrive with a time part. They are reparsed and reformatted to the day-only
        // pattern so they can be compared as strings with the day strings built below.
        SimpleDateFormat formatLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        int reward=rewardsBean.getData().get(0).getReward();
        int increase=rewardsBean.getData().get(0).getIncrease();
        int upperLimit=rewardsBean.getData().get(0).getUpperLimit();
        // Characters 5 and 6 of a yyyy-MM-dd date are the month, which setMonth turns into a
        // label.
        setMonth(nowDate.substring(5,7));
        // The four neighbouring days are built from nowDate, the server's date, not the device
        // clock. addToDate handles month and year rollover through Calendar.
        String beforeTwoDate=DateUtils.addToDate(nowDate,"yyyy-MM-dd",Calendar.DAY_OF_MONTH,-2);
        String beforeOneDate=DateUtils.addToDate(nowDate,"yyyy-MM-dd",Calendar.DAY_OF_MONTH,-1);
        String lastOneDate=DateUtils.addToDate(nowDate,"yyyy-MM-dd",Calendar.DAY_OF_MONTH,1);
        String lastTwoDate=DateUtils.addToDate(nowDate,"yyyy-MM-dd",Calendar.DAY_OF_MONTH,2);
        // set date
        tvBeforeTwo.setText(beforeTwoDate.substring(8,10));
        // Characters 8 and 9 of a yyyy-MM-dd string are the day of month, so each cell shows just
        // the day number.
        tvBeforeOne.setText(beforeOneDate.substring(8,10));
        tvToday.setText(nowDate.substring(8,10));
        tvLastOne.setText(lastOneDate.substring(8,10));
        tvLastTwo.setText(lastTwoDate.substring(8,10));
        // set every date status
        tvBeforeTwoSign.setText("未签");
        tvBeforeTwoMissing.setText("错失"+reward+"牛币");
        // Defaults applied first: both past days unsigned and missed at the base reward, today
        // unsigned at the base reward, and the button enabled. The checks below only overwrite
        // cells that have records or a streak.
        tvBeforeOne.setBackground(ContextCompat.getDrawable(this,R.drawable.oval_mission_unsign));
        tvBeforeOneSign.setText("未签");
        tvBeforeOneMissing.setText("错失"+reward+"牛币");

        // Starting with the base reward means currentReward keeps it when none of the three days
        // has a record.
        currentReward=reward;
        TvTodaySignMissing.setText("奖励"+reward+"牛币");
        tvTodaySign.setText("签到");
        TvTodaySignMissing.setText("奖励"+reward+"牛币");
        tvSign.setText("签到领取牛币");
        tvSign.setBackground(ContextCompat.getDrawable(this,R.drawable.mission_btn_unsign));
        tvSign.setEnabled(true);
        tvSign.setTextColor(ContextCompat.getColor(mContext,R.color.white));   //text color
        // dateLong is declared outside the loop, so a record whose date fails to parse is compared
        // using the previous record's date.
        Date dateLong = null;
        boolean haveBeforeTwo=false;
        boolean haveBeforeOne=false;
        boolean haveToday=false;
        int everyReward=reward;
        int everyRewardBefore=everyReward;
        // Only records that match two days ago, yesterday or today change anything. Older or
        // future records are skipped, and if two records match the same day, the later one wins.
        for (MissionRewardsBean.DataBean.TaskListBean taskListBean:taskListBeans){
            try {
                dateLong=formatLong.parse(taskListBean.getExecuteDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateLong!=null){
                String dateString=format.format(dateLong);
                if (beforeTwoDate.equals(dateString)){
                    haveBeforeTwo=true;
                    everyReward=taskListBean.getReward();
                }else if (beforeOneDate.equals(dateString)){
                    haveBeforeOne=true;
                    everyRewardBefore=taskListBean.getReward();
                }else if (nowDate.equals(dateString)){
                    haveToday=true;
                    currentReward=taskListBean.getReward();
                }
            }
        }
        // Two days ago is only marked signed when a record exists. Otherwise the defaults from
        // above remain.
        if (haveBeforeTwo){
            tvBeforeTwo.setBackground(ContextCompat.getDrawable(this,R.drawable.oval_mission_sign));
            tvBeforeTwoSign.setText("已签");
            tvBeforeTwoMissing.setText("获得"+everyReward+"牛币");
        }
        if (haveBeforeOne){
            tvBeforeOne.setBackground(ContextCompat.getDrawable(this,R.drawable.oval_mission_sign));
            tvBeforeOneSign.setText("已签");
            tvBeforeOneMissing.setText("获得"+everyRewardBefore+"牛币");
        } else if(haveBeforeTwo){   //haveBeforeOne false
            // Yesterday was missed right after a signed day, so the missed amount is the next step
            // of the streak. Example: two days ago earned 6, increase 2, upperLimit 10, giving a
            // missed 8. Any sum at or above upperLimit becomes upperLimit.
            int rewardAdd=everyReward+increase>=upperLimit?upperLimit:everyReward+increase;
            tvBeforeOne.setBackground(ContextCompat.getDrawable(this,R.drawable.oval_mission_unsign));
            tvBeforeOneSign.setText("未签");
            tvBeforeOneMissing.setText("错失"+rewardAdd+"牛币");
        }
        // A record for today locks the button and shows the recorded amount, which overrides the
        // streak calculations below.
        if (haveToday){
            tvSign.setText("已签到");
            tvSign.setBackground(ContextCompat.getDrawable(this,R.drawable.mission_btn_sign));
            tvSign.setEnabled(false);
            tvToday.setTextColor(ContextCompat.getColor(this,R.color.word_money_white));
            tvToday.setBackground(ContextCompat.getDrawable(this,R.drawable.oval_mission_sign));
            tvTodaySign.setText("已签到");
            TvTodaySignMissing.setText("获得"+currentReward+"牛币");
        }else if (haveBeforeOne&&haveBeforeTwo){
            int rewardAdd=everyRewardBefore+increase>=upperLimit?upperLimit:everyRewardBefore+increase;
            tvSign.setText("签到领取牛币");
            tvSign.setBackground(ContextCompat.getDrawable(this,R.drawable.mission_btn_unsign));
            tvSign.setEnabled(true);
            tvTodaySign.setText("签到");
            TvTodaySignMissing.setText("奖励"+rewardAdd+"牛币");
            currentReward=rewardAdd;
        }else if (!haveBeforeOne&&haveBeforeTwo){
            tvSign.setText("签到领取牛币");
            tvSign.setBackground(ContextCompat.getDrawable(this,R.drawable.mission_btn_unsign));
            tvSign.setEnabled(true);
            tvTodaySign.setText("签到");
            TvTodaySignMissing.setText("奖励"+reward+"牛币");
            currentReward=reward;
        }else if(haveBeforeOne){
            int rewardAdd=everyRewardBefore+increase>=upperLimit?upperLimit:everyRewardBefore+increase;
            tvSign.setText("签到领取牛币");
            tvSign.setBackground(ContextCompat.getDrawable(this,R.drawable.mission_btn_unsign));
            tvSign.setEnabled(true);
            tvTodaySign.setText("签到");
            TvTodaySignMissing.setText("奖励"+rewardAdd+"牛币");
            currentReward=rewardAdd;
        }



        // Future days assume a sign-in every day from today. Example: currentReward 5, increase 2,
        // upperLimit 10 gives 7 for tomorrow and 9 for the day after. With currentReward 9 both
        // become 10.
        int rewardTemp=currentReward+increase>=upperLimit?upperLimit:currentReward+increase;
        int rewardTemp2=currentReward+increase+increase>=upperLimit?upperLimit:currentReward+increase+increase;
        tomorrowReward=rewardTemp;
        tvLastOneMissing.setText("奖励"+rewardTemp+"牛币");
        tvLastTwoMissing.setText("奖励"+rewardTemp2+"牛币");
    }

    @Override
    public void showMissionTitle(String data) {
        showToast(data);
    }

    @Override
    public void showLecturerDetail(LecturerDetailBean bean) {
        // Null data means the user has never applied, so the application start screen opens.
        // Otherwise the state picks the screen: 0 pending, 1 approved, 2 rejected.
        if (bean.getData()!=null){
            int state=bean.getData().getState();
            Bundle bundle=new Bundle();
            switch (state){
                case 0:     //审核中
                    bundle.putBoolean("from_application",true);
                    startActivityWithBundle(ApplicationLecturerResultActivity.class,bundle);
                    break;
                case 1:     //审核通过
                    startActivity(ImLecturerActivity.class);
                    // On approval, the cached user's lecturer type is raised from 0 to 1, so code
                    // reading BaseApplication sees the user as a lecturer without another request.
                    if (BaseApplication.getLecturerType()==0){
                        UserBean userBean=BaseApplication.getCurrentUser();
                        userBean.setLecturerType(1);
                        BaseApplication.setCurrentUser(userBean);
                    }
                    break;
                case 2:     //审核未通过
                    bundle.putBoolean("from_application",false);
                    bundle.putString("cause",bean.getData().getReason());
                    startActivityWithBundle(ApplicationLecturerResultActivity.class,bundle);
                    break;
            }
        }else {     //不是讲师
            startActivity(ApplicationLecturerStartActivity.class);
        }
    }

    @Override
    public  void showMessage(String msg) {
        // A failed or message-only load ends the refresh and hides the list behind the empty view,
        // even if older items were on screen.
        showToast(msg);
        springView.finishRefreshAndLoad();
        recyclerView.setVisibility(View.GONE);
        tvEmptyView.setVisibility(View.VISIBLE);
    }

    private void showReceiveDialog(String money){
        // A new dialog is created for each claim. The field then points at the newest one, and
        // only that one can be cancelled by its close button.
        receiveDialog=new Dialog(this,R.style.AlertDialogStyle);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_mission_receive,null);
        receiveDialog.setContentView(view);
        receiveDialog.setCancelable(true);
        WindowManager wManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The content view is 85% of the screen width with wrapping height. For example, a 1080 px
        // wide screen gives 918 px.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check makes a second close tap after dismissal do nothing.
                if (receiveDialog.isShowing()) {
                    receiveDialog.cancel();
                }
            }
        });
        ((TextView)view.findViewById(R.id.tv_money)).setText(money);
        receiveDialog.show();
    }

    private void showSignDialog(){
        // Declared final so the anonymous close listener can capture it. Unlike the receive
        // dialog, it is not kept in a field.
        final Dialog signDialog=new Dialog(this,R.style.AlertDialogStyle);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_mission_sign,null);
        signDialog.setContentView(view);
        signDialog.setCancelable(true);
        WindowManager wManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signDialog.isShowing()) {
                    signDialog.cancel();
                }
            }
        });
        ((TextView)view.findViewById(R.id.tv_money)).setText(""+currentReward);
        ((TextView)view.findViewById(R.id.tv_tomorrow_get)).setText("明日签到将获得"+tomorrowReward+"牛币");
        // The money and tomorrow texts come from the fields set by the last updateViews, which ran
        // before the reload that follows a sign-in.
        signDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the help dialog so its window does not outlive the activity.
        if (taskDialog!=null&&taskDialog.isShowing()){
            taskDialog.dismiss();
        }
    }

    private void setMonth(String month){
        // Takes the two-digit month from the date string. "12" and any string not listed fall to
        // the default label.
        switch (month){
            case "01":
                tvDataMonth.setText("Jan");
                break;
            case "02":
                tvDataMonth.setText("Feb");
                break;
            case "03":
                tvDataMonth.setText("Mar");
                break;
            case "04":
                tvDataMonth.setText("Apr");
                break;
            case "05":
                tvDataMonth.setText("May");
                break;
            case "06":
                tvDataMonth.setText("June");
                break;
            case "07":
                tvDataMonth.setText("July");
                break;
            case "08":
                tvDataMonth.setText("Aug");
                break;
            case "09":
                tvDataMonth.setText(" Sept");
                break;
            case "10":
                tvDataMonth.setText("Oct");
                break;
            case "11":
                tvDataMonth.setText("Nov");
                break;
            default:
                tvDataMonth.setText("Dec");
                break;
        }
    }

    /**
     * Returns false as soon as one task has status 0 or -1. It returns true for an empty list or
     * when every status is something else.
     */
    private static boolean hasNoVisibleTasks(List<MissionRewardsBean.DataBean> taskList) {
        for (MissionRewardsBean.DataBean taskItem : taskList) {
            // getStatus must hold a Double for these casts. Each cast unboxes the value for a
            // numeric comparison with 0 and -1.
            if ((Double) taskItem.getStatus()==0||(Double) taskItem.getStatus()==-1){
                return false;
            }
        }
        return true;
    }

}
