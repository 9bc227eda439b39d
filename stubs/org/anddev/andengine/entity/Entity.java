// Stand-in for AndEngine GLES1's Entity: a scene-graph node with position (unrotated top-left),
// rotation in degrees and scale about their centres (default the middle), colour, alpha,
// visibility and children that follow their parent's transform. Nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

/**
 * Holds a node's transform, colour, visibility and children, and maps points to and from scene
 * space by applying each ancestor's scale, rotation and move in turn; unlike AndEngine's Entity,
 * this stub has no entity modifiers and no per-entity update handlers.
 */
public class Entity {
	protected float mX, mY, mWidth, mHeight;
	private float mRotation, mScaleX = 1, mScaleY = 1;
	private float mRotCX = Float.NaN, mRotCY = Float.NaN, mScaleCX = Float.NaN, mScaleCY = Float.NaN;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setRotationCenter(final float pX, final float pY) { mRotCX = pX; mRotCY = pY; }
	public void setRotationCenterX(final float pX) { mRotCX = pX; }

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScale(final float pScale) { mScaleX = mScaleY = pScale; }
	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
	public void setScaleCenter(final float pX, final float pY) { mScaleCX = pX; mScaleCY = pY; }

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { setColor(pRed, pGreen, pBlue); mAlpha = pAlpha; }

	public Entity getParent() { return mParent; }
	public Entity getChild(final int pIndex) { return mChildren.get(pIndex); }
	public Entity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }
	public int getChildCount() { return mChildren.size(); }

	/** Attach order is draw order; an entity attached elsewhere moves here. */
	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) pEntity.mParent.detachChild(pEntity);
		mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) return false;
		pEntity.mParent = null;
		return true;
	}

	/** One frame: this entity's own work, then its children's. */
	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
		for (int i = 0; i < mChildren.size(); i++) mChildren.get(i).onUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	private float rcx() { return Float.isNaN(mRotCX) ? mWidth / 2 : mRotCX; }
	private float rcy() { return Float.isNaN(mRotCY) ? mHeight / 2 : mRotCY; }
	private float scx() { return Float.isNaN(mScaleCX) ? mWidth / 2 : mScaleCX; }
	private float scy() { return Float.isNaN(mScaleCY) ? mHeight / 2 : mScaleCY; }

	/** Local point to parent point: scale about the scale centre, rotate about the rotation centre, move. */
	private void toParent(final float[] p) {
		float x = scx() + (p[0] - scx()) * mScaleX, y = scy() + (p[1] - scy()) * mScaleY;
		final double r = Math.toRadians(mRotation);
		final float c = (float) Math.cos(r), s = (float) Math.sin(r), dx = x - rcx(), dy = y - rcy();
		p[0] = rcx() + dx * c - dy * s + mX;
		p[1] = rcy() + dx * s + dy * c + mY;
	}

	private void fromParent(final float[] p) {
		final double r = Math.toRadians(mRotation);
		final float c = (float) Math.cos(r), s = (float) Math.sin(r);
		final float dx = p[0] - mX - rcx(), dy = p[1] - mY - rcy();
		final float x = rcx() + dx * c + dy * s, y = rcy() - dx * s + dy * c;
		p[0] = scx() + (x - scx()) / mScaleX;
		p[1] = scy() + (y - scy()) / mScaleY;
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] p = { pX, pY };
		for (Entity e = this; e != null; e = e.mParent) e.toParent(p);
		return p;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity e = this; e != null; e = e.mParent) chain.add(0, e);
		final float[] p = { pX, pY };
		for (final Entity e : chain) e.fromParent(p);
		return p;
	}
}
