// Stand-in for AndEngine GLES1's SpriteBackground: the sprite a scene shows behind its layers.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}
}
