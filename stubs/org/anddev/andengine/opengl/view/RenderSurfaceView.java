// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View (no GL, nothing drawn), inflatable
// from XML, that hands its touch events to the engine bound to it.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return mEngine != null ? mEngine.onTouch(this, pMotionEvent) : super.onTouchEvent(pMotionEvent);
	}
}
