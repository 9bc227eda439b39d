package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A pooled bullet or bomb of single player mode, moving by speedX and speedY each frame.
 */
public class Bullet extends Sprite {
	public float speedX = 0;
	public float speedY = 0;

	public Bullet(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
}
