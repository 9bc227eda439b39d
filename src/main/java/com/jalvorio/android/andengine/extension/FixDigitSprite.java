/*
 * Shows an integer as a fixed row of digit sprites, one per decimal place, each cloned from a
 * shared tiled region in which the tile index equals the digit shown. setDigit sets the target and
 * starts a countdown, and each update call moves the shown value one step toward the target until
 * the countdown runs out, then snaps to it. Color, alpha and blending setters apply the same value
 * to every digit sprite.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FixDigitSprite extends Entity {
	private int displayVal = 0;
	private int value = 0;
	private int counter = 0;	
	/**
	 * Number of update calls spent counting by one; for example, with MAX 30, going from 0 to 100
	 * shows 30 after 30 updates and then jumps to 100.
	 */
	public static int MAX = 30;	//這個值用來調整滾動的速度
	
	private float alpha, red, green, blue;
	TiledSprite[] digits ;
	
	public FixDigitSprite(final TiledTextureRegion ttr,int digitNum,final float w,final float h,final float thiner)
	{
		digits = new TiledSprite[digitNum];
		for (int i=0; i<digits.length; i++)
		{
			// Digit i sits at x = i*w*thiner; with w 20 and thiner 0.8 the digits start at 0, 16
			// and 32, overlapping by 4.
			digits[i] = new TiledSprite(i*w*thiner, 0, w, h, ttr.clone());
			this.attachChild(digits[i]);
		}
	}
	
	
	/**
	 * 設定欲顯示的分數
	 * @param val
	 */
	public void setDigit(int val)
	{
		value = val;
		counter = MAX;
		// Resets only the stored alpha and color fields, without pushing them to the digit
		// sprites, so getAlpha returns 1 afterwards.
		alpha = 1;
		red = 1;
		green = 1;
		blue = 1;
	}

	public void setAlpha(final float pAlpha) {
		alpha = pAlpha;
		for (int i=0; i<digits.length; i++)
		{
			digits[i].setAlpha(pAlpha);
		}
	}

	public float getAlpha() {
		return this.alpha;
	}

	public void setColor(final float pRed, final float pGreen,
			final float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
		
		for (int i=0; i<digits.length; i++)
		{
			digits[i].setColor(pRed, pGreen, pBlue);
		}
	}
	
	public void setBlendingOption(int GL1,int GL2)
	{
		for (int i=0; i<digits.length; i++)
		{
			digits[i].setBlendFunction(GL1, GL2);
		}		
	}
	
	
	public void addDigit(int val)
	{	
		// Adds to the target, not to the shown value, and restarts the countdown from whatever is
		// displayed now.
		setDigit(getDigit() + val);
	}
	
	/**
	 * 取得 setDigit 指定的數值
	 * @return
	 */
	public int getDigit()	{
		return value;
	}
	
	
	/**
	 * 不會累加模式，立即更新所有digit到setDigit指定的數值	
	 */
	public void quickUpdate()	{
		displayVal = value;
		this.update();
	}
	
	public void update()
	{		
		if (counter > 0) {
			if (displayVal > value) {
				displayVal--;
			} else if (displayVal < value) {
				displayVal++;
			}			
			counter--;
		} else if (counter == 0) {
			// The counter stays at 0 after the countdown, so every later update snaps again to the
			// current target.
			displayVal = value;			
		}
		
		for (int i=0; i<digits.length; i++)
		{	// leftmost sprite shows the highest decimal place
			// With 3 digits and a shown value of 1234, pow runs 100, 10, 1, giving 12%10=2, 3 and
			// 4, so the display shows 234 and the higher places drop off.
			int pow = (int) Math.pow(10,(digits.length - i -1));
			int x = (displayVal / pow);
			int digitVal =  x % 10;
			digits[i].setCurrentTileIndex(digitVal);
		}
		
	}
	
}
