/*
 * Bottom-anchored, full-width dialog with two choices. Tapping either one calls the matching
 * method of the registered OnSexPickListener and then dismisses the dialog. Without a listener, a
 * tap only dismisses.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.UserBean;

public class SexPickDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private UserBean user;
    TextView manText;
    TextView womenText;

    /**
     * Optional. It must be set through setOnSexPickListener before the user taps, otherwise the
     * choice is not reported.
     */
    private OnSexPickListener listener;

    public void setOnSexPickListener(OnSexPickListener listener) {
        this.listener = listener;
    }

    public SexPickDialog(Activity context) {
        super(context, R.style.dialog);
        this.activity = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pick_sex, null);

        manText = (TextView) contentView.findViewById(R.id.tv_man);
        womenText = (TextView) contentView.findViewById(R.id.tv_women);
        manText.setOnClickListener(this);
        womenText.setOnClickListener(this);

        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Re-read from BaseApplication on every tap, before the id is checked.
        user = BaseApplication.getCurrentUser();

        // A click from any other view id matches neither branch and leaves the dialog open.
        int i = v.getId();
        if (i == R.id.tv_man) {
            if (listener != null) {
                listener.onManClick(v);
            }
            dismiss();
        } else if (i == R.id.tv_women) {
            if (listener != null) {
                listener.onWomenClick(v);
            }
            dismiss();
        }
    }

    /**
     * Package-private, so only classes in this package can implement it. The tapped view is passed
     * through unchanged.
     */
    interface OnSexPickListener {
        void onManClick(View view);

        void onWomenClick(View view);
    }
}
