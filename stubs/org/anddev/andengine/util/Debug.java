// Stand-in for AndEngine GLES1's Debug: the engine's log helper, writing to android.util.Log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}
}
