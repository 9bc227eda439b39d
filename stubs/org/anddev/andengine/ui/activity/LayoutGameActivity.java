// Stand-in for AndEngine GLES1's LayoutGameActivity: a BaseGameActivity whose content is the
// subclass's layout; the engine is bound to the RenderSurfaceView with the given id in it.
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setRenderer(mEngine);
	}
}
