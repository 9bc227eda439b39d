// Stand-in for AndEngine GLES1's TiledTextureRegion: an image cut into columns x rows equal tiles;
// keeps the current tile index (an index past the tile count is kept as given, never thrown on).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() { return mTileColumns * mTileRows; }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }

	@Override
	public TiledTextureRegion clone() {
		return (TiledTextureRegion) super.clone();
	}
}
