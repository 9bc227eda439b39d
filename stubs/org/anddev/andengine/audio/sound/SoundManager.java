// Stand-in for AndEngine GLES1's SoundManager: owns the one android.media.SoundPool the sounds play through.
package org.anddev.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
