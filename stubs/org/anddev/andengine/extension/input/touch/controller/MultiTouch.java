// Stand-in for AndEngine's MultiTouch extension MultiTouch: whether the device's touchscreen
// reports several pointers (and tracks them distinctly), from its PackageManager features.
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
