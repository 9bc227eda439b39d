// Stand-in for AndEngine GLES1's SpriteBackground: a scene background made of one sprite (not drawn).
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		mSprite = pSprite;
	}
}
