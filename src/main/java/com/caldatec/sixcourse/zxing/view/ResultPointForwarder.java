/*
 * Relays each candidate point that the ZXing decoder reports through ResultPointCallback to the
 * viewfinder overlay, which keeps it until its next draw.
 */
package com.caldatec.sixcourse.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points to the ViewfinderView.
 */
public final class ResultPointForwarder implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ResultPointForwarder(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}
}
