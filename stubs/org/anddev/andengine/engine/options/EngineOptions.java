// Stand-in for AndEngine GLES1's EngineOptions: the settings an engine is built with (camera,
// orientation, resolution policy, whether it plays sound).
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE }

	final boolean mFullscreen;
	final ScreenOrientation mScreenOrientation;
	final RatioResolutionPolicy mResolutionPolicy;
	final Camera mCamera;
	boolean mNeedsSound;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}
}
