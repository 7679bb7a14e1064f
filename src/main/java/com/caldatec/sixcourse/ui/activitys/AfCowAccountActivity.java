/*
 * Lets the user pick a trading platform from a server-supplied list and log in to it with an
 * account and password. When the views are set up, loadAccountInfo fetches the platform list and
 * any existing binding, stores them in platformList and dataBean, and then calls fillAccountInfo.
 * fillAccountInfo preselects a company, prefills the account and the saved password, and only then
 * wires the platform picker. The sure button checks the fields, saves the remember-password choice
 * and company name in preferences, and passes the current companyID to submitLogin. companyID is
 * shared state: fillAccountInfo and picker selections write it, and the submit handler reads it.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.api.ApiManager;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.spinner.AmountSpinnerPopup;

import java.util.ArrayList;
import java.util.List;

public class AfCowAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.tv_spinner_num)
    TextView tvSpinnerNum;
    @BindView(R.id.cb_show)
    CheckBox cbShow;
    @BindView(R.id.cb_pass)
    CheckBox cbPass;
    @BindView(R.id.rl_spinner_num)
    RelativeLayout rlSpinnerNum;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.btn_sure)
    RoundCornerButton btnSure;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tv_no_account)
    TextView tvNoAccount;
    @BindView(R.id.tv_learn)
    TextView tvLearn;
    private AmountSpinnerPopup spinnerPopup;
    /**
     * Starts empty and is replaced by the server list; the picker and the index lookups in
     * fillAccountInfo read this field.
     */
    private List<AmountNiuBean.DataBean.PlatformListBean> platformList = new ArrayList<>();
    /**
     * Company sent with the login; it comes from the existing binding, the first platform or a
     * picker selection, and stays null if none of those ran.
     */
    private String companyID;
    /**
     * Kept so fillAccountInfo can read the existing binding after the list arrives.
     */
    AmountNiuBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_afcow_account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The two links and the submit button get listeners here; the platform row gets its
        // listener later, only once the account data has arrived.
        tvLearn.setOnClickListener(this);
        tvNoAccount.setOnClickListener(this);
        loadAccountInfo();
        btnSure.setOnClickListener(this);
    }

    /**
     * Both outcomes end in a toast, the server message on success and the failure message
     * otherwise; nothing else on the screen changes after login.
     */
    private void submitLogin(String companyId, String account, String password) {
        subscriptions.add(ApiManager.getInstance().login(companyId, account, password)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {

                    @Override
                    protected void onSuccess(Object data) {
                        handleLoginResult((BaseResponseData) data);
                    }


                    // The message is shown whatever the response's result is; no branch on success
                    // is made here.
                    protected void handleLoginResult(BaseResponseData loginResult) {
                        String msg = loginResult.getMsg();
                        showToast(msg);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                }));
    }

    /**
     * Only a true result flag with a non-null platform list leads to fillAccountInfo. On a false
     * flag the server message is toasted, and the platform row is left without a click listener.
     */
    private void loadAccountInfo() {
        subscriptions.add(ApiClient.getInstance().registerCow()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {

                    @Override
                    protected void onSuccess(Object data) {
                        handleAccountInfo((AmountNiuBean) data);
                    }


                    protected void handleAccountInfo(AmountNiuBean bean) {
                        if (bean.isResult()) {
                            dataBean = bean.getData();
                            // This local shadows the field; the assignment through
                            // AfCowAccountActivity.this below is what makes the list visible to
                            // fillAccountInfo and the picker.
                            List<AmountNiuBean.DataBean.PlatformListBean> platformList = dataBean.getPlatformList();
                            if (platformList != null) {
                                LogUtils.debug(TAG, "platformList.size()-->" + platformList.size() + "----->");
                                AfCowAccountActivity.this.platformList = platformList;
                                fillAccountInfo();
                            }
                        } else {
                            String msg = bean.getMsg();
                            showToast(msg);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                }));
    }

    /**
     * Status 0 selects the first platform by default and leaves the account field alone. Any other
     * status uses the bound companyID, shows the matching company name and fills in the user name.
     */
    private void fillAccountInfo() {
        // Reads the same key the submit handler writes, defaulting to false when nothing has been
        // saved.
        boolean isChecked = (Boolean) PreferenceUtils.getConfig("isChecked", false);
        AmountNiuBean.DataBean.UcenterAfancowBean ucenterAfancow = dataBean.getUcenterAfancow();
        // With no binding object, no company is preselected and companyID keeps its earlier value.
        if (ucenterAfancow != null) {
            if (ucenterAfancow.getStatus() == 0) {
                tvSpinnerNum.setText(platformList.get(0).getCompanyName());
                companyID = platformList.get(0).getCompanyID();
            } else {
                companyID = ucenterAfancow.getCompanyID();
                // Linear search by company ID. If several entries match, the last match's name
                // stays shown; if none match, the label keeps its earlier text while companyID
                // still holds the bound value.
                for (int i = 0; i < platformList.size(); i++) {
                    if (platformList.get(i).getCompanyID().equals(companyID)) {
                        String companyName = platformList.get(i).getCompanyName();
                        tvSpinnerNum.setText(companyName + "");
                    }
                }
                // A null user name becomes an empty string, so the field is cleared rather than
                // showing null.
                String userName = ucenterAfancow.getUserName() == null ? "" : ucenterAfancow.getUserName();
                etAccount.setText(userName + "");
            }
        }
        // The password restore does not depend on the binding branch, so it runs even when
        // ucenterAfancow is null.
        if (isChecked) {
            cbPass.setChecked(true);
            etPsw.setText((String) PreferenceUtils.getConfig("bindPsw", ""));
        } else {
            cbPass.setChecked(false);
        }

        rlSpinnerNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click from the shared platformList, so the select
                // flags set by earlier picks carry over into it.
                spinnerPopup = new AmountSpinnerPopup(AfCowAccountActivity.this, 168, platformList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                        tvSpinnerNum.setText(platformList.get(position).getCompanyName());
                        companyID = platformList.get(position).getCompanyID();
                        // Exactly one entry ends up selected; for example, choosing position 2 of
                        // 4 gives false, false, true, false.
                        for (int i = 0; i < platformList.size(); i++) {
                            platformList.get(i).setSelect(i == position ? true : false);
                        }
                        // Changing company empties both fields, which also removes a remembered
                        // password that was shown.
                        etAccount.setText("");
                        etPsw.setText("");
                        spinnerPopup.hide();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                        return false;
                    }
                });
                spinnerPopup.show(rlSpinnerNum);
                // cbShow tracks whether the popup is open: it is checked on show and unchecked by
                // the dismiss listener.
                cbShow.setChecked(true);
                spinnerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        cbShow.setChecked(false);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                String account = etAccount.getText().toString().trim();
                String password = etPsw.getText().toString().trim();
                // The account is checked first, so when both fields are empty only the account
                // prompt appears. Because of the trim, whitespace-only input counts as empty. The
                // break leaves the switch without saving or submitting.
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The remember-password state is written before the request is sent, so it is
                // stored even if the login then fails; unchecking stores an empty password.
                if (cbPass.isChecked()) {
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(), "isChecked", true);
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(), "bindPsw", password);
                } else {
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(), "isChecked", false);
                    PreferenceUtils.putConfig(BaseApplication.getAppContext(), "bindPsw", "");
                }
                // The company name is taken from the label text rather than looked up by
                // companyID.
                PreferenceUtils.putConfig(BaseApplication.getAppContext(), "companyName", tvSpinnerNum.getText().toString());
                submitLogin(companyID, account, password);
                break;
            // Both links open StudyWebActivity with a url and a title in the bundle; only the
            // values differ.
            case R.id.tv_learn:
                Bundle bundleStudy = new Bundle();
                bundleStudy.putString("url", "https://h5.app.example/h5app/forwardLore.html");
                bundleStudy.putString("title", "学习期货");
                startActivityWithBundle(StudyWebActivity.class, bundleStudy);
                break;
            case R.id.tv_no_account:
                Bundle bundleAccount = new Bundle();
                bundleAccount.putString("url", "https://h5.app.example/h5app/account.html");
                bundleAccount.putString("title", "期货账户");
                startActivityWithBundle(StudyWebActivity.class, bundleAccount);
                break;
        }
    }
}
