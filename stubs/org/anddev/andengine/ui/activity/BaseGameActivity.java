// Stand-in for AndEngine GLES1's BaseGameActivity: onCreate gets the engine from onLoadEngine() and
// sets up the content view; the first onResume (after the subclass's own onCreate work) runs
// onLoadResources(), onLoadScene() (that scene becomes the engine's) and onLoadComplete(). The frame
// loop runs from onResume to onPause and stops for good in onDestroy.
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
		mEngine = onLoadEngine();
		onSetContentView();
	}

	protected void onSetContentView() {
		final RenderSurfaceView view = new RenderSurfaceView(this);
		view.setRenderer(mEngine);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameLoaded) {
			mGameLoaded = true;
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.onDestroy();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
