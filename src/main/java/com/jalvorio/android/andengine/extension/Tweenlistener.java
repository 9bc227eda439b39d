package com.jalvorio.android.andengine.extension;

/**
 * Told by Tweenlite after each frame of a tween and once when it ends.
 */
public interface Tweenlistener {
	public void onAnimationUpdate();

	public void onAnimationEnd();
}
