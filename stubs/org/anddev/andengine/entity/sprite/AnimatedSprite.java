// Stand-in for AndEngine GLES1's AnimatedSprite: a tiled sprite that steps through tiles
// 0..n-1, showing tile i for pFrameDurations[i] ms of engine time; when a non-looping
// animation has run its full length it stays on the last tile and tells its listener.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private long[] mFrameDurations;
	private boolean mLoop, mRunning;
	private float mElapsedMs;
	private IAnimationListener mListener;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pListener) {
		this.mFrameDurations = pFrameDurations;
		this.mLoop = pLoop;
		this.mListener = pListener;
		this.mElapsedMs = 0;
		this.mRunning = true;
		this.setCurrentTileIndex(0);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mRunning) {
			this.mElapsedMs += pSecondsElapsed * 1000;
			long total = 0;
			for (final long d : this.mFrameDurations) {
				total += d;
			}
			if (this.mElapsedMs >= total && this.mLoop) {
				this.mElapsedMs %= total;
			}
			if (this.mElapsedMs >= total) {
				this.mRunning = false;
				this.setCurrentTileIndex(this.mFrameDurations.length - 1);
				if (this.mListener != null) {
					this.mListener.onAnimationEnd(this);
				}
			} else {
				int frame = 0;
				for (long t = this.mFrameDurations[0]; t <= this.mElapsedMs; t += this.mFrameDurations[++frame]);
				this.setCurrentTileIndex(frame);
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
