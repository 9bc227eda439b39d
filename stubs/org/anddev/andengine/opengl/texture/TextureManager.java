// Stand-in for AndEngine GLES1's TextureManager: remembers which textures were loaded; there is
// no GPU to upload them to.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

public class TextureManager {
	final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	public void loadTextures(final Texture... pTextures) {
		this.mTextures.addAll(Arrays.asList(pTextures));
	}
}
