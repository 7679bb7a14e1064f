/*
 * Runs the screen where a user writes a question, attaches up to three pictures, sets a coin
 * reward and optionally a lecturer, then submits it. On open it asks the presenter for an upload
 * token, account data and the amount, and the View2 callbacks store the results in
 * uploadTokenData, maxCoin and rewardCoin. Submitting with no pictures calls submitQuestion at
 * once. With pictures, the presenter compresses them, showImageList uploads each one through
 * QiniuUploadUtils, and the last successful upload submits the comma-joined URLs. The submit
 * button's label doubles as an in-flight flag: it is set by disableSubmitButton and cleared by
 * enableSubmitButton.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.QuestionContract;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.models.AskQuestionModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.presenter.AccountPresenter;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.QiniuUploadUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Generic parameters pick the presenter and model that BaseActivity wires up, and the
 * QuestionContract.View2 methods below are how that presenter reports back to this screen.
 */
public class AskQuestionsActivity extends BaseActivity<AccountPresenter, AskQuestionModel> implements QuestionContract.View2 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.et_problem)
    EditText etProblem;
    @BindView(R.id.iv_pic_one)
    ImageView ivPicOne;
    @BindView(R.id.iv_pic_two)
    ImageView ivPicTwo;
    @BindView(R.id.iv_pic_three)
    ImageView ivPicThree;
    @BindView(R.id.tv_choose_lecture)
    TextView tvChooseLecture;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_statement)
    TextView tvStatement;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.rl_reward)
    RelativeLayout rlReward;
    @BindString(R.string.release)
    String release;
    @BindString(R.string.announcing)
    String announcing;
    /**
     * Built once in initViews and shared by the gallery picker and the preview screen so both look
     * the same.
     */
    private Widget albumWidget;
    /**
     * The three picPath fields only mirror what refreshPicViews last put in each slot;
     * selectedPics remains the source used for uploading.
     */
    private String picPathOne;
    private String picPathTwo;
    private String picPathThree;
    /**
     * Push registration id sent with every submitQuestion call.
     */
    private String registrationId;
    private int rewardCoin;
    /**
     * Upper bound checked before submitting, set by showOptionIndex; it stays 0 until that
     * callback arrives, so in the meantime an amount of "500" fails the 500 > 0 check and shows
     * the not-enough-coins toast.
     */
    private int maxCoin;
    /**
     * Null until showUploadToken runs; the submit handler checks it before starting any picture
     * upload.
     */
    private BaseResponseData<UploadToken> uploadTokenData;
    /**
     * Successful uploads in the current submission; reset to 0 just before compression starts.
     */
    private int uploadedCount;
    /**
     * Never reset, so keys created in the same millisecond still differ by this suffix.
     */
    private int uploadKeySeq;
    /**
     * Collects the uploaded URLs, separated by commas, for submitQuestion.
     */
    private StringBuilder picPathsBuilder = new StringBuilder();
    /**
     * Local paths of the chosen pictures; their order matches the three image slots.
     */
    private ArrayList<String> selectedPics = new ArrayList<>();
    /**
     * -1 means no lecturer chosen; passed to submitQuestion cast to long.
     */
    private int lecturerId = -1;
    /**
     * 打赏的牛币数(默认500)
     */
    private String coinAmount="500";

    @Override
    public void initData() {
        // After this call, presenter results come back through the View2 methods at the end of the
        // class.
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Use the cached push id first. If it is empty or null, ask JPush for it; "".equals(null)
        // is false, so the null case is caught by the second test.
        registrationId = AppConfig.registrationId;
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }

        // Extras can preset the reward, lecturer name and lecturer id. Bundle.getInt returns 0 for
        // a missing key, so a bundle without "niuCoin" turns coinAmount into "0".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rewardCoin = bundle.getInt("niuCoin");
            coinAmount = String.valueOf(rewardCoin);
            tvChooseLecture.setText(bundle.getString("lecturerName"));
            lecturerId = bundle.getInt("lecturerId");
        }

        etProblem.setFocusable(true);
        etProblem.setFocusableInTouchMode(true);
        etProblem.requestFocus();

        // Shows the amount followed by the coin unit, e.g. "500牛币".
        tvCoin.setText(coinAmount+"牛币");

        // The three loads run asynchronously; a submit tap can come before their callbacks have
        // set uploadTokenData or maxCoin.
        presenter.loadUploadToken();
        presenter.loadAccount();
        presenter.refreshAmount();
        albumWidget = Widget.newDarkBuilder(this)
                .title("图库")
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .mediaItemCheckSelector(Color.WHITE, ContextCompat.getColor(this, R.color.colorPrimary))
                .bucketItemCheckSelector(ContextCompat.getColor(this, R.color.color_b2b2b2), ContextCompat.getColor(this, R.color.colorPrimary))
                .build();

        // The submit click listener is only attached inside this watcher, so tvSure does nothing
        // until the text has changed at least once.
        addProblemWatcher();
    }


    /**
     * Reacts to every edit, re-deciding whether submitting is allowed and attaching a new click
     * listener that replaces the previous one.
     */
    private void addProblemWatcher() {
        etProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than five characters after trimming greys out the button and removes its
                // listener; for example "abc  " trims to 3 characters.
                if (etProblem.getText().toString().trim().length() < 5) {
                    tvSure.setTextColor(Color.parseColor("#E6B8B8"));
                    tvSure.setEnabled(false);
                    tvSure.setOnClickListener(null);
                } else {
                    tvSure.setTextColor(Color.WHITE);
                    // Stays disabled while the label reads the announcing text, so typing during a
                    // submission in flight does not re-enable the button.
                    tvSure.setEnabled(!announcing.equals(tvSure.getText().toString()));
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: amount missing, amount above maxCoin, text over
                            // 200 characters, then the picture path.
                            if(TextUtils.isEmpty(coinAmount)){
                                showToast("请设置打赏牛币数");
                            }else if(Integer.parseInt(coinAmount)>maxCoin){
                                showToast("您的牛币不足");
                            }else{
                                if (etProblem.getText().toString().trim().length() > 200) {
                                    showToast("字数不能超过200");
                                    return;
                                } else if (selectedPics.size() == 0) {
                                    disableSubmitButton();
                                    presenter.submitQuestion(etProblem.getText().toString().trim(), (long) lecturerId, null, Integer.valueOf(coinAmount), registrationId);
                                } else if (uploadTokenData == null) {
                                    presenter.loadUploadToken();
                                    showToast("请稍后重试");
                                } else {
                                    showLoading();
                                    disableSubmitButton();
                                    // Counters are reset before compressing so a retry starts from
                                    // a clean state; the flow continues in showImageList.
                                    uploadedCount = 0;
                                    picPathsBuilder.setLength(0);
                                    presenter.compressImages(selectedPics);
                                }
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uploads one compressed picture under a fresh key and counts the successes. The URL that
     * takes the count up to selectedPics.size() triggers the submit. URLs join in the order
     * uploads finish, so with three pictures the first two get a trailing comma and the last does
     * not, giving "a,b,c".
     */
    private void uploadPic(String pic) {
        // Each object key is the user id, an underscore, the current time in milliseconds, an
        // underscore and a sequence number, with a .png suffix. Example: "42_1712345678901_1.png".
        String fileName = String.format("%s_%s_%s.png", BaseApplication.getCurrentUserId(), System.currentTimeMillis(), ++uploadKeySeq);
        QiniuUploadUtils.uploadFile(uploadTokenData.getData().getUploadToken(), pic, fileName, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Runs after every completion, whether the upload succeeded or failed.
                hideLoading3();
                if (info.isOK()) {
                    uploadedCount++;
                    // The public address is the token's access link with the object key appended.
                    String picPath = uploadTokenData.getData().getAccessLink() + key;
                    LogUtils.error("TAG", "picPath----" + picPath);
                    if (uploadedCount < selectedPics.size()) {
                        picPathsBuilder.append(picPath);
                        picPathsBuilder.append(",");
                    } else if (uploadedCount == selectedPics.size()) {
                        picPathsBuilder.append(picPath);
                        presenter.submitQuestion(etProblem.getText().toString().trim(), (long) lecturerId, picPathsBuilder.toString(), Integer.valueOf(coinAmount), registrationId);
                    }
                } else {
                    // A failure does not raise uploadedCount, so this batch never reaches the
                    // submit branch; the button is re-enabled through showMessage.
                    showMessage("图片上传失败");
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.iv_pic_one, R.id.iv_pic_two, R.id.iv_pic_three, R.id.tv_statement, R.id.rl_reward, R.id.rl_choose_lecture})
    public void onClick(View v) {
        // Used only by the reward and lecturer branches, which pass it on to the next screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_pic_one:
                // A slot that already holds a picture opens the preview at its index; otherwise
                // the picker opens with a limit of 3. The same rule applies to slots two and
                // three.
                if (selectedPics.size() > 0) {
                    previewPictures(0);
                } else {
                    checkCameraPermission(3);
                }
                break;
            case R.id.iv_pic_two:
                if (selectedPics.size() > 1) {
                    previewPictures(1);
                } else {
                    checkCameraPermission(3);
                }
                break;
            case R.id.iv_pic_three:
                if (selectedPics.size() > 2) {
                    previewPictures(2);
                } else {
                    checkCameraPermission(3);
                }
                break;
            case R.id.tv_statement:
                showStatementDialog();
                break;
            case R.id.rl_reward:
                // Request code 777 is read back in onActivityResult as the new reward amount.
                startActivityForResultWithBundle(SeetingRewardActivity.class, bundle, 777);
                break;
            case R.id.rl_choose_lecture:
                bundle.putInt("lecturerId", lecturerId);
                // The current lecturerId goes along; request code 888 returns the chosen name and
                // id.
                startActivityForResultWithBundle(ChooseLecturerActivity.class, bundle, 888);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is accepted, so backing out of either screen keeps the current values.
        if (requestCode == 777 && resultCode==RESULT_OK) {//指定打赏牛币
            coinAmount = data.getStringExtra("reward");
            tvCoin.setText(coinAmount+"牛币");
        }
        if (requestCode == 888 && resultCode==RESULT_OK) {//指定打赏讲师
            tvChooseLecture.setText(data.getStringExtra("name"));
            // A result without "userId" resets the lecturer to -1, meaning none.
            lecturerId = data.getIntExtra("userId", -1);
        }
    }

    /**
     * Asks for camera and storage permission with request code 0x65; the listener's onStart opens
     * the pick dialog, and onStop does nothing.
     */
    private void checkCameraPermission(final int maxCount) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        checkAndRequestPermissions("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限",
                permissions, 0x65, new RoomStateListener() {
                    @Override
                    public void onStart() {
                        showPickDialog(maxCount);
                    }

                    @Override
                    public void onStop() {
                    }
                });

    }

    /**
     * Shows one slot per picture plus the next slot holding the camera icon. With 1 picture, slot
     * one shows it, slot two shows the camera and slot three is hidden; with 3, all slots show
     * pictures. Sizes above 3 match no branch and leave the views unchanged.
     */
    private void refreshPicViews() {
        if (selectedPics.size() == 0) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.INVISIBLE);
            ivPicThree.setVisibility(View.INVISIBLE);
            ivPicOne.setImageResource(R.drawable.question_pic_camera);
        } else if (selectedPics.size() == 1) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.INVISIBLE);

            picPathOne = selectedPics.get(0);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ivPicTwo.setImageResource(R.drawable.question_pic_camera);
        } else if (selectedPics.size() == 2) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.VISIBLE);

            picPathOne = selectedPics.get(0);
            picPathTwo = selectedPics.get(1);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ImageLoader.loadUrl(picPathTwo, ivPicTwo, null);
            ivPicThree.setImageResource(R.drawable.question_pic_camera);
        } else if (selectedPics.size() == 3) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.VISIBLE);

            picPathOne = selectedPics.get(0);
            picPathTwo = selectedPics.get(1);
            picPathThree = selectedPics.get(2);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ImageLoader.loadUrl(picPathTwo, ivPicTwo, null);
            ImageLoader.loadUrl(picPathThree, ivPicThree, null);
        }
    }

    /**
     * Offers camera or gallery. The gallery option pre-checks the current selection because the
     * picker's result replaces selectedPics as a whole.
     */
    private void showPickDialog(final int maxCount) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pick_picture, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                dialog.cancel();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AlbumFile> checkedList = new ArrayList<>();
                for (String selectedPic : selectedPics) {
                    AlbumFile albumFile = new AlbumFile();
                    albumFile.setPath(selectedPic);
                    checkedList.add(albumFile);
                }
                selectPictures(maxCount, checkedList);
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The dialog is 85% of the screen width, e.g. 1080 px gives 918 px.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }


    private void showStatementDialog() {
        // Not cancelable, so only the tv_know button closes this dialog.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.question_statement_dialog, null);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_ask_detail);
        tvDetail.setText("1.提出问题 ，支付牛币后，讲师将开始抢答;\n2.您可以选中满意的回答，其讲师将获得赏金;\n3.若48小时内无人抢答，则牛币全额退还;\n4.若48小时内没有选中满意回答，参与强大的讲师平分牛币");
        dialog.setContentView(view);
        dialog.setCancelable(false);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }


    //点击拍照
    private void takePhoto() {
        // mkdir creates only this one folder, under the external storage root.
        File savePath = new File(Environment.getExternalStorageDirectory(), "liuliu");
        // The file is named after the current time in milliseconds plus ".jpg".
        String name = System.currentTimeMillis() + ".jpg";

        if (!savePath.exists()) {
            savePath.mkdir();
        }

        final File file = new File(savePath, name);
        Album.camera(this)
                .image()
                .filePath(file.getPath())
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        // Asks the media scanner to index the new photo so it appears in gallery
                        // listings.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                        // A camera shot is appended to the existing selection, unlike the gallery
                        // result, which replaces it.
                        selectedPics.add(result);
                        refreshPicViews();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {

                    }
                })
                .start();


    }

    /**
     * 相册里选取照片
     */
    private void selectPictures(int maxCount, ArrayList<AlbumFile> checkedList) {
        // Multiple-choice gallery capped at maxCount, with the given files already checked.
        Album.image(this)
                .multipleChoice()
                .widget(albumWidget)
                .selectCount(maxCount)
                .checkedList(checkedList)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        // The returned set replaces the previous selection entirely.
                        selectedPics.clear();
                        for (AlbumFile albumFile : result) {
                            selectedPics.add(albumFile.getPath());
                        }
                        refreshPicViews();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {

                    }
                })
                .start();
    }

    /**
     * Opens the preview at the tapped slot. Pictures can be unchecked there, and the returned list
     * becomes the new selection.
     */
    private void previewPictures(int position) {
        Album.gallery(this)
                .checkedList(selectedPics)
                .widget(albumWidget)
                .checkable(true)
                .currentPosition(position)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<String> result) {
                        // The old list is emptied first, then the field is pointed at the returned
                        // list.
                        selectedPics.clear();
                        selectedPics = result;
                        refreshPicViews();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {

                    }
                })
                .start();
    }


    @Override
    public void stopLoading() {

    }

    @Override
    public void showUploadToken(BaseResponseData<UploadToken> uploadTokenData) {
        // Stored for uploadPic, which reads the token and access link on every upload.
        this.uploadTokenData = uploadTokenData;
    }

    @Override
    public void showImageList(List<String> imageList) {
        // Starts all uploads one after another without waiting; uploadPic's counter decides when
        // the whole batch is done.
        for (String aImageList : imageList) {
            uploadPic(aImageList);
        }
    }

    @Override
    public void showCourseName(String courseName) {
        // Only ends loading and re-enables submitting; the name itself is not used.
        hideLoading3();
        enableSubmitButton();
    }

    @Override
    public void showQuestionIndex(int questionIndex) {
        // Stored in rewardCoin only; coinAmount and the label are not updated here.
        this.rewardCoin = questionIndex;
    }

    @Override
    public void showSubmitResult(String result) {
        enableSubmitButton();
        // RESULT_OK tells the screen that opened this one that the question was posted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showOptionIndex(int optionIndex) {
        // Becomes the limit that the submit handler compares the parsed coinAmount against.
        this.maxCoin = optionIndex;
    }

    @Override
    public void showMessage(String msg) {
        // Every error reported here also re-enables the button, so the user can try again.
        showToast(msg);
        enableSubmitButton();
    }

    private void enableSubmitButton() {
        tvSure.setEnabled(true);
        // Restoring the release label also clears the announcing check in the text watcher.
        tvSure.setText(release);
    }

    private void disableSubmitButton() {
        tvSure.setEnabled(false);
        // The announcing label is the state the text watcher reads to keep the button disabled.
        tvSure.setText(announcing);
    }

    @Override
    public int getLayoutId() {
        // Layout holding the views bound at the top of the class.
        return R.layout.activity_ask_questions;
    }
}
