/*
 * A status overlay for a network request that shows a spinner while loading, an icon with a
 * message for error and empty results, or hides itself when finished, all chosen by setLoadingTip.
 * init inflates the layout, caches the child views and wires the two buttons to the reload and
 * "know" callbacks. Callers set custom text, the logo or button visibility through the setters,
 * but setLoadingTip rewrites most of those views on each call. The view stays GONE until a
 * non-finish state is set.
 */
package com.caldatec.sixcourse.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.image.ImageLoader;

/**
 * 可依赖请求状态变化的提示框
 */

public class LoadingTip extends LinearLayout {

    private KnowListener knowListener;//"我知道了"的回调

    private TextView tipsView;//提示文字控件
    private ImageView logoImage;//图片
    private ImageView progressImage;//加载动画图片

    private TextView operateButton;//操作按钮，可设置不显示
    private TextView finishButton;//"我知道了"级别的按钮


    /**
     * Only the sereverError, error and know states read this; when it is null or empty
     * (TextUtils.isEmpty) they fall back to the net_error string.
     */
    private String tipsText;//自定义提示文字，为空时显示默认提示

    /**
     * 网络请求后的状态，可以根据请求的状态，提示用户不同的信息
     */
    public enum State {
        sereverError,//服务器错误
        error,//网络等錯誤
        empty,//空数据
        loading,//正在加载
        know,//我知道了
        finish,//结束(隐藏)状态
    }

    public LoadingTip(Context context) {
        super(context);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * The layout must be inflated before the findViewById calls, or they return null and the later
     * listener and state code fails.
     */
    private void init(Context context) {
        inflate(context, R.layout.dialog_loading_tip, this);
        // A clickable root consumes taps, so touches on the visible overlay do not reach the views
        // behind it.
        this.setClickable(true);

        logoImage = (ImageView) findViewById(R.id.img_tip_logo);
        progressImage = (ImageView) findViewById(R.id.progress);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        operateButton = (TextView) findViewById(R.id.bt_operate);
        finishButton = (TextView) findViewById(R.id.finish);
        ImageLoader.loadBitmapResource(R.drawable.loading, progressImage, null);

        // The listener fields are read at click time, not captured here, so setOnReloadListener
        // and setOnKnowListener may be called after construction; a click with no listener does
        // nothing.
        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (knowListener != null) {
                    knowListener.onKnowClicked();
                }
            }
        });

        // Starts hidden; it shows only after setLoadingTip is called with a state other than
        // finish.
        setVisibility(GONE);
    }

    /**
     * 重新加载的监听.
     */
    public interface ReloadListener {
        /**
         * 点重新加载回调.
         */
        void reload();
    }

    /**
     * Called when the operate button is clicked, in any state that shows that button.
     */
    private ReloadListener reloadListener;

    /**
     * 設置提示語
     *
     * @param tips 提示語
     */
    public void setTips(String tips) {
        // The text is stored as well as shown, so it survives the next setLoadingTip call for the
        // states that read tipsText.
        tipsText = tips;
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }

    /**
     * 設置操作按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setBtOperateVisibility(boolean visible) {
        // This only lasts until the next setLoadingTip call, because every state except finish
        // sets the operate button's visibility itself.
        if (visible & operateButton != null) {
            operateButton.setVisibility(VISIBLE);
        } else if (operateButton != null) {
            operateButton.setVisibility(GONE);
        }
    }

    /**
     * 設置finish按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setFinishVisibility(boolean visible) {
        if (visible & finishButton != null) {
            finishButton.setVisibility(VISIBLE);
        } else if (finishButton != null) {
            finishButton.setVisibility(GONE);
        }
    }

    /**
     * 設置logo
     * @param resId logo资源ID
     */
    public void setImgTipLog(int resId) {
        // setLoadingTip replaces this image in the sereverError, error, empty and know states, so
        // call it after setting the state.
        if (logoImage != null) {
            logoImage.setImageResource(resId);
        }
    }

    /**
     * 根据状态改变提示.
     *
     * @param state 状态
     */
    public void setLoadingTip(State state) {
        // Each visible state sets every child's visibility, so the result does not depend on the
        // previous state. A null state throws NullPointerException at the switch.
        switch (state) {
            // sereverError and error produce the same screen: the error icon, the custom or
            // fallback text, and the operate (retry) button.
            case sereverError://服务器端错误
                setVisibility(VISIBLE);
                logoImage.setVisibility(VISIBLE);
                progressImage.setVisibility(GONE);
                if (TextUtils.isEmpty(tipsText))
                    tipsView.setText(getContext().getText(R.string.net_error).toString());
                else
                    tipsView.setText(tipsText);
                logoImage.setImageResource(R.mipmap.ic_error);
                operateButton.setVisibility(VISIBLE);
                finishButton.setVisibility(GONE);
                break;
            case error://网络错误
                setVisibility(VISIBLE);
                logoImage.setVisibility(VISIBLE);
                progressImage.setVisibility(GONE);
                if (TextUtils.isEmpty(tipsText))
                    tipsView.setText(getContext().getText(R.string.net_error).toString());
                else
                    tipsView.setText(tipsText);
                logoImage.setImageResource(R.mipmap.ic_error);
                operateButton.setVisibility(VISIBLE);
                finishButton.setVisibility(GONE);
                break;
            // Empty ignores tipsText and always shows the empty string.
            case empty://空状态
                setVisibility(VISIBLE);
                logoImage.setVisibility(VISIBLE);
                progressImage.setVisibility(GONE);
                tipsView.setText(getContext().getText(R.string.empty).toString());
                logoImage.setImageResource(R.mipmap.live_no_income);
                operateButton.setVisibility(VISIBLE);
                finishButton.setVisibility(GONE);
                break;
            // Loading is the only state that hides the logo and shows the progress image, and it
            // shows neither button.
            case loading://加载中状态
                setVisibility(VISIBLE);
                logoImage.setVisibility(GONE);
                progressImage.setVisibility(VISIBLE);
                tipsView.setText(getContext().getText(R.string.loading).toString());
                operateButton.setVisibility(GONE);
                finishButton.setVisibility(GONE);
                break;
            // Shows only the finish button, whose click goes to the KnowListener; the text falls
            // back to net_error like the error states.
            case know://我知道了状态
                setVisibility(VISIBLE);
                logoImage.setVisibility(VISIBLE);
                logoImage.setImageResource(R.mipmap.icon_cry);
                progressImage.setVisibility(GONE);
                if (TextUtils.isEmpty(tipsText))
                    tipsView.setText(getContext().getText(R.string.net_error).toString());
                else
                    tipsView.setText(tipsText);
                operateButton.setVisibility(GONE);
                finishButton.setVisibility(VISIBLE);
                break;
            // Only the root is hidden; the children keep their last visibilities until the next
            // visible state resets them.
            case finish://加载完成状态
                setVisibility(GONE);
                break;
        }
    }


    public void setOnReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public void setOnKnowListener(KnowListener listener) {
        this.knowListener = listener;
    }

    public interface KnowListener {
        void onKnowClicked();
    }

}
