/*
 * A single-image sprite that acts as a button. While enabled and visible it handles down, move and
 * up touches itself, and it calls the click listener when an up lands inside its bounds. A
 * disabled button is tinted gray at 0.7.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteButton extends Sprite {
	private boolean enable = true;

	ShapeOnClickListener listener = null;	
	public boolean disbaleAnimation = false;
	
	public String id;
	
	public SpriteButton(final float pX, final float pY,
			final float pTileWidth, final float pTileHeight,
			final TextureRegion tr) {
		super(pX, pY, pTileWidth, pTileHeight, tr);
		
		listener = null;
		id = null;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX,
			final float touchAreaLocalY) {	 	
		
		// A disabled or hidden button hands the event to Sprite's own handling instead of reacting
		// to it.
		if (!enable || !isVisible())	{
			return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
		}
		
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {		
			// Reports the down as handled without any visual change; the click happens only on up.
			return true;
		}
		else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			
			// The bounds test is strict and uses local coordinates, so a release exactly on an
			// edge (x of 0 or width) does not click.
			if (touchAreaLocalX > 0
					&& touchAreaLocalX < this.getWidth() 
					&& touchAreaLocalY > 0 
					&& touchAreaLocalY < this.getHeight() 
					&& listener != null) 
			{
				// The button itself is passed to the listener, so one listener can tell buttons
				// apart by id.
				listener.onClick(this);	
			}		
			return true;
		}
		else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			return true;
		}
		
		
		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
				touchAreaLocalY);
	 
	}		
	
	
	public void setOnClickListener(ShapeOnClickListener v) {
		listener = v;		
	}
	
	private void refreshButtonState()
	{
		if (enable == false)
		{
			// Gray tint marks the disabled state; enabling restores full color at 1, 1, 1.
			setColor(0.7f, 0.7f, 0.7f);
		}
		else {
			setColor(1, 1, 1);
		}
	}
	
	public void setEnable(boolean v) {		
		enable = v;
		refreshButtonState();
	}
	public boolean isEnable() {
		return enable;
	}
}
