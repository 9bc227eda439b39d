// Stand-in for AndEngine GLES1's Sound: one sound loaded into its SoundManager's SoundPool;
// play() plays it once at its volume (default 1).
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mSoundManager.mSoundPool.play(this.mSoundID, this.mVolume, this.mVolume, 1, 0, 1);
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
