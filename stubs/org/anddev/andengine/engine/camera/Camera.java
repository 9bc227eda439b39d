// Stand-in for AndEngine GLES1's Camera: the scene rectangle the surface view shows; touches on
// the view are scaled into it.
package org.anddev.andengine.engine.camera;

public class Camera {
	final float mX, mY, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Scene x of a point at pViewX on a view pViewWidth wide (the view shows the whole camera). */
	public float toSceneX(final float pViewX, final int pViewWidth) {
		return this.mX + (pViewWidth > 0 ? pViewX * this.mWidth / pViewWidth : pViewX);
	}

	public float toSceneY(final float pViewY, final int pViewHeight) {
		return this.mY + (pViewHeight > 0 ? pViewY * this.mHeight / pViewHeight : pViewY);
	}
}
