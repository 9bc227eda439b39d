// Stand-in for AndEngine GLES1's TextureRegionFactory: opens a PNG from the assets and reads its
// pixel size from the IHDR chunk; a missing or unreadable image is an IllegalArgumentException.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Builds regions sized from the PNG header alone; unlike AndEngine, which decodes any bitmap
 * format into the texture, it loads no pixels and rejects non-PNG assets.
 */
public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream d = new DataInputStream(in);
			final long signature = d.readLong();
			d.readInt();
			if (signature != 0x89504E470D0A1A0AL || d.readInt() != 0x49484452) throw new IOException("not a PNG");
			return new int[] { d.readInt(), d.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot load image asset " + pAssetPath, e);
		}
	}
}
