// Stand-in for AndEngine GLES1's SoundFactory: loads a sound asset (under the asset base path)
// into the SoundManager's SoundPool through the asset's file descriptor; a missing asset is an
// IOException.
package org.anddev.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		try (AssetFileDescriptor afd = pContext.getAssets().openFd(sAssetBasePath + pAssetPath)) {
			return new Sound(pSoundManager, pSoundManager.mSoundPool.load(afd, 1));
		}
	}
}
