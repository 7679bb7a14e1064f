/*
 * Offers an app update in a centred dialog that cannot be cancelled. newInstance stores the
 * AppVersion as a parcelable argument. onStart shows the tip, keeps the download URL, and for
 * state 1 hides cancel, divider and close so only update remains. The update button starts
 * UpdateService and dismisses, except in state 1 where the dialog stays open.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.servers.UpdateService;
import com.caldatec.sixcourse.views.BaseDialogFragment;

public class AppUpdateFragmentDialog extends BaseDialogFragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_cancel)
    TextView tvCancel;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.btn_close)
    ImageButton btnClose;

    private String downloadUrl;
    private AppVersion appVersion;
    private Unbinder unbinder;

    public static AppUpdateFragmentDialog newInstance(AppVersion appVersion) {
        AppUpdateFragmentDialog noWifiFragmentDialog = new AppUpdateFragmentDialog();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onStart.
        bundle.putParcelable("version", appVersion);
        noWifiFragmentDialog.setArguments(bundle);
        return noWifiFragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int gravity = Gravity.CENTER;
        setWindowGravity(gravity);
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        appVersion = getArguments().getParcelable("version");
        if (null != appVersion) {
            downloadUrl = appVersion.getDownloadUrl();
            tvTip.setText(appVersion.getUpdateTip());
            // State 1 removes every way to close the dialog, leaving only the update button.
            if (1 == appVersion.getState()) {
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window is sized after it exists: full width, content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated call skip unbinding, which would otherwise
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_close, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_close:
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_update:
                UpdateService.startUpdate(getActivity(), downloadUrl);
                // State 1 keeps the dialog visible, and the close controls are hidden again while
                // the update runs.
                if (null == appVersion || 1 != appVersion.getState()) {
                    dismiss();
                } else {
                    tvCancel.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    btnClose.setVisibility(View.GONE);
                }
                break;
        }
    }
}
