/*
 * Collects a lecturer application and submits it once its four images are hosted. The form has
 * text fields, a three-level address picked from CityDataProvider data, and four images taken with
 * the camera or chosen from the album. The shared field picType records which image slot was
 * tapped, and the later camera or album callback reads it to decide which path and preview to
 * fill. complete() validates the form and needs the upload token that the presenter delivers
 * through showUploadToken. It then asks the presenter to handle each image as types 1 to 4.
 * showApplyStatus uploads each path with the Qiniu SDK, and the fourth successful upload calls
 * submitApplication with the stored form values and URLs.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.bean.CityJsonBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.LecturerApplyContract;
import com.caldatec.sixcourse.models.ApplicationLecturerModel;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.presenter.ApplyPresenter;
import com.caldatec.sixcourse.utils.CityDataProvider;
import com.caldatec.sixcourse.utils.QiniuUploadUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the View2 side of the lecturer-apply contract. The presenter is attached with this
 * view and model in initData, and then calls back into the show methods below.
 */
public class ApplicationLecturerActivity extends BaseActivity<ApplyPresenter, ApplicationLecturerModel> implements LecturerApplyContract.View2 {

    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_tel)
    EditText etInputTel;
    @BindView(R.id.tv_choose_address) TextView tvChooseAddress;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.iv_handler_photo)
    ImageView ivHandlerPhoto;
    @BindView(R.id.iv_id_positive)
    ImageView ivIdPositive;
    @BindView(R.id.iv_opposite)
    ImageView ivIdOpposite;
    @BindView(R.id.et_input_alias)
    EditText etInputAlias;
    @BindView(R.id.iv_cover) ImageView ivCover;
    @BindView(R.id.et_input_self_introduction)
    EditText etInputIntroduction;
    @BindView(R.id.btn_complete) RoundCornerButton btnComplete;
    @BindString(R.string.submiting)
    String submiting;
    @BindString(R.string.submit) String submit;


    private Widget albumWidget;
    //保存解析JSON数据后的城市数据
    private ArrayList<CityJsonBean> provinceList = new ArrayList<>();
    /**
     * cityList.get(i) holds the city names of provinceList.get(i), and areaList.get(i).get(j)
     * holds the areas of that city. The picker indexes all three lists with the same positions, so
     * they must stay aligned.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    private CityDataProvider cityDataProvider;
    private String realName;
    private String telephone;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    //图片类型 1 手持照片 2 证件正面照 3 证件反面照 4 封面
    private int picType;
    /**
     * Local file paths of the picked images, set by the camera or album callbacks. complete()
     * refuses to start uploading while any of the four is empty.
     */
    private String handlerPhotoPath;
    private String idPositivePath;
    private String idOppositePath;
    private String coverPath;
    private String alias;
    private  String introduction;
    /**
     * Set by showUploadToken. uploadToQiniu reads both the upload token and the access link from
     * its data, which is why complete() checks it first.
     */
    private BaseResponseData<UploadToken> uploadTokenHolder;
    private OptionsPickerView pickerView;
    /**
     * Counts successful uploads for the current submission. complete() resets it to 0, and the
     * fourth success triggers submitApplication.
     */
    private int uploadedCount = 0;
    /**
     * Public URLs filled in per image type by uploadToQiniu. They start as empty strings rather
     * than null.
     */
    private String handlerPhotoUrl = "";
    private String idPositiveUrl = "";
    private String idOppositeUrl = "";
    private String coverUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_lecturer;
    }

    @Override
    public void initData() {
        presenter.attachView(this, model);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The token is requested as soon as the views are set up, so it is usually ready before
        // the user taps complete. complete() requests it again if it is still missing.
        presenter.loadUploadToken();
        cityDataProvider = new CityDataProvider(this);
        // Built once here and reused by every album pick, so the gallery always uses the app's
        // primary colour for its bars and check marks.
        albumWidget = Widget.newDarkBuilder(this)
                .title("图库")
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .mediaItemCheckSelector(Color.WHITE, ContextCompat.getColor(this, R.color.colorPrimary))
                .bucketItemCheckSelector(ContextCompat.getColor(this, R.color.color_b2b2b2), ContextCompat.getColor(this, R.color.colorPrimary))
                .build();
    }

    /**
     * Checks run in form order and stop at the first failing one, so each tap shows at most one
     * message. The address check fails while the label still holds the placeholder text, that is,
     * before the picker has written a selection into it.
     */
    @OnClick(R.id.btn_complete)
    public void complete() {
        realName = etInputName.getText().toString().trim();
        telephone = etInputTel.getText().toString().trim();
        detailAddress = etDetailAddress.getText().toString().trim();
        alias = etInputAlias.getText().toString().trim();
        introduction = etInputIntroduction.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showToast("真实姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            showToast("联系电话不能为空");
            return;
        }
        if ("请选择".equals(tvChooseAddress.getText().toString()) || TextUtils.isEmpty(detailAddress)) {
            showToast("请选择您的地址");
            return;
        }
        if (TextUtils.isEmpty(handlerPhotoPath) || TextUtils.isEmpty(idPositivePath) || TextUtils.isEmpty(idOppositePath)) {
            showToast("证件照不能为空");
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            showToast("讲师别名不能为空");
            return;
        }
        if (TextUtils.isEmpty(coverPath)) {
            showToast("请选择一个封面");
            return;
        }
        if (TextUtils.isEmpty(introduction)) {
            showToast("请进行自我介绍");
            return;
        }
        // Uploads cannot begin without the token, because each upload's credentials and the URL
        // prefix come from it. A fresh request is started so that a later tap can succeed.
        if (uploadTokenHolder == null || uploadTokenHolder.getData() == null) {
            showToast("上传凭证获取中，请稍后重试");
            presenter.loadUploadToken();
            return;
        }
        showLoading();
        // Reset before the new batch so that successes from an earlier failed attempt do not
        // count. For example, 3 successes left over from a run where one upload failed would
        // otherwise reach 4 after a single new upload.
        uploadedCount = 0;
        // The type numbers follow the picType numbering (1 handheld, 2 front, 3 back, 4 cover),
        // and the switch in uploadToQiniu maps each type back to its URL field.
        presenter.compressAndUpload(handlerPhotoPath, 1);
        presenter.compressAndUpload(idPositivePath, 2);
        presenter.compressAndUpload(idOppositePath, 3);
        presenter.compressAndUpload(coverPath, 4);
    }

    /**
     * The four image views share this handler and are told apart by id. picType must be set before
     * the dialog opens, because the result callbacks read it only when the user finishes picking.
     */
    @OnClick({R.id.iv_handler_photo, R.id.iv_id_positive, R.id.iv_opposite, R.id.iv_cover})
    public void uploadPic(View v) {
        switch (v.getId()) {
            case R.id.iv_handler_photo:
                picType = 1;
                showPickPictureDialog();
                break;
            case R.id.iv_id_positive:
                picType = 2;
                showPickPictureDialog();
                break;
            case R.id.iv_opposite:
                picType = 3;
                showPickPictureDialog();
                break;
            case R.id.iv_cover:
                picType = 4;
                showPickPictureDialog();
                break;
        }
    }

    @OnClick(R.id.tv_choose_address)
    public void chooseAddress() {
        //获取解析数据
        provinceList = cityDataProvider.getCities();
        cityList = cityDataProvider.getCityNames();
        areaList = cityDataProvider.getAreaNames();

        pickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx;
                        // For the four provinces named in this check, the displayed text skips the
                        // city level and is province followed by area. All other provinces show
                        // province, city and area.
                        if (provinceList.get(options1).getPickerViewText().equals("北京市") || provinceList.get(options1).getPickerViewText().equals("天津市")
                                || provinceList.get(options1).getPickerViewText().equals("上海市") || provinceList.get(options1).getPickerViewText().equals("重庆市")) {
                            tx = provinceList.get(options1).getPickerViewText()
                                    + areaList.get(options1).get(options2).get(options3);
                        } else {
                            tx = provinceList.get(options1).getPickerViewText()
                                    + cityList.get(options1).get(options2)
                                    + areaList.get(options1).get(options2).get(options3);
                        }
                        // The three parts are stored separately whatever text is shown, and
                        // complete() later passes them to submitApplication.
                        province = provinceList.get(options1).getPickerViewText();
                        city = cityList.get(options1).get(options2);
                        area = areaList.get(options1).get(options2).get(options3);
                        tvChooseAddress.setText(tx);
                    }

                }).setLayoutRes(R.layout.city_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_complete);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData hands the current wheel positions to the select listener
                        // above, which fills in the address; the picker is then closed.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });
            }
        })
                .build();
        // The three lists are given together, so a wheel's choices depend on the position chosen
        // in the wheel to its left.
        pickerView.setPicker(provinceList, cityList, areaList);
        pickerView.show();
    }

    @Override
    public void showUploadToken(BaseResponseData<UploadToken> uploadTokenHolder) {
        this.uploadTokenHolder = uploadTokenHolder;
    }

    @Override
    public void showApplyStatus(String imagePath, int type) {
        uploadToQiniu(imagePath, type);
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showApplyResult(String result) {
        hideLoading3();
        showToast(result);
    }

    @Override
    public void showUploadProgress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_application", true);
        startActivityWithBundle(ApplicationLecturerResultActivity.class, bundle);
        ActivityStack.getInstance().finishActivityByClass(ApplicationLecturerStartActivity.class);
        ActivityStack.getInstance().finishTop();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Shows a two-choice dialog, camera or album, whose root is sized to 85% of the screen width.
     */
    private void showPickPictureDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_pick_picture, null);

        // 根布局的宽度等于屏幕宽度*0.85
        View takePresent = view.findViewById(R.id.tv_take_photo);
        takePresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
                // Each choice launches its picker first and then cancels the dialog. The picker's
                // result arrives later through its own callback.
                dialog.cancel();
            }
        });

        View pickFromAlbum = view.findViewById(R.id.tv_photo);
        pickFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhotoFromAlbum();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        // The root width is derived from the display, e.g. a 1080 px wide screen gives (int) (1080
        // × 0.85) = 918 px, while the height wraps its content.
        int width = outMetrics.widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        dialog.show();
    }

    /**
     * Saves the photo into a "liuliu" directory under external storage with a millisecond
     * timestamp name, e.g. "1500000000000.jpg". The directory is created if it does not exist.
     */
    private void takePhoto() {
        File directory = new File(Environment.getExternalStorageDirectory(), "liuliu");

        String fileName = System.currentTimeMillis() + ".jpg";
        if (!directory.exists()) {
            directory.mkdir();
        }
        final File photoFile = new File(directory, fileName);
        Album.camera(ApplicationLecturerActivity.this)
                .image()
                .filePath(photoFile.getPath())
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // The media scan broadcast lets the new file appear in the device gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFile)));
                        // picType, set in uploadPic, chooses which path field and preview this
                        // photo fills. Any other value leaves everything unchanged.
                        switch (picType) {
                            case 1:
                                handlerPhotoPath = result;
                                ImageLoader.loadUrl(handlerPhotoPath, ivHandlerPhoto,null);
                                break;
                            case 2:
                                idPositivePath = result;
                                ImageLoader.loadUrl(idPositivePath, ivIdPositive,null);
                                break;
                            case 3:
                                idOppositePath = result;
                                ImageLoader.loadUrl(idOppositePath, ivIdOpposite,null);
                                break;
                            case 4:
                                coverPath = result;
                                ImageLoader.loadUrl(coverPath, ivCover,null);
                                break;
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                })
                .start();
    }

    private void pickPhotoFromAlbum() {
        Album.image(ApplicationLecturerActivity.this)
                .multipleChoice()
                .widget(albumWidget)
                .selectCount(1)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        switch (picType) {
                            case 1:
                                handlerPhotoPath = result.get(0).getPath();
                                ImageLoader.loadUrl(handlerPhotoPath, ivHandlerPhoto,null);
                                break;
                            case 2:
                                idPositivePath = result.get(0).getPath();
                                ImageLoader.loadUrl(idPositivePath, ivIdPositive,null);
                                break;
                            case 3:
                                idOppositePath = result.get(0).getPath();
                                ImageLoader.loadUrl(idOppositePath, ivIdOpposite,null);
                                break;
                            case 4:
                                coverPath = result.get(0).getPath();
                                ImageLoader.loadUrl(coverPath, ivCover,null);
                                break;
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                })
                .start();
    }

    private void uploadToQiniu(String imagePath, final int type) {
        // The object key is "<userId>_<millis>_<type>.png", e.g. "42_1500000000000_1.png". The
        // public URL is the access link followed by this key.
        String key = String.format("%s_%s_%s.png", BaseApplication.getCurrentUserId(), System.currentTimeMillis(), type);
        // Uploads with the token from the holder. The completion handler runs once per file and
        // may arrive in any order across the four types.
        QiniuUploadUtils.uploadFile(uploadTokenHolder.getData().getUploadToken(), imagePath, key, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a successful upload advances the count. On failure the loading view is
                // hidden, a retry message is shown and nothing is submitted, so uploadedCount
                // stays below 4 until complete() runs again.
                if (info.isOK()) {
                    uploadedCount++;
                    switch (type) {
                        case 1:
                            handlerPhotoUrl = uploadTokenHolder.getData().getAccessLink() + key;
                            break;
                        case 2:
                            idPositiveUrl = uploadTokenHolder.getData().getAccessLink() + key;
                            break;
                        case 3:
                            idOppositeUrl = uploadTokenHolder.getData().getAccessLink() + key;
                            break;
                        case 4:
                            coverUrl = uploadTokenHolder.getData().getAccessLink() + key;
                            break;
                    }
                    // Each type writes its own URL field, so completion order does not matter. For
                    // example, completions 3, 1, 4 and 2 take the count from 1 to 4, and only the
                    // last one submits.
                    if (uploadedCount == 4) {
                        hideLoading3();
                        // Argument order is name, alias, phone, province, city, area, detail
                        // address, then the handheld, front, back and cover URLs, and finally the
                        // introduction.
                        presenter.submitApplication(realName, alias, telephone, province, city, area, detailAddress, handlerPhotoUrl, idPositiveUrl, idOppositeUrl, coverUrl, introduction);
                    }
                } else {
                    hideLoading3();
                    showToast("图片上传失败请重试");
                }
            }
        });
    }
}
