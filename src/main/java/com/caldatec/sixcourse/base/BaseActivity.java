/*
 * Base activity that wires presenter and model objects, a loading dialog, toasts, subscription
 * tracking and runtime permission requests for subclasses. onCreate pushes the activity onto
 * ActivityStack, drops the title bar, inflates getLayoutId and binds views. It then gets presenter
 * and model from TUtil.getT and calls initData followed by initViews. onDestroy ends the
 * presenter, clears subscriptions, drops the dialog and toast helpers and removes the activity
 * from the stack. Permission checks store one request code and listener, and
 * onRequestPermissionsResult answers that listener with onStart or onStop.
 */
package com.caldatec.sixcourse.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.net.SubscriptionManager;
import com.caldatec.sixcourse.utils.KeyboardUtils;
import com.caldatec.sixcourse.utils.TUtil;
import com.caldatec.sixcourse.utils.ToastUtils;
import com.caldatec.sixcourse.views.LoadingDialog;
import com.caldatec.sixcourse.views.StatusBarUtils;

/**
 * ================================================
 * 描    述：基础的Activity
 * ================================================
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    //上下文
    public Context mContext;
    //子类TAG
    public String TAG = getClass().getName().toString();

    //加载转圈
    private LoadingDialog loadingDialog;
    //display短
    private ToastUtils toastUtil;

    //presenter
    public T presenter;
    //model
    public E model;

    //订阅管理
    public SubscriptionManager subscriptions;

    //权限回调接口
    private int mRequestCode;
    /**
     * Request code and listener of the latest checkAndRequestPermissions call; a newer call
     * replaces both, so only its result is reported.
     */
    private RoomStateListener permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData and initViews so subclasses can add subscriptions there.
        subscriptions = new SubscriptionManager();
        // Must run before setContentView, because requestWindowFeature is only accepted before
        // content is added.
        registerEventBus();
        setContentView(getLayoutId());
        //Butterknife
        ButterKnife.bind(this);
        mContext = this;
        // Indices 0 and 1 fill presenter and model; a null presenter is allowed here and in
        // onDestroy.
        presenter = TUtil.getT(this, 0);
        model = TUtil.getT(this, 1);
        if (presenter != null) {
            presenter.mContext = this;
        }
        // The dialog and toast helpers exist before initData and initViews run, so those methods
        // can call showLoading or showToast.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        if (toastUtil == null) {
            toastUtil = new ToastUtils();
        }
        //初始化数据
        initData();
        //初始化视图
        initViews(savedInstanceState);
    }

    //activity压栈并去掉标题栏
    public void registerEventBus() {
        //activity压栈
        ActivityStack.getInstance().push(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 初始化状态栏
     */
    protected void setStatusBar() {
        // The mode from getStatusBarMode is applied first. A nonzero mode sets a white bar and
        // applies the mode again after the color change; mode 0 gets a black bar.
        StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        if (StatusBarUtils.getStatusBarMode(this) != 0) {
            //设置状态栏颜色为白色
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        }
    }

    //设置沉浸式全屏
    protected void setFullScreen() {
        StatusBarUtils.enterFullScreen(this);
    }

    /**
     * 获取布局ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);


    /**
     * 跳转至无参数的Activity
     */
    public void startActivity(Class<?> cls) {
        // Same as startActivityWithBundle with no extras.
        startActivityWithBundle(cls, null);
    }


    /**
     * 有结果返回的跳转至有参数的Activity
     *
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转至有参数的Activity
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭
     */
    public void close() {
        // Finishes through ActivityStack so the activity also leaves the stack.
        ActivityStack.getInstance().finishActivity(this);
    }

    public void showLoading() {
        // loadingDialog is null after onDestroy, so late calls do nothing.
        if (loadingDialog != null) {
            loadingDialog.show(this);
        }
    }

    public void hideLoading3() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String mag) {
        if (toastUtil != null) {
            toastUtil.showShort(this, mag);
        }
    }

    public void showLongToast(String mag) {
        if (toastUtil != null) {
            toastUtil.showLong(this, mag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so Umeng sees when this page is shown and
        // hidden.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.onDestroy clears the presenter's own SubscriptionManager; the activity's own
        // manager is cleared on the next line.
        if (presenter != null) {
            presenter.onDestroy();
        }
        subscriptions.clear();
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (toastUtil != null) {
            toastUtil = null;
        }
        //移除栈数据
        ActivityStack.getInstance().finishActivity(this);
        // Hides any soft keyboard left open by this activity.
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * A null or empty array returns at once and the listener is never called. On Android 6.0 and
     * above, onStart fires immediately when every permission is already granted. Otherwise a
     * request is made, after an explanation dialog when the system asks for one. Below 6.0,
     * permissions come with the install, so onStart is called directly.
     */
    protected void checkAndRequestPermissions(String reasonMsg, String[] permissions, int requestCode, RoomStateListener listener) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Saved so onRequestPermissionsResult can match the returned code and reach the listener.
        mRequestCode = requestCode;
        permissionCallback = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用动态权限
            if (needsPermissionRequest(permissions)) {
                requestPermissionsOrShowRationale(reasonMsg, permissions, requestCode);
            } else {
                //不需要权限申请
                permissionCallback.onStart();
            }
        } else {
            //Android 6.0以下 不需要权限申请
            if (permissionCallback != null) {
                permissionCallback.onStart();
            }
        }
    }

    //判断权限集合
    private boolean needsPermissionRequest(String[] permissions) {
        // Stops at the first permission not granted; for CAMERA granted and RECORD_AUDIO denied it
        // returns true on the second.
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void requestPermissionsOrShowRationale(String reasonMsg, String[] permissions, int requestCode) {
        if (shouldShowRationale(permissions)) {
            showRationaleDialog(reasonMsg, permissions, requestCode);
        } else {
            //无需解释直接申请
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * True as soon as any one permission needs an explanation.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. The positive button requests the
     * permissions; the negative one only closes the dialog, so no result arrives and the listener
     * gets no callback.
     */
    private void showRationaleDialog(String reasonMsg, final String[] permissions, final int requestCode) {
        // 弹框提示后申请权限
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("友好提醒")
                .setMessage(reasonMsg)
                .setPositiveButton("好，给您", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户拒绝授权，关闭对话框
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode == mRequestCode) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onStart();
                }
            } else {
                //用户关闭权限申请
                if (permissionCallback != null) {
                    permissionCallback.onStop();
                }
            }
        }
    }

    /**
     * An empty grantResults array does not count as granted.
     */
    private boolean allGranted(int[] grantResults) {
        // For example, results of GRANTED and DENIED return false, so onStop runs.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
