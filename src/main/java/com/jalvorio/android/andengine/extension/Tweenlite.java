/*
 * A static tween engine. init creates the shared instance and a synchronized list, and
 * addMotionTween overloads add new Tween objects to that list; adds are ignored before init or
 * after destory. processTweens must be called once per update to move each tween forward one
 * frame, apply the eased position, rotation and scale, fire the listener callbacks and remove
 * finished tweens. Adding, clearing and processing all lock on the same list, so they do not
 * interleave.
 */
package com.jalvorio.android.andengine.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.Entity;

public class Tweenlite    {
    
    /**
     * Null before init and after destory; the public methods check for that before using it.
     */
    private static List<Tween> tweens; //sprite motion tween
    private static Tweenlite instance  = null;
    
    /**
     * When true, the next processMT empties the list and resets the flag instead of advancing
     * tweens.
     */
    static boolean isClearAllTween = false;
    
    /**
     * The only overload that returns the created Tween, and the only one taking both loop and a
     * listener; it returns null before init.
     */
    public static Tween addMotionTween(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final boolean loop,final int frameNum,final Tweenlistener listener)
    {
    	Tween tween = null;
    	
    	if (tweens == null || instance == null ) {
    		return null;
    	}
    	
    	synchronized (tweens) {
			
    		tween =  instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, loop, frameNum, listener);
    		
		}
    	
    	return tween;
    		
    }
    
    /**
     * Returns nothing; callers that need the Tween object use the overload with loop and a
     * listener.
     */
    public static void addMotionTween(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum)
    {
    	if (tweens == null || instance == null) {
    		return;
    	}
    	
    	synchronized (tweens) {
			
    		instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum);
    		
		}
    	
    		
    }
    
    public static void addMotionTween(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final Tweenlistener listener)
    {
    	if (tweens == null || instance == null) {
    		return;
    	}
    	
    	synchronized (tweens) {
    		
    		instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum,listener);
    		
		}
    	
    		
    }
    
    public static void addMotionTween(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final boolean loop)
    {
    	if (tweens == null || instance == null) {
    		return;
    	}
    	
    	synchronized (tweens) {
    		
    		instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum,loop);
    		
		}
    	
    }
    	     
    /**
     * 在每個update迴圈內呼叫
     */
    public static void processTweens()
    {
    	// Does nothing before init or after destory.
    	if (instance != null) {
    		instance.processMT();
    	}
    	
    }   	
    
    public static void clearAllTween()
    {
    	// Must run after init, since it locks on the list, which is null until then.
    	synchronized (tweens) {
    		
			tweens.clear();
			
		}
    	
    }
    
    // t: current time, b: begInnIng value, c: change In value, d: duration
    private float getEquationResult(final int type,float t,final float d,final float c,final float b)
    {
    	if(type == Tween.BACK_EASE_IN)
    	{
	        // Overshoot constant: at t/d 0.5 with c 100 and b 0, postFix is 0.25 and the factor is
	        // 2.70158*0.5-1.70158 = -0.351, giving about -8.8, so the value dips below b before
	        // rising to b+c.
	        float s = 1.70158f;
	        float postFix = (t/=d)*t;
	        return c*(postFix*((s+1)*t - s)) + b;	        
    	}
    	else if(type == Tween.BACK_EASE_OUT)
    	{
            float s = 1.70158f;
            // t becomes t/d-1, which is 0 when t equals d, so the result is c*1+b; in between the
            // value passes above b+c and settles back.
            return c*((t=t/d-1)*t*((s+1)*t + s) + 1) + b;	        
    	}
    	else if(type == Tween.BOUNCE_EASE_OUT)
    	{
	        // Four parabola pieces split at 1/2.75, 2/2.75 and 2.5/2.75 of the duration; at t
	        // equal to d the last piece gives 0.015625+0.984375 = 1, so it ends at b+c.
	        if ((t/=d) < (1/2.75)) {
	            return c*(7.5625f*t*t) + b;
	        } else if (t < (2/2.75)) {
	            return c*(7.5625f*(t-=(1.5f/2.75f))*t + .75f) + b;
	        } else if (t < (2.5/2.75)) {
	            return c*(7.5625f*(t-=(2.25f/2.75f))*t + .9375f) + b;
	        } else {
	            return c*(7.5625f*(t-=(2.625f/2.75f))*t + .984375f) + b;
	        }    		
    	}
    	else if(type == Tween.BOUNCE_EASE_IN)
    	{
    		// Runs the bounce-out curve on reversed time and mirrors it as c minus that, so t=0
    		// gives b and t=d gives b+c.
    		t = d - t;
	        if ((t/=d) < (1/2.75)) {
	            return c - c*(7.5625f*t*t) + b;
	        } else if (t < (2/2.75)) {
	            return c - c*(7.5625f*(t-=(1.5f/2.75f))*t + .75f) + b;
	        } else if (t < (2.5/2.75)) {
	            return c - c*(7.5625f*(t-=(2.25f/2.75f))*t + .9375f) + b;
	        } else {
	            return c - c*(7.5625f*(t-=(2.625f/2.75f))*t + .984375f) + b;
	        }     		
    	}
    	else if(type == Tween.CIRC_EASE_IN)
    	{
    		// At t/d 0 the square root is 1, giving b; at t/d 1 it is 0, giving c+b, with most of
    		// the change near the end.
    		return -c * (float) (Math.sqrt(1 - (t/=d)*t) - 1) + b; 		
    	}    	
    	else   //LINEAR
    	{
    		// With t 5, d 10, c 100 and b 0 this gives 50; like every type above, it reaches b+c
    		// at t equal to d, up to float rounding.
    		return c * t / d + b;
    	}
    	
    }    
    
    public void processMT()
    {    	
    	if (tweens == null) {
    		return;
    	}    	
    	
    	synchronized (tweens) {
    		
    		if (isClearAllTween == true) {
    			isClearAllTween = false;
    			tweens.clear();
			}
    		else {
    			
    	    	Tween tw;
    	    	
    	        Iterator<Tween> it = new ArrayList<Tween>(tweens).iterator(); // a copy: listeners may add tweens
    	        while (it.hasNext()) {
    	        	tw = it.next();

    	        	// The increment comes before the check, so a tween with maxFrame 10 applies
    	        	// frames 1 through 10 and ends on the 11th call; with maxFrame 0 the first
    	        	// call ends it without moving the entity.
    	        	tw.curFrame++;	        	
    	        	if (tw.curFrame <= tw.maxFrame) {
    	        		// c is the end value minus the start value, so x with fromX 0, toX 100,
    	        		// maxFrame 4 and linear easing becomes 25, 50, 75 and 100.
    	        		float _x = getEquationResult(tw.type, tw.curFrame, tw.maxFrame, tw.toX - tw.fromX, tw.fromX);
    	        		float _y = getEquationResult(tw.type, tw.curFrame, tw.maxFrame, tw.toY - tw.fromY, tw.fromY);
    	        		float _r = getEquationResult(tw.type, tw.curFrame, tw.maxFrame, tw.toR - tw.fromR, tw.fromR);
    	        		float _s = getEquationResult(tw.type, tw.curFrame, tw.maxFrame, tw.toSize - tw.fromSize, tw.fromSize);	        		
    	        			        		    	        		
    	        		tw.sp.setPosition(_x, _y);
    	        		tw.sp.setRotation(_r);
    	        		// A single scale value is applied to both axes.
    	        		tw.sp.setScale(_s);
    	        		
    	        		if (tw.loop == true && tw.curFrame == tw.maxFrame) {
    	        			// Resetting to 1 means the next call computes frame 2, so with
    	        			// maxFrame 4 the frames run 1,2,3,4,2,3,4 and so on; a looping tween
    	        			// never reaches the end branch and stays until the list is cleared.
    	        			tw.curFrame = 1;
						}
    	        		    	        		
    	        		if (tw.listener != null) {
	        				// Listeners run while the list lock is held; a tween they add lands in
	        				// the list but is not processed until the next call, because the loop
	        				// walks a copy.
	        				tw.listener.onAnimationUpdate();
						}    	        		
    	        		
    	        	}
    	        	else {
    	        		
	        			if (tw.listener != null) {
	        				// Fires after the entity was left at its last-frame values, and before
	        				// the tween is removed.
	        				tw.listener.onAnimationEnd();
						}    	        		
	        			
							// Removes the tween from the live list; this is allowed because the
							// loop walks a copy.
							tweens.remove(tw);
    	        	}
    	        	
    	        }//end while
    			
    		}
    		
		}
    	
    }
    
    protected Tween addMT(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum)
    {
    	// Builds the Tween even when the list is null and returns it, though it is then never
    	// animated.
    	Tween tween = new Tween(sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum);
    	tween.type = tweenType;
    	
    	if (tweens != null) {
	    	tweens.add(tween);
    	}
    	return tween;
    }
    
    protected Tween addMT(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final boolean loop,final int frameNum,final Tweenlistener listener)
    {
    	Tween tween = new Tween(sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum,listener);
    	// Sets loop after construction because the listener constructor always starts with loop
    	// false.
    	tween.loop = loop;
    	tween.type = tweenType;
    	
    	if (tweens != null) {
    		tweens.add(tween);
    	}
    	return tween;
    }    
    
    protected Tween addMT(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final Tweenlistener listener)
    {
    	Tween tween = new Tween(sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum,listener);
    	tween.type = tweenType;
    	
    	if (tweens != null) {
    		tweens.add(tween);
    	}
    	return tween;
    }       
    
    protected Tween addMT(final int tweenType,final Entity sp,final float fromX,final float fromY,final float toX,final float toY,final float fromR,final float toR,final float fromSize,final float toSize,final int frameNum,final boolean loop)
    {
    	Tween tween = new Tween(sp, fromX, fromY, toX, toY, fromR, toR, fromSize, toSize, frameNum,loop);
    	tween.type = tweenType;
    	
    	if (tweens != null) {
    		tweens.add(tween);
    	}
    	return tween;
    }          
    
    public static void init()
    {    	
    	instance = new Tweenlite();
    	// Calling init again replaces both the instance and the list, so tweens already queued are
    	// dropped.
    	tweens = Collections.synchronizedList(new ArrayList<Tween>());
    }
    
    public static void destory()
    {    	
    	// Removes each tween, then nulls both fields; any exception is ignored, and after this
    	// adds are ignored and processTweens does nothing until init runs again.
    	try {
    		if (tweens != null) {
    			Iterator<Tween> it = tweens.iterator();
    			while (it.hasNext()) {
    				it.next();
    				it.remove();
    			}    			
			}    		
		} catch (Exception e) {
			// ignored; state is reset below either way
		}
    	finally {
    		instance = null;
        	tweens = null;
		}
    	
    }    
    
}
