/*
 * Wires AboutUsActivity's four layout views into its fields when constructed, and nulls them on
 * unbind. A missing id or a view of the wrong class throws during construction, with the quoted
 * text in the error message.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", TitleLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.webview = null;
    target.springView = null;
    target.progressBar = null;

    this.target = null;
  }
}
