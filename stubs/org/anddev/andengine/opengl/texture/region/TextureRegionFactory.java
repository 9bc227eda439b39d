// Stand-in for AndEngine GLES1's TextureRegionFactory: places an asset image on a texture as a
// (tiled) region. The image size is read from the PNG's IHDR chunk; a missing or non-PNG asset
// throws IllegalArgumentException (the callers do not catch it, so loading fails loudly).
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
	private static final int IHDR = 0x49484452;

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1],
				pTileColumns, pTileRows);
	}

	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			if (in.readLong() != PNG_SIGNATURE || in.readInt() < 13 || in.readInt() != IHDR) {
				throw new IllegalArgumentException("Not a PNG image: " + pAssetPath);
			}
			return new int[] { in.readInt(), in.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot load image asset: " + pAssetPath, e);
		}
	}
}
