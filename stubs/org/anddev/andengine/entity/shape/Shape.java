// Stand-in for AndEngine GLES1's Shape: an entity with a width and height (rotation and scale
// centres default to its middle). contains() and collidesWith() work on the transformed
// rectangle in scene coordinates (parents included; collision is a separating-axis test of the
// two rotated rectangles). onAreaTouched is what a registered touch area receives, with
// coordinates local to the shape; false lets the scene try the next area/its listener.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements IShape {
	protected float mWidth, mHeight;
	protected int mSourceBlendFunction, mDestinationBlendFunction;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth / 2, pHeight / 2);
		this.setScaleCenter(pWidth / 2, pHeight / 2);
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] p = this.convertSceneToLocalCoordinates(pX, pY);
		return p[0] >= 0 && p[0] <= this.mWidth && p[1] >= 0 && p[1] <= this.mHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = this.getSceneCorners(), b = ((Shape) pOtherShape).getSceneCorners();
		return !separates(a, a, b) && !separates(b, a, b);
	}

	/** Corners (x0, y0, ... x3, y3) of the transformed rectangle, in order around it. */
	private float[] getSceneCorners() {
		final float[] c = new float[8];
		final float[] xs = { 0, this.mWidth, this.mWidth, 0 }, ys = { 0, 0, this.mHeight, this.mHeight };
		for (int i = 0; i < 4; i++) {
			final float[] p = this.convertLocalToSceneCoordinates(xs[i], ys[i]);
			c[2 * i] = p[0];
			c[2 * i + 1] = p[1];
		}
		return c;
	}

	/** Whether one of the two edge normals of pEdges keeps a's and b's projections apart. */
	private static boolean separates(final float[] pEdges, final float[] a, final float[] b) {
		for (int e = 0; e < 2; e++) {
			final float nx = pEdges[2 * e + 3] - pEdges[2 * e + 1], ny = pEdges[2 * e] - pEdges[2 * e + 2];
			float aMin = Float.MAX_VALUE, aMax = -Float.MAX_VALUE, bMin = Float.MAX_VALUE, bMax = -Float.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				final float pa = a[2 * i] * nx + a[2 * i + 1] * ny, pb = b[2 * i] * nx + b[2 * i + 1] * ny;
				aMin = Math.min(aMin, pa);
				aMax = Math.max(aMax, pa);
				bMin = Math.min(bMin, pb);
				bMax = Math.max(bMax, pb);
			}
			if (aMax < bMin || bMax < aMin) {
				return true;
			}
		}
		return false;
	}
}
