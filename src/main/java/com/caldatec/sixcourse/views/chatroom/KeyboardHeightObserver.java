/*
 * Reports soft keyboard show and hide by watching how the window's visible frame height changes on
 * each global layout pass. keyboardHeight holds the last accepted visible height rather than a
 * keyboard size. attach builds the observer and then sets its callback.
 */
package com.caldatec.sixcourse.views.chatroom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

	private KeyboardHeightListener listener;
	private View decorView;
	int keyboardHeight;

	public KeyboardHeightObserver(Activity activity) {
		decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int displayHeight = rect.height();
				// Zero means there is no baseline yet, so the first pass records the height
				// without notifying.
				if (keyboardHeight == 0) {
					keyboardHeight = displayHeight;
				} else {
					if (keyboardHeight == displayHeight) {
						//has not change
						return;
					}
					else {
						// A shrink of more than 200 px counts as shown: a baseline of 1800 falling
						// to 1000 calls onKeyboardShown(800), and 1000 becomes the new baseline.
						// Changes of 200 or less keep the old baseline.
						if (keyboardHeight - displayHeight > 200) {
							//keyboard shown
							if (listener != null){
								listener.onKeyboardShown(keyboardHeight - displayHeight);
							}
							keyboardHeight = displayHeight;

							return;
						}
					}

					if (displayHeight - keyboardHeight > 200) {
						//keyboard hidden
						if (listener != null){
							listener.onKeyboardHidden(displayHeight - keyboardHeight);
						}
						keyboardHeight = displayHeight;

					}
				}
			}
		});
	}

	private void setListener(KeyboardHeightListener listener) {
		this.listener = listener;
	}

	public static void attach(Activity activity, KeyboardHeightListener listener) {
		KeyboardHeightObserver keyboardHeightObserver = new KeyboardHeightObserver(activity);
		keyboardHeightObserver.setListener(listener);
	}

	public interface KeyboardHeightListener {
		void onKeyboardShown(int height);

		void onKeyboardHidden(int height);
	}
}
