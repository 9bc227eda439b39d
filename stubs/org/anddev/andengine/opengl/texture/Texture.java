// Stand-in for AndEngine GLES1's Texture: an atlas of the given size; bookkeeping only (no GL).
package org.anddev.andengine.opengl.texture;

public class Texture {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}
}
