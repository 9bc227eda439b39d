/*
 * A tiled-sprite button in which tile 0 is normal, tile 1 is pressed and tile 2, when the region
 * has more than two tiles, is disabled. While enabled and visible, down shows the pressed tile,
 * move switches between the pressed and normal tiles as the finger enters or leaves the bounds,
 * and up restores tile 0 and clicks if released inside with a listener set. Setting
 * disbaleAnimation to true keeps the tile fixed during touches but still allows clicks.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class TiledSpriteButton extends TiledSprite {
	private boolean enable = true;

	ShapeOnClickListener listener = null;
	public String name = null;	
	public boolean disbaleAnimation = false;
	
	public String id;
	
	public TiledSpriteButton(final float pX, final float pY,
			final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		Debug.d("TiledSpriteButton()");
		
		listener = null;
		id = null;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX,
			final float touchAreaLocalY) {	 	
		
		// A disabled or hidden button passes the event to TiledSprite's own handling, so tiles do
		// not change.
		if (!enable || !isVisible())	{
			return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
		}
		
		Debug.d("Touch #1");
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {		
			if (disbaleAnimation == false)	 {
				setCurrentTileIndex(1);
			}
			Debug.d("Touch #2");
			return true;
		}
		else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if (disbaleAnimation == false)	 {
				// The tile is restored before the listener runs, so a listener that changes the
				// tile or the enable state has the last word.
				setCurrentTileIndex(0);
			}
			
			if (touchAreaLocalX > 0
					&& touchAreaLocalX < this.getWidth() 
					&& touchAreaLocalY > 0 
					&& touchAreaLocalY < this.getHeight() 
					&& listener != null) 
			{
				listener.onClick(this);	
			}		
			Debug.d("Touch #2");
			return true;
		}
		else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){

			// Uses the same strict local bounds as the click test, so dragging off the button
			// shows it as released before any up.
			if (!(touchAreaLocalX > 0
					&& touchAreaLocalX < this.getWidth() 
					&& touchAreaLocalY > 0 
					&& touchAreaLocalY < this.getHeight() )
					)
			{
				if (disbaleAnimation == false)	 {
					setCurrentTileIndex(0);
				}
			}
			else
			{
				if (disbaleAnimation == false)	 {
					setCurrentTileIndex(1);
				}
			}		
			Debug.d("Touch #2");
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
			// With two or fewer tiles, disabling leaves the current tile as it is, so the disabled
			// state is not visible.
			int t = getTextureRegion().getTileCount();
			if (t > 2) {
				setCurrentTileIndex(2);
			}
		}
		else {
			setCurrentTileIndex(0);
			// Enabling also makes the button visible and resets it to tile 0.
			setVisible(true); 
		}
	}
	
	public void setEnable(boolean v) {
		if (v) {
			// name may be null, in which case the log prints "null".
			Debug.d("enable button " + name);
		}
		else{
			Debug.d("disable button" + name);
		}
		
		enable = v;
		refreshButtonState();
	}
	public boolean isEnable() {
		return enable;
	}
}
