/*
 * EditText that shows a clear icon in its right compound slot while it has focus and non-empty
 * text, and empties the text when a touch ends on that icon. It listens to its own focus and text
 * changes to toggle the icon, keeping the other three drawables unchanged.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.caldatec.sixcourse.R;

public class ClearEditText extends EditText implements TextWatcher,View.OnFocusChangeListener{

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        //getCompoundDrawables获取此文本视图中的复合drawable，按左，上，右，下排列。如果不存在复合工具，则相应的空元素将为空。[0]:左边;[1]:上边;[2]:右边;[3]:下边
        clearDrawable = getCompoundDrawables()[2];
        // A right drawable set in XML becomes the clear icon; the default drawable is loaded only
        // when there is none.
        if(clearDrawable == null){
            clearDrawable = ContextCompat.getDrawable(getContext(),R.drawable.c_delet);
        }
        // Bounds are required because setCompoundDrawables draws each drawable at its current
        // bounds.
        clearDrawable.setBounds(0,0,clearDrawable.getIntrinsicWidth(),clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing, so a tap clears text only while the
        // icon is visible.
        if(getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP){
            // The hit area is the icon's width just left of the right padding; e.g. width 300,
            // padding 10 and icon 40 match 250 < x < 290.
            boolean isInnerWidth = event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() &&
                    event.getX() < getWidth() - getPaddingRight();//清除按钮所在的区域
            if(isInnerWidth)
                setText("");
        }
        // The event still reaches EditText, so normal cursor and focus handling runs after
        // clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length()>0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
            setClearIconVisible(getText().length() > 0);
        else
            setClearIconVisible(false);
    }

    /**
     * 设置清除图标的显示和隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean isShow){
        Drawable right = isShow ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right,getCompoundDrawables()[3]);
    }
}
