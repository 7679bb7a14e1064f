/*
 * Shows an app-update prompt as a centered dialog fragment built from an AppVersion passed in its
 * arguments. newInstance stores the version under the "version" key, and onCreateView inflates the
 * layout and binds the views. onStart reads the version back, fills the tip text and hides the
 * dismiss controls when its state is 1. Back and outside touches do not cancel the dialog, so it
 * closes only through onClick: close and cancel dismiss it, while update starts UpdateService's
 * download with the stored URL and then dismisses unless the state is 1.
 */
package com.caldatec.sixcourse.ui;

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
    private AppVersion appVersion;
    private String downloadUrl;

    public AppUpdateFragmentDialog() {
    }

    /**
     * Use this factory rather than the empty constructor, because onStart reads the "version"
     * argument stored here and getArguments() would otherwise return no bundle.
     */
    public static AppUpdateFragmentDialog newInstance(AppVersion appVersion) {
        AppUpdateFragmentDialog frag = new AppUpdateFragmentDialog();
        Bundle args = new Bundle();
        args.putParcelable("version", appVersion);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setDialogGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        // Binding must follow inflation so tvTip, tvCancel, line and btnClose are set before
        // onStart and onClick use them.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The version is read on every start, so the text and visibility are applied again each
        // time. A null version leaves the default text, all buttons visible and downloadUrl null.
        appVersion = getArguments().getParcelable("version");
        if (appVersion != null) {
            downloadUrl = appVersion.getDownloadUrl();
            tvTip.setText(appVersion.getUpdateTip());
            // State 1 hides cancel, its divider and close, which leaves the update button as the
            // only control.
            if (appVersion.getState()==1) {
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
            }
        }
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width fills the parent and the height wraps the content. This is set in onStart
        // because the dialog's window exists by then.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Close and cancel share one branch. In state 1, update keeps the dialog open and hides the
     * dismiss controls again, so the user can only retry the download.
     */
    @OnClick({R.id.btn_close, R.id.btn_cancel, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_update:
                UpdateService.startDownload(getActivity(), downloadUrl);
                if (appVersion != null && appVersion.getState() == 1) {
                    tvCancel.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    btnClose.setVisibility(View.GONE);
                } else {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }
}
