// Stand-in for AndEngine GLES1's MultiTouchException: multi-touch is not available on this platform.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
		super("MultiTouch is not supported on this platform");
	}
}
