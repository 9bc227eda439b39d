// Stand-in for AndEngine GLES1's TextureOptions: the filtering/alpha modes a texture is created
// with, kept as plain values since nothing is uploaded to a GPU.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	final boolean mPreMultipyAlpha;

	private TextureOptions(final boolean pPreMultipyAlpha) {
		this.mPreMultipyAlpha = pPreMultipyAlpha;
	}
}
