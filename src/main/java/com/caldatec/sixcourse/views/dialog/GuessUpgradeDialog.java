/*
 * Shows the current user's newly unlocked grade badge and title, then lets the user share an
 * update link to WeChat, WeChat Moments, QQ or SMS. onCreateView binds the views and fills the
 * badge from the current user's grade data. It also keeps the "data" argument as shareBean, which
 * every click in onClick reads. The three share targets use ShareSDK with this dialog as the
 * result listener, so a successful share shows a toast and closes the dialog. Tapping ll_share
 * opens and closes the share panel, and its check box tracks that state.
 */
package com.caldatec.sixcourse.views.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.BaseDialogFragment;

import java.io.File;
import java.util.HashMap;

/**
 * Dialog fragment that also receives ShareSDK share results through onComplete, onError and
 * onCancel.
 */
public class GuessUpgradeDialog extends BaseDialogFragment implements PlatformActionListener {
    private OnUpgradeListener listener;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_lever_msg)
    TextView tvLeverMsg;
    @BindView(R.id.iv_icon_open)
    CheckBox ivIconOpen;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_vx)
    TextView tvVx;
    @BindView(R.id.tv_pyq)
    TextView tvPyq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_share_show)
    LinearLayout llShareShow;
    /**
     * Set by loadGradeInfo from the "data" argument. If the dialog has no arguments it stays null,
     * yet onClick reads it on every tap, the close button included.
     */
    private GuessShareBean shareBean;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    public void setListener(OnUpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWindowGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.guess_upgrade_dialog, container, false);
        // Binding has to happen before loadGradeInfo, because that method writes to ivIcon and
        // tvLeverMsg, which stay null until they are bound.
        unbinder = ButterKnife.bind(this, view);
        loadGradeInfo();
        return view;
    }

    /**
     * Only shareBean comes from the arguments. The icon base, grade id and grade name are all read
     * from BaseApplication's current user.
     */
    private void loadGradeInfo() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareBean = (GuessShareBean) arguments.getSerializable("data");
            String icon = BaseApplication.getCurrentUser().getGradeIcon();
            Integer gradeId = BaseApplication.getCurrentUser().getGradeId();
            String gradeName = BaseApplication.getCurrentUser().getGradeName();
            // The grade id is joined three times as text after a String, and v is a whole number
            // from 1 to 9. For example, with grade id 3 and a draw of 0.5, the path ends in
            // "/Lv333.gif?v=5".
            LogUtils.error("TAG", icon + "/Lv" + gradeId + gradeId + gradeId + ".gif?v=" + ((int) (1 + Math.random() * 9)));
            ImageLoader.loadUrl(icon + "/Lv" + gradeId + gradeId + gradeId + ".gif?v=" + ((int) (1 + Math.random() * 9)), ivIcon, null);
            // The message text is followed directly by the user's grade name.
            tvLeverMsg.setText("解锁成功并获得" + gradeName + "称号");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields and their click listeners before the view is torn
        // down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog's window exists by then. The dialog is as
        // wide as the screen and as tall as its content.
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.ll_share)
    public void check(View view) {
        // The check box mirrors whether the share panel is shown. INVISIBLE hides the panel but
        // keeps its space in the layout.
        if (ivIconOpen.isChecked()) {//显示 闭合
            ivIconOpen.setChecked(false);
            llShareShow.setVisibility(View.INVISIBLE);
            return;
        }
        ivIconOpen.setChecked(true);
        llShareShow.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_close, R.id.tv_vx, R.id.tv_pyq, R.id.tv_qq, R.id.tv_msg})
    public void onClick(View view) {
        // Every button in the dialog comes here, and the switch chooses what to do by view id.
        int vId = view.getId();
        Long userId = BaseApplication.getCurrentUserId();
        // The loading toast appears for all four share targets but not for the close button.
        if (vId != R.id.iv_close) {
            Toast.makeText(getActivity(), "正在加载...", Toast.LENGTH_SHORT).show();
        }
        String downloadUrl = shareBean.getData().getDownloadUrl();
        String versionName = shareBean.getData().getVersionName();
        String updateTip = shareBean.getData().getUpdateTip();
        // The user id is appended as a query parameter. For example, if getEnable returns P and
        // the user id is 42, enable becomes P?userId=42.
        String enable = shareBean.getData().getEnable()+"?userId="+userId;
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_vx:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Share only when the platform's app is installed and usable; otherwise the dialog
                // shows a toast and stays open.
                if (!wechat.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In the WeChat case nothing is shared when downloadUrl is null.
                if (downloadUrl != null) {
                    // An http(s) value is sent as a webpage share through ShareSDK. Any other
                    // value is treated as a local file path and sent as a JPEG to WeChat's
                    // image-share activity through a chooser, and that route gets no onComplete or
                    // onError callback.
                    if (downloadUrl != null && downloadUrl.startsWith("http")) {
                        Wechat.ShareParams sp = new Wechat.ShareParams();
                        sp.setTitle(versionName);
                        sp.setText(updateTip);
                        sp.setImageUrl(downloadUrl);
                        sp.setUrl(enable);
                        sp.setShareType(Wechat.SHARE_WEBPAGE);
                        wechat.setPlatformActionListener(this);
                        wechat.share(sp);
                    } else {
                        Uri imageUri = Uri.fromFile(new File(downloadUrl));
                        Intent shareIntent = new Intent();
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(shareIntent, "分享图片"));
                    }
                }
                break;
            case R.id.tv_pyq:
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (!platform.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setTitle(versionName);
                sp.setText(updateTip);
                // The image is optional here. Without one, the webpage share still goes out with
                // its title, text and link.
                if (downloadUrl != null) {
                    if (downloadUrl.startsWith("http")) {
                        sp.setImageUrl(downloadUrl);
                    } else {
                        sp.setImagePath(downloadUrl);
                    }
                }
                sp.setUrl(enable);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                platform.setPlatformActionListener(this);
                platform.share(sp);
                break;
            case R.id.tv_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (!qq.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }
                QQ.ShareParams sps = new QQ.ShareParams();
                sps.setTitle(versionName);
                // QQ takes the link through setTitleUrl, not setUrl as the WeChat targets do.
                sps.setTitleUrl(enable);
                sps.setText(updateTip);
                sps.setShareType(Platform.SHARE_WEBPAGE);
                if (downloadUrl != null) {
                    if (downloadUrl.startsWith("http")) {
                        sps.setImageUrl(downloadUrl);
                    } else {
                        sps.setImagePath(downloadUrl);
                    }
                }
                // This instance is fetched with the activity context, and it is the one that gets
                // the listener and sends the share.
                Platform qqPlatform = ShareSDK.getPlatform(getActivity(), QQ.NAME);
                qqPlatform.setPlatformActionListener(this);
                qqPlatform.share(sps);
                break;
            case R.id.tv_msg:
                sendSmsShare(versionName, updateTip, enable);
                break;
        }
    }

    private void sendSmsShare(String versionName, String updateTip, String enable) {
        // "smsto:" with no number opens the messaging app for the user to pick a recipient.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // The message body holds only the version name and the enable link, separated by spaces.
        it.putExtra("sms_body", versionName + "           " + enable);
        startActivity(it);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only a successful share closes the dialog.
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        this.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A failed share leaves the dialog open so the user can try again.
        Toast.makeText(getActivity(), "分享失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }


    /**
     * Declares no methods, so setListener only stores the object.
     */
    public interface OnUpgradeListener {
    }
}
