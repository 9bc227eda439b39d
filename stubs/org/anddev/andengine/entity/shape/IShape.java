// Stand-in for AndEngine GLES1's IShape: what the callers read from a shape they test against.
package org.anddev.andengine.entity.shape;

public interface IShape {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public boolean contains(float pX, float pY);

	public boolean collidesWith(IShape pOtherShape);
}
