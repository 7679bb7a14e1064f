/*
 * Exposes openImage() to JavaScript running in a WebView. The method logs the given image URL and
 * starts BigImageActivity with that URL under the extra key "image".
 */
package com.caldatec.sixcourse.views;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.caldatec.sixcourse.ui.activitys.BigImageActivity;
import com.caldatec.sixcourse.utils.LogUtils;

/**
 * Package:com.caldatec.sixcourse.views
 * @描述：JavaScript开放给webView中的图片
 */
public class ImageJsInterface {
	
	private Context context;
	
	public ImageJsInterface(Context context) {
		super();
		this.context = context;
	}

	/**
	 * From API 17 on, only methods with this annotation can be called from page script.
	 */
	@JavascriptInterface
	public void openImage(String url) {
		LogUtils.error("TAG", "图片地址" + url);
		Intent intent = new Intent();
		intent.putExtra("image", url);
		intent.setClass(context, BigImageActivity.class);
		context.startActivity(intent);
	}
}
