// Stand-in for AndEngine's MultiTouch extension MultiTouchException: thrown when the Android
// version has no multi-pointer touch events.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
		super("MultiTouch needs Android 2.0 (API 5) or later.");
	}
}
