/*
 * Builds a spinner-with-text dialog in code and dismisses it; one LoadingDialog object keeps at
 * most one of its own dialogs on screen.
 */
package com.caldatec.sixcourse.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.UiUtils;

/**
 * 加载转圈对话框，同一时间只显示一个
 */
public class LoadingDialog {

    /**
     * Null when nothing is shown; set by show and cleared by dismiss.
     */
    private Dialog dialog;

    public void show(Context context) {
        show(context, true);
    }

    public void show(Context context, boolean cancelable) {
        // A second show while one is visible is ignored, even with a different context or
        // cancelable flag.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int padding = UiUtils.dpToPx(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        layout.addView(text);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Touching outside never closes it; the back key closes it only when it is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the next show builds a fresh dialog for its context.
        dialog = null;
    }
}
