/*
 * Tracks whether the keyboard is open by comparing the root view height with the visible window
 * frame on each global layout, and tells every registered listener only when that state flips. The
 * constructor registers the observer at once, and the optional flag sets the starting state.
 */
package com.caldatec.sixcourse.views.chatroom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for observing keyboard visibility changes
 */
public class KeyboardStateObserver implements ViewTreeObserver.OnGlobalLayoutListener {

	private final List<KeyboardStateListener> listeners = new LinkedList<>();
	private final View rootView;

	private boolean keyboardOpen;
	private int keyboardHeight;

	public KeyboardStateObserver(View rootView, boolean baseKeyboardOpenState) {
		this.rootView = rootView;
		keyboardOpen = baseKeyboardOpenState;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public KeyboardStateObserver(View rootView) {
		this(rootView, false);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);

		// Pixels of the root not covered by the visible frame, e.g. a root of 1920 with a frame
		// from 100 to 1000 gives 1920 - 900 = 1020.
		int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

		// A diff of exactly 100 matches neither branch, so the state stays as it was.
		if (!keyboardOpen && heightDiff > 100) {
			keyboardOpen = true;
			notifyKeyboardOpened(heightDiff);
		} else if (keyboardOpen && heightDiff < 100) {
			keyboardOpen = false;
			notifyKeyboardClosed();
		}
	}

	public void addListener(KeyboardStateListener ksListener) {
		listeners.add(ksListener);
	}

	private void notifyKeyboardOpened(int keyboardHeight) {
		// The last opened height is kept here, and closing leaves it unchanged.
		this.keyboardHeight = keyboardHeight;
		for (KeyboardStateListener listener : listeners) {
			// addListener accepts null entries, so each one is checked before the call.
			if (listener != null) {
				listener.onKeyboardOpened(keyboardHeight);
			}
		}
	}

	private void notifyKeyboardClosed() {
		for (KeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onKeyboardClosed();
			}
		}
	}


	public interface KeyboardStateListener {
		void onKeyboardOpened(int keyboardHeight);

		void onKeyboardClosed();
	}
}
