/*
 * Base fragment with the same presenter, model, dialog, toast, subscription and permission support
 * as BaseActivity, tied to the fragment's view lifecycle. onAttach stores the context.
 * onCreateView inflates the layout once and keeps it, then rebinds views, makes new subscriptions,
 * gets presenter and model, and calls initData and initViews each time. onDestroyView ends the
 * presenter, drops the helpers and clears subscriptions. Permission requests go through the
 * fragment, so results return to its onRequestPermissionsResult and then to the stored listener.
 */
package com.caldatec.sixcourse.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.net.SubscriptionManager;
import com.caldatec.sixcourse.utils.TUtil;
import com.caldatec.sixcourse.utils.ToastUtils;
import com.caldatec.sixcourse.views.LoadingDialog;

/**
 * ================================================
 * 描    述：基础的Fragment
 * ================================================
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel>
        extends Fragment {
    //上下文
    public Context mContext;
    //子类TAG
    public String TAG = getClass().getName().toString();

    //加载转圈
    private LoadingDialog loadingDialog;
    //显示短Toast类
    private ToastUtils toastUtil;
    //rootView
    protected View rootView;
    //presenter
    public T presenter;
    //model
    public E model;
    //订阅管理
    public SubscriptionManager subscriptions;

    //权限回调接口
    private int mRequestCode;
    /**
     * Request code and listener of the latest permission check; a later call replaces both.
     */
    private RoomStateListener permissionCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取rootView
        if (rootView == null) {
            // The inflated view survives onDestroyView and is reused by a recreated view. Binding,
            // subscriptions, presenter, model, initData and initViews still run again every time.
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        subscriptions = new SubscriptionManager();
        ButterKnife.bind(this, rootView);
        presenter = TUtil.getT(this, 0);
        model = TUtil.getT(this, 1);
        if (presenter != null) {
            // The presenter gets the host activity as its context, not the fragment.
            presenter.mContext = this.getActivity();
        }
        //初始化数据
        initData();
        //初始化视图
        initViews();
        // These are created only after initData and initViews have run, and are created again here
        // after onDestroyView nulls them.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (toastUtil == null) {
            toastUtil = new ToastUtils();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is already set when initData and
        // initViews run.
        mContext = context;
    }

    /**
     * 跳转至无参数的Activity
     */
    public void startActivity(Class<?> cls) {
        startActivityWithBundle(cls, null);
    }

    /**
     * 有结果返回的跳转至无参数的Activity
     *
     * @param cls
     * @param requestCode
     */
    public void startActivityForCode(Class<?> cls, int requestCode) {
        // Same as startActivityForResultWithBundle with no extras.
        startActivityForResultWithBundle(cls, null, requestCode);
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
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    //由宿主Activity发起的跳转
    public void startActivityForResultOnHost(Class<?> cls, Bundle bundle, int requestCode) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the host activity, so the result goes to the activity's onActivityResult
        // instead of this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转至有参数的Activity
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String mag) {
        toastUtil.showShort(getContext(), mag);
    }

    @Override
    public void onDestroyView() {
        // The presenter and subscriptions end with the view, not the fragment; the next
        // onCreateView creates new subscriptions and helpers.
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (toastUtil != null) {
            toastUtil = null;
        }
        subscriptions.clear();
    }

    /**
     * 提供者获取布局ID
     */
    protected abstract int getLayoutResource();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     */
    protected abstract void initViews();


    /**
     * Same flow as BaseActivity. A null or empty array returns with no callback, already granted
     * permissions call onStart at once, and below Android 6.0 onStart is called directly.
     */
    protected void checkAndRequestPermissions(String reasonMsg, String[] permissions, int requestCode, RoomStateListener listener) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        mRequestCode = requestCode;
        permissionCallback = listener;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the fragment's requestPermissions so the result is delivered to this fragment's
     * onRequestPermissionsResult.
     */
    private void requestPermissionsOrShowRationale(String reasonMsg, String[] permissions, int requestCode) {
        if (shouldShowRationale(permissions)) {
            showRationaleDialog(reasonMsg, permissions, requestCode);
        } else {
            //无需解释直接申请
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Asks the host activity whether any of the permissions needs an explanation.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable. Only the positive button makes the request; declining just closes the dialog
     * and no callback reaches the listener.
     */
    private void showRationaleDialog(String reasonMsg, final String[] permissions, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("友好提醒")
                .setMessage(reasonMsg)
                .setPositiveButton("好，给您", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, requestCode);
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code of the most recent check is handled.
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
        // For example, results of GRANTED and GRANTED return true and onStart runs; a single
        // DENIED returns false and onStop runs.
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
