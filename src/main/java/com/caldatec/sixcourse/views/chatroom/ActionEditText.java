/*
 * An EditText whose input connection setup lets the soft keyboard show its configured action key
 * instead of a plain enter key.
 */
package com.caldatec.sixcourse.views.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {
	public ActionEditText(Context context) {
		super(context);
	}

	public ActionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// The flag is cleared only when the superclass returned a connection, and only after it
		// has filled outAttrs, so this overrides whatever the superclass set there.
		if (connection != null) {
			// 去除IME_FLAG_NO_ENTER_ACTION标志
			outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		}
		return connection;
	}
}
