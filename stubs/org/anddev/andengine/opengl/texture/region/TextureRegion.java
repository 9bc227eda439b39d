// Stand-in for AndEngine GLES1's TextureRegion: an image placed on a texture at (texX, texY);
// its width and height are the image's pixel size; it keeps the flip flags the sprites using it
// are drawn with. clone() gives an independent copy.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion implements Cloneable {
	final Texture mTexture;
	final int mTexturePositionX, mTexturePositionY, mWidth, mHeight;
	boolean mFlippedHorizontal, mFlippedVertical;

	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isFlippedHorizontal() {
		return this.mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	public boolean isFlippedVertical() {
		return this.mFlippedVertical;
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
		this.mFlippedVertical = pFlippedVertical;
	}

	@Override
	public TextureRegion clone() {
		try {
			return (TextureRegion) super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
