/*
 * Wraps an Android Dialog around any layout given by resource id. The constructor inflates the
 * layout, sets it as the dialog content at 85% of screen width and makes the dialog cancelable.
 * Callers can then look up views, attach sure and cancel handlers, and show or dismiss the dialog.
 * The two listener setters need the layout to contain the tv_sure and tv_cancle ids.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldatec.sixcourse.R;

public class CustomDialog {
    private View contentView;
    private Context mContext;
    private int layoutId;
    private OnSureListener sureListener;
    private OnCancelListener cancelListener;
    private Dialog mDialog;

    public CustomDialog(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        contentView = LayoutInflater.from(mContext).inflate(this.layoutId, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Width is 85% of the display width in pixels, truncated to an int; for example, 1080 px
        // gives 918. Height wraps the content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Looks up ids inside the inflated layout only. If there is no content view, it returns a new
     * detached View instead of null.
     */
    public View findViewById(int viewId) {
        if (contentView == null) {
            return new View(mContext);
        } else {
            return contentView.findViewById(viewId);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Closes the dialog by calling cancel and then dismiss, guarded the same way as show().
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    public boolean isShowing(){
        if(mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * The click handler reads the sureListener field when the click happens, so a later call
     * replaces the handler's target. Passing null makes a click throw. If the layout lacks
     * tv_sure, the lookup returns null and this call throws.
     */
    public void setOnSureListener(OnSureListener onSureListener) {
        this.sureListener = onSureListener;
        if (mDialog != null && contentView != null) {
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureListener.onSure();
                }
            });
        }
    }

    /**
     * Mirrors setOnSureListener but targets the tv_cancle view, spelled as the layout declares it.
     * The layout must contain that id.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
        if (mDialog != null && contentView != null) {
            contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onCancel();
                }
            });
        }
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Delegates without a null check; mDialog is always assigned in the constructor.
     */
    public void setCanceledOnTouchOutside(boolean outSideOk){
        mDialog.setCanceledOnTouchOutside(outSideOk);
    }
}
