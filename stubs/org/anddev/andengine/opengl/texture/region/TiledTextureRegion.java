// Stand-in for AndEngine GLES1's TiledTextureRegion: an image cut into cols x rows equal tiles,
// numbered row by row; it keeps the current tile index. An index past the last tile (or below 0)
// is clamped to the nearest tile instead of throwing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	final int mTileColumns, mTileRows;
	int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = Math.max(0, Math.min(pTileIndex, this.getTileCount() - 1));
	}

	@Override
	public TiledTextureRegion clone() {
		return (TiledTextureRegion) super.clone();
	}
}
