// Stand-in for AndEngine GLES1's TextureRegion: an image placed in a texture; its width and height
// are the image's pixel size; keeps the flip flags. clone() gives an independent region.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion implements Cloneable {
	protected final Texture mTexture;
	protected final int mTexturePositionX, mTexturePositionY, mWidth, mHeight;
	private boolean mFlippedHorizontal, mFlippedVertical;

	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
	public void setFlippedHorizontal(final boolean pFlipped) { mFlippedHorizontal = pFlipped; }
	public boolean isFlippedVertical() { return mFlippedVertical; }
	public void setFlippedVertical(final boolean pFlipped) { mFlippedVertical = pFlipped; }

	@Override
	public TextureRegion clone() {
		try {
			return (TextureRegion) super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
