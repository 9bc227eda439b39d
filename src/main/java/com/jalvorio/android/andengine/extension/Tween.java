/*
 * Holds one animation: a target entity, start and end values for position, rotation and scale, a
 * frame count, an easing type, a loop flag and an optional listener. Tweenlite advances curFrame
 * from 0 once per processed frame and applies the eased values to the entity until maxFrame.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.Entity;

public class Tween {
	public Entity sp;
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;	
	public float fromR;	//旋轉初始
	public float toR;	//旋轉結束
	public float fromSize;	//縮放初始
	public float toSize;	//縮放結束
	public int curFrame;
	/**
	 * Total frames of the animation; final, so its length cannot change after construction.
	 */
	public final int maxFrame;
	/**
	 * When true, Tweenlite restarts the frame counter at the end instead of ending the tween.
	 */
	public boolean loop;
		
	public Tweenlistener listener = null;
	
	public static final int LINEAR = 0;
	public static final int BACK_EASE_IN = 1;
	public static final int BACK_EASE_OUT = 2;
	public static final int BOUNCE_EASE_OUT = 3;
	public static final int BOUNCE_EASE_IN = 5;
	public static final int CIRC_EASE_IN = 6;
	
	/**
	 * Any value other than the easing constants is treated as linear by
	 * Tweenlite.getEquationResult.
	 */
	public int type = LINEAR;
	
	/**
	 * Leaves listener null and loop false.
	 */
	public Tween(final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum) {
		maxFrame = frameNum;
		this.sp = sp;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;	
		this.fromR = fromR;
		this.toR = toR;
		curFrame = 0;		
		this.fromSize = fromSize;
		this.toSize = toSize;
		loop = false;
	}
	
	public Tween(final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final Tweenlistener listener) {
		maxFrame = frameNum;
		this.sp = sp;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;	
		this.fromR = fromR;
		this.toR = toR;
		curFrame = 0;
		loop = false;
		this.fromSize = fromSize;
		this.toSize = toSize;
		this.listener = listener;	
	}
	
	/**
	 * Chains to the first constructor, so listener stays null.
	 */
	public Tween(final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final boolean loop) {
		this(sp,fromX,fromY,toX,toY,fromR,toR,fromSize,toSize,frameNum);
		this.loop = loop;		
	}	
	
}
