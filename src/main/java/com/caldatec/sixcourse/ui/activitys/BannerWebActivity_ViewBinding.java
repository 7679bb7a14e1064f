/*
 * Links the title bar, WebView and progress bar of BannerWebActivity's layout to its fields by id,
 * and clears them again. The constructor fills the fields through findRequiredViewAsType, which
 * fails if a view is absent or of another type; unbind nulls the fields and the stored target, so
 * a second unbind throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;

public class BannerWebActivity_ViewBinding<T extends BannerWebActivity> implements Unbinder {
    protected T target;

    public BannerWebActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", TitleLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.titleLayout = null;
        target.webview = null;
        target.pb = null;
        this.target = null;
    }
}
