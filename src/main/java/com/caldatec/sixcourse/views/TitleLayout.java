/*
 * Builds a title bar entirely in code: a back image on the left, a centred single-line white
 * title, and on the right a text or an icon sharing one slot. The constructor creates all four
 * views, and the setters only change their content, listeners and visibility. Each right-side
 * setter hides the other right view, so at most one right control shows at a time.
 */
package com.caldatec.sixcourse.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.UiUtils;

/**
 * 标题栏：左边返回，中间标题（布局里可用 android:text 设置），右边文字或图标。
 * 返回键默认调用所在 Activity 的 onBackPressed。
 */
public class TitleLayout extends RelativeLayout {

    private ImageView backView;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12 dp horizontal padding on the back and right controls widens their tap area.
        int padding = UiUtils.dpToPx(context, 12);
        // This is a minimum only; a taller layout_height still applies.
        setMinimumHeight(UiUtils.dpToPx(context, 45));

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setPadding(padding, 0, padding, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);
        // Default back action; setOnBackButtonClickListener and setLeftImageButton replace this
        // listener.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context may be a wrapper rather than the Activity itself, in which case the
                // click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        // Reads android:text from the layout attributes so the title can be set in XML; without
        // attributes, getText returns null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // The TypedArray is a pooled object, so it is recycled as soon as the text is read.
        a.recycle();

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        // Both right controls start hidden until setRightText or setRightIcon is called.
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, rightTextParams);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, 0, padding, 0);
        rightImageView.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Same right-aligned slot as the text view; the two overlap, which is why each setter
        // hides the other.
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImageView, rightImageParams);
    }

    public void setTitle(String title) {
        // Overrides any android:text given in the layout.
        titleView.setText(title);
    }

    public void setOnBackButtonClickListener(OnClickListener listener) {
        // Replaces the default onBackPressed handling; passing null makes clicks do nothing.
        backView.setOnClickListener(listener);
    }

    public void setBackButtonVisibility(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 左边换成指定图标和点击
     */
    public void setLeftImageButton(int resId, OnClickListener listener) {
        backView.setImageResource(resId);
        backView.setOnClickListener(listener);
        // Shown again even if setBackButtonVisibility(false) hid it earlier.
        backView.setVisibility(VISIBLE);
    }

    /**
     * 右边显示文字，文字为空时右边不显示
     */
    public void setRightText(String text, OnClickListener listener) {
        // The icon is hidden first because both right views sit in the same slot.
        rightImageView.setVisibility(GONE);
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
        // Null or empty text hides the text view as well, leaving the right slot blank.
        rightTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 右边显示图标
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        // Hides the text for the same shared-slot reason; the icon is then always made visible.
        rightTextView.setVisibility(GONE);
        rightImageView.setImageResource(resId);
        rightImageView.setOnClickListener(listener);
        rightImageView.setVisibility(VISIBLE);
    }
}
