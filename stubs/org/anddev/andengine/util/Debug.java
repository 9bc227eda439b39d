// Stand-in for AndEngine GLES1's Debug: logs to android.util.Log under the tag "AndEngine".
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) { Log.d(TAG, pMessage); }
	public static void i(final String pMessage) { Log.i(TAG, pMessage); }
	public static void w(final String pMessage) { Log.w(TAG, pMessage); }
	public static void e(final String pMessage) { Log.e(TAG, pMessage); }
	public static void e(final Throwable pThrowable) { Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable); }
}
