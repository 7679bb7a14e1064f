/*
 * Shows a cancelable dialog at 85% of screen width with two text lines filled by setQq and setWx,
 * plus a cancel view that closes it. Each setter hides its line when given null or empty text.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

/**
 * 查看qq Wx。。。
 */
public class LookInformationDialog {
    private Dialog mDialog;
    private View contentView;
    private Context mContext;
    private TextView qqText;
    private TextView wxText;

    public LookInformationDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_look_information, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Width is 85% of the display width in pixels, so a 1080 px screen gives 918.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        // This handler is replaced by the one set on the same view below, because a view keeps a
        // single click listener.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        qqText = (TextView) contentView.findViewById(R.id.tv_qq);
        wxText = (TextView) contentView.findViewById(R.id.tv_wx);
        // This is the listener that stays on the cancel view, so a tap dismisses the dialog.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Returning false leaves the long press unconsumed, so it is not reported as handled.
        qqText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        wxText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the QQ line instead of
     * showing it blank.
     */
    public void setQq(String qq){
        if(!TextUtils.isEmpty(qq)){
            qqText.setText(qq);
        }else{
            qqText.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same visibility rule as setQq.
     */
    public void setWx(String wx){
        if(!TextUtils.isEmpty(wx)){
            wxText.setText(wx);
        }else{
            wxText.setVisibility(View.GONE);
        }
        // Runs in both branches, so a hidden line still receives the value passed in.
        wxText.setText(wx);
    }
}
