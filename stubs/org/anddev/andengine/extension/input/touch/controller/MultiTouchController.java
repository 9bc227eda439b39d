// Stand-in for AndEngine GLES1's MultiTouchController: every pointer of the view's MotionEvents
// arrives as its own TouchEvent (DOWN, MOVE, UP, CANCEL) with its pointer id.
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.TouchController;

public class MultiTouchController extends TouchController {
	/** Throws only where the platform has no multi-pointer MotionEvents, which no supported version lacks. */
	public MultiTouchController() throws MultiTouchException {
	}

	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			pEngine.onTouch(TouchEvent.ACTION_DOWN, pMotionEvent, pMotionEvent.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			pEngine.onTouch(TouchEvent.ACTION_UP, pMotionEvent, pMotionEvent.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) pEngine.onTouch(pMotionEvent.getActionMasked(), pMotionEvent, i);
			break;
		}
	}
}
