// Stand-in for AndEngine GLES1's IUpdateHandler: called once per engine frame with the seconds
// elapsed since the previous frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
