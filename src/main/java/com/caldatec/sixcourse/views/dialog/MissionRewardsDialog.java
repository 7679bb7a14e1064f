/*
 * Shows a cancelable reward dialog at 85% of screen width. Its title, second text and image are
 * filled through setters after construction, and its cancel view closes it.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

/**
 * 任务完成领取奖励dialog
 */
public class MissionRewardsDialog {
    private Dialog mDialog;
    private View contentView;
    private Context mContext;
    private TextView secondText;
    private TextView tvTitle;
    private ImageView secondImage;
    /**
     * Inflates the layout, sizes it and binds the three views that the setters update.
     */
    public MissionRewardsDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mission_rewards, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        secondText = (TextView) contentView.findViewById(R.id.tv_second);
        secondImage = (ImageView) contentView.findViewById(R.id.iv_second);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Closes the dialog by calling cancel and then dismiss, guarded like show().
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    /**
     * Has no null check; mDialog is always assigned in the constructor.
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Maps null to an empty string, so the view is cleared rather than handed null.
     */
    public void setSecondText(String second) {
        if (second == null) second = "";
        secondText.setText(second);
    }

    public void setSecondImage(Drawable drawable) {
        secondImage.setImageDrawable(drawable);
    }

    /**
     * Passes the text through unchanged, with no null mapping as in setSecondText.
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }
}
