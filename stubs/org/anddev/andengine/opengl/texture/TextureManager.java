// Stand-in for AndEngine GLES1's TextureManager: remembers the textures it is asked to load (no GL).
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

public class TextureManager {
	private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	public void loadTextures(final Texture... pTextures) {
		mTextures.addAll(Arrays.asList(pTextures));
	}
}
