// Stand-in for AndEngine GLES1's FPSLogger: an update handler that counts frames and logs the
// frame rate through Debug about once a second.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

public class FPSLogger implements IUpdateHandler {
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
		if (this.mSeconds >= 1) {
			Debug.d("FPS: " + this.mFrames / this.mSeconds);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSeconds = 0;
		this.mFrames = 0;
	}
}
