/*
 * Null-guarded popup checks: dismiss acts only while a held popup is showing, and isShowing
 * returns false when no popup is held.
 */
package com.caldatec.sixcourse.views.popup;

import android.widget.PopupWindow;

public class PopupHelper {

	private PopupWindow popupWindow;

	public void dismiss() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}



}
