/*
 * A share dialog with WeChat, WeChat Moments, QQ and cancel buttons, each bound through
 * ButterKnife to onClick. Callers set the content with setShareContent, and optionally a result
 * callback, before a button is tapped. onClick builds the chosen platform's ShareSDK parameters
 * from those fields and registers this panel as that platform's listener. ShareSDK then reports
 * through onComplete, onError or onCancel, which forward success or failure to actionListener and
 * resultCallback when they are set; only success dismisses the dialog. A local image sent to
 * WeChat goes through an Android share intent instead, which produces none of these callbacks.
 */
package com.caldatec.sixcourse.views;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.LogUtils;

import java.io.File;
import java.util.HashMap;

public class SharePanel extends BaseDialogFragment implements PlatformActionListener{

    private String title;
    private String subTitle;
    private String url;
    private int shareType;
    private String imagePath;
    /**
     * Receives the cancel, prepare and result events. Each listener is notified only when
     * non-null, and both hear the same results.
     */
    private ShareActionListener actionListener;
    private ShareResultCallback resultCallback;

    public interface ShareActionListener extends ShareResultCallback{
        void onPrepareShare();
        void onCancelClick(boolean isCancel);
    }

    public interface ShareResultCallback {
        void onShareSuccess();
        void onShareFailed();
    }

    public static SharePanel newInstance(){
        return new SharePanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWindowGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_share_panel,container,false);
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Stretches the dialog to the full screen width, with height wrapping the panel. Any
            // exception here, such as a missing dialog or activity, is only logged.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        }catch (Exception e){
            LogUtils.error("SharePanel",e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public SharePanel setResultCallback(ShareResultCallback resultCallback){
        this.resultCallback = resultCallback;
        return this;
    }

    /**
     * Returns this for chaining. It must run before a share button is tapped, because onClick
     * reads these fields directly. The third argument is the image: a value starting with "http"
     * is sent as an image URL, anything else as a local file path; the fourth is the link the
     * share carries.
     */
    public SharePanel setShareContent(String title, String subtitle, String shareUrl, String linkUrl){
        this.title = title;
        this.subTitle = subtitle;
        this.imagePath = shareUrl;
        this.url = linkUrl;

        // All three platforms' ShareParams receive this same fixed value through setShareType.
        this.shareType = 4;

        return this;
    }

    @OnClick(value = {R.id.btn_wechat, R.id.btn_moment, R.id.btn_qq, R.id.btn_cancel})
    public void onClick(View view) {
        // 是否是点击了 取消按钮
        if(actionListener != null){
            // Runs before any other handling, so the listener hears about cancel (true) or a
            // platform button (false) even when the share later stops early.
            actionListener.onCancelClick(view.getId() == R.id.btn_cancel);
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
        if(view.getId() != R.id.btn_cancel){
            // Shown for all three platform buttons, so it still appears when a check below then
            // returns early.
            Toast.makeText(getActivity(),"正在加载...",Toast.LENGTH_SHORT).show();
        }
        switch (view.getId()) {
            case R.id.btn_wechat: {
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                // Each platform is gated on isClientValid. When the check fails, the user gets an
                // install prompt and nothing is shared or reported.
                if (!wechatPlatform.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Unlike Moments and QQ, WeChat needs an image; with none set, the tap ends
                // silently after the loading toast.
                if(imagePath == null){
                    return;
                }

                // 如果是网络图片
                if (imagePath != null && imagePath.startsWith("http")) {
                    // A network image goes through ShareSDK, so the result arrives in onComplete,
                    // onError or onCancel.
                    Wechat.ShareParams wechatParams = new Wechat.ShareParams();
                    wechatParams.setTitle(title);
                    wechatParams.setText(subTitle);
                    wechatParams.setImageUrl(imagePath);
                    wechatParams.setUrl(url);
                    wechatParams.setShareType(shareType);
                    wechatPlatform.setPlatformActionListener(this);
                    wechatPlatform.share(wechatParams);
                } else {
                    // A local file is sent to WeChat's share activity by an explicit ACTION_SEND
                    // intent wrapped in a chooser. ShareSDK is not involved, so no result callback
                    // follows and the dialog stays open.
                    if (actionListener != null) {
                        actionListener.onPrepareShare();
                    }

                    Uri uri = Uri.fromFile(new File(imagePath));
                    Intent shareIntent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");
                    shareIntent.setComponent(comp);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(shareIntent, "分享图片"));
                }
            }
            break;

            case R.id.btn_moment: {
                Platform momentPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (!momentPlatform.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                WechatMoments.ShareParams momentParam = new WechatMoments.ShareParams();
                momentParam.setTitle(title);
                momentParam.setText(subTitle);

                // The image is optional here and for QQ. An "http" prefix selects setImageUrl, any
                // other value selects setImagePath, and null leaves both unset.
                if (imagePath != null) {
                    if (imagePath.startsWith("http")) {
                        momentParam.setImageUrl(imagePath);
                    } else {
                        momentParam.setImagePath(imagePath);
                    }
                }

                momentParam.setUrl(url);
                momentParam.setShareType(shareType);
                momentPlatform.setPlatformActionListener(this);
                momentPlatform.share(momentParam);
            }
            break;

            case R.id.btn_qq: {
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                if (!qqPlatform.isClientValid()) {

                    Toast.makeText(getActivity(), "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT)
                            .show();

                    return;
                }

                QQ.ShareParams qqParams = new QQ.ShareParams();

                qqParams.setTitle(title);
                // QQ receives the link as the title URL, while the WeChat params use setUrl.
                qqParams.setTitleUrl(url);
                qqParams.setText(subTitle);
                qqParams.setShareType(shareType);
                if (imagePath != null) {
                    if (imagePath.startsWith("http")) {
                        qqParams.setImageUrl(imagePath);
                    } else {
                        qqParams.setImagePath(imagePath);
                    }
                }

                // The availability check used the platform fetched without a context. The listener
                // and the share itself go through this instance, fetched with the activity.
                Platform qq = ShareSDK.getPlatform(getActivity(),QQ.NAME);

                qq.setPlatformActionListener(this);

                qq.share(qqParams);
            }
            break;


        }
    }

    /**
     * Shows a success toast, informs both listeners, then dismisses; success is the only outcome
     * that closes the panel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();
        if (actionListener != null) {
            actionListener.onShareSuccess();
        }
        if(resultCallback != null){
            resultCallback.onShareSuccess();
        }
        dismiss();
    }

    /**
     * Failure leaves the panel open, and only the throwable's message is logged.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.error("SharePanel","分享异常 = " + throwable.getMessage());
        if (actionListener != null) {
            actionListener.onShareFailed();
        }
        if(resultCallback != null){
            resultCallback.onShareFailed();
        }
    }

    /**
     * A cancel inside the platform is reported to the listeners exactly like an error, through
     * onShareFailed.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (actionListener != null) {
            actionListener.onShareFailed();
        }
        if(resultCallback != null){
            resultCallback.onShareFailed();
        }
    }
}
