// Stand-in for AndEngine GLES1's Scene: the root entity holding n layer entities; runs its update
// handlers each frame before the entity tree; dispatches touch events to registered touch areas
// (the most recently registered first) and then to the scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private SpriteBackground mBackground;

	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) attachChild(new Entity());
	}

	public void setBackground(final SpriteBackground pBackground) { mBackground = pBackground; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public void registerTouchArea(final Shape pTouchArea) {
		if (pTouchArea != null && !mTouchAreas.contains(pTouchArea)) mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mUpdateHandlers.size(); i++) mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
	}

	/** A touch at scene coordinates: the first touch area containing it that returns true takes it, else the listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final Shape[] areas = mTouchAreas.toArray(new Shape[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(x, y)) {
				final float[] local = areas[i].convertSceneToLocalCoordinates(x, y);
				if (areas[i].onAreaTouched(pSceneTouchEvent, local[0], local[1])) return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
