/*
 * Shows a modal form in which the user picks a platform from platformList, enters an account and
 * password, and passes them to BindCallback.onBind together with the chosen company ID. The
 * constructor builds the whole dialog. It restores the last company name, the remember-password
 * flag and the saved password from PreferenceUtils, and prefills the user name from the data bean;
 * setupSpinner then wires the platform picker. companyID is shared by the restore loop, the picker
 * and the confirm button, and each selection change also rewrites the select flags on the
 * platformList items. Callers should set both callbacks before show, because confirming calls
 * bindCallback and every dismissal calls dismissCallback.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;

import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.spinner.AmountSpinnerPopup;

import java.util.ArrayList;
import java.util.List;

public class AccountBindDialog {

    /**
     * Replaced by data.getPlatformList() in the constructor; it must hold at least one item,
     * because the first entry supplies both the default label and the fallback company ID.
     */
    private List<AmountNiuBean.DataBean.PlatformListBean> platformList = new ArrayList<>();

    private View dialogView;
    private RelativeLayout spinnerLayout;
    private Dialog mDialog;
    private TextView companyNameText;
    private CheckBox arrowCheck;
    private AmountSpinnerPopup spinnerPopup;
    private Activity activity;
    private CheckBox passwordRememberCheck;
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * ID of the selected platform; it stays null unless the restore loop finds the saved company
     * name, and then setupSpinner falls back to the first platform's ID.
     */
    private String companyID;
    private TextView noAccountText;
    private TextView learnText;
    private AmountNiuBean.DataBean bean;

    /**
     * Builds and wires the dialog but does not display it, so show must be called separately; data
     * must not be null.
     */
    public AccountBindDialog(Activity activity, AmountNiuBean.DataBean data) {
        this.activity = activity;
        this.bean = data;
        platformList = data.getPlatformList();
        mDialog = new Dialog(activity,R.style.AlertDialogStyle);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_account_bind, null);
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(true);
        WindowManager windowManager = (WindowManager) activity.getSystemService( Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Sets the content to 85% of the screen width, truncated to whole pixels: on a
        // 1080-pixel-wide display (int)(1080*0.85) gives 918, while the height follows the
        // content.
        dialogView.setLayoutParams(new FrameLayout.LayoutParams((int) (width*0.85),FrameLayout.LayoutParams.WRAP_CONTENT));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty and stops at a
                // toast while the dialog stays open.
                String ac = accountEdit.getText().toString().trim();
                String ps = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(ac)) {
                    Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ps)) {
                    Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The company label is saved in both branches so the next dialog opens on the same
                // platform; the password is kept only when the remember box is ticked, and
                // otherwise it is overwritten with an empty string so no earlier one comes back.
                if (passwordRememberCheck.isChecked()) {
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"isChecked",true);
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"bindPsw",ps);
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"companyName",companyNameText.getText().toString());
                } else {
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"companyName",companyNameText.getText().toString());
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"isChecked",false);
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(),"bindPsw","");
                }
                // Throws a NullPointerException unless setBindCallback was called first; the
                // dialog closes only after the callback returns.
                bindCallback.onBind(companyID,ac,ps);
                mDialog.dismiss();
            }
        });

        spinnerLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_spinner_num);
        companyNameText = (TextView) dialogView.findViewById(R.id.tv_spinner_num);
        arrowCheck = (CheckBox) dialogView.findViewById(R.id.cb_show);
        passwordRememberCheck = (CheckBox) dialogView.findViewById(R.id.cb_pass);
        accountEdit = (EditText) dialogView.findViewById(R.id.et_account);
        passwordEdit = (EditText) dialogView.findViewById(R.id.et_psw);
        noAccountText = (TextView) dialogView.findViewById(R.id.tv_no_account);
        learnText = (TextView) dialogView.findViewById(R.id.tv_learn);

        // Reads back the values the confirm button stores, defaulting to unticked and an empty
        // name on first use.
        boolean isChecked = (Boolean) PreferenceUtils.getConfig("isChecked", false);
        String bindName = (String) PreferenceUtils.getConfig("companyName", "");
        // Starts from the first platform and switches to the saved name when an item matches,
        // clearing the flag on every other item; if two items share the name, both are flagged and
        // companyID ends on the later one, and with no match companyID stays null.
        companyNameText.setText(platformList.get(0).getCompanyName());
        for (int i = 0; i < platformList.size(); i++) {
            if (bindName.equals(platformList.get(i).getCompanyName())){
                companyNameText.setText(bindName);
                companyID = platformList.get(i).getCompanyID();
                platformList.get(i).setSelect(true);
            }else{
                platformList.get(i).setSelect(false);
            }
        }
        // Prefills the account with the bean's user name and puts the cursor at its end; skipped
        // when either object is null.
        if (bean.getUcenterAfancow() != null) {
            if (bean.getUcenterAfancow().getUserName() != null) {
                accountEdit.setText(bean.getUcenterAfancow().getUserName());
                accountEdit.setSelection(bean.getUcenterAfancow().getUserName().length());
            }
        }

        // The stored password is restored only if remember was ticked last time, which mirrors
        // what the confirm button writes.
        if (isChecked) {
            String bindPsw = (String) PreferenceUtils.getConfig("bindPsw","");
            passwordEdit.setText(bindPsw);
        }
        passwordRememberCheck.setChecked(isChecked);

        // Must run after the restore loop, since it fills companyID only when that loop found no
        // match.
        setupSpinner();

        // Runs on every close path, including cancel, confirm and, because the dialog is
        // cancelable, the back key; it throws unless setDismissCallback was called first.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissCallback.onDismiss();
            }
        });

        noAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StudyWebActivity with a fixed url and title in the extras, leaving this
                // dialog open underneath.
                Intent intent = new Intent(activity, StudyWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url","https://h5.course.example/h5app/account.html");
                bundle.putString("title","期货账户开户指南");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        learnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StudyWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url","https://h5.course.example/h5app/forwardLore.html");
                bundle.putString("title","学习期货");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    private void setupSpinner() {
        // Falls back to the first platform, so companyID is set even when the user confirms
        // without ever opening the picker.
        if (companyID == null) {
            companyID = platformList.get(0).getCompanyID();
        }
        spinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on each tap, so spinnerPopup always refers to the latest
                // one.
                spinnerPopup = new AmountSpinnerPopup(activity, 168, platformList, new OnItemClickListener() {
                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View itemView, Object item, int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, Object object, int position) {
                        // A pick updates the label and companyID, leaves exactly one item flagged
                        // as selected, and clears both text fields, including a user name
                        // prefilled from the bean.
                        companyNameText.setText(platformList.get(position).getCompanyName());
                        companyID = platformList.get(position).getCompanyID();
                        for (int j = 0; j < platformList.size(); j++) {
                            platformList.get(j).setSelect(j == position);
                        }
                        accountEdit.setText("");
                        passwordEdit.setText("");
                        spinnerPopup.hide();
                    }
                });
                spinnerPopup.show(spinnerLayout);
                // The arrow checkbox follows the popup: it is ticked while the popup is open and
                // unticked by the popup's dismiss listener, however the popup closes.
                arrowCheck.setChecked(true);
                spinnerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        arrowCheck.setChecked(false);
                    }
                });
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
    /**
     * Receives the selected company ID and the trimmed, non-empty account and password once
     * validation passes.
     */
    BindCallback bindCallback;
    public void setBindCallback(BindCallback callback) {
        bindCallback=callback;
    }

    public interface BindCallback {
        void onBind(String companyID,String account,String password);
    }

    /**
     * Called once for each dismissal of the dialog.
     */
    DismissCallback dismissCallback;
    public void setDismissCallback(DismissCallback callback){
        dismissCallback=callback;
    }

    public interface DismissCallback{
        void onDismiss();
    }
}
