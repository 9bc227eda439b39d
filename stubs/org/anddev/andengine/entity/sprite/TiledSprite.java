// Stand-in for AndEngine GLES1's TiledSprite: a sprite showing one tile of a tiled region. The
// current tile (and the flip flags) live in the region, so sprites sharing a region share them.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}
}
