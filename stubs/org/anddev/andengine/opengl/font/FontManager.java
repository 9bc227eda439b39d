// Stand-in for AndEngine GLES1's FontManager: remembers the loaded fonts; there is no GPU to
// upload glyphs to.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

public class FontManager {
	final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		this.mFonts.addAll(Arrays.asList(pFonts));
	}
}
