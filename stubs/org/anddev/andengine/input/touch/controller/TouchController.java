// Stand-in for AndEngine GLES1's default touch controller: turns the view's MotionEvents into
// TouchEvents for the primary pointer only (DOWN, MOVE, UP, CANCEL); keeps the touch options.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.TouchOptions;

public class TouchController {
	private TouchOptions mTouchOptions = new TouchOptions();

	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		mTouchOptions = pTouchOptions;
	}

	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int action = pMotionEvent.getActionMasked();
		if (action <= MotionEvent.ACTION_CANCEL) pEngine.onTouch(action, pMotionEvent, 0);
	}
}
