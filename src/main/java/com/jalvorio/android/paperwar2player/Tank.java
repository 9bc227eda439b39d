package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * An enemy tank of single player mode: its hit points and the side it drives towards.
 */
public class Tank extends Sprite {
	public int hp = 1;
	public boolean left = false;

	public Tank(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
}
