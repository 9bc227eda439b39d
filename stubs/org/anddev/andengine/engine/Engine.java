// Stand-in for AndEngine GLES1's Engine: the frame loop, driven by an android.os.Handler on the
// main looper that re-posts itself every 1000/fps ms between start() and stop(). Each frame runs,
// in order: the runnables queued by runOnUpdateThread, the touch events queued since the last
// frame, the engine's update handlers, then the scene's update (its handlers, then its entity
// tree), each given the seconds elapsed. Being a View.OnTouchListener, it receives the surface
// view's MotionEvents and turns them into scene touches through its touch controller.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private SingleTouchController mTouchController = new SingleTouchController();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTickUpdate();
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMillis);
			}
		}
	};

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mFrameMillis = 1000 / pFramesPerSecond;
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, this.mFrameMillis);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public SingleTouchController getTouchController() {
		return this.mTouchController;
	}

	/** Replaces the touch controller; the touch options applied to the old one carry over. */
	public void setTouchController(final SingleTouchController pTouchController) {
		if (this.mTouchController.isRunOnUpdateThread()) {
			pTouchController.applyTouchOptions(new TouchOptions().enableRunOnUpdateThread());
		}
		this.mTouchController = pTouchController;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final ArrayList<TouchEvent> events = new ArrayList<TouchEvent>();
		this.mTouchController.onHandleMotionEvent(pEvent, pView, this.getCamera(), events);
		if (this.mTouchController.isRunOnUpdateThread()) {
			this.mTouchEvents.addAll(events);
		} else {
			for (final TouchEvent event : events) {
				this.onTouchEvent(event);
			}
		}
		return true;
	}

	private void onTouchEvent(final TouchEvent pEvent) {
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(pEvent);
		}
	}

	private void onTickUpdate() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTickMillis) / 1000f;
		this.mLastTickMillis = now;

		final Runnable[] runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final TouchEvent[] touchEvents = this.mTouchEvents.toArray(new TouchEvent[0]);
		this.mTouchEvents.clear();
		for (final TouchEvent event : touchEvents) {
			this.onTouchEvent(event);
		}
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
	}
}
