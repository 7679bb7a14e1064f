/*
 * Shows the detail of one viewpoint or question and its comments or answers, and lets the user
 * comment, record and upload a voice answer, like, adopt, unlock, collect or delete. initViews
 * runs initData3, which reads the intent extras, chooses the list adapter from the type extra and
 * asks the presenter for the detail. The presenter answers through showDisabuseDetail, and
 * bindDetail then works out the user's role and sets the layout for it. User actions call
 * presenter methods whose View2 callbacks either reload the whole detail or patch one row of
 * answerList. A voice answer goes from the recorder to the listen dialog, then loadUploadToken,
 * showUploadTokenResult, uploadVoice and finally submitAnswer, with the file path and duration
 * held in fields in between.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltetia.voicerecorder.widget.VoicePlayClickListener;
import com.soltetia.voicerecorder.widget.VoicePlayHelper;
import com.soltetia.voicerecorder.widget.VoiceView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LikeAnswerAdapter;
import com.caldatec.sixcourse.adapter.PicGridAdapter;
import com.caldatec.sixcourse.adapter.VoiceAnswerAdapter;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.helper.LayoutManagerHelper;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.InteractionContract;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.models.DisabuseDetailModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.presenter.InteractionPresenter;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.QiniuUploadUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.ButtonStateWatcher;
import com.caldatec.sixcourse.views.ItemSpaceDecoration;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.dialog.CustomDialog;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 观点/提问详情
 * <p>
 * 四种角色 --> 显示内容和评论;显示问题和解答(答主和问主不同)
 */
public class DisabuseDetailActivity extends BaseActivity<InteractionPresenter, DisabuseDetailModel>
        implements InteractionContract.View2, LoadingTip.KnowListener, LoadingTip.ReloadListener, SpringView.OnRefreshListener {

    /**
     * Pull-to-refresh container; a pull calls onRefresh, and every load result ends its refresh
     * animation.
     */
    @BindView(R.id.spring)
    SpringView sp;
    /**
     * Covers the page with a loading, error or "know" state; its reload button calls reload and
     * its know button calls onKnowClicked.
     */
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.read)
    TextView read;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.head_pic)
    ImageView headPic;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.nick_name)
    TextView nickName;
    /**
     * Holds commentAdapter when type is 0 or 1 and answerAdapter when type is 2 or 3.
     */
    @BindView(R.id.an_list)
    RecyclerView anList;
    @BindView(R.id.nb_money)
    TextView nb_money;
    /**
     * Bottom input bar, made visible only for role 1 (comments) and role 4 (answerer).
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.bottom_line)
    View bottom_line;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.im_voice)
    ImageView imVoice;
    @BindView(R.id.ed_txt)
    EditText edTxt;
    @BindView(R.id.rl_num)
    LinearLayout rlNum;
    @BindView(R.id.rl_people)
    RelativeLayout rlPeople;
    @BindView(R.id.voice_recorder)
    VoiceView voiceRecorder;
    @BindView(R.id.an)
    TextView an;
    @BindView(R.id.s_time)
    TextView sTime;
    @BindView(R.id.pic_grid)
    GridView picGrid;
    /**
     * Hold-to-record button shown in voice input mode; its click handler is only installed for
     * role 4 by requestRecordPermission.
     */
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Hint shown to a question owner with lecturer type 1 and hidden again by countDownTimer after
     * 3 seconds.
     */
    @BindView(R.id.ask_tip)
    TextView askTip;

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_collect)
    ImageView title_collect;

    @BindView(R.id.title_share)
    ImageView title_share;

    @BindView(R.id.title_text)
    TextView title_text;

    /**
     * 0 or 1 opens a viewpoint, 2 or 3 a question; any other value leaves both adapters null and
     * newsType at 0.
     */
    private int type;//传值进来的type

    /**
     * Filled from the detail and from addCollect's response data, and set to null after a
     * successful cancel.
     */
    private Integer collectId;//如果收藏此动态返回收藏ID,取消收藏时传入此ID

    /**
     * Stays 0 until the first bindDetail; many branches and the answer type sent with submitAnswer
     * depend on it.
     */
    private int userRole; //当前用户角色; 1(观点评论)、2(提问听众)、3(提问主人)、4(答主)

    /**
     * Compared as a string with the current user id to decide owner role and whether delete is
     * shown.
     */
    private int questionUserId;//观点出自谁的手里,即观点用户id

    private DisabuseDetailBean detailBean; //观点详细信息

    private int newsType; //点赞、收藏接口传入类型,观点:4;提问:5

    private boolean isTextInputMode = true;

    /**
     * Falls back to 0 when the extra is missing, because Bundle.getInt returns 0 for an absent
     * key.
     */
    private Integer liveQuestionId = 0; //问题id

    /**
     * Replaced by the server list on every bind; adapter positions sent back in callbacks index
     * into whichever list is current.
     */
    private List<DisabuseDetailBean.AnswerListBean> answerList = new ArrayList<>();
    private LikeAnswerAdapter commentAdapter;

    private VoiceAnswerAdapter answerAdapter;//提问解答的adapter
    /**
     * Both sent to submitOverHead and shown in the confirm text, so the two always match.
     */
    private int viewAnswerCost = 100;//查看该解答支付的牛币

    /**
     * Shared by the unlock and delete confirmations; several callbacks close it if it is still
     * showing.
     */
    private CustomDialog confirmDialog;
    private CustomDialog exitDialog;

    private List<String> picUrls = new ArrayList<>();

    /**
     * Created once, restarted on each bind of a lecturer owner, and cancelled in onStop.
     */
    private CountDownTimer countDownTimer;

    private AlertDialog voiceListenDialog;
    /**
     * Path and duration of the last recording, kept until the upload token arrives and uploadVoice
     * reads them.
     */
    private String voicePath = "";

    private int voiceDuration = 0;

    /**
     * Also passed to VoiceAnswerAdapter, so answer playback and the recorder share one player that
     * can be stopped from here.
     */
    private VoicePlayHelper voicePlayer = new VoicePlayHelper(null, this, "", null);

    /**
     * Local collect state; it decides between addCollect and cancelCollect and is flipped in
     * showCollectResult.
     */
    private boolean isCollected = false;

    @Override
    public void initData() {
        // Attaches view and model before any presenter call below can deliver results to this
        // activity.
        presenter.attachView(this, model);
        // After a login elsewhere the detail is reloaded, so role, like and collect state are
        // rebuilt for the new user.
        subscriptions.subscribeEvent(EventInfo.EVENT_LOGIN_SUCCESS, new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.loadDetail(liveQuestionId);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disabuse_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LayoutManagerHelper.getInstance().setLinearLayout(this, LinearLayoutManager.VERTICAL, anList);
        // Sends an analytics event tagged with the current user id each time the screen opens.
        com.umeng.analytics.MobclickAgent.onEvent(this, "Answer_in", "" + BaseApplication.getCurrentUserId());

        // Turns off the list's own nested scrolling, because it sits inside the outer
        // pull-to-refresh container.
        anList.setNestedScrollingEnabled(false);

        ItemSpaceDecoration decoration=new ItemSpaceDecoration(0,"#DFDFDD",1,0,0);
        anList.addItemDecoration(decoration);

        sp.setHeader(new SpringHeader(this));//设置头部拖拉控件
        sp.setType(SpringView.SpringType.FOLLOW);
        // Only the top edge can be pulled, which is why onLoadMore is never needed.
        sp.setGive(SpringView.SpringGive.TOP);//只允许下拉
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        loadedTip.setOnKnowListener(this);
        // Reads the extras and starts the first load; the content area stays hidden until
        // bindDetail shows it.
        initData3();

    }

    /**
     * Installs the record button handler. A click hides send and the voice icon, then asks for
     * storage and microphone permission with request code 101; the listener's onStart path records
     * and its onStop path returns to text input.
     */
    private void requestRecordPermission() {
        tvBtn.setOnClickListener(v -> {
                    send.setVisibility(View.GONE);
                    imVoice.setVisibility(View.GONE);
                    checkAndRequestPermissions("没有录音等权限，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                    }, 101, new RoomStateListener() {
                        @Override
                        public void onStart() {
                            // Marks the adapter as recording and stops any answer that is playing,
                            // so the shared player is not running while the microphone records.
                            if (answerAdapter != null) {
                                answerAdapter.setRecording(true);
                                if (voicePlayer != null && !StringUtils.isEmpty(voicePlayer.voiceUrl) && VoicePlayHelper.playing) {
                                    voicePlayer.stopPlayVoice();
                                }
                            }
                            // The same call starts or ends recording; the outcome comes back
                            // through onResult or onStop.
                            voiceRecorder.toggleRecording(new VoiceView.RecordListener() {
                                @Override
                                public void onResult(String voiceFilePath, int voiceDuration) {
                                    if (answerAdapter != null) {
                                        answerAdapter.setRecording(false);
                                    }
                                    // A zero or negative duration counts as a failed recording, so
                                    // nothing is offered for upload and the screen goes back to
                                    // text input.
                                    if (voiceDuration <= 0) {
                                        showToast("录音出错,请检查相关录音权限");
                                        voiceRecorder.setVisibility(View.GONE);
                                        showTextInputMode();
                                    } else {
                                        showVoiceListenDialog(voiceFilePath, voiceDuration);
                                    }
                                }

                                @Override
                                public void onStop() {
                                    if (answerAdapter != null) {
                                        answerAdapter.setRecording(false);
                                    }
                                    showTextInputMode();
                                }
                            });
                        }

                        @Override
                        public void onStop() {
                            if (answerAdapter != null) {
                                answerAdapter.setRecording(false);
                            }
                            showTextInputMode();
                        }
                    });
                }
        );
    }


    /**
     * Text mode: keyboard icon becomes a voice icon, input and send show, record button hides; the
     * flag makes the next im_voice click switch to voice mode.
     */
    private void showTextInputMode() {
        imVoice.setVisibility(View.VISIBLE);
        imVoice.setImageResource(R.mipmap.solution_icon_voice);
        edTxt.setVisibility(View.VISIBLE);
        send.setVisibility(View.VISIBLE);
        tvBtn.setVisibility(View.GONE);
        isTextInputMode = true;
    }

    /**
     * Voice mode is the reverse of showTextInputMode: input and send hide and the record button
     * shows.
     */
    private void showVoiceInputMode() {
        imVoice.setVisibility(View.VISIBLE);
        imVoice.setImageResource(R.mipmap.solution_icon_keyboard);
        edTxt.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        tvBtn.setVisibility(View.VISIBLE);
        isTextInputMode = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording still running when the screen pauses is stopped and offered in the listen
        // dialog, so it can still be kept or deleted.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            String voiceFilePath = voiceRecorder.getVoiceFilePath();
            int voiceDuration = voiceRecorder.stopRecording();
            imVoice.setVisibility(View.VISIBLE);
            if (answerAdapter != null) {
                answerAdapter.setRecording(false);
            }
            showVoiceListenDialog(voiceFilePath, voiceDuration);
        }
    }

    public void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only hides the keyboard when the input method is active and some view holds focus,
            // because the window token comes from that focused view.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Timer, recorder and playback are all stopped when the screen is no longer visible, so
        // none keeps running in the background.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (voiceRecorder != null) {
            voiceRecorder.stopRecording();
        }

        //如果有音频播放则停止
        if (voicePlayer != null && !StringUtils.isEmpty(voicePlayer.voiceUrl) && VoicePlayHelper.playing) {
            voicePlayer.stopPlayVoice();
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back asks for confirmation first; otherwise the screen just closes.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            showStopRecordDialog();
        } else {
            finish();
        }

    }

    private void showStopRecordDialog() {

        exitDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);

        TextView tv_content = (TextView) exitDialog.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString("确定停止录制并返回么?");
        tv_content.setText(spannableString);
        exitDialog.show();
        exitDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Confirming stops the recorder and closes the screen; the listen dialog is not
                // shown, so nothing is uploaded.
                voiceRecorder.stopRecording();
                exitDialog.dismiss();
                finish();
            }
        });
    }

    //录音完成,弹出试听框,用户确认后上传
    private void showVoiceListenDialog(String voiceFilePath, int voiceDuration) {

        // Stored in fields because the upload only starts later, in showUploadTokenResult, after
        // the token request returns.
        voicePath = voiceFilePath;
        this.voiceDuration = voiceDuration;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_voice_listener, null);
        builder.setView(contentView);
        voiceListenDialog = builder.create();

        // Outside taps do not close the dialog, so the user has to pick confirm or cancel and
        // playback is always stopped.
        voiceListenDialog.setCanceledOnTouchOutside(false);

        View tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        View tv_cancle = contentView.findViewById(R.id.tv_cancle);

        ImageView iv_listener = (ImageView) contentView.findViewById(R.id.iv_listener);
        VoicePlayClickListener listener = new VoicePlayClickListener(tv_content, iv_listener, this, voiceFilePath);
        iv_listener.setOnClickListener(listener);

        // The same play listener is set as a tag on both buttons, so either one can stop the
        // preview.
        tv_sure.setTag(listener);
        tv_sure.setOnClickListener(v -> {

            VoicePlayClickListener tag = (VoicePlayClickListener) v.getTag();
            tag.stopPlayback();

            voiceListenDialog.cancel();
            voiceListenDialog.dismiss();
            // Checks the stored duration again; only a positive value requests an upload token.
            if (DisabuseDetailActivity.this.voiceDuration <= 0) {
                showToast("录音文件有误,请检查对应权限!");
            } else {
                presenter.loadUploadToken();
            }

        });

        tv_cancle.setTag(listener);
        tv_cancle.setOnClickListener(v -> {

            VoicePlayClickListener tag = (VoicePlayClickListener) v.getTag();
            tag.stopPlayback(); //停止语音
            // Cancelling stops the preview and deletes the recorded file, so a discarded answer
            // leaves no file.
            tag.deleteVoiceFile(); //删除录音文件

            voiceListenDialog.cancel();
            voiceListenDialog.dismiss();
        });

        voiceListenDialog.show();
    }

    //开始上传音频文件
    private void uploadVoice(final UploadToken uploadTokenData, String voiceFilePath) {
        showLoading();
        // Builds the object key from user id and current time, e.g. user 42 at 1700000000000 gives
        // "42_1700000000000.amr".
        String fileName = String.format("%s_%s.amr", BaseApplication.getCurrentUserId(), System.currentTimeMillis());
        QiniuUploadUtils.uploadFile(uploadTokenData.getUploadToken(), voiceFilePath, fileName, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading3(); //停止显示加载进度;
                if (info.isOK()) {
                    // The public address is the token's access link, a slash and the returned key.
                    String voiceUrl = uploadTokenData.getAccessLink() + "/" + key;
                    LogUtils.error(TAG, voiceUrl);

                    Long questionId = liveQuestionId.longValue(); //问题id
                    // Viewpoint commenters (role 1) send answer type 1 and everyone else type 3;
                    // isVoice is 1 and the recorded duration goes with the URL.
                    Integer answerType = userRole == 1 ? 1 : 3;

                    presenter.submitAnswer(answerType, voiceUrl, 1, questionId, voiceDuration);
                } else {
                    showToast("语音上传失败,请重试");
                }
            }
        });

    }

    private void initData3() {
        // Hidden until bindDetail has content, so an empty layout never shows while loading.
        rlAll.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveQuestionId = bundle.getInt("liveQuestionId");
            type = bundle.getInt("type");
            // userRole and questionUserId are still 0 here because they are only set in
            // bindDetail.
            LogUtils.debug("DisabuseDetailActivity", "--detailType->" + userRole + "---liveQuestionId->" + liveQuestionId +
                    "---liveQuestionUserId-->" + questionUserId + "-->" + BaseApplication.getCurrentUserId());

            // Type decides the adapter, title, whether the coin amount shows and the newsType sent
            // to like and collect calls.
            switch (type) {
                case 0://观点详情
                case 1://观点详情
                    commentAdapter = new LikeAnswerAdapter(this, R.layout.item_disabuse_comment, answerList);
                    anList.setAdapter(commentAdapter);
                    title_text.setText("观点详情");
                    nb_money.setVisibility(View.GONE);
                    newsType = 4;//观点类型传入4
                    break;
                case 2://提问详情
                case 3://提问详情
                    answerAdapter = new VoiceAnswerAdapter(this, answerList, voicePlayer);
                    anList.setAdapter(answerAdapter);
                    title_text.setText("提问详情");
                    nb_money.setVisibility(View.VISIBLE);
                    newsType = 5;//提问类型传入5
                    break;
                default:
                    break;
            }
            // Answer actions (adopt, unlock, like) require login and send a guest to LoginActivity
            // instead.
            if (answerAdapter != null) {
                answerAdapter.setOnAdoptClickListener(new VoiceAnswerAdapter.OnAdoptClickListener() { //采纳点击

                    @Override
                    public void onAdoptClick(View view, int position) {
                        if (BaseApplication.isLoggedIn()) {
                            // Passes the tapped row position and the question id together with the
                            // fixed code 67.
                            presenter.editInteraction(position, 67, liveQuestionId);
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });
                answerAdapter.setOnPayClickListener(new VoiceAnswerAdapter.OnPayClickListener() { //购买点击

                    @Override
                    public void onPayClick(View view, int answerId, int position) {
                        if (BaseApplication.isLoggedIn()) {
                            showViewAnswerDialog(answerId, position);
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });
                answerAdapter.setOnLikeListener(new VoiceAnswerAdapter.OnLikeListener() { //点赞点击

                    @Override
                    public void onLikeClick(View view, CheckBox favorite, int likedState, int answerId, int position) {
                        if (BaseApplication.isLoggedIn()) {
                            toggleAnswerLike(likedState, answerId, position);
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });
            }
            if (commentAdapter != null) {
                // Comment likes go straight to toggleAnswerLike with no login check.
                commentAdapter.setOnLikeClickListener(new LikeAnswerAdapter.OnLikeClickListener() {

                    @Override
                    public void onLikeClick(View view, CheckBox checkBox, int likedState, int answerId, int position) {
                        toggleAnswerLike(likedState, answerId, position);
                    }
                });

            }

            presenter.loadDetail(liveQuestionId);

        } else {

            showMessage("发生错误,请重试");
        }

        new ButtonStateWatcher(send).watch(edTxt);
    }

    private void showViewAnswerDialog(int answerId, int position) {
        confirmDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);

        TextView tv_content = (TextView) confirmDialog.findViewById(R.id.tv_content);
        // With a cost of 100 the text reads "确定消费100牛币…", and the span from index 4 to 7 colours
        // exactly the three digits "100".
        SpannableString spannableString = new SpannableString("确定消费" + viewAnswerCost + "牛币\n查看解答吗?");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7200")), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spannableString);
        confirmDialog.show();
        confirmDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                confirmDialog.dismiss();
                // Sends the fixed code 68, the cost, the answer id and the row position, so a
                // per-row callback can update that one answer.
                presenter.submitOverHead(68, viewAnswerCost, answerId, position); //查看解答
            }
        });
    }

    @OnClick({R.id.title_back, R.id.send, R.id.delete, R.id.im_voice, R.id.title_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: //标题栏返回
                onBackPressed();
                break;
            case R.id.delete: //删除
                showDeleteDialog();
                break;
            case R.id.send: //提交发送评论
                sendComment();
                break;
            case R.id.im_voice:
                if (BaseApplication.isLoggedIn()) {
                    // Toggles between text and voice input; the keyboard is hidden first so it
                    // does not cover the record button.
                    if (isTextInputMode) {
                        hideKeyboard(this);
                        showVoiceInputMode();
                    } else {
                        showTextInputMode();
                    }

                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.title_collect: //收藏
                if (BaseApplication.isLoggedIn()) {
                    // Cancels with the stored collectId when already collected, otherwise collects
                    // with this id and newsType.
                    if (isCollected) {
                        presenter.cancelCollect(collectId);
                    } else {
                        presenter.addCollect(liveQuestionId, newsType, 0);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }


    private void showDeleteDialog() {
        confirmDialog = new CustomDialog(this, R.layout.dialog_sure_cancel);

        TextView tv_content = (TextView) confirmDialog.findViewById(R.id.tv_content);
        SpannableString spannableString;
        // Viewpoints get a plain confirm; questions warn that coins are not returned when answers
        // exist, else a plain question confirm.
        if (type == 0 || type == 1) {
            spannableString = new SpannableString("确定删除观点么?");
        } else {
            if ((answerList != null && answerList.size() > 0)) {
                spannableString = new SpannableString("删除后，牛币不会返还哦。\n确定删除吗?");
            } else {
                spannableString = new SpannableString("确定删除提问么?");
            }
        }
        tv_content.setText(spannableString);
        confirmDialog.show();
        confirmDialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {

                // Sends this item's id with flag 1; a successful result reaches showDeleteResult,
                // which reloads the detail.
                presenter.deleteInteraction(liveQuestionId, 1);
            }
        });
    }

    private void sendComment() {
        String content = edTxt.getText().toString();

        // Empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // Same answer type rule as the voice upload: 1 for role 1, else 3.
        Integer answerType = userRole == 1 ? 1 : 3;
        Integer isVoice = 0;//是否语音解答(0:否 1:是)
        Long questionId = liveQuestionId.longValue(); //问题id

        // Text answers send isVoice 0 and duration 0.
        presenter.submitAnswer(answerType, content, isVoice, questionId, 0);

    }

    @Override //请求动态详情回调成功
    public void showDisabuseDetail(DisabuseDetailBean bean) {
        this.detailBean = bean;
        // A deleted item routes the sentinel message through showMessage, which shows the "know"
        // state whose button closes the screen.
        if (1 == detailBean.getIsDelete()) {
            showMessage("观点不翼而飞了~");
            title_collect.setVisibility(View.GONE);
            title_share.setVisibility(View.GONE);
        } else {
            title_collect.setVisibility(View.VISIBLE);
            bindDetail(bean);
        }
    }

    private void bindDetail(DisabuseDetailBean bean) {
        Integer isCollect = bean.getIsCollect();
        collectId = bean.getCollectId();

        // A null collect flag counts as not collected.
        if (isCollect != null && isCollect == 1) {
            isCollected = true;
            title_collect.setImageResource(R.mipmap.icon_collect_click);
        } else {
            isCollected = false;
            title_collect.setImageResource(R.mipmap.icon_collect);
        }

        questionUserId = bean.getUserId();

        // Role example: type 2, current user 7 and owner 7 gives role 3; owner 9 with lecturer
        // type 1 gives role 4, otherwise role 2.
        if (type == 0 || type == 1) {
            userRole = 1;
            emptyView.setText("暂无相关评论");
        } else {
            emptyView.setText("暂无相关解答");
            if (("" + BaseApplication.getCurrentUserId()).equals("" + questionUserId)) {
                userRole = 3;
                if (1 == BaseApplication.getLecturerType()) { //显示3秒的提示文字
                    askTip.setVisibility(View.VISIBLE);
                    if (countDownTimer == null) {
                        // Runs 3000 ms; the 1000 ms ticks do nothing, and only onFinish hides the
                        // tip.
                        countDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                askTip.setVisibility(View.GONE);
                            }
                        };
                    }
                    // start() runs on every bind, so each reload restarts the 3-second hint.
                    countDownTimer.start();
                } else {
                    askTip.setVisibility(View.GONE);
                }
            } else {
                if (1 == BaseApplication.getLecturerType()) {
                    userRole = 4; //答主逻辑
                } else {
                    userRole = 2; //听众逻辑
                }
            }
        }

        String content = bean.getContent();
        // A null head URL becomes an empty string before it reaches the image loader, which then
        // shows the default picture.
        String headUrl = bean.getHeadUrl() == null ? "" : bean.getHeadUrl();
        String nickName = bean.getNickName();
        this.content.setText(content);
        this.nickName.setText(nickName);

        ImageLoader.loadUrl(headUrl, headPic, null, new int[]{R.mipmap.header_pic_default});

        rlAll.setVisibility(View.VISIBLE);

        Integer currency = bean.getCurrency();
        // A missing coin amount is shown as 0.
        if (currency == null) {
            nb_money.setText("0牛币");
        } else {
            nb_money.setText(currency + "牛币");
        }
        String inputDate = bean.getInputDate();
        // Parses the publish date to milliseconds, then formats it as a relative time.
        long publishTimeMillis = DateUtils.parseToMillis(inputDate);//问题时间长整形
        String friendlyTime = DateUtils.friendlyTime(publishTimeMillis);
        time.setText(friendlyTime);

        // answerList is replaced by the server list, or by a new empty list, on every bind. The
        // adapters get it through replaceAll in the role switch.
        if (bean.getAnswerList() != null && bean.getAnswerList().size() > 0) {
            anList.setVisibility(View.VISIBLE);
            answerList = bean.getAnswerList();
            emptyView.setVisibility(View.GONE);
        } else {
            answerList = new ArrayList<>();
            anList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        Integer state = bean.getState(); //答案是否被选定;1:是

        // Role 1 only comes from types 0 and 1, where commentAdapter exists; roles 2 to 4 use
        // answerAdapter, created for types 2 and 3.
        switch (userRole) {
            case 1:

                imVoice.setVisibility(View.GONE);
                edTxt.setHint("写评论...");
                llBottom.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                voiceRecorder.setVisibility(View.GONE);

                Integer readCount = bean.getReadCount();
                readCount = (readCount == null) ? 0 : readCount;

                Integer answerCount = bean.getAnswerCount();
                answerCount = (answerCount == null) ? 0 : answerCount;

                title.setText("评论");
                read.setText("阅读 " + readCount);
                an.setVisibility(View.VISIBLE);
                an.setText("评论 " + answerCount);

                commentAdapter.replaceAll(answerList);//观点评论

                sTime.setVisibility(View.GONE);

                break;
            case 2:

                llBottom.setVisibility(View.GONE);
                voiceRecorder.setVisibility(View.GONE);
                bottom_line.setVisibility(View.GONE);

                // Listeners see answers locked and must pay; the owner gets them unlocked.
                answerAdapter.setUnlocked(false);
                showAnswerState(bean, state);

                break;
            case 3:

                llBottom.setVisibility(View.GONE);
                bottom_line.setVisibility(View.GONE);
                voiceRecorder.setVisibility(View.GONE);

                answerAdapter.setUnlocked(true);
                showAnswerState(bean, state);

                break;
            case 4:
                // Answerers get the record button handler and the voice toggle next to the text
                // input.
                requestRecordPermission();
                imVoice.setVisibility(View.VISIBLE);
                answerAdapter.setUnlocked(false);
                edTxt.setHint("点击回复文字");
                llBottom.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                voiceRecorder.setVisibility(View.GONE);

                showAnswerState(bean, state);

                break;
            default:
                break;
        }

        // Only the item's owner sees the delete action.
        if (("" + BaseApplication.getCurrentUserId()).equals("" + questionUserId)) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        String picUrlStr;
        int time = bean.getTime();
        // The countdown shows only for questions not yet adopted with hours left, e.g. time 5 and
        // state 0 gives "待解答 剩余5小时"; this runs after the role switch, so it decides sTime's final
        // visibility.
        if (time > 0 && type != 0 && type != 1 && !"1".equals("" + state)) {
            sTime.setVisibility(View.VISIBLE);
            sTime.setText("待解答 剩余" + time + "小时");
        } else {
            sTime.setVisibility(View.GONE);
        }

        picUrlStr = bean.getQuestionImage() == null ? "" : bean.getQuestionImage().trim();
        if (!TextUtils.isEmpty(picUrlStr)) {
            picGrid.setVisibility(View.VISIBLE);
            //多张图片地址以逗号分隔
            final String[] image_urls;
            // Several image URLs come comma-separated, e.g. "a.jpg,b.jpg" gives two grid cells.
            if (picUrlStr.contains(",")) {
                image_urls = picUrlStr.split(",");
                picUrls = Arrays.asList(image_urls);
            } else {
                image_urls = new String[]{picUrlStr};
                picUrls.clear();
                picUrls.add(picUrlStr);
            }

            PicGridAdapter picGridAdapter = new PicGridAdapter(mContext, picUrls, R.layout.item_my_ask_pic);
            picGrid.setAdapter(picGridAdapter);

            picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The full URL array and the tapped index go to the big image viewer.
                    bundle.putStringArray("images", image_urls);
                    startActivityWithBundle(BigViewPageImageActivity.class, bundle);
                }
            });
        } else {
            picGrid.setVisibility(View.GONE);
        }

        // Ends loading and refresh once binding is done.
        stopLoading();
    }

    //显示解答状态
    private void showAnswerState(DisabuseDetailBean bean, Integer state) {
        sTime.setVisibility(View.VISIBLE);
        Integer readCount = bean.getAnswerCount();
        readCount = (readCount == null) ? 0 : readCount;
        Integer eavesdropCount = bean.getEavesdropCount(); //被收听总数
        eavesdropCount = (eavesdropCount == null) ? 0 : eavesdropCount;
        title.setText("解答");
        read.setText("解答 " + readCount);
        an.setText("偷听 " + eavesdropCount);
        an.setVisibility(View.GONE);

        // A null state leaves the adapter's adopted flag as it was.
        if (state != null) {
            boolean adopted = 1 == state;
            answerAdapter.setAdopted(adopted); //是否已采纳
        }

        // Hands the current answerList to the adapter for all question roles.
        answerAdapter.replaceAll(answerList);
    }

    @Override
    public void showDeleteResult(BaseResponseData baseData) {
        baseData.getMsg();
        // A successful delete reloads the detail.
        if (baseData.isResult()) {
            reload();
        }
    }

    @Override
    public void showAnswerContent(String msg) {
        // Closes an open confirm dialog before showing the server message.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void showEditResult(BaseResponseData baseData) {
        showToast(baseData.getMsg());
        // On success the input is cleared and the list reloaded, so the new answer appears from
        // server data.
        if (baseData.isResult()) {
            edTxt.setText("");
            reload();
        }
    }

    @Override
    public void showLikeResult(BaseResponseData baseData) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        baseData.getMsg();
        // On success sets result code 10086, the same code the like and unlock callbacks set, and
        // closes the screen.
        if (baseData.isResult()) {
            setResult(10086);
            finish();
        }
    }

    @Override
    public void showAnswerId(String id_voice) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // Only this exact server message opens the out-of-coins dialog; any other text is shown as
        // a toast.
        if ("余额不足！".equals(id_voice)) {
            showInsufficientCoinDialog();
        } else {
            showToast(id_voice);
        }

    }

    private void showInsufficientCoinDialog() {
        final CustomDialog dialog1 = new CustomDialog(this, R.layout.dialog_sure_cancel);
        TextView tvContent = (TextView) dialog1.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) dialog1.findViewById(R.id.tv_sure);
        tvContent.setText("牛币余额不足，做任务领海量牛币");
        tv_sure.setText("做任务");
        // Outside taps do not close it; confirm goes to the rewards task screen and cancel just
        // closes.
        dialog1.setCanceledOnTouchOutside(false);

        dialog1.show();
        dialog1.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                startActivity(MissionRewardsActivity.class); //查看更多任务
                dialog1.dismiss();
            }
        });

        dialog1.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog1.dismiss();
            }
        });
    }

    @Override
    public void showLikeCount(int position) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Marks only that row as looked at and redraws it; position must still be a valid index in
        // the current answerList.
        answerList.get(position).setIsLook(1);
        answerAdapter.notifyItemChanged(position);
        setResult(10086);
    }

    @Override
    public void showUploadTokenResult(BaseResponseData<UploadToken> baseData) {
        // Uploads the stored voicePath only when the token data arrived; otherwise nothing
        // happens.
        if (baseData != null && baseData.getData() != null) {
            uploadVoice(baseData.getData(), voicePath);
        }
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.State.finish);
        sp.finishRefreshAndLoad();
    }

    @Override
    public void showMessage(String msg) {
        // Always ends the refresh animation; the sentinel text picks the "know" state, and
        // newsType 4 picks the viewpoint wording over the question wording.
        sp.finishRefreshAndLoad();
        //请求出错
        if (msg.equals("观点不翼而飞了~")) {
            loadedTip.setLoadingTip(LoadingTip.State.know);
            if (newsType == 4) {
                loadedTip.setTips("观点不翼而飞了~");
            } else {
                loadedTip.setTips("提问不翼而飞了~");
            }

        } else {
            loadedTip.setLoadingTip(LoadingTip.State.error);
            loadedTip.setTips(msg);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during recording stops the recorder without the listen dialog, so that recording
        // is not uploaded.
        if (voiceRecorder.isRecording()) {
            voiceRecorder.stopRecording();
        }
        presenter.loadDetail(liveQuestionId);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void reload() {
        presenter.loadDetail(liveQuestionId);
    }

    @Override
    public void onKnowClicked() {
        finish();
    }

    @Override //点赞的总数及状态改变
    public void showLikeState(BaseResponseData baseData, int position) {
        // Flips the local like state instead of reloading, e.g. liked with count 5 becomes 4 and
        // not liked; not liked with 5 becomes 6 and liked.
        if (baseData.isResult()) {
            DisabuseDetailBean.AnswerListBean answerListBean = answerList.get(position);
            if (answerListBean != null) {
                Integer isClickGood = answerListBean.getIsClickGood();
                Integer clickGoodCount = answerListBean.getClickGoodCount();
                if (isClickGood == 1) { //已点赞
                    answerListBean.setClickGoodCount(clickGoodCount - 1);
                    answerListBean.setIsClickGood(0);
                } else { //点赞+1
                    answerListBean.setClickGoodCount(clickGoodCount + 1);
                    answerListBean.setIsClickGood(1);
                }
                //刷新对应条目
                if (newsType == 4 && commentAdapter != null) {
                    commentAdapter.notifyItemChanged(position);
                } else if (answerAdapter != null) {
                    answerAdapter.notifyItemChanged(position);
                }
            }
            setResult(10086);
        }
    }

    @Override
    public void showCollectResult(BaseResponseData<Integer> baseBean) {
        // Flips the local state from its value before the call; a new collect stores the id
        // returned in the response for a later cancel.
        if (isCollected) {
            isCollected = false;
            collectId = null;
            title_collect.setImageResource(R.mipmap.icon_collect);
        } else {
            isCollected = true;
            collectId = baseBean.getData();
            title_collect.setImageResource(R.mipmap.icon_collect_click);
        }
    }

    private void toggleAnswerLike(int likedState, int answerId, int listPosition) {
        // A liked state of 1 means the user already liked it, so the request cancels; any other
        // value adds a like.
        if (1 == likedState) { //已点赞过了
            presenter.cancelLike(answerId, newsType, listPosition);
        } else {
            presenter.addLike(answerId, newsType, listPosition);
        }
    }

    @Override
    public void showAnswerStatus(String status) {
        // Shows the status text from the presenter as a toast.
        showToast(status);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
