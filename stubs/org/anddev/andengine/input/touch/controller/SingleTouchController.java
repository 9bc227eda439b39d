// Stand-in for AndEngine GLES1's default touch controller: turns a MotionEvent on the surface
// view into TouchEvents in scene (camera) coordinates, following the primary pointer only
// (further pointers are ignored). applyTouchOptions decides whether the engine queues the touches
// for its next frame or hands them to the scene at once.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.input.touch.TouchEvent;

public class SingleTouchController {
	private boolean mRunOnUpdateThread;

	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		this.mRunOnUpdateThread = pTouchOptions.isRunOnUpdateThread();
	}

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}

	public void onHandleMotionEvent(final MotionEvent pEvent, final View pView, final Camera pCamera,
			final List<TouchEvent> pOut) {
		final int action = pEvent.getActionMasked();
		if (action <= MotionEvent.ACTION_CANCEL) {
			add(pEvent, 0, action, pView, pCamera, pOut);
		}
	}

	protected static void add(final MotionEvent pEvent, final int pPointerIndex, final int pAction,
			final View pView, final Camera pCamera, final List<TouchEvent> pOut) {
		pOut.add(new TouchEvent(pAction, pCamera.toSceneX(pEvent.getX(pPointerIndex), pView.getWidth()),
				pCamera.toSceneY(pEvent.getY(pPointerIndex), pView.getHeight())));
	}
}
