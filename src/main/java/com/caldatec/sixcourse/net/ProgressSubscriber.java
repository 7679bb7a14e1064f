/*
 * Base RxJava 1 subscriber that wraps a request in a loading dialog and turns the results into two
 * callbacks. onStart shows the dialog when showLoading is set, and onCompleted and onError dismiss
 * it. onNext passes each item to onSuccess. onError maps the throwable to one user-facing message
 * for onFailure, or sends the user to login on an authorization error. Subclasses implement only
 * onSuccess and onFailure.
 */
package com.caldatec.sixcourse.net;

import android.content.Context;
import android.content.Intent;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.LoadingDialog;

import rx.Subscriber;

/**
 * 返回数据处理，展示进度条，显示错误信息等处理
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private boolean showLoading = true;
    private boolean cancelable = true;
    private Context context;
    private String message = "";
    private LoadingDialog loadingDialog;

    public ProgressSubscriber(Context context, String message,boolean showLoading, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
    }

    public ProgressSubscriber(Context context, boolean showLoading) {
        // Shorthand that uses the string resource R.string.loading as the message and makes the
        // dialog cancelable.
        this(context, context.getString(R.string.loading), showLoading, true);
    }

    @Override
    public void onCompleted() {
        if (showLoading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading){
            // A failure to show the dialog is printed, and the request still runs.
            try{
                loadingDialog.show(context,cancelable);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * 错误统一处理
     */
    @Override
    public void onError(Throwable e) {

        try {
            LogUtils.error("TAG","onError--->"+e.getMessage());
            if (showLoading){
                loadingDialog.dismiss();
            }
            e.printStackTrace();
            // Checks run in this order, so without a network every error, ApiException included,
            // is reported as no_net.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                onFailure(context.getString(R.string.no_net));
            } else if (e instanceof ApiException && "系统异常!请稍后再试!".equals(e.getMessage())) {
                onFailure(context.getString(R.string.no_server));
            }else if(e instanceof ApiException){//本项目错误情况下激活
                onFailure(e.getMessage());
            } else {
                LogUtils.error("TAG",e.getMessage());
                // Other throwables are matched on their message text. A null message makes
                // contains throw, and the outer catch then reports net_error.
                if (e.getMessage().contains("HTTP 401") || e.getMessage().contains("Unauthorized")) {//token 丢失情况下重新登录
                    // An authorization failure clears the cached USER entry and the current user,
                    // then opens LoginActivity; onFailure is not called in this branch.
                    CacheManager.get(context).remove("USER");
                    BaseApplication.setCurrentUser(null);
                    //清除完信息后重新登录
                    Intent intent=new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }else if(e.getMessage().contains("HTTP 402")){
                    onFailure("系统维护中");//服务器维护中
                } else {
                    //未知错误
                    onFailure(context.getString(R.string.net_error));
                }

            }
        } catch (Exception e2) {
            // Any exception inside the mapping above still ends in one onFailure call with the
            // generic net_error text.
            e2.printStackTrace();
            onFailure(context.getString(R.string.net_error));
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String msg);
}
