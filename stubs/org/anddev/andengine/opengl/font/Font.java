// Stand-in for AndEngine GLES1's Font: a typeface at a size and colour; measures text with an
// android.graphics.Paint (no glyph texture is built). Line height is descent - ascent + leading.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();
	private final int mLineHeight;

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetricsInt metrics = this.mPaint.getFontMetricsInt();
		this.mLineHeight = metrics.descent - metrics.ascent + metrics.leading;
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}
}
