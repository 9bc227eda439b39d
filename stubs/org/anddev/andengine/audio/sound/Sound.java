// Stand-in for AndEngine GLES1's Sound: a sound loaded into the SoundManager's SoundPool; play()
// plays it once at its volume.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1;

	public Sound(final SoundManager pSoundManager, final int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
	}
}
