// Stand-in for AndEngine GLES1's Shape: an entity with a size; contains() and collidesWith()
// test the shape as transformed by itself and its parents; touch areas get onAreaTouched();
// the blend function is only kept.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	private int mBlendSource, mBlendDestination;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public void setHeight(final float pHeight) { mHeight = pHeight; }

	public void setBlendFunction(final int pSource, final int pDestination) { mBlendSource = pSource; mBlendDestination = pDestination; }

	/** Called for a registered touch area hit at scene level, with coordinates local to this shape; false passes the event on. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public boolean contains(final float pX, final float pY) {
		final float[] l = convertSceneToLocalCoordinates(pX, pY);
		return l[0] >= 0 && l[0] <= getWidth() && l[1] >= 0 && l[1] <= getHeight();
	}

	/** The four corners in scene coordinates, clockwise from the top-left. */
	public float[] getSceneVertices() {
		final float w = getWidth(), h = getHeight();
		final float[] v = new float[8];
		final float[][] c = { convertLocalToSceneCoordinates(0, 0), convertLocalToSceneCoordinates(w, 0), convertLocalToSceneCoordinates(w, h), convertLocalToSceneCoordinates(0, h) };
		for (int i = 0; i < 4; i++) { v[2 * i] = c[i][0]; v[2 * i + 1] = c[i][1]; }
		return v;
	}

	/** Overlap of the two transformed rectangles (separating axis test). */
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = getSceneVertices(), b = ((Shape) pOtherShape).getSceneVertices();
		return !separated(a, a, b) && !separated(b, a, b);
	}

	private static boolean separated(final float[] pEdges, final float[] a, final float[] b) {
		for (int e = 0; e < 2; e++) {
			final float nx = -(pEdges[2 * e + 3] - pEdges[2 * e + 1]), ny = pEdges[2 * e + 2] - pEdges[2 * e];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				final float pa = a[2 * i] * nx + a[2 * i + 1] * ny, pb = b[2 * i] * nx + b[2 * i + 1] * ny;
				minA = Math.min(minA, pa); maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb); maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) return true;
		}
		return false;
	}
}
