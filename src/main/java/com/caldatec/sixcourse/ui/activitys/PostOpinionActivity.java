/*
 * Lets the user write an opinion with optional pictures and submit it through the presenter. The
 * text watcher sets the submit button's colour, state and click handler from the trimmed text
 * length. A click either submits the text alone or starts the picture path. On that path the
 * presenter compresses the pictures and returns paths to showImageList, each path is uploaded with
 * the stored token, and the last successful upload triggers submitOption. picPaths is shared by
 * the camera, album and gallery pickers, by refreshPicViews and by the upload counter. The
 * presenter reports back through showSubmitResult, which closes the screen, or through
 * showMessage, which re-enables the button.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.caldatec.sixcourse.utils.QiniuUploadUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class PostOpinionActivity extends BaseActivity<AccountPresenter, AskQuestionModel> implements QuestionContract.View2 {

    /**
     * The submit button's text switches between release and announcing, and that text also marks a
     * submission in progress: the text watcher compares against announcing.
     */
    @BindString(R.string.release)
    String release;
    @BindString(R.string.announcing)
    String announcing;
    @BindView(R.id.et_problem)
    EditText etProblem;
    @BindView(R.id.iv_pic_one)
    ImageView ivPicOne;
    @BindView(R.id.iv_pic_two)
    ImageView ivPicTwo;
    @BindView(R.id.iv_pic_three)
    ImageView ivPicThree;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Local paths of the chosen pictures, in slot order. The camera appends to it, and the album
     * and gallery results replace it. Its size decides what a slot tap does and how many
     * successful uploads are awaited before submitting.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private Widget widget;
    /**
     * Reset by the click handler before each upload round and increased once per successful upload
     * completion.
     */
    private int uploadedCount;
    private StringBuilder uploadedUrls = new StringBuilder();
    /**
     * Stays null until the presenter delivers a token through showUploadToken. Submitting with
     * pictures is refused while it is null.
     */
    private BaseResponseData<UploadToken> uploadTokenData;
    private String registrationId;
    private String picPathOne, picPathTwo, picPathThree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_option;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle bundle) {
        // The stored config id is used first. JPush is asked only when it is empty or null
        // ("".equals(null) is false, so null reaches the second test).
        registrationId = AppConfig.registrationId;
        if ("".equals(registrationId) || registrationId == null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        }
        // The token is requested at startup so it is normally ready by the time the user submits.
        presenter.loadUploadToken();
        // Dark album theme reused by both pickMultipleImages and openGallery.
        widget = Widget.newDarkBuilder(this)
                .title("图库")
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .mediaItemCheckSelector(Color.WHITE,
                        ContextCompat.getColor(this, R.color.colorPrimary))
                .bucketItemCheckSelector(
                        ContextCompat.getColor(this, R.color.color_b2b2b2),
                        ContextCompat.getColor(this, R.color.colorPrimary))
                .build();
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        etProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "  abc  " trims to 3 characters, so the button is disabled and its
                // click listener removed; "hello" (5) enables it.
                if (etProblem.getText().toString().trim().length() < 5) {
                    tvSure.setTextColor(Color.parseColor("#E6B8B8"));
                    tvSure.setEnabled(false);
                    tvSure.setOnClickListener(null);
                } else {
                    tvSure.setTextColor(Color.WHITE);
                    // The button stays disabled while it shows announcing, so typing during an
                    // upload cannot re-enable it. A new click listener is installed on every text
                    // change.
                    tvSure.setEnabled(!announcing.equals(tvSure.getText().toString()));
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: 201 trimmed characters only show a toast, and the button
                            // state is left as it is.
                            if (etProblem.getText().toString().trim().length()>200){
                                showToast("字数不能超过200");
                                return;
                            }
                            // With no pictures the text is submitted at once with an empty URL
                            // string.
                            if (picPaths.size() == 0) {
                                disableSubmit();
                                presenter.submitOption(etProblem.getText().toString().trim(), "", registrationId);
                            } else if (uploadTokenData == null) {
                                // Without a token, another token request is made and the user is
                                // asked to retry; nothing else changes.
                                presenter.loadUploadToken();
                                showToast("请稍后重试");
                            } else {
                                // Counters are cleared before compressing. The presenter then
                                // calls showImageList with the compressed paths, and that starts
                                // the uploads.
                                showLoading();
                                disableSubmit();
                                uploadedCount = 0;
                                uploadedUrls.setLength(0);
                                presenter.compressImages(picPaths);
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
     * Uploads one file with the stored token. Each completion hides the loading view, and a
     * success adds the file's public URL to uploadedUrls in completion order. It reads
     * uploadTokenData.getData(), so it relies on the click handler having checked the token first.
     */
    private void uploadPicture(String path) {
        // The key is the user id plus the current millis and a random UUID, so pictures uploaded
        // within the same millisecond get distinct keys.
        String fileKey = String.format("%s_%s_%s.png", BaseApplication.getCurrentUserId(), System.currentTimeMillis(), UUID.randomUUID());
        String uploadPath = path;
        String uploadToken = uploadTokenData.getData().getUploadToken();
        QiniuUploadUtils.uploadFile(uploadToken, uploadPath, fileKey, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading3();
                if (info.isOK()) {
                    uploadedCount++;
                    // The public URL is the token's access-link prefix followed by the key the
                    // upload returned.
                    String url = uploadTokenData.getData().getAccessLink() + key;
                    // urls are joined with commas; the opinion is submitted once the last picture is uploaded
                    if (uploadedCount < picPaths.size()) {
                        // Example with three pictures: the first two completions append "a," and
                        // "b,", and the third appends "c" and submits "a,b,c".
                        uploadedUrls.append(url);
                        uploadedUrls.append(",");
                    } else if (uploadedCount == picPaths.size()) {
                        uploadedUrls.append(url);
                        presenter.submitOption(etProblem.getText().toString().trim(), uploadedUrls.toString(), registrationId);
                    }
                } else {
                    // A failed upload re-enables the button. uploadedCount is not rolled back, but
                    // the next click resets it together with the URL list.
                    enableSubmit();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * A filled slot opens the gallery preview at its position; an empty slot asks for permissions
     * and then shows the pick dialog. Example: with one picture, tapping slot one previews picture
     * 0, while tapping slot two (size 1 is not > 1) opens the picker.
     */
    @OnClick({R.id.title_back, R.id.iv_pic_two, R.id.iv_pic_three, R.id.iv_pic_one})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_pic_two:
                if (picPaths.size() > 1) {
                    openGallery(1);
                } else {
                    // The 3 is handed on to pickMultipleImages as the album's selection limit.
                    requestCameraPermission(3);
                }
                break;
            case R.id.iv_pic_three:
                if (picPaths.size() > 2) {
                    openGallery(2);
                } else {
                    requestCameraPermission(3);
                }
                break;
            case R.id.iv_pic_one:
                if (picPaths.size() > 0) {
                    openGallery(0);
                } else {
                    requestCameraPermission(3);
                }
                break;
        }
    }

    /**
     * Requests the camera and storage-write permissions under request code 101. The pick dialog is
     * opened from the listener's onStart, and onStop does nothing.
     */
    private void requestCameraPermission(final int index) {
        checkAndRequestPermissions("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限",
                new String[]{"android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 101, new RoomStateListener() {
                    @Override
                    public void onStart() {
                        showPickDialog(index);
                    }

                    @Override
                    public void onStop() {

                    }
                });
    }

    /**
     * Shows one more slot than there are pictures, with the camera icon in the first empty slot.
     * Example: size 2 loads pictures into slots one and two and puts the icon in slot three. A
     * size above 3 matches no branch and leaves the views unchanged.
     */
    private void refreshPicViews() {
        if (picPaths.size() == 0) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.INVISIBLE);
            ivPicThree.setVisibility(View.INVISIBLE);
            ivPicOne.setImageResource(R.drawable.question_pic_camera);
        } else if (picPaths.size() == 1) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.INVISIBLE);
            picPathOne = picPaths.get(0);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ivPicTwo.setImageResource(R.drawable.question_pic_camera);
        } else if (picPaths.size() == 2) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.VISIBLE);
            picPathOne = picPaths.get(0);
            picPathTwo = picPaths.get(1);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ImageLoader.loadUrl(picPathTwo, ivPicTwo, null);
            ivPicThree.setImageResource(R.drawable.question_pic_camera);
        } else if (picPaths.size() == 3) {
            ivPicOne.setVisibility(View.VISIBLE);
            ivPicTwo.setVisibility(View.VISIBLE);
            ivPicThree.setVisibility(View.VISIBLE);
            picPathOne = picPaths.get(0);
            picPathTwo = picPaths.get(1);
            picPathThree = picPaths.get(2);
            ImageLoader.loadUrl(picPathOne, ivPicOne, null);
            ImageLoader.loadUrl(picPathTwo, ivPicTwo, null);
            ImageLoader.loadUrl(picPathThree, ivPicThree, null);
        }
    }

    /**
     * Offers taking a photo or choosing from the album, and each choice closes the dialog. The
     * album is opened with the current pictures already checked, so its result replaces the whole
     * list.
     */
    private void showPickDialog(final int index) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_pick_picture, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                        dialog.cancel();
                    }
                }
        );
        view.findViewById(R.id.tv_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<AlbumFile> albumFiles = new ArrayList<AlbumFile>();
                        for (String path : picPaths) {
                            AlbumFile albumFile = new AlbumFile();
                            albumFile.setPath(path);
                            albumFiles.add(albumFile);
                        }
                        pickMultipleImages(index, albumFiles);
                        dialog.cancel();
                    }
                }
        );
        dialog.setContentView(view);
        dialog.setCancelable(true);
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The dialog is 85% of the screen width, truncated to int: for example, 1080 px gives 918
        // px.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void openCamera() {
        // The photo is named by the current millis plus .jpg, in one folder under the external
        // storage root. mkdir creates only that one level.
        File filePath = new File(Environment.getExternalStorageDirectory(), "liuliu");
        String fileName = System.currentTimeMillis() + ".jpg";
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        final File photoFile = new File(filePath, fileName);
        Album.camera(this)
                .image()
                .filePath(photoFile.getPath())
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        // The media-scanner broadcast registers the new photo with the system. Its
                        // result path is then appended after any existing pictures.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFile)));
                        picPaths.add(result);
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
     * index is the maximum number of selections. The result replaces picPaths in the order the
     * album returns it.
     */
    private void pickMultipleImages(int index, ArrayList<AlbumFile> albumFiles) {
        Album.image(this)
                .multipleChoice()
                .widget(widget)
                .selectCount(index)
                .checkedList(albumFiles)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        picPaths.clear();
                        for (AlbumFile albumFile : result) {
                            picPaths.add(albumFile.getPath());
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
     * Previews the current pictures starting at index, with checkboxes so the user can drop some.
     * The returned list replaces the selection.
     */
    private void openGallery(int index) {
        Album.gallery(this)
                .checkedList(picPaths)
                .widget(widget)
                .checkable(true)
                .currentPosition(index)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<String> result) {
                        picPaths.clear();
                        // From here on, picPaths refers to the list the gallery returned rather
                        // than the earlier object.
                        picPaths = result;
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
    public void showUploadToken(BaseResponseData<UploadToken> data) {
        this.uploadTokenData = data;
    }

    /**
     * Starts one upload per compressed path without waiting between them. Completion counting
     * compares against picPaths.size(), so the submit fires once that many uploads have succeeded.
     */
    @Override
    public void showImageList(List<String> paths) {
        for (String path : paths) {
            uploadPicture(path);
        }
    }

    @Override
    public void showCourseName(String courseName) {
        // Here this callback only restores the button and hides the loading view; courseName is
        // not used.
        enableSubmit();
        hideLoading3();
    }

    @Override
    public void showQuestionIndex(int questionIndex) {

    }

    @Override
    public void showSubmitResult(String msg) {
        // msg is ignored. The caller receives RESULT_OK and the screen closes.
        enableSubmit();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // Presenter errors land here. The button is re-enabled so the user can submit again.
        enableSubmit();
        showToast(msg);
    }

    private void enableSubmit() {
        tvSure.setEnabled(true);
        tvSure.setText(release);
    }

    private void disableSubmit() {
        tvSure.setEnabled(false);
        tvSure.setText(announcing);
    }

    @Override
    public void showOptionIndex(int optionIndex) {

    }

    @Override
    public void stopLoading() {
    }

}
