/*
 * Shows and edits the signed-in user's avatar, nickname, birthday, sex and invite code on a
 * settings screen. The user is copied from BaseApplication on every resume. Each edit calls
 * ApiClient.editUser with only one field set, and on success the changed user is written back to
 * BaseApplication. An avatar change runs as a chain: a picker dialog stores a path in the static
 * PicturePickDialog.selectedPicturePath, and onActivityResult sends the image to crop. The crop
 * result then triggers an upload token request, Luban compression and a Qiniu upload, and the
 * returned key becomes the icon URL. Every subscription goes into the inherited subscriptions
 * collection.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.CameraUtils;
import com.caldatec.sixcourse.utils.DateUtils;
import com.caldatec.sixcourse.utils.DatePicker;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.QiniuUploadUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.circlarimage.CircularImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import rx.Subscription;
import rx.Observable;

/**
 * 个人信息设置activity
 */

public class MyPersonalInfoActivity extends BaseActivity implements SexPickDialog.OnSexPickListener {
    @BindView(R.id.iv_header_pic)
    CircularImageView ivPhoto;

    /**
     * Rebuilt on every birthday-row click by createBirthdayPicker, so its upper bound is the time
     * of that click.
     */
    private DatePicker birthdayPicker;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.tv_brith)
    TextView tvBrith;

    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Upload key for the avatar. It is set in onActivityResult for each OK result and read later
     * by the Qiniu upload callback.
     */
    private String headerPicName;
    /**
     * URL of the last uploaded avatar, built from the token's access link and the upload key.
     */
    private String headerPic;

    @BindView(R.id.tv_inventCode)
    TextView tvInventCode;

    @BindView(R.id.ll_inventCode)
    LinearLayout llInventCode;


    /**
     * Snapshot of BaseApplication.getCurrentUser() taken in onResume; the edit handlers change it
     * and write it back.
     */
    private UserBean user;

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume, so values stored into the application's current user while this
        // screen was hidden show up on return.
        user = BaseApplication.getCurrentUser();
        if (user != null) {
            ImageLoader.loadCircle(user.getIcon(), ivPhoto, null, R.mipmap.header_pic_default);
            tvNick.setText(user.getNickName());
            tvBrith.setText(DateUtils.formatNow(user.getBirthday()));
            // Sex is kept as a string: "1" shows 男, "0" shows 女, and any other value, null
            // included, leaves the label as it was.
            if ("1".equals(user.getSex())) {
                tvSex.setText("男");
            } else if ("0".equals(user.getSex())) {
                tvSex.setText("女");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The path is static, so clearing it here stops a later screen from picking up this
        // screen's selected picture.
        PicturePickDialog.selectedPicturePath = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(MyPersonalInfoActivity.this, ContextCompat.getColor(MyPersonalInfoActivity.this, R.color.colorPrimary));
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        // A null code shows the placeholder prompt, but an empty string is shown as is; onClick
        // treats empty the same as null.
        if (BaseApplication.getCurrentUser().getCode() != null)
            tvInventCode.setText(BaseApplication.getCurrentUser().getCode());
        else
            tvInventCode.setText("补填邀请码");
        loadInviteCodeHint();
    }

    /**
     * Sets the invite-code hint from the getCurrency response. The progress subscriber is built
     * with false, and a failure does nothing.
     */
    private void loadInviteCodeHint() {
        Subscription subscription = ApiClient.getInstance().getCurrency()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, false) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResult(baseResponseData);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    protected void handleResult(BaseResponseData result) {
                        if (result.isSuccess()) {
                            try {
                                // The data is cast straight to int; a payload that is not an
                                // Integer throws here and is handled by the catch.
                                int hasCode = (int) result.getData();
                                if (hasCode == 0) {
                                    tvInventCode.setHint("补填邀请码");
                                } else {
                                    tvInventCode.setHint("补填邀请码");
                                }
                            } catch (Exception e) {
                                tvInventCode.setHint("补填邀请码");
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Each OK result, crop included, gets a fresh name. A user id of 42 at millisecond
            // 1000 gives "42_1000.png", and the upload uses the name made when the crop result
            // arrives.
            headerPicName = String.format("%s_%s.png", user.getUserId(), System.currentTimeMillis());//按用户ID和时间生成文件名
            // Request code 2 is the gallery. The content Uri is resolved to a file path and stored
            // in the shared static field before cropping.
            if (requestCode == 2 && data != null) {  // 从相册返回的数据
                try {
                    PicturePickDialog.selectedPicturePath
                            = QiniuUploadUtils.getRealPathFromUri(MyPersonalInfoActivity.this, data.getData());
                } catch (Exception e) {
                    // A Uri that cannot be resolved to a local path stops here with a toast,
                    // before any crop starts.
                    showToast("请选择本地图片");
                    return;
                }
                StringUtils.prepareImageFile(Uri.fromFile(new File(PicturePickDialog.selectedPicturePath)).getPath(), new File(PicturePickDialog.selectedPicturePath).getAbsolutePath());
                // 本地选择成功则跳转至剪辑界面进行头像剪辑
                CameraUtils.cropPhoto(MyPersonalInfoActivity.this, new File(PicturePickDialog.selectedPicturePath));

            } else if (requestCode == 1) {  // 从相机返回的数据
                // The camera branch does not set the path. It reads
                // PicturePickDialog.selectedPicturePath as already filled before the camera was
                // launched.
                StringUtils.prepareImageFile(Uri.fromFile(new File(PicturePickDialog.selectedPicturePath)).getPath(), new File(PicturePickDialog.selectedPicturePath).getAbsolutePath());
                // 本地选择成功则跳转至剪辑界面进行头像剪辑
                CameraUtils.cropPhoto(MyPersonalInfoActivity.this, new File(PicturePickDialog.selectedPicturePath));
            }
            // Request code 3 is the crop result. Codes 1, 2 and 3 are distinct, so only one of
            // these branches acts on a given result.
            if (requestCode == 3 && data != null) {  // 从剪切图片返回的数据
                handleCropResult(data);
            }
        }
        // Passed on to the superclass for every result, including cancelled ones and unknown
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The cropped Bitmap arrives in the "data" extra and is only displayed; uploadHeaderPic
     * compresses and sends the file at the stored picture path. With no extras, nothing is
     * uploaded.
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), photo);
            uploadHeaderPic();
            ivPhoto.setImageDrawable(drawable);  // 显示剪辑后的图像
        }
    }

    /**
     * 上传头像到七牛云服务器
     */
    private void uploadHeaderPic() {
        // Three asynchronous steps run in turn: fetch an upload token, compress the picture on the
        // io scheduler, then upload to Qiniu under headerPicName. The icon is updated only if all
        // three succeed.
        subscriptions.add(ApiClient.getInstance().uploadToken()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<UploadToken>>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData<UploadToken> tokenResponse) {
                        handleResult(tokenResponse);
                    }

                    protected void handleResult(final BaseResponseData<UploadToken> tokenResponse) {
                        // A token response whose result flag is false stops the chain without any
                        // toast.
                        if (tokenResponse.isResult()) {
                            //使用luban 压缩图片，之后上传
                            subscriptions.add(top.zibin.luban.Luban.get(MyPersonalInfoActivity.this).load(new File(PicturePickDialog.selectedPicturePath)).putGear(3)
                                    .asObservable()
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            // Runs when the compression is subscribed. It shows
                                            // the loading indicator, which the upload callback or
                                            // the compress error handler hides later.
                                            showLoading();
                                        }
                                    })
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnError(new rx.functions.Action1() {
                                        @Override
                                        public void call(Object o) {
                                            // doOnError only logs and hides the indicator.
                                            // onErrorResumeNext then swaps the error for an empty
                                            // stream, so the upload subscriber never runs.
                                            onCompressError((Throwable) o);
                                        }

                                        public void onCompressError(Throwable e) {
                                            LogUtils.error("TAG", "压缩失败");
                                            hideLoading3();
                                            e.printStackTrace();
                                        }
                                    })
                                    .onErrorResumeNext(new rx.functions.Func1() {
                                        @Override
                                        public Object call(Object o) {
                                            return recoverFromError((Throwable) o);
                                        }

                                        public Observable<? extends File> recoverFromError(Throwable throwable) {
                                            // Completing empty ends a compression failure here,
                                            // with no toast.
                                            return Observable.empty();
                                        }
                                    })
                                    .subscribe(new rx.functions.Action1() {
                                        @Override
                                        public void call(Object o) {
                                            uploadCompressedFile((File) o);
                                        }

                                        public void uploadCompressedFile(final File file) {
                                            // The compressed file is uploaded. The token used here
                                            // and the access link used on completion both come
                                            // from the token response this closure captured.
                                            QiniuUploadUtils.uploadFile(tokenResponse.getData().getUploadToken(),
                                                    file.getPath(), headerPicName, new UpCompletionHandler() {
                                                        @Override
                                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                                            // The indicator is hidden before the result is
                                                            // checked, so it also clears after a failed upload.
                                                            // A failed upload shows a message and sends no
                                                            // server update.
                                                            hideLoading3();
                                                            if (info.isOK()) {
                                                                // An access link A and a key K give "A/K", the
                                                                // address passed to updateIcon.
                                                                headerPic = tokenResponse.getData().getAccessLink() + "/" + key; // 文件外链地址
                                                                LogUtils.error("MyPersonalInfoActivity", headerPic);
                                                                updateIcon(headerPic);
                                                            } else {
                                                                showToast("头像上传失败");
                                                            }
                                                        }
                                                    });
                                        }
                                    }));
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                }));
    }


    /**
     * 更新头像icon地址
     */
    private void updateIcon(final String headerPicUrl) {
        // Sends only the icon URL, with the other four fields null. On success, the local user,
        // the avatar view and the application's current user all take the new URL.
        subscriptions.add(ApiClient.getInstance().editUser(headerPicUrl, null, null,null,null)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResult(baseResponseData);
                    }

                    protected void handleResult(BaseResponseData result) {
                        if (result.isResult()) {
                            user.setIcon(headerPicUrl);
                            ImageLoader.loadCircle(user.getIcon(), ivPhoto, null, R.mipmap.header_pic_default);
                            BaseApplication.setCurrentUser(user);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                }));
    }


    @OnClick({R.id.rl_header_pic, R.id.ll_nick, R.id.ll_sex, R.id.ll_brith,R.id.ll_inventCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_inventCode://老用户补填邀请码
                    // Opens the invite-code screen only when the user's code is null or empty; a
                    // user who already has a code gets no reaction.
                    if(BaseApplication.getCurrentUser().getCode()==null||"".equals( BaseApplication.getCurrentUser().getCode()))
                        startActivity(InventCodeActivity.class);
                break;
            case R.id.rl_header_pic:
                // Requests camera and storage-write permissions with request code 101; the
                // listener's onStart opens the picture picker dialog.
                checkAndRequestPermissions("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101,
                        new RoomStateListener() {
                            @Override
                            public void onStart() {
                                new PicturePickDialog(MyPersonalInfoActivity.this).show();
                            }

                            @Override
                            public void onStop() {
                            }
                        });
                break;
            case R.id.ll_nick:
                startActivity(new Intent(this, NickSettingActivity.class));
                break;

            case R.id.ll_sex:
                // This activity is the dialog's listener, so the choice comes back through
                // onManClick or onWomenClick.
                SexPickDialog sexDialog = new SexPickDialog(this);
                sexDialog.setOnSexPickListener(this);
                sexDialog.show();
                break;

            case R.id.ll_brith:
                showBirthdayPicker();
                break;

        }
    }

    private void showBirthdayPicker() {

        createBirthdayPicker();

        // The label's current text, in whatever format it holds, is handed to the picker as its
        // starting value.
        String nowTime = tvBrith.getText().toString();
        birthdayPicker.show(nowTime);
    }

    private void createBirthdayPicker() {
        // Upper bound of the picker range, in the same pattern as the lower bound "1900-01-01
        // 00:00".
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        birthdayPicker = new DatePicker(this, new DatePicker.OnDateSetListener() {
            @Override
            public void onDateSelected(String year) {
                // The picked value holds a date and a time separated by a space. Only the part
                // before the first space is shown and sent.
                tvBrith.setText(year.split(" ")[0]);
                final String birthday = year.split(" ")[0];
                // Only the birthday is sent. The label is set before the reply, and the user
                // object changes only on a successful result.
                subscriptions.add(ApiClient.getInstance().editUser(null, birthday, null,null,null)
                        .compose(SchedulerTransformer.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                            @Override
                            protected void onSuccess(BaseResponseData baseResponseData) {
                                handleResult(baseResponseData);
                            }

                            protected void handleResult(BaseResponseData result) {
                                // The server message is shown whether or not the edit succeeded.
                                String resultMsg = result.getMsg();
                                showToast(resultMsg);

                                if (result.isResult()) {
                                    user.setBirthday(birthday);
                                    BaseApplication.setCurrentUser(user);
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }
                        }));
            }
        }, "1900-01-01 00:00", nowTime);
        // Configured after construction, with time display and looping both turned off.
        birthdayPicker.setShowTime(false);
        birthdayPicker.setIsLoop(false);

    }

    @Override
    public void onManClick(View view) {
        tvSex.setText("男");
        // The local user is changed before the request, but it is written back to BaseApplication
        // only if the server reports success.
        user.setSex("1");
        updateSex("1");
    }

    @Override
    public void onWomenClick(View view) {
        tvSex.setText("女");
        user.setSex("0");
        updateSex("0");
    }

    private void updateSex(String sex) {
        // Only the sex field is sent, as "1" or "0", and the server message is always shown.
        subscriptions.add(ApiClient.getInstance().editUser(null, null, sex,null,null)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData baseResponseData) {
                        handleResult(baseResponseData);
                    }

                    protected void handleResult(BaseResponseData result) {
                        String resultMsg = result.getMsg();
                        showToast(resultMsg);

                        if (result.isResult()) {
                            BaseApplication.setCurrentUser(user);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                }));
    }

}
