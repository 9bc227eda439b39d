// Stand-in for AndEngine GLES1's SoundFactory: loads a sound file of the assets (under the asset base
// path) into the SoundManager's SoundPool, by its asset path, so Robolectric's ShadowSoundPool
// reports it by that path (e.g. wasPathPlayed("mfx/die.ogg")); a missing file is an IOException.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(path, 1));
	}
}
