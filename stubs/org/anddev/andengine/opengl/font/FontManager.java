// Stand-in for AndEngine GLES1's FontManager: remembers the fonts it is asked to load (no GL).
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		mFonts.addAll(Arrays.asList(pFonts));
	}
}
