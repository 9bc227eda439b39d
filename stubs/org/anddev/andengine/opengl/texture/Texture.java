// Stand-in for AndEngine GLES1's Texture: an atlas of a given size that regions are placed on;
// bookkeeping only (no pixels, no GL).
package org.anddev.andengine.opengl.texture;

public class Texture {
	final int mWidth, mHeight;
	final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}
}
