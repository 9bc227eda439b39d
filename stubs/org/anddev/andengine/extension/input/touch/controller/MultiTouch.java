// Stand-in for AndEngine GLES1's MultiTouch: whether the device reports multi-touch (and distinct
// multi-touch) among its PackageManager system features.
package org.anddev.andengine.extension.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public class MultiTouch {
	public static boolean isSupported(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public static boolean isSupportedDistinct(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
	}
}
