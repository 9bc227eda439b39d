// Stand-in for AndEngine GLES1's TouchEvent: one pointer's action at scene coordinates, with the
// pointer id and (a copy of) the view's MotionEvent it came from.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction, mPointerID;
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final int pAction, final float pX, final float pY, final int pPointerID, final MotionEvent pMotionEvent) {
		mAction = pAction;
		mX = pX;
		mY = pY;
		mPointerID = pPointerID;
		mMotionEvent = pMotionEvent;
	}

	public int getAction() { return mAction; }
	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getPointerID() { return mPointerID; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
}
