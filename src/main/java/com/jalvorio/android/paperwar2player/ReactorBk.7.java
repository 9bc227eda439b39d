package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity that routes scene touches to one of several two-player modes chosen by the static
 * mode field; modes 0 to 5 each use their own screen zones.
 */
public class ReactorBk extends LayoutGameActivity 
	implements Scene.IOnSceneTouchListener, IUpdateHandler{	
	
	static boolean SOUND_ON = true;
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	public static int mode = 2;
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	float blueCannonStrength;
	float blueLastDeg;
	float blueLastX;
	float blueLastY;
	private int blueScore;
	private Cannon cannonBlue;
	private Cannon cannonRed;
	float lastBlueX;
	float lastBlueY;
	float lastRedX;
	float lastRedY;
	Sound mBadSound;
	Sound mGoodSound;
	Sound mGoodSound2;
	private TiledSprite powerBlue;
	private TiledSprite powerRed;
	float redCannonStrength;
	float redLastDeg;
	float redLastX;
	float redLastY;
	private int redScore;
	
	// 该参数按游戏速度的缺省值为基准
	private float planeSpeedScaler = 1.0f; 
	private int status = 0;
	
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	Rectangle redLine = null;
	Rectangle blueLine = null;
	float mx;
	float my;
	boolean isWalking;
		
	private Sprite[] dustAry;
	
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;
	
	
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	// Touches are ignored and reported unhandled unless status is 2.
    	if(this.status!=2) return false; 
    	
        mx = pSceneTouchEvent.getX();
        my = pSceneTouchEvent.getY();
                
        if(mode==0){
        	// game #1        
	        if(mx>0 && mx < 145){    
	        	if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){			    			
			    	if(player1TipCounter <=0){
			    		// Maps touch height 0..480 to an aim of -90..90 degrees around the middle
			    		// at y=240; for example, y=360 gives 45. The control flag mirrors the
			    		// direction.
			    		float realDegree = (float) (90.0f * (my - 240.0f)/240.0f);
			    		if(!PLAYER_RED_CONTROL) realDegree = -realDegree;
			    		cannonRed.setRotation(180.0f - realDegree);		    		
			    		redLine.setRotation(-realDegree);
			    		
			    		fireRedCannon();
			    	}else{			    		
			    		if(SOUND_ON) mBadSound.play();
			    	}
	        	}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
		    		float realDegree = 90.0f * (my - 240.0f)/240.0f;
		    		if(!PLAYER_RED_CONTROL) realDegree = -realDegree;
		    		cannonRed.setRotation(180.0f - realDegree);	
		    		redLine.setRotation(-realDegree);
	        	}
	        }else if(mx > 655 ){		        
		        	if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
			        	if(player2TipCounter <=0){
			        		float realDegree = (float) (90.0f * (my - 240.0f)/240.0f);
			        		if(!PLAYER_BLUE_CONTROL) realDegree = -realDegree;
			        		cannonBlue.setRotation( realDegree);
			        		blueLine.setRotation( realDegree+180.0f);
			        		
			        		fireBlueCannon();
			        	}else{
			        		if(SOUND_ON) mBadSound.play();
			        	}
		        	}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			    		float realDegree = (float) (90.0f * (my - 240.0f)/240.0f);
			    		if(!PLAYER_BLUE_CONTROL) realDegree = -realDegree;
			    		cannonBlue.setRotation( realDegree);		    		
			    		blueLine.setRotation( realDegree+180.0f);
		    		}
	         }
        	
        }else if(mode==1){
        	// game #2
    		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){        		
        		for(int i=0; i< bluePlanes.length; i++){
    				if(bluePlanes[i].isVisible() && bluePlanes[i].contains(mx, my)){
    					if(SOUND_ON) mGoodSound2.play();
    					
    					createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
    					// Lower type values score more: type 0 scores 3 and type 2 scores 1.
    					int score = 3 - bluePlanes[i].type;
    					this.redScore += score;
    					bluePlanes[i].setVisible(false);
    					createEffectText(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2, 0, score, 90);
    					// This runs after the score has been added, so the speed tier reflects the
    					// hit.
    					updatePlaneGlobalSpeed();
    					updateRedScoreDisplay();
    					updateBlueScoreDisplay();
    				}
    			}
        		for(int i=0; i< redPlanes.length; i++){
    				if(redPlanes[i].isVisible() && redPlanes[i].contains(mx, my)){
    					if(SOUND_ON) mGoodSound.play();
    					
    					createExplosion(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2);
    					int score = 3 - redPlanes[i].type;
    					this.blueScore += score;
    					redPlanes[i].setVisible(false);
    					createEffectText(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2, 1, score, -90);
    					updatePlaneGlobalSpeed();
    					updateBlueScoreDisplay();
    					updateRedScoreDisplay();
    				}
    			}
    		}
        }else if(mode==2){
        	
        	if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
        		
	            // The screen is split at x=400. Touches left of it drive red and all other x
	            // values drive blue.
	            if (mx > 0 && mx < 400) {
	            	// Any positive strength starts the charge; updateStrengthBar only advances a
	            	// bar while its strength is above zero.
	            	this.redCannonStrength = 0.025f;
	            	redLastDeg = cannonRed.getRotation();
	            	redLastX = mx;
	            	redLastY = my;
	            }else{
	            	this.blueCannonStrength = 0.025f;
	            	blueLastDeg = cannonBlue.getRotation();
	            	blueLastX = mx;
	            	blueLastY = my;
	            }
			            
	        }else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
	            if (mx > 0 && mx < 400) {
	            	// The drag is relative to the angle at touch-down, and a full 480 px of drag
	            	// turns 180 degrees; a 240 px drag turns 90. Red stays within 91..179 degrees.
	            	float deg = redLastDeg + 180.0f*( ( my-this.redLastY)/480.0f )*(PLAYER_RED_CONTROL?-1:1);
	            	if(deg>179.0f) deg=179.0f;
	            	else if(deg<91) deg = 91.0f;
	            	
	            	cannonRed.setRotation(deg);
	            }else{
	            	float deg = blueLastDeg + 180.0f*( (blueLastY - my)/480.0f )*(PLAYER_BLUE_CONTROL?-1:1);
					if(deg>89.0f) deg=89.0f;
					else if(deg<1) deg = 1.0f;
					cannonBlue.setRotation(deg);
	            }       
	        }else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
	            if(mx > 0 && mx < 400 ){
	            	float deg = redLastDeg + 180.0f*( ( my-this.redLastY)/480.0f )*(PLAYER_RED_CONTROL?-1:1);
	            	if(deg>179.0f) deg=179.0f;
	            	else if(deg<91) deg = 91.0f;
	            	cannonRed.setRotation( deg);	            		            	
            		fireRedCannon();	
	            	// Strength is cleared only after firing, which stops the bar from advancing.
	            	redCannonStrength=0.0f;
	            }else {
	            	float deg = blueLastDeg + 180.0f*( (blueLastY - my)/480.0f )*(PLAYER_BLUE_CONTROL?-1:1);
					if(deg>89.0f) deg=89.0f;
					else if(deg<0) deg = 0.0f;
					cannonBlue.setRotation( deg);	            			            
        			fireBlueCannon();
        			blueCannonStrength=0.0f;
	            }	            
	        }
        }else if(mode==3){
        	
        	// Aim is measured from the blue cannon's centre.
        	float px = cannonBlue.getX() + cannonBlue.getWidth()/2;
        	float py = cannonBlue.getY() + cannonBlue.getHeight()/2;

        	float degree = 0;
        	
        	// Only touches at or above the cannon centre get a computed angle. Touches below it
        	// snap to 180 on the right or 0 on the left.
        	if(my-py <= 0){
        		degree = 90;
                if(my-py == 0){
                	degree = 0;
                }else if(mx - px == 0){
                	degree = 90.0f;
                }else{
                	// Converts atan to degrees. Negative results get 180 added, so the angle stays
                	// within 0..180.
                	degree = (float) Math.atan((my - py) / (mx - px)) /  3.1415F * 180;
                    if(degree < 0)     degree += 180;
                }
        	}else{
        		if(mx >= px){
        			degree = 180;
    			}else{
    				degree = 0;
    			}
        	}
              

        	// The cannon follows the finger only while charging, which needs a touch-down above
        	// y=400.
        	if(this.blueCannonStrength>0)
        		cannonBlue.setRotation(degree);
        	
    		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
    			if(my < 400){
        			this.blueCannonStrength = 0.025f;
        			cannonBlue.setRotation(degree);
        		}
    		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
    			// aiming while moving is handled above
    		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
    			
    			// A release fires only when not walking. The flag is reset on every release.
    			if(!isWalking){        			
    				fireBlueCannon();
    			}
    			isWalking = false;
    			this.blueCannonStrength=0.0f;
    		} 

        }else if(mode==4){
        	if(mx > 0 && mx < 400 ){
        		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
        			fireRedCannon();
        		}
        	}else if(mx > 400){
        		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
        			fireBlueCannon();
        		}
        	}
        }else if(mode==5){
        	if(mx > 0 && mx < 180 && my > 300 && my < 480 ){
        		lastRedX = mx;
	        	lastRedY = my;
        	}else if(mx > 620 && mx < 800 && my > 0 && my < 180 ){
        		lastBlueX = mx;
	        	lastBlueY = my;
        	}
        }
        
        
        return true;
    }
	
	private void updatePlaneGlobalSpeed(){
		float planeSpeedScalerLast = 1.0f;
		
		// Modes without a target score use 100 as the reference.
		int lv1 = 100;
		if(mode == 0){
			lv1 = GAME_1_SCORE;
		}else if(mode == 1){
			lv1 = GAME_2_SCORE;
		}else if(mode == 2){
			lv1 = GAME_3_SCORE;
		}
		
		// With a target of 30, either score above 21 gives 1.5x speed and above 9 gives 1.2x.
		if( redScore > lv1*0.7f || blueScore > lv1*0.7f ){
			planeSpeedScalerLast = 1.5f;
		}else if( redScore > lv1*0.3f || blueScore > lv1*0.3f ){
			planeSpeedScalerLast = 1.2f;
		}else{
			planeSpeedScalerLast = 1.0f;
		}
		
		planeSpeedScaler = planeSpeedScalerLast;
	}

	private void updateStrengthBar(){
		if(redCannonStrength > 0){
			redCannonStrength += 0.025f;
			// Strength rises 0.025 per update and wraps back to 0.025 after 1.0. The bar therefore
			// loops through tiles 1..40 (strength*40).
			if(redCannonStrength > 1.0f) redCannonStrength = 0.025f;
			powerRed.setCurrentTileIndex( (int) (redCannonStrength*40));
		}else{
			powerRed.setCurrentTileIndex( 0 );
		}
		
		// In mode 3 the blue bar is never advanced here.
		if(mode!=3){
			if(blueCannonStrength > 0){
				blueCannonStrength += 0.025f;
				if(blueCannonStrength > 1.0f) blueCannonStrength = 0.025f;
				powerBlue.setCurrentTileIndex( (int) (blueCannonStrength*40));
			}else{
				powerBlue.setCurrentTileIndex( 0 );
			}
		}
	}
	
	private void createDust(float x, float y){
		// Reuses the first hidden sprite from the fixed pool. When every sprite is visible, no
		// dust is shown.
		for(int i=0; i<this.dustAry.length; i++){
			if(!dustAry[i].isVisible()){
				dustAry[i].setAlpha(1);
				// Anchors the sprite's bottom centre at (x, y).
				dustAry[i].setPosition(x - dustAry[i].getWidth()/2  , y - dustAry[i].getHeight());
				dustAry[i].setVisible(true);
				break;
			}
		}
	}
	
}
