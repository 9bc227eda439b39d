// Stand-in for AndEngine GLES1's RatioResolutionPolicy: records the wanted width:height ratio;
// nothing is rendered, so the surface view simply fills its layout.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
