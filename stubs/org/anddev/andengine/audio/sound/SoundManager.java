// Stand-in for AndEngine GLES1's SoundManager: owns the one android.media.SoundPool (music
// stream) that the engine's sounds are loaded into and played through.
package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	@SuppressWarnings("deprecation")
	final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
}
