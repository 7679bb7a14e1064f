/*
 * Connects BindPhoneActivity's two input fields, its send-code view and its OK button to fields,
 * and sends clicks on the latter two to its onClick. It needs the activity's layout already
 * inflated, because every lookup is required and fails if the id is missing. unbind sets each
 * field to null, removes both listeners and clears the target, so it works only once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity>
        implements Unbinder {

    /**
     * Cleared by unbind, which is how a second unbind is detected and rejected.
     */
    protected T target;

    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View viewSendCode;
    private View viewBtnOk;

    public BindPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The text fields are looked up and cast in one step because they need no click handler.
        target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
        target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'btnSendCode' and method 'onClick'");
        // This sets the subclass's btnSendCode field; BindPhoneActivity then copies it to the
        // parent's field in initViews.
        target.btnSendCode = Utils.castView(view, R.id.tv_send_code, "field 'btnSendCode'", TextView.class);
        viewSendCode = view;
        // Debouncing drops a further click that comes before the previous one has been handled, so
        // a double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind after the bindings are cleared throws instead of setting the cleared
        // fields to null again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editUserPhone = null;
        target.editAuthCode = null;
        target.btnSendCode = null;
        target.btnOk = null;

        // Removing both listeners breaks the link from the views back to the activity.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;

        this.target = null;
    }
}
