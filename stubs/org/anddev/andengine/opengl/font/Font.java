// Stand-in for AndEngine GLES1's Font: a typeface at a size; measures text with android.graphics.Paint
// (line height from the font metrics). No glyph texture is built.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Texture mTexture;
	private final Paint mPaint = new Paint();
	private final int mLineHeight;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mTexture = pTexture;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
		final Paint.FontMetricsInt m = mPaint.getFontMetricsInt();
		mLineHeight = m.descent - m.ascent + m.leading;
	}

	public int getLineHeight() {
		return mLineHeight;
	}

	public float getStringWidth(final String pText) {
		return mPaint.measureText(pText);
	}
}
