/*
 * TextView that fills its glyphs with a vertical two-color gradient and draws a one-pixel outline
 * in a fixed color underneath. onLayout sets the gradient shader on the view's own paint. onDraw
 * draws the outline with a separate paint, then lets TextView paint the fill on top.
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldatec.sixcourse.R;

public class GradientTextView extends TextView {

    private TextPaint strokePaint;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b){
        super.onLayout(changed,l,t,r,b);
        // The shader is rebuilt only when the bounds change, so the gradient always runs from 0 to
        // the current height.
        if(changed){
            Shader textShader = new LinearGradient(0,0,0,getHeight(), ContextCompat.getColor(getContext(),R.color.txt_num)
                    ,ContextCompat.getColor(getContext(),R.color.txt_num2), Shader.TileMode.CLAMP);
            getPaint().setShader(textShader);
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        if(strokePaint == null)
            strokePaint = new TextPaint();
        TextPaint paint = getPaint();
        // Size, typeface and flags are copied so the outline matches the glyphs drawn by the main
        // paint.
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setFakeBoldText(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#D50F1D"));
        strokePaint.setStrokeWidth(1);

        String text = getText().toString();
        // Centers the outline horizontally; e.g. width 200 and text 120px wide give x 40.
        float textX = (getWidth() - strokePaint.measureText(text)) / 2;
        canvas.drawText(text, textX, getBaseline(), strokePaint);
        // Called last so the gradient fill is painted over the outline.
        super.onDraw(canvas);
    }
}
