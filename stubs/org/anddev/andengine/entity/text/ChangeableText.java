// Stand-in for AndEngine GLES1's ChangeableText: text in a font whose character capacity is fixed at
// construction (the initial text's length, or the given maximum); setText() keeps only as many
// characters as fit. Width (widest line) and height (lines x line height) follow the text at once.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final Font mFont;
	private final int mCapacity;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCapacity = pCharactersMaximum;
		setText(pText);
	}

	public String getText() {
		return mText;
	}

	public void setText(final String pText) {
		mText = pText.length() > mCapacity ? pText.substring(0, mCapacity) : pText;
		final String[] lines = mText.split("\n", -1);
		float width = 0;
		for (final String line : lines) width = Math.max(width, mFont.getStringWidth(line));
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}
}
