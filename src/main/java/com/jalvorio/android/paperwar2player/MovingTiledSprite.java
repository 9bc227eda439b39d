/*
 * Tiled sprite carrying a speed, a type code, a tick counter and hit points, with an optional red
 * bar attached as a child whose height follows hp over maxhp. It overrides shape collision with a
 * centre-point box test and adds a circular distance test for bullets.
 */
package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MovingTiledSprite extends TiledSprite {
	public int type = 0;
	public int fire_time=-1;
	public long curms=0;
	private float cdHalfWidth = 0;
	private float cdHalfHeight = 0;
	
	private Rectangle hpBar = null;
	private int hp = 1;
	private int maxhp = 1;
	
	public float speedX = 0;
	public float speedY = 0;	
	
	public MovingTiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		// Half-extents for collidesWith: a sprite 100 wide accepts centres within 70 of its own
		// centre on each side, times scaleX.
		cdHalfWidth = pWidth * 0.7f;
		cdHalfHeight = pHeight * 0.7f; 
	}
	
	public void initHpBar() {
		// The bar starts 2 units wide, along the right edge and at full height, until updateHpbar
		// resizes and moves it.
		hpBar = new Rectangle(getWidth()-2 , 0, 2, getHeight());
		hpBar.setColor(1.0f, 0.0f, 0.0f);
		
		hpBar.setVisible(true);
		attachChild(hpBar);
	}
	
	public void updateHPBar() {
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		float xOther = pOtherShape.getX() + pOtherShape.getWidth() / 2; 
		float yOther = pOtherShape.getY() + pOtherShape.getHeight() / 2; 
		// Only the other shape's centre point is tested, so edges that merely overlap do not count
		// as a hit.
		return (xOther > (this.getX() + this.getWidth()/2 * this.getScaleX()) - cdHalfWidth * this.getScaleX() &&
				xOther < (this.getX() + this.getWidth() /2 * this.getScaleX()) + cdHalfWidth * this.getScaleX() &&
				yOther > (this.getY() + this.getHeight() /2 * this.getScaleY()) - cdHalfHeight * this.getScaleY()&& 
				yOther < (this.getY() + this.getHeight() /2 * this.getScaleY()) + cdHalfHeight * this.getScaleY());
	}
	
	public boolean collidesWithBullet(final IShape pOtherShape, float scaleRatio) {
		float xOther = pOtherShape.getX() + pOtherShape.getWidth() / 2; 
		float yOther = pOtherShape.getY() + pOtherShape.getHeight() / 2; 
		float pX = getX() + getWidth() / 2;
		float pY = getY() + getHeight() / 2;
		
		float bx = xOther - pX;
		float by = yOther - pY;
		
		// squared distance between the centres, compared with the squared hit range
		float r = bx * bx + by * by;
		
		// Example: with height 40 and scaleRatio 1 the range is 20, so a bullet centre hits when r
		// is at most 400, meaning within 20 units.
		float bulletHitRange = (this.getHeight()/2)*scaleRatio;
		if (r <= bulletHitRange * this.getHeight() / 2 * scaleRatio )
			return true;
		else
			return false;
	}	
	
	public void wakeup() {
		curms=0;
	}
	
	/**
	 * Counts update calls since wakeup last reset it to zero.
	 */
	public void update() {
		curms++;
	}
	
	public int getHp() {
		return hp;
	}
	
	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMaxhp() {
		return maxhp;
	}

	public void setMaxhp(int maxhp) {
		this.maxhp = maxhp;
	}
	
	public void updateHpbar() {
		if ( hpBar != null) {
			// Example: height 40, hp 3 and maxhp 4 give a bar 30 high.
			hpBar.setHeight(this.getHeight()*hp/maxhp);
			// The type picks the bar's x offset: 80% of the width for 1, the right edge for 2, and
			// ten units inside it otherwise.
			if ( type==1 ) {
				hpBar.setPosition(this.getWidth()*0.80f, 0);
			} else if ( type==2 ) {
				hpBar.setPosition(this.getWidth(), 0);
			} else {
				hpBar.setPosition(this.getWidth()-10, 0);
			}
		}
	}
}
