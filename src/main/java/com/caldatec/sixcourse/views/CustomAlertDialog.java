/*
 * Builds a dialog from a layout that holds a title, a message, an input field and two buttons,
 * sized to 85% of the screen width. Calls must follow an order. The constructor reads the screen
 * width, and inflateView() creates the views and the Dialog. The chained setters then fill in text
 * and set flags. Finally, show() reads those flags to decide which views appear and which button
 * backgrounds to use. Every optional view starts hidden, so any part that is not set stays out of
 * the dialog.
 */
package com.caldatec.sixcourse.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

/**
 * @描述：自定义alertDialog
 */
public class CustomAlertDialog {


    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    private Button positiveButton, negativeButton;
    private TextView titleView;
    private TextView messageView;
    private EditText inputView;
    private LinearLayout buttonGroup;
    private ImageView dividerBottom, dividerLine;

    /**
     * Screen width in pixels, read once in the constructor. inflateView() uses it to size the
     * dialog.
     */
    private int width;//屏幕宽度

    /**
     * Flags read by updateButtons() when show() runs, to decide which parts are visible and how
     * the buttons are styled.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasInput = false;
    private boolean hasButtonGroup = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    /**
     * @描述：构造
     */
    public CustomAlertDialog(Context cxt) {
        context = cxt;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    /**
     * @描述：初始化Dialog
     */
    public CustomAlertDialog inflateView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.lLayout_bg);
        titleView = (TextView) contentView.findViewById(R.id.txt_title);
        // Each optional part is hidden here. updateButtons() later makes visible only what the
        // flags ask for.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) contentView.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        inputView = (EditText) contentView.findViewById(R.id.edittxt_result);
        inputView.setVisibility(View.GONE);
        buttonGroup = (LinearLayout) contentView.findViewById(R.id.dialog_Group);
        buttonGroup.setVisibility(View.GONE);
        dividerBottom = (ImageView) contentView.findViewById(R.id.dialog_marBottom);
        negativeButton = (Button) contentView.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) contentView.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        dividerLine = (ImageView) contentView.findViewById(R.id.img_line);
        dividerLine.setVisibility(View.GONE);

        // The Dialog exists only after this line runs. setCancelable() and show() use it, so they
        // need inflateView() to have run first.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);
        // Example: on a screen 1080 pixels wide, the box is (int)(1080 * 0.85) = 918 pixels wide,
        // and its height follows the content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 设置标题
     */
    public CustomAlertDialog setTitle(String s) {
        hasTitle = true;
        // A null or empty title still counts as set and shows a placeholder text, so the header is
        // never left empty.
        if (TextUtils.isEmpty(s)) {
            titleView.setText("标题");
        } else {
            titleView.setText(s);
        }
        return this;
    }

    /**
     * 设置内容
     */
    public CustomAlertDialog setMessage(String s) {
        hasMessage = true;
        // Follows the same rule as the title: null or empty text shows a placeholder.
        if (TextUtils.isEmpty(s)) {
            messageView.setText("内容");
        } else {
            messageView.setText(s);
        }
        return this;
    }

    /**
     * 返回键是否可以取消
     */
    public CustomAlertDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    /**
     * 确定之后
     */
    public CustomAlertDialog setPositiveButton(String name, final View.OnClickListener listener) {
        hasPositive = true;
        // Only the exact empty string gets the default label here, whereas setNegativeButton()
        // also treats null as empty.
        if (("").equals(name)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(name);
        }
        // The listener is called without a null check, and a button set here does not dismiss the
        // dialog by itself. The listener must call dismiss() if needed.
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 取消之后的执行 操作
     */
    public CustomAlertDialog setNegativeButton(String name, final View.OnClickListener listener) {
        hasNegative = true;
        if (TextUtils.isEmpty(name)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(name);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Turns the flags into visibility and backgrounds just before the dialog shows. It only ever
     * makes views visible, so calling show() again after more setters can add parts but never
     * hides any.
     */
    private void updateButtons() {
        // 无标题,无提示内容
        if (!hasTitle && !hasMessage) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasInput) {
            inputView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }
        if (hasButtonGroup) {
            buttonGroup.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.GONE);
        }

        // 无按钮时显示默认的确定按钮
        if (!hasPositive && !hasNegative) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            // This default button is the only one in this class that dismisses the dialog by
            // itself.
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // 同时存在showPositiveButton和showNegativeButton
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            dividerLine.setVisibility(View.VISIBLE);
        }
        // 只存在showPositiveButton
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        // 只存在showNegativeButton
        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

    }

    /**
     * Must come after inflateView(). updateButtons() runs on every call, so everything the setters
     * set before this point is applied.
     */
    public void show() {
        updateButtons();
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * @描述：销毁dialog
     */
    public void dismiss() {
        // The null check lets this run before inflateView() without error.
        if (dialog != null)
            dialog.dismiss();
    }
}
