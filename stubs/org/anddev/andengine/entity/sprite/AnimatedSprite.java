// Stand-in for AndEngine GLES1's AnimatedSprite: animate() steps through the tiles, each shown for
// its duration in ms as frames pass, then (unless looping) stays on the last tile and tells the listener.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private long[] mDurations;
	private boolean mLoop, mRunning;
	private IAnimationListener mListener;
	private int mFrame;
	private long mFrameMs;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pListener) {
		mDurations = pFrameDurations;
		mLoop = pLoop;
		mListener = pListener;
		mFrame = 0;
		mFrameMs = 0;
		mRunning = pFrameDurations.length > 0;
		setCurrentTileIndex(0);
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!mRunning) return;
		mFrameMs += Math.round(pSecondsElapsed * 1000);
		while (mRunning && mFrameMs >= mDurations[mFrame]) {
			mFrameMs -= mDurations[mFrame];
			if (++mFrame == mDurations.length) {
				if (mLoop) {
					mFrame = 0;
				} else {
					mFrame--;
					mRunning = false;
					if (mListener != null) mListener.onAnimationEnd(this);
				}
			}
		}
		setCurrentTileIndex(mFrame);
	}
}
