// Stand-in for AndEngine GLES1's Scene: the root entity, built with n empty layer entities
// (getChild(0..n-1); attach order is draw order). Per frame it runs its own update handlers and
// then updates its tree. A touch goes to the registered touch areas first, the most recently
// registered first (pages and buttons registered later lie on top), to each area whose
// transformed shape contains the point, with coordinates local to that shape; an area returning
// false passes the touch on, and then the scene's IOnSceneTouchListener gets it.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private SpriteBackground mBackground;

	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Entity());
		}
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		super.onUpdate(pSecondsElapsed);
	}

	/** Dispatches one touch (scene coordinates) as described above; true if something took it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final Shape[] areas = this.mTouchAreas.toArray(new Shape[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(x, y)) {
				final float[] local = areas[i].convertSceneToLocalCoordinates(x, y);
				if (areas[i].onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
