/*
 * Binds BindThirdLoginActivity's two TextView fields to views found under a given root view, and
 * sends clicks on the two bind layouts to the activity's onClick through ButterKnife's debouncing
 * listener. The constructor does all binding in one pass, and unbind undoes it exactly once.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;

/**
 * 第三方绑定登录Activity的视图绑定
 */
public class BindThirdLoginActivity_ViewBinding<T extends BindThirdLoginActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null to mark the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Both layouts are kept so that unbind can detach their click listeners later.
     */
    private View weixinLayout;
    private View qqLayout;

    public BindThirdLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvBindWeixin = Utils.findRequiredViewAsType(source, R.id
                .tv_bind_weixin, "field 'tvBindWeixin'", TextView.class);
        target.tvBindQQ = Utils.findRequiredViewAsType(source, R.id
                .tv_bind_qq, "field 'tvBindQQ'", TextView.class);

        weixinLayout = Utils. findRequiredView(source, R.id.ll_bind_weixin, "method 'onClick'");
        // Both layouts share one target.onClick, so that method has to tell the two apart by the
        // view it is passed.
        weixinLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        qqLayout = Utils.findRequiredView(source, R.id.ll_bind_qq, "method 'onClick'");
        qqLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here rather than running into the layouts it has already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBindWeixin = null;
        target.tvBindQQ = null;

        weixinLayout.setOnClickListener(null);
        weixinLayout = null;

        qqLayout.setOnClickListener(null);
        qqLayout = null;

        this.target = null;
    }
}
