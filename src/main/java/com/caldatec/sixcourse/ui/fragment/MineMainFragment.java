/*
 * Drives the "mine" tab: it shows either a logged-out view with login and register buttons or the
 * current user's profile, invitation code, level icon and, for brokers, a workbench row with
 * today's revenue. Network replies from ApiClient arrive through RxJava ProgressSubscribers and
 * land in the fields currentUser and amountDetail and in BaseApplication; refreshUserView then
 * redraws from them. onResume, pull-to-refresh, the login and recharge RxBus events and each
 * successful amount reply all end in that redraw. Each Rx subscription is added to the inherited
 * subscriptions holder. Click handling sends most entries to LoginActivity when nobody is logged
 * in, and logout asks for confirmation before calling the server and clearing the cached user.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.ResultTransformer;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.servers.UpdateService;
import com.caldatec.sixcourse.ui.activitys.AccountSecurityActivity;
import com.caldatec.sixcourse.ui.activitys.ApplicationLecturerResultActivity;
import com.caldatec.sixcourse.ui.activitys.ApplicationLecturerStartActivity;
import com.caldatec.sixcourse.ui.activitys.ImLecturerActivity;
import com.caldatec.sixcourse.ui.activitys.InventCodeActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.ui.activitys.MineWorkbenchActivity;
import com.caldatec.sixcourse.ui.activitys.MyMentoringActivity;
import com.caldatec.sixcourse.ui.activitys.MyPersonalInfoActivity;
import com.caldatec.sixcourse.ui.activitys.MySetActivity;
import com.caldatec.sixcourse.ui.activitys.PreJudgmentActivity;
import com.caldatec.sixcourse.ui.activitys.RegistActivity;
import com.caldatec.sixcourse.ui.activitys.SuggestionsActivity;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements SpringView.OnRefreshListener so that the SpringView sp, once initViews registers this
 * fragment as its listener, reports pull gestures to onRefresh and onLoadMore.
 */
public class MineMainFragment extends BaseFragment implements SpringView.OnRefreshListener {

    /**
     * ButterKnife fills these fields from the ids in the layout that getLayoutResource returns;
     * the methods below assume they are already bound.
     */
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.img_photo)
    CircularImageView imgPhoto;
    @BindView(R.id.txt_name)
    TextView txtNickName;
    @BindView(R.id.txt_register)
    TextView txt_register;
    @BindView(R.id.txt_lb)
    TextView txtlb;
    @BindView(R.id.txt_exit_login)
    TextView txtExitLogin;
    @BindView(R.id.txt_update_version)
    TextView txtUpdateVersion;
    @BindView(R.id.v_update_dot)
    View vUpdateDot;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.rl_workbench)
    RelativeLayout rlWorkBench;
    
    @BindView(R.id.txt_workbench)
    TextView tvWorkBench;
    
    @BindView(R.id.view_workbench)
    View viewLine;
    @BindView(R.id.rl_tv_inventCode)
    RelativeLayout rl_tv_inventCode;
    @BindView(R.id.txt_code)
    TextView txt_code;
    @BindView(R.id.rl_afCow)
    RelativeLayout rl_afCow;
    
    /**
     * A new dialog is built on each logout() call. It is kept in a field so the two button
     * listeners can dismiss it.
     */
    private CustomAlertDialog logoutDialog;
    /**
     * Set only in initViews from a cached AppVersion. While it is null or empty, a click on the
     * version row does nothing.
     */
    private String downloadUrl;
    
    /**
     * Holds the last amount reply whose isSuccess was true. It stays null until loadAmountData
     * first succeeds, and refreshUserView reads it to decide whether the workbench row is shown.
     */
    private AmountDetailBean amountDetail;
    
    /**
     * Copy of BaseApplication.getCurrentUser taken in refreshUserView. The workbench click reuses
     * it instead of reading BaseApplication again.
     */
    private UserBean currentUser;
    
    @Override
    public void initData() {
        // A login event only redraws from the user BaseApplication already holds and makes no
        // request. A recharge event refetches the profile, and that also reloads the amount data.
        subscriptions.subscribeEvent(EventInfo.EVENT_LOGIN_SUCCESS, new Action1<Object>() {
            @Override
            public void call(Object o) {
                
                refreshUserView();
            }
        });
        subscriptions.subscribeEvent(EventInfo.EVENT_Recharge_SUCCESS, new Action1<Object>() {
            @Override
            public void call(Object o) {
                fetchUserInfo();
            }
        });
    }
    
    @Override
    protected void initViews() {
        // Only the top edge can be pulled, the header follows the finger, and registering this
        // fragment routes the pull to onRefresh.
        sp.setGive(SpringView.SpringGive.TOP);
        sp.setType(SpringView.SpringType.FOLLOW);
        sp.setHeader(new SpringHeader(getContext()));
        sp.setListener(this);
        // The mere presence of an AppVersion cached under "IS_UPDATE" counts as an available
        // update: the dot is shown and its download URL is kept. Otherwise the row shows "v" plus
        // the installed version name, so a version name of 1.0 shows as "v1.0".
        AppVersion version = (AppVersion) CacheManager.get(mContext).getAsObject("IS_UPDATE");
        if (version != null) {
            downloadUrl = version.getDownloadUrl();
            vUpdateDot.setVisibility(View.VISIBLE);
            txtUpdateVersion.setText("发现新版本，点击更新");
        } else {
            vUpdateDot.setVisibility(View.INVISIBLE);
            String s = AppInfoUtils.getVersionName(mContext);
            txtUpdateVersion.setText("v" + s);
        }
        loadInviteCode();
    }
    
    /**
     * 加载邀请码资料
     */
    private void loadInviteCode() {
        // Calls getCurrency with no ResultTransformer, unlike fetchUserInfo, so onSuccess receives
        // the whole BaseResponseData and has to check isSuccess itself. A successful reply only
        // changes the invitation-code label; an unsuccessful reply or a failure leaves the layout
        // text in place.
        Subscription subscription = ApiClient.getInstance()
              .getCurrency()
              .compose(SchedulerTransformer.schedulerTransformer())
              .subscribe(new ProgressSubscriber(mContext, false) {
                  @Override
                  protected void onSuccess(Object o) {
                      handleInviteCode((BaseResponseData) o);
                  }
                  
                  protected void handleInviteCode(BaseResponseData response) {
                      if (response.isSuccess()) {
                          txt_code.setText("补填邀请码");
                      }
                  
                  }
                  
                  @Override
                  protected void onFailure(String error) {}
              });
        subscriptions.add(subscription);
    }
    
    public void initPresenter() {
    
    }
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_main_mine;
    }
    
    
    /**
     * Every path must end with finishRefreshAndLoad, or the pull-to-refresh header stays open. When
     * logged in, fetchUserInfo calls it on both success and failure.
     */
    @Override
    public void onRefresh() {
        if (BaseApplication.isLoggedIn()) {
            fetchUserInfo();
        } else {
            sp.finishRefreshAndLoad();
        }
    }

    @Override
    public void onLoadMore() {

    }
    
    /**
     * Redraws each time the fragment resumes, so changes made in other screens, such as profile
     * edits, show up here. When logged in, the view is drawn at once from the cached user, and the
     * amount request draws it again when its reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!BaseApplication.isLoggedIn()) {
            showLoggedOutView();
        } else {
            refreshUserView();
            loadAmountData();
        }
    }
    
    /**
     * Rebuilds the logged-in view from BaseApplication's user and from amountDetail. It runs many
     * times: from onResume, after each amount reply and on the login event. Every branch therefore
     * sets visibilities explicitly rather than relying on earlier state.
     */
    private void refreshUserView() {
        currentUser = BaseApplication.getCurrentUser();
        // A reply that arrives after logout finds no user; the logged-out view stays.
        if (currentUser == null) {
            showLoggedOutView();
            return;
        }
        // The register button is only needed in the logged-out view, and a null personal code is
        // shown as an empty string after the label.
        txt_register.setVisibility(View.GONE);
        String myCode = currentUser.getMyCode() == null ? "" : currentUser.getMyCode();
        String s = "我的邀请码: " + myCode;
        txtlb.setText(s);
        txtlb.setVisibility(View.VISIBLE);
        ivLevel.setVisibility(View.GONE);
        // Undoes the button background and padding that showLoggedOutView puts on the name label.
        // The two methods must stay mirrored if either styling changes.
        txtNickName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        txtNickName.setPadding(0, 0, 0, 0);
        if (currentUser != null) {
            ImageLoader.loadCircle(currentUser.getIcon(), imgPhoto, null, R.mipmap.header_pic_default);
            Integer gradeId = currentUser.getGradeId();
            // The level image URL is the grade icon base, then "/Lv", then gradeId twice, then
            // ".png?v=" and a digit from 1 to 9. Math.random lies in [0,1), so times 9 plus 1 lies
            // in [1,10) and the int cast gives 1 to 9. For example, base B, gradeId 3 and a random
            // value of 0.5 give "B/Lv33.png?v=5".
            ImageLoader.loadSourceCached(currentUser.getGradeIcon() + "/Lv" + gradeId + gradeId + ".png?v=" + ((int) (Math.random() * 9 + 1)), ivLevel);
            llLogout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(currentUser.getNickName())) {
                txtNickName.setText(currentUser.getNickName());
            }
            ImageLoader.loadCircle(currentUser.getIcon(), imgPhoto, null, R.mipmap.header_pic_default);
            // The workbench row needs a user whose broker flag is exactly 1 and an amount reply
            // that contains account data. When either is missing, the row and its divider are
            // hidden.
            if (currentUser.getBroker() != null && currentUser.getBroker() == 1 && amountDetail != null && amountDetail.getData() != null && amountDetail
                  .getData()
                  .getAccount() != null) {
                viewLine.setVisibility(View.VISIBLE);
                rlWorkBench.setVisibility(View.VISIBLE);
                // A settlement amount of zero shows today's revenue alone. Any other value is
                // appended in brackets with a plus sign, so revenue R and settlement S read
                // "R(+S)".
                if (amountDetail.getData().getAccount().getSettlementAmount() == 0) {
                    tvWorkBench.setText(amountDetail.getData().getAccount().getTodayRevenue() + "");
                } else {
                    tvWorkBench.setText(amountDetail.getData().getAccount().getTodayRevenue() + "(+" + amountDetail.getData().getAccount().getSettlementAmount() + ")");
                }
                // Tab index 3 gets the value 8 when the reply's isMessage is 0 and 0 otherwise.
                // The value 8 is the same one the workbench click passes.
                if (amountDetail.getData() != null && amountDetail.getData().getIsMessage() == 0) {
                    ((MainActivity) getActivity()).setTabBadge(3, 8);
                } else {
                    ((MainActivity) getActivity()).setTabBadge(3, 0);
                }
            } else {
                viewLine.setVisibility(View.GONE);
                rlWorkBench.setVisibility(View.GONE);
            }
        }
        
        if (amountDetail != null && amountDetail.getData() != null && amountDetail.getData().isHaMessage()) {
            
        }
        // The invitation-code entry is offered only while the user has no code, that is, while
        // getCode returns null.
        if (currentUser.getCode() != null) {
            rl_tv_inventCode.setVisibility(View.GONE);
        } else {
            rl_tv_inventCode.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Turns the name label into a padded "登录" button (20dp horizontally, 5dp vertically) and shows
     * a matching register button, with the avatar reset to the default header image. It hides the
     * invite line, level icon, logout row and workbench row, and shows the invitation-code entry.
     * refreshUserView also calls it when no user is present.
     */
    private void showLoggedOutView() {
        txtNickName.setText("登录");
        txtNickName.setBackgroundResource(R.drawable.button_tr_wline);
        txtNickName.setPadding(UiUtils.dpToPx(mContext, 20), UiUtils.dpToPx(mContext, 5), UiUtils.dpToPx(mContext, 20), UiUtils.dpToPx(mContext, 5));
        txt_register.setVisibility(View.VISIBLE);
        txt_register.setText("注册");
        txt_register.setBackgroundResource(R.drawable.button_white_frame5);
        txt_register.setPadding(UiUtils.dpToPx(mContext, 20), UiUtils.dpToPx(mContext, 5), UiUtils.dpToPx(mContext, 20), UiUtils.dpToPx(mContext, 5));
        txtlb.setVisibility(View.GONE);
        ivLevel.setVisibility(View.GONE);
        imgPhoto.setImageResource(R.mipmap.header_pic);
        llLogout.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        rlWorkBench.setVisibility(View.GONE);
        rl_tv_inventCode.setVisibility(View.VISIBLE);
    }
    
    /**
     * 个人信息点击事件
     */
    @OnClick({R.id.img_photo, R.id.txt_name, R.id.right, R.id.txt_update_password,R.id.rl_afCow, R.id.txt_exit_login, R.id.ll_myanswer, R.id
          .my_suggestions, R.id.txt_register, R.id.my_set, R.id.rl_update_version, R.id.ll_nc, R.id.rl_workbench, R.id.iv_level, R.id.my_server,R.id.rl_guess,R.id
          .rl_tv_inventCode, R.id.rl_teacher})
    public void onClick(View view) {
        // One handler for every id listed in @OnClick. Most branches open their screen only when
        // logged in and open LoginActivity otherwise. my_set and txt_register open with no login
        // check. ll_nc does nothing when logged out, and exit login always shows the confirmation
        // dialog.
        switch (view.getId()) {
            case R.id.my_server:
                if (BaseApplication.isLoggedIn()) {
                    // Records a Umeng analytics event tagged with the user id before the
                    // customer-service screen is opened.
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "App_server", BaseApplication.getCurrentUserId() + "");
                    startCustomerService();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.rl_guess:
        
                if (BaseApplication.isLoggedIn()) {
                    startActivity(PreJudgmentActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
        
                break;

            case R.id.rl_teacher:
        
                if (BaseApplication.isLoggedIn()) {
                    checkLecturerState();
                } else {
                    startActivity(LoginActivity.class);
                }
        
                break;
            case R.id.img_photo:
            case R.id.right:
            case R.id.txt_name:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(MyPersonalInfoActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.txt_update_password:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(AccountSecurityActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.txt_exit_login:
                logout();
                break;
            case R.id.ll_nc:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(MyPersonalInfoActivity.class);
                }
                break;
            case R.id.ll_myanswer:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(MyMentoringActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.my_set:
                startActivity(MySetActivity.class);
                break;
            case R.id.my_suggestions:
                if (BaseApplication.isLoggedIn()) {
                    startActivity(SuggestionsActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.rl_update_version:
                // Acts only when initViews found a cached update URL. It requests write access to
                // external storage with request code 101, and the listener's onStart starts
                // UpdateService with that URL.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    checkAndRequestPermissions("没有存储权限，请把存储权限权限赐给我吧!(如果设置不再提示," +
                                                     "您可以在设置中打开权限)", new String[]{Manifest
                                                                                                   .permission
                                                                                                   .WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                        @Override
                        public void onStart() {
                            UpdateService.startUpdate(getActivity(), downloadUrl);
                        }
                        
                        @Override
                        public void onStop() {
                        
                        }
                    });
                }
                break;
            case R.id.txt_register:
                startActivity(RegistActivity.class);
                break;
            case R.id.rl_workbench:
                // Sets tab badge 3 to 8, then clears the settlement amount and message flag on the
                // locally held user before opening the workbench. The nickname is passed in the
                // bundle, with an empty string when it is missing.
                if (BaseApplication.isLoggedIn()) {
                    
                    ((MainActivity) getActivity()).setTabBadge(3, 8);
                    currentUser.setSettlementAmount(0.0);
                    currentUser.setIsMessage(0);
                    Bundle bundle = new Bundle();
                    if (currentUser != null && !TextUtils.isEmpty(currentUser.getNickName())) {
                        bundle.putString("nickName", currentUser.getNickName());
                    } else {
                        bundle.putString("nickName", "");
                    }
                    startActivityWithBundle(MineWorkbenchActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                
                break;
            case R.id.rl_tv_inventCode: {
            
                if (BaseApplication.isLoggedIn()) {
                    startActivity(InventCodeActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            
            }
            
            break;
            
            // Opens the level introduction as a web page in StudyWebActivity, with the page
            // address under "url" and the screen title under "title".
            case R.id.iv_level: {
                if (BaseApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://h5.service.example/h5app/medal.html");
                    bundle.putString("title", "等级介绍");
                    startActivityWithBundle(StudyWebActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
            break;
        }
    }
        
    
    /**
     * Asks the server for the lecturer record and routes on the reply. With no data, the user
     * starts an application. State 0 shows the result screen with from_application true. State 1
     * opens the lecturer screen. State 2 shows the result screen with from_application false and
     * the server's reason under "cause". Any other state, and any failure, does nothing.
     */
    private void checkLecturerState() {
        Subscription subscription = ApiClient.getInstance()
              .getLecturerDetail(1)
              .compose(SchedulerTransformer.schedulerTransformer())
              .subscribe(new ProgressSubscriber(mContext, false) {
                  @Override
                  protected void onSuccess(Object o) {
                      handleLecturerDetail((LecturerDetailBean) o);
                  }
                  
                  protected void handleLecturerDetail(LecturerDetailBean lecturerDetailBean) {
                      if (lecturerDetailBean.getData() != null) {
                          
                          Bundle bundle = new Bundle();
                          switch (lecturerDetailBean.getData().getState()) {
                              case 0:
                              
                                  bundle.putBoolean("from_application", true);
                                  startActivityWithBundle(ApplicationLecturerResultActivity.class,
                                                          bundle);
                              
                                  break;
                              case 1:
                                  startActivity(ImLecturerActivity.class);
                                  // When the server reports an approved lecturer but
                                  // BaseApplication still reports type 0, the stored user is
                                  // updated to type 1 and written back, so later reads of the
                                  // lecturer type agree with the server.
                                  if (BaseApplication.getLecturerType() == 0) {
    
                                      UserBean bean = BaseApplication.getCurrentUser();
                                      bean.setLecturerType(1);
                                      BaseApplication.setCurrentUser(bean);
                
                                  }
                                  break;
                              case 2:
                                  bundle.putBoolean("from_application", false);
                                  bundle.putString("cause",
                                                   lecturerDetailBean.getData().getReason());
                              
                                  startActivityWithBundle(ApplicationLecturerResultActivity.class,
                                                          bundle);
                              
                                  break;
                              default:
                          
                                  break;
                          }
                      
                      } else {
                          startActivity(ApplicationLecturerStartActivity.class);
                      }
                  }
                  
                  @Override
                  protected void onFailure(String error) {
    
                  }
              });
        subscriptions.add(subscription);
    }
    
    
    /**
     * 点击退出按钮提示框
     */
    private void logout() {
        // Builds a new confirmation dialog each time. Cancel only dismisses it; confirm runs the
        // server logout.
        logoutDialog = new CustomAlertDialog(getContext());
        logoutDialog.inflateView();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("确定要退出吗？");
        logoutDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.getDialog().dismiss();
            }
        });
        logoutDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mini player service is stopped as soon as the user confirms, before the
                // server answers, so it stays stopped even if logout then fails.
                ServiceUtils.stopService(getContext(), MiniPlayServer.class);
                // AppConfig.registrationId is sent as the client id when it is set. When it is
                // empty, the JPush registration id is sent instead.
                String clientid = AppConfig.registrationId;
                if (StringUtils.isEmpty(clientid)) {
                    clientid = JPushInterface.getRegistrationID(getContext());
                }
                // The logout request sends the chosen client id. On an unsuccessful reply or a
                // failure, the logout row stays visible so the user can try again.
                subscriptions.add(ApiClient.getInstance()
                                        .logout(clientid)
                                        .compose(SchedulerTransformer.schedulerTransformer())
                                        .subscribe(new ProgressSubscriber(getContext(), true) {
                                            @Override
                                            protected void onSuccess(Object o) {
                                                handleLogoutResponse((BaseResponseData) o);
                                            }
                
                                            protected void handleLogoutResponse(BaseResponseData response) {
                                                if (!response.isSuccess()) {
                                                    llLogout.setVisibility(View.VISIBLE);
                                                    return;
                                                }
                                                // Order matters here. The cached "USER" entry and
                                                // BaseApplication's user are cleared before
                                                // showLoggedOutView, so a later refreshUserView
                                                // finds no user. "REFRESH_LIVE" is then posted on
                                                // RxBus with no payload.
                                                CacheManager.get(mContext).remove("USER");
                                                BaseApplication.setCurrentUser(null);
                                                showLoggedOutView();
                    
                                                RxBus.getInstance().post("REFRESH_LIVE", null);
                    
                                                llLogout.setVisibility(View.GONE);
                                                // Posted to the scroll view's queue so that the
                                                // scroll to the top runs after the rows hidden above
                                                // have been laid out again.
                                                scrollview.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                        
                                                        scrollview.fullScroll(View.FOCUS_UP);
                                                        scrollview.scrollTo(0, 0);
                                                    }
                                                });
                                            }
                
                                            @Override
                                            protected void onFailure(String error) {
                                                showToast(error);
                                                llLogout.setVisibility(View.VISIBLE);
                                            }
                                        }));
    
                // The dialog closes as soon as the request is sent, not when the reply arrives;
                // the reply is handled by the subscriber alone.
                logoutDialog.getDialog().dismiss();
            }
        });
        logoutDialog.show();
    }
    
    /**
     * 刷新用户资料
     */
    public void fetchUserInfo() {
        subscriptions.add(ApiClient.getInstance()
                                .refreshUserInfo()
                                .compose(SchedulerTransformer.schedulerTransformer())
                                .compose(ResultTransformer.resultTransformer())
                                .subscribe(new ProgressSubscriber(getActivity(), false) {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        handleUserInfo((UserBean) o);
                                    }
                                    
                                    protected void handleUserInfo(UserBean user) {
                                        BaseApplication.setCurrentUser(user);
                                        // 更新邀请码数据
                                        PreferenceUtils.putConfig("INCODE", user.getInvitationNewCode() == null ? "" : user.getInvitationNewCode());
                                        loadAmountData();
                                        sp.finishRefreshAndLoad();
                                    }
                                    
                                    @Override
                                    protected void onFailure(String error) {
                                        showToast(error);
                                        sp.finishRefreshAndLoad();
                                    }
                                }));
    }
    
    /**
     * Fetches account amounts. Only a reply whose isSuccess is true replaces amountDetail, pushes
     * the account balance to BaseApplication when account data is present, and redraws the view.
     * An unsuccessful reply or a failure keeps the previous amountDetail and leaves the screen as
     * it is.
     */
    private void loadAmountData() {
        Subscription subscription = ApiClient.getInstance()
              .getAmountData()
              .compose(SchedulerTransformer.schedulerTransformer())
              .subscribe(new ProgressSubscriber(mContext, false) {
                  @Override
                  protected void onSuccess(Object o) {
                      handleAmountDetail((AmountDetailBean) o);
                  }
                  
                  protected void handleAmountDetail(AmountDetailBean amount) {
                      if (amount.isSuccess()) {
                          amountDetail = amount;
                          if (amount.getData() != null && amount.getData().getAccount() != null) {
                              BaseApplication.setAmount(amount.getData().getAccount().getAmount());
                          }
                          
                          refreshUserView();
                      }
                  }
                  
                  @Override
                  protected void onFailure(String error) {
                      //TODO 这里接口失败了怎么办
                  }
              });
        subscriptions.add(subscription);
        
    }
        
    
    /**
     * 启动美洽客服界面
     */
    private void startCustomerService() {
        if (BaseApplication.isLoggedIn()) {
            com.meiqia.meiqiasdk.util.MQConfig.registerActivityLifecycleCallback(new com.meiqia.meiqiasdk.callback.ConversationLifecycleListener() {
    
                @Override
                public void onPostCreate(MQConversationActivity mqConversationActivity, Bundle bundle) {
                    StatusBarUtils.setStatusBarColor(mqConversationActivity, ContextCompat.getColor(mqConversationActivity, R.color.colorPrimary));
                    StatusBarUtils.applyStatusBarMode(mqConversationActivity,StatusBarUtils.getStatusBarMode(mqConversationActivity));
                }
    
                @Override
                public void onCreate(MQConversationActivity mqConversationActivity) {
            
                }
    
                @Override
                public void onResume(MQConversationActivity mqConversationActivity) {
            
                }
    
                @Override
                public void onPause(MQConversationActivity mqConversationActivity) {
            
                }
    
                @Override
                public void onStop(MQConversationActivity mqConversationActivity) {
            
                }
    
                @Override
                public void onSaveState(MQConversationActivity mqConversationActivity, Bundle bundle) {
            
                }
    
                @Override
                public void onDestroy(MQConversationActivity mqConversationActivity) {
                    com.meiqia.core.MQManager.getInstance(mContext).endCurrentConversation(new com.meiqia.core.callback.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.debug(TAG,"结束当前对话成功");
                        }
        
                        @Override
                        public void onError(int code, String message) {
            
                        }
                    });
                }
            });
            checkAndRequestPermissions("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest
                                                                                                                                                  .permission
                                                                                                                                                  .WRITE_EXTERNAL_STORAGE}, 101, new RoomStateListener() {
                @Override
                public void onStart() {
                    HashMap<String, String> map = new HashMap<>();
                    // The chat client info carries the nickname and avatar. Appending "" turns a
                    // null nickname into the text "null".
                    map.put("name", BaseApplication.getCurrentUser().getNickName() + "");
                    map.put("avatar", BaseApplication.getCurrentUser().getIcon());
                    // The user id becomes the customized id as a string, so user 42 is sent as
                    // "42".
                    Intent intent = new com.meiqia.meiqiasdk.util.MQIntentBuilder(mContext).setCustomizedId(BaseApplication.getCurrentUserId() + "").setClientInfo(map)
                                            .build();
                    startActivity(intent);
                }
    
                @Override
                public void onStop() {
        
                }
            });
        } else {
            startActivity(LoginActivity.class);
        }
    }
}
