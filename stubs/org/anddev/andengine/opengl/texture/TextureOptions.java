// Stand-in for AndEngine GLES1's TextureOptions: the filtering presets the game names; bookkeeping only.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	private final boolean mPreMultiplyAlpha;

	private TextureOptions(final boolean pPreMultiplyAlpha) {
		mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
