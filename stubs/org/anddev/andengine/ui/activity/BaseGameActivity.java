// Stand-in for AndEngine GLES1's BaseGameActivity: onCreate builds the engine (onLoadEngine into
// mEngine) and the content view. The first onResume, i.e. after the subclass's onCreate has run,
// loads the game: onLoadResources, onLoadScene (its scene becomes the engine's), onLoadComplete.
// The engine's frame loop runs from onResume to onPause and stops for good in onDestroy.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
	}

	/** Shows a RenderSurfaceView whose touches go to the engine. */
	protected void onSetContentView() {
		final RenderSurfaceView view = new RenderSurfaceView(this);
		view.setOnTouchListener(this.mEngine);
		this.setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
