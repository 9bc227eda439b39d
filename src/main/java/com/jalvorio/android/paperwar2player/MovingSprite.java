package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A pooled sprite that moves by speedX and speedY each frame: rockets (type 0 red, 1 blue) and
 * items.
 */
public class MovingSprite extends Sprite {
	public int type = 0;
	public float speedX = 0;
	public float speedY = 0;
	/** update() calls since the last wakeup() */
	public int frame = 0;

	public MovingSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	public void wakeup() {
		frame = 0;
	}

	public void update() {
		frame++;
	}
}
