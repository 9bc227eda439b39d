// Stand-in for AndEngine's MultiTouch extension MultiTouchController: every pointer arrives as
// its own TouchEvent (a pointer going down or up gives DOWN or UP for that pointer; MOVE and
// CANCEL give one event per pointer), in scene coordinates.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.SingleTouchController;

public class MultiTouchController extends SingleTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}

	@Override
	public void onHandleMotionEvent(final MotionEvent pEvent, final View pView, final Camera pCamera,
			final List<TouchEvent> pOut) {
		switch (pEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			add(pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN, pView, pCamera, pOut);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			add(pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP, pView, pCamera, pOut);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				add(pEvent, i, pEvent.getActionMasked(), pView, pCamera, pOut);
			}
			break;
		default:
			break;
		}
	}
}
