// Stand-in for AndEngine GLES1's FPSLogger: an update handler that logs the frame rate through
// Debug about once a second.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSeconds;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSeconds += pSecondsElapsed;
		if (mSeconds >= 1) {
			Debug.d(String.format(java.util.Locale.US, "FPS: %.2f", mFrames / mSeconds));
			reset();
		}
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSeconds = 0;
	}
}
