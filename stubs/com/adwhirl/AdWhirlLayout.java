/*
 * Stand-in for AdWhirl's ad view, an ad service that is not rebuilt: a plain empty view that
 * takes the size limits it is given and shows no ads.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public final String sdkKey;
	public int maxWidth;
	public int maxHeight;

	public AdWhirlLayout(Activity context, String sdkKey) {
		super(context);
		this.sdkKey = sdkKey;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
	}
}
