// Stand-in for AndEngine GLES1's TiledSprite: a sprite whose tiled region holds the current tile.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getTextureRegion().setCurrentTileIndex(pTileIndex);
	}
}
