/*
 * Shows a lecturer's profile screen, with their live rooms in a horizontal list and their answered
 * questions in a paged vertical list, and handles the coin-paid actions offered there. Every load
 * goes through presenter.loadDetail with the lecturer id, a page number and a page size of 15, and
 * the presenter answers through the View2 callbacks below. showLectureDetail stores the response
 * in lectureDetail, which the click handlers, room entry and paging all read afterwards. Entering
 * a room first copies the chosen room's fields into activity fields, then either opens it at once
 * or asks for a room passcode. When the room screen returns, playback may move to a floating mini
 * player if overlay permission allows it.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LectureCourseAdapter;
import com.caldatec.sixcourse.adapter.SolutionAdapter;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.contract.LectureDetailContract;
import com.caldatec.sixcourse.models.HomeLecturerDetailModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.presenter.HomeLecturePresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.dialog.LookInformationDialog;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller that takes the lecturer profile from the presenter and shows it, pages through
 * the answers list, and routes paid actions (peeking at answers, viewing contact details, room
 * passcodes) back to the presenter.
 */
public class HomeLectureDetailActivity extends BaseActivity<HomeLecturePresenter, HomeLecturerDetailModel> implements LectureDetailContract.View2, LoadingTip.ReloadListener, SpringView.OnRefreshListener {
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_charm_value)
    TextView tvCharmValue;
    @BindView(R.id.tv_solution)
    TextView tvSolution;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_course_empty)
    TextView tvCourseEmpty;
    @BindView(R.id.iv_course_empty)
    ImageView ivCourseEmpty;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.spring)
    SpringView spring;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.civ_pic)
    ImageView civPic;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rv_solution)
    RecyclerView rvSolution;
    @BindView(R.id.tv_solution_empty)
    TextView tvSolutionEmpty;
    @BindView(R.id.iv_solution_empty)
    ImageView ivSolutionEmpty;
    @BindView(R.id.loadedTip)
    LoadingTip loadingTip;
    private CustomDialog passwordDialog;
    private LectureCourseAdapter roomAdapter;
    private SolutionAdapter solutionAdapter;
    private List<HomeLectureDetailBean.DataBeanX.RoomListBean> roomList = new ArrayList<>();
    private List<HomeLectureDetailBean.DataBeanX.InteractionMapBean.DataBean> interactionList = new ArrayList<>();
    /**
     * Page of the answers list to request next. It is reset to 1 on refresh, reload and resume,
     * and moved forward only in onLoadMore; showLectureDetail reads it to decide between replacing
     * the list and appending to it.
     */
    private int pageNo = 1;
    private int applyLecturerId;
    private String nickName;
    private int lecturerUserId;
    /**
     * roomId through shareUrl hold the room picked in enterRoom. openLivingRoom reads them later,
     * including after a passcode round trip that ends in showLectureResult.
     */
    private int roomId = 0;
    private String roomUrl;
    /**
     * Latest response from loadDetail, or null until the first one arrives. Several handlers read
     * its data without a null check, so they assume a load has already succeeded.
     */
    private HomeLectureDetailBean lectureDetail;
    private String roomName;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;
    /**
     * Push registration id sent with a passcode request in showApplyDialog.
     */
    private String registrationId;
    private CustomAlertDialog floatPermissionDialog;
    @Override public int getLayoutId() {
        return R.layout.activity_home_lecture_detail;
    }
    @Override public void initData() {
        ((HomeLecturePresenter) presenter).attachView(this, model);
    }

    @Override public void initViews(Bundle savedInstanceState) {
        registrationId = AppConfig.registrationId;
        // Uses the app-wide id when it has one, otherwise asks the push SDK. The empty-string test
        // comes first, and "".equals(null) is false, so a null id also reaches the fallback.
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }
        com.umeng.analytics.MobclickAgent.onEvent(this, "Lecturer_in", BaseApplication.getCurrentUserId() + "");
        // Reads the required extras. getExtras() is dereferenced directly, so the launching intent
        // must supply them.
        applyLecturerId = getIntent().getExtras().getInt("applyLecturerId");
        nickName = getIntent().getExtras().getString("nickName");
        lecturerUserId = getIntent().getExtras().getInt("lecturerUserId");
        title.setTitle(nickName + "的详情");
        spring.setHeader(new com.caldatec.sixcourse.views.springview.container.SpringHeader(mContext));
        spring.setType(SpringView.SpringType.FOLLOW);
        spring.setListener(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        // Rooms scroll sideways. The answers list below has nested scrolling turned off so it
        // scrolls together with the outer page.
        layoutManager2.setOrientation(OrientationHelper.HORIZONTAL);
        rvCourse.setLayoutManager(layoutManager2);
        roomAdapter = new LectureCourseAdapter(mContext, roomList);
        rvCourse.setAdapter(roomAdapter);
        rvCourse.setFocusable(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(OrientationHelper.VERTICAL);
        rvSolution.setLayoutManager(layoutManager3);
        solutionAdapter = new SolutionAdapter(mContext, interactionList);
        rvSolution.setAdapter(solutionAdapter);
        rvSolution.setNestedScrollingEnabled(false);
        rvSolution.setFocusable(false);
        loadingTip.setOnReloadListener(this);
        presenter.loadDetail(applyLecturerId, pageNo, 15);
        setItemListeners();
    }
    @Override protected void onResume() {
        super.onResume();
        pageNo = 1;
        // Goes back to page 1 on each resume, so any pages appended by load-more are replaced with
        // a fresh first page.
        presenter.loadDetail(applyLecturerId, pageNo, 15);
    }
    private void setItemListeners() {
        solutionAdapter.setAnswerClickListener(new SolutionAdapter.AnswerClickListener() {
            // type 0 offers to peek at a text answer and any other type offers to listen to a
            // voice answer; both cost 100 coins. Users who are not logged in are sent to login
            // instead.
            @Override public void onAnswerClick(int interactionId, View v, int position, int type) {
                if (BaseApplication.isLoggedIn()) {
                    CustomDialog customDialog = new CustomDialog(HomeLectureDetailActivity.this, R.layout.dialog_sure_cancel);
                    TextView textView = (TextView) customDialog.findViewById(R.id.tv_content);
                    SpannableString spannableString;
                    if (type == 0) {
                        spannableString = new SpannableString("确定消费100牛币\n偷看解答吗？");
                    } else {
                        spannableString = new SpannableString("确定消费100牛币\n偷听解答吗？");
                    }
                    // Span 4 to 7 colours the three digits "100", which are characters 4, 5 and 6
                    // of the prompt; both prompts start with the same characters, so the span fits
                    // either.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7200")), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                    customDialog.show();
                    customDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
                        @Override public void onCancel() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setOnSureListener(new CustomDialog.OnSureListener() {
                        @Override public void onSure() {
                            // The 100 matches the amount in the prompt. position is passed along
                            // so that a later showLectureCount call can update the same row.
                            presenter.markOverHead(68, 100, interactionId, position);
                            customDialog.dismiss();
                        }
                    });
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        solutionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The id passed on depends on the row type: type 0 rows give their own interaction
                // id, and other rows give the id of their nested question.
                int type = solutionAdapter.get(position).getType();
                int userId = solutionAdapter.get(position).getUserId();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("liveQuestionUserId", userId);
                if (type == 0) {
                    bundle.putInt("liveQuestionId", solutionAdapter.get(position).getInteractionId());
                } else {
                    bundle.putInt("liveQuestionId", solutionAdapter.get(position).getQuestion().getInteractionId());
                }
                startActivityWithBundle(DisabuseDetailActivity.class, bundle);
            }
            @Override public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                enterRoom(position);
            }
            @Override public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
    @OnClick(R.id.tv_ask) public void askToLecturerOnClick() {
        // The login test runs first, so a logged-out user goes to login. A logged-in user with no
        // profile data also lands in the else branch and is sent to login.
        if (BaseApplication.isLoggedIn() && lectureDetail.getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("lecturerId", lectureDetail.getData().getUserId());
            bundle.putString("lecturerName", nickName);
            bundle.putInt("niuCoin", 1000);
            startActivityWithBundle(AskQuestionsActivity.class, bundle);
        } else {
            startActivity(LoginActivity.class);
        }
    }
    @OnClick(R.id.tv_tel) public void viewTel() {
        if (lectureDetail == null) {
            return;
        }
        if (BaseApplication.isLoggedIn()) {
            // Payment is asked for only if the contact details are not yet unlocked (isContact !=
            // 1) and the lecturer is not the current user. Otherwise the QQ and WeChat details are
            // shown straight away.
            if (lectureDetail.getData().getIsContact() != 1 && lectureDetail.getData().getUserId() != BaseApplication.getCurrentUserId()) {
                CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);
                TextView textView = (TextView) customDialog.findViewById(R.id.tv_content);
                SpannableString str3 = new SpannableString("确定消费500牛币查看\n联系方式吗?");
                // Same 4 to 7 span as the answer prompt, which here colours "500".
                str3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7200")), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(str3);
                customDialog.show();
                customDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
                    @Override public void onCancel() {
                        customDialog.dismiss();
                    }
                });
                customDialog.setOnSureListener(new CustomDialog.OnSureListener() {
                    @Override public void onSure() {
                        // Requests the 500-coin unlock for lecturerUserId, the id taken from the
                        // launching intent. On success the presenter is expected to call
                        // showUnfollow.
                        presenter.checkInformation(74, 500, lecturerUserId);
                        customDialog.dismiss();
                    }
                });
            } else {
                LookInformationDialog lookInformationDialog = new LookInformationDialog(this);
                lookInformationDialog.setQq(lectureDetail.getData().getQqCode());
                lookInformationDialog.setWx(lectureDetail.getData().getWxCode());
                lookInformationDialog.show();
            }
        } else {
            startActivity(LoginActivity.class);
        }
    }
    @Override public void onRefresh() {
        pageNo = 1;
        presenter.loadDetail(applyLecturerId, pageNo, 15);
    }
    /**
     * Loads the next page only while currentPage differs from totalPage. For example, with
     * currentPage 2 and totalPage 3, pageNo becomes 3 and page 3 is requested; with 3 of 3 the
     * user gets a no-more-data toast. The spinner is stopped on each branch that requests nothing.
     */
    @Override public void onLoadMore() {
        if (lectureDetail == null) {
            spring.finishRefreshAndLoad();
            return;
        } else if (lectureDetail.getData().getInteractionMap().getPage().getCurrentPage() != lectureDetail.getData().getInteractionMap().getPage().getTotalPage()) {
            pageNo++;
            presenter.loadDetail(applyLecturerId, pageNo, 15);
        } else {
            showToast(mNoMoreData);
            spring.finishRefreshAndLoad();
        }
    }
    @Override public void stopLoading() {
    }
    /**
     * Error path: shows both empty placeholders, hides the content root and switches the loading
     * tip to its error state, whose retry goes through reload(). SpringGive.TOP leaves only
     * pull-to-refresh active until a successful load sets BOTH again.
     */
    @Override public void showMessage(String msg) {
        ivCourseEmpty.setVisibility(View.VISIBLE);
        tvCourseEmpty.setVisibility(View.VISIBLE);
        rvCourse.setVisibility(View.GONE);
        ivSolutionEmpty.setVisibility(View.VISIBLE);
        tvSolutionEmpty.setVisibility(View.VISIBLE);
        rvSolution.setVisibility(View.GONE);
        spring.resetState();
        spring.setGive(SpringView.SpringGive.TOP);
        spring.finishRefreshAndLoad();
        rlRoot.setVisibility(View.GONE);
        loadingTip.setLoadingTip(LoadingTip.State.error);
    }

    @Override public void showLectureDetail(HomeLectureDetailBean body) {
        ivCourseEmpty.setVisibility(View.GONE);
        tvCourseEmpty.setVisibility(View.GONE);
        rvCourse.setVisibility(View.VISIBLE);
        ivSolutionEmpty.setVisibility(View.GONE);
        tvSolutionEmpty.setVisibility(View.GONE);
        rvSolution.setVisibility(View.VISIBLE);

        this.lectureDetail = body;
        // Turns on pull from both ends and adds a footer, so load-more works only after a
        // successful response.
        spring.setGive(SpringView.SpringGive.BOTH);
        spring.setFooter(new com.caldatec.sixcourse.views.springview.container.SpringFooterView(this));
        spring.finishRefreshAndLoad();
        // Page 1 replaces the answers list and later pages are appended to it. The rooms list is
        // cleared and refilled from each response, whatever the page.
        if (pageNo == 1) {
            solutionAdapter.clear();
        }
        if (this.lectureDetail.getData() != null) {
            solutionAdapter.addAll(this.lectureDetail.getData().getInteractionMap().getData());
        }

        roomAdapter.clear();
        if (this.lectureDetail.getData() != null) {
            roomAdapter.addAll(this.lectureDetail.getData().getRoomList());
        }
        // With no data, the lists stay empty but the content is still revealed. The return skips
        // the header fields, so they keep their previous text.
        if (this.lectureDetail.getData() == null) {
            loadingTip.setLoadingTip(LoadingTip.State.finish);
            rlRoot.setVisibility(View.VISIBLE);
            return;
        }

        ImageLoader.loadUrl(this.lectureDetail.getData().getIcon(), civPic, null, new int[0]);
        if (!TextUtils.isEmpty(this.lectureDetail.getData().getIntroduce())) {
            tvIntroduction.setText(this.lectureDetail.getData().getIntroduce());
        }
        //有QQ或微信时才显示查看联系方式
        if (!TextUtils.isEmpty(this.lectureDetail.getData().getQqCode()) || !TextUtils.isEmpty(this.lectureDetail.getData().getWxCode())) {
            tvTel.setVisibility(View.VISIBLE);
            tvAsk.setTextColor(ContextCompat.getColor(this, R.color.money_red));
            tvAsk.setBackgroundResource(R.color.white);
        } else {
            tvTel.setVisibility(View.GONE);
            tvAsk.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvAsk.setBackgroundResource(R.color.money_red);
        }
        // Same unlock rule as viewTel, so the label shows the 500-coin price exactly when tapping
        // it would ask for payment.
        if (this.lectureDetail.getData().getIsContact() != 1 && this.lectureDetail.getData().getUserId() != BaseApplication.getCurrentUserId()) {
            tvTel.setText("500牛币查看联系方式");
        } else {
            tvTel.setText("查看联系方式");
        }
        tvSolution.setText("观点" + this.lectureDetail.getData().getViewCount() + " 解答" + this.lectureDetail.getData().getAnswerCount());
        tvCharmValue.setText("魅力值：" + this.lectureDetail.getData().getPraise());
        tvName.setText(this.lectureDetail.getData().getNickName());
        loadingTip.setLoadingTip(LoadingTip.State.finish);
        rlRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the rooms list for its empty placeholder.
     */
    @Override public void refreshLectureDetail() {
        ivCourseEmpty.setVisibility(View.VISIBLE);
        tvCourseEmpty.setVisibility(View.VISIBLE);
        rvCourse.setVisibility(View.GONE);
    }

    /**
     * Swaps the answers list for its empty placeholder.
     */
    @Override public void showFollowing() {
        ivSolutionEmpty.setVisibility(View.VISIBLE);
        tvSolutionEmpty.setVisibility(View.VISIBLE);
        rvSolution.setVisibility(View.GONE);
    }

    /**
     * Updates the row in place after a successful peek: it marks the row as looked at, adds one to
     * its eavesdrop count (for example 4 becomes 5) and redraws only that row.
     */
    @Override public void showLectureCount(int position) {
        solutionAdapter.get(position).setIsLook(1);
        int eavesdropCount = solutionAdapter.get(position).getEavesdropCount();
        solutionAdapter.get(position).setEavesdropCount(++eavesdropCount);
        solutionAdapter.notifyItemChanged(position);
    }

    @Override public void showUnfollow() {
        // Sets the contact as unlocked in the cached response as well, so later taps and labels
        // skip the payment prompt without a reload.
        lectureDetail.getData().setIsContact(1);
        tvTel.setText("查看联系方式");
        LookInformationDialog lookInformationDialog = new LookInformationDialog(this);
        lookInformationDialog.setQq(lectureDetail.getData().getQqCode());
        lookInformationDialog.setWx(lectureDetail.getData().getWxCode());
        lookInformationDialog.show();
    }

    @Override public void showLectureTitle(String msg) {
        // Messages ending with the insufficient-balance phrase open the earn-coins dialog instead
        // of a toast.
        if (msg.endsWith("余额不足！")) {
            showInsufficientCoinDialog();
        } else {
            showLongToast(msg);
        }
    }
    @Override public void showLectureResult(BaseResponseData baseResponseData) {
        // On success, posts two bus events, closes the passcode dialog if it was opened and enters
        // the room chosen in enterRoom. On failure, the server message is shown and the dialog
        // stays open.
        if (baseResponseData.isResult()) {
            RxBus.getInstance().post(EventInfo.Main_User_SUCCESS, null);
            RxBus.getInstance().post("REFRESH_LIVE", null);
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            openLivingRoom();
        } else {
            showToast(baseResponseData.getMsg());
        }
    }
    @Override public void showLectureSummary(String msg) {
        showToast(msg);
    }
    @Override public void showLectureCode(String msg) {
        showToast(msg);
    }
    /**
     * Retry from the error tip, restarting at page 1.
     */
    @Override public void reload() {
        pageNo = 1;
        presenter.loadDetail(applyLecturerId, pageNo, 15);
    }
    private void enterRoom(int position) {
        // Does nothing when the lecturer has no rooms. Any running mini player service is stopped
        // before a room is entered.
        if (lectureDetail.getData().getRoomList().size() > 0) {
            ServiceUtils.stopService(this, MiniPlayServer.class);
            roomId = lectureDetail.getData().getRoomList().get(position).getRoomId();
            // roomUrl is set only when the room has no admin; otherwise it keeps its previous
            // value, which is null until first set.
            if (lectureDetail.getData().getRoomList().get(position).getAdmin() == null) {
                roomUrl = "rtmp:";
            }
            roomName = lectureDetail.getData().getRoomList().get(position).getRoomName();
            shareTitle = lectureDetail.getData().getRoomList().get(position).getShareTitle();
            shareSubTitle = lectureDetail.getData().getRoomList().get(position).getShareSubTitle();
            sharePic = lectureDetail.getData().getRoomList().get(position).getSharePic();
            shareUrl = lectureDetail.getData().getRoomList().get(position).getShareUrl();
            //判断是否有输入过口令
            String inCode = (String) PreferenceUtils.getConfig("INCODE", "");
            JSONObject json = null;
            String isIncode = "";
            try {
                json = new JSONObject(inCode);
                isIncode = json.getString(roomId + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String pwdCode = lectureDetail.getData().getRoomList().get(position).getCode();
            // Opens the room if the saved passcode matches the room's code or the room has no
            // code. For example, with saved {"12":"abc"}, room 12 with code "abc" opens directly,
            // while code "xyz" brings up the passcode dialog. A null code fails both tests, so it
            // also brings up the dialog.
            if ((isIncode.equals(pwdCode)) || ("".equals(pwdCode))) {
                openLivingRoom();
            } else {
                showRoomPasswordDialog();
            }
        }
    }
    private void openLivingRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", roomUrl);
        bundle.putString("TITLE", roomName);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putString("sharePic", sharePic);
        bundle.putString("shareUrl", shareUrl);
        // Starts the room screen with request code 5880; its result is handled in
        // onActivityResult.
        startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
    }
    private void showRoomPasswordDialog() {
        // Kept in a field so that showLectureResult can close it once the passcode is accepted.
        // The dialog stays open while the request is pending.
        passwordDialog = new CustomDialog(mContext, R.layout.dialog_invent);
        EditText tvPsw = (EditText) passwordDialog.findViewById(R.id.tv_psw);
        passwordDialog.show();
        passwordDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override public void onSure() {
                // A blank or whitespace-only entry is rejected locally. Otherwise the trimmed text
                // is sent to the presenter with the user and room ids.
                if (TextUtils.isEmpty(tvPsw.getText().toString().trim())) {
                    showToast("课堂口令不能为空!");
                    return;
                }
                presenter.submitInCode(tvPsw.getText().toString().trim(), BaseApplication.getCurrentUserId(), roomId);
            }
        });
        passwordDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override public void onCancel() {
                passwordDialog.dismiss();
            }
        });
        // The no-passcode link swaps this dialog for one that asks the room owner for a passcode.
        passwordDialog.findViewById(R.id.tv_no_psw).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                passwordDialog.dismiss();
                showApplyDialog();
            }
        });
    }
    private void showApplyDialog() {
        CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) customDialog.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) customDialog.findViewById(R.id.tv_sure);
        tvContent.setText("房间口令可以向主播申请， 确定申请吗？");
        tvSure.setText("一键申请");
        customDialog.show();
        customDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override public void onSure() {
                // Requests a passcode for the current room and sends the push registration id
                // along with the request.
                presenter.submitInventionKey((long) roomId, registrationId);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override public void onCancel() {
                customDialog.dismiss();
            }
        });
    }
    @Override protected void onStop() {
        super.onStop();
        if (solutionAdapter != null) {
            // Stops any answer audio when the screen is no longer visible, so playback does not
            // continue in the background.
            if (solutionAdapter.getVoicePlayer() != null) {
                solutionAdapter.getVoicePlayer().stopPlayVoice();
            }
        }
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the result code equals 5880. The returned extras are passed on as they
        // are to the mini player service.
        if (resultCode == 5880) {
            boolean result = PermissionUtils.canDrawOverlays(this);
            Bundle b = data.getExtras();
            // 判断权限值是否正确
            if (!result) {
                // 拒绝授权
                startMiniPlayer(b);
            } else {
                // 用户已授权
                ServiceUtils.startService(this, MiniPlayServer.class, b);
            }
        }
    }
    /**
     * 开启浮窗播放服务
     */
    public void startMiniPlayer(Bundle b) {
        // From API 23 (M) the overlay permission is checked at runtime, and the service starts if
        // it is granted. On older releases this path always shows the permission prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showFloatPermissionDialog();
            } else {
                ServiceUtils.startService(this, MiniPlayServer.class, b);
            }
        } else {
            showFloatPermissionDialog();
        }
    }
    /**
     * 悬浮窗授权提示
     */
    private void showFloatPermissionDialog() {
        // Built once and reused on later calls. It cannot be cancelled, so it closes only through
        // one of its two buttons, and the positive button opens the system overlay settings first.
        if (floatPermissionDialog == null) {
            floatPermissionDialog = new CustomAlertDialog(this);
            floatPermissionDialog.inflateView();
            floatPermissionDialog.setTitle("未开启悬浮设置");
            floatPermissionDialog.setMessage("开启后,可在任何地方观看课堂哦!\n(可在我的-设置中取消该提醒~)");
            floatPermissionDialog.setCancelable(false);
            floatPermissionDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    floatPermissionDialog.getDialog().dismiss();
                }
            });
            floatPermissionDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    PermissionUtils.openOverlaySettings(HomeLectureDetailActivity.this);
                    floatPermissionDialog.getDialog().dismiss();
                }
            });
        }
        floatPermissionDialog.show();
    }
    private void showInsufficientCoinDialog() {
        CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);
        TextView textView = (TextView) customDialog.findViewById(R.id.tv_content);
        textView.setText("牛币余额不足，做任务领海量牛币");
        TextView tvSure = (TextView) customDialog.findViewById(R.id.tv_sure);
        tvSure.setText("做任务");
        // The dialog does not close on an outside touch, so the user must choose between going to
        // earn coins and cancelling.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
        customDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override public void onSure() {
                startActivity(MissionRewardsActivity.class);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override public void onCancel() {
                customDialog.dismiss();
            }
        });
    }
}
