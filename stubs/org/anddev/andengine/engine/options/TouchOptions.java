// Stand-in for AndEngine GLES1's TouchOptions: whether touch events wait for the update thread
// (the next engine frame) instead of being handled as they arrive.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	boolean mRunOnUpdateThread;

	public TouchOptions enableRunOnUpdateThread() {
		this.mRunOnUpdateThread = true;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}
}
