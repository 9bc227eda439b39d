// Stand-in for AndEngine GLES1's RatioResolutionPolicy: the width:height ratio asked for; bookkeeping only.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
