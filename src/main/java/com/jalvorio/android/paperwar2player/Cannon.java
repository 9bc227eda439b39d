package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A player's cannon, a two-tile sprite; the game picks the tile for each mode.
 */
public class Cannon extends TiledSprite {

	public Cannon(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/**
	 * Where a rocket's centre hits this cannon: 0 a miss, 1 its edge, 2 its body (within half the
	 * cannon's height of its centre as drawn, which mode 2's rotation moves away from getX/getY).
	 */
	public int collidesWithRocket(final MovingSprite rocket) {
		final float x = rocket.getX() + rocket.getWidth() / 2;
		final float y = rocket.getY() + rocket.getHeight() / 2;
		if (!isVisible() || !contains(x, y)) {
			return 0;
		}
		final float[] c = convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
		final float dx = x - c[0];
		final float dy = y - c[1];
		final float r = getHeight() / 2;
		return dx * dx + dy * dy < r * r ? 2 : 1;
	}
}
