// Stand-in for AndEngine GLES1's LayoutGameActivity: a BaseGameActivity whose content is the
// layout getLayoutID(); the RenderSurfaceView with id getRenderSurfaceViewID() in it sends its
// touches to the engine.
package org.anddev.andengine.ui.activity;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		this.findViewById(this.getRenderSurfaceViewID()).setOnTouchListener(this.mEngine);
	}
}
