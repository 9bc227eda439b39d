// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View (no GL, nothing drawn) that
// fills its place in the layout; the activity makes its engine the view's touch listener, so
// touches on it reach the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
