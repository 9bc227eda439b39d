// Stand-in for AndEngine GLES1's EngineOptions: fullscreen, orientation, resolution policy, camera
// and whether the engine needs sound (then it owns a SoundManager).
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private boolean mNeedsSound;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public boolean needsSound() { return mNeedsSound; }

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
