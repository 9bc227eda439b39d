// Stand-in for AndEngine GLES1's ChangeableText: a text shape whose text can change up to a
// capacity fixed at construction (the initial text's length, or the given maximum); longer text
// is cut to the capacity. Width is the widest line and height the line count times the font's
// line height, both following the current text at once. Rotation and scale centres default to
// the middle of the initial text.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
		this.setRotationCenter(this.mWidth / 2, this.mHeight / 2);
		this.setScaleCenter(this.mWidth / 2, this.mHeight / 2);
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
		final String[] lines = this.mText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
