// Stand-in for AndEngine GLES1's TouchOptions: the run-on-update-thread setting. Touch events are
// always handled in the frame loop here, so it is only kept.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public TouchOptions enableRunOnUpdateThread() {
		mRunOnUpdateThread = true;
		return this;
	}
}
