// Stand-in for AndEngine GLES1's Engine: the frame loop, driven by a Handler on the main looper that
// re-posts itself every 1000/fps ms. Each frame runs the runnables queued by runOnUpdateThread, then
// the touch events queued since the last frame, then the engine's update handlers, then the scene
// (its update handlers, then the entity tree), each given the seconds elapsed. Nothing is rendered.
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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.TouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - mLastFrame) / 1000f;
			mLastFrame = now;
			mHandler.postDelayed(this, mFrameMillis);
			onUpdate(seconds);
		}
	};
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private TouchController mTouchController = new TouchController();
	private Scene mScene;
	private int mViewWidth, mViewHeight;
	private boolean mRunning, mDestroyed;
	private long mLastFrame;

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameMillis = 1000 / pFramesPerSecond;
		mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
	}

	public Camera getCamera() { return mEngineOptions.getCamera(); }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public TouchController getTouchController() { return mTouchController; }
	public void setTouchController(final TouchController pTouchController) { mTouchController = pTouchController; }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public SoundManager getSoundManager() {
		if (mSoundManager == null) throw new IllegalStateException("Sound is not enabled: EngineOptions.setNeedsSound(true)");
		return mSoundManager;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (mRunning || mDestroyed) return;
		mRunning = true;
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, mFrameMillis);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** Stops the loop for good. */
	public void onDestroy() {
		stop();
		mDestroyed = true;
	}

	/** From the view: its touch, in view coordinates, goes to the touch controller. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		mViewWidth = pView.getWidth();
		mViewHeight = pView.getHeight();
		mTouchController.onHandleMotionEvent(pMotionEvent, this);
		return true;
	}

	/** From the touch controller: one pointer's action, mapped onto the camera and queued for the next frame. */
	public void onTouch(final int pAction, final MotionEvent pMotionEvent, final int pPointerIndex) {
		final Camera camera = getCamera();
		final float x = pMotionEvent.getX(pPointerIndex) * (mViewWidth > 0 ? camera.getWidth() / mViewWidth : 1);
		final float y = pMotionEvent.getY(pPointerIndex) * (mViewHeight > 0 ? camera.getHeight() / mViewHeight : 1);
		final TouchEvent event = new TouchEvent(pAction, camera.getMinX() + x, camera.getMinY() + y);
		synchronized (mTouchEvents) {
			mTouchEvents.add(event);
		}
	}

	/** One frame. */
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mRunnables) {
			runnables = mRunnables.toArray(new Runnable[0]);
			mRunnables.clear();
		}
		for (final Runnable runnable : runnables) runnable.run();
		final TouchEvent[] touchEvents;
		synchronized (mTouchEvents) {
			touchEvents = mTouchEvents.toArray(new TouchEvent[0]);
			mTouchEvents.clear();
		}
		for (final TouchEvent touchEvent : touchEvents) if (mScene != null) mScene.onSceneTouchEvent(touchEvent);
		for (int i = 0; i < mUpdateHandlers.size(); i++) mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
	}
}
