/*
 * Centered, full-width dialog offering two ways to get a picture. The gallery option calls
 * CameraUtils.pickPhoto. The camera option calls CameraUtils.takePhoto and stores the returned
 * path in the static selectedPicturePath. Either choice dismisses the dialog.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.CameraUtils;

/** 图片选择Dialog */
public class PicturePickDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Static, so the value outlives this dialog instance and other code can read it after the
     * dialog is gone. Only the camera option writes it; picking from the gallery leaves the
     * previous value.
     */
    public static String selectedPicturePath;

    public PicturePickDialog(Activity context) {
        super(context, R.style.dialog);
        this.activity = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pick_picture, null);

        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_photo).setOnClickListener(this);

        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo:
                // A failure to open the gallery is caught and reported as a toast. The dialog is
                // dismissed either way.
                try {
                    CameraUtils.pickPhoto(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.tv_take_photo:
                selectedPicturePath = CameraUtils.takePhoto(activity);
                dismiss();
                break;
        }
    }
}
