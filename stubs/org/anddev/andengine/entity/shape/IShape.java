// Stand-in for AndEngine GLES1's IShape: what collision and hit tests need from a shape.
package org.anddev.andengine.entity.shape;

public interface IShape {
	float getX();
	float getY();
	float getWidth();
	float getHeight();
	boolean contains(float pX, float pY);
	boolean collidesWith(IShape pOtherShape);
}
