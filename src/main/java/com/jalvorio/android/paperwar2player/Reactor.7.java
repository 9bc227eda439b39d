package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler
{
	static boolean SOUND_ON = true;
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	public static int mode = 2 ;
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE =  30;
	static int GAME_3_SCORE =  30;
	private int status = 0;
		
    private int redScore;
    private int blueScore;
    int player1TipCounter=0;
    int player2TipCounter=0;
    	
    float redCannonStrength;
    float blueCannonStrength;
    float redLastDeg;
    float blueLastDeg;
    float redLastX;
    float redLastY;
    float blueLastX;
    float blueLastY;
    float lastRedX;
    float lastRedY;
    float lastBlueX;
    float lastBlueY;
	
    private Cannon cannonRed; 
    private Cannon cannonBlue; 
    private TiledSprite powerRed;
    private TiledSprite powerBlue;
    private MovingTiledSprite[] redPlanes;
    private MovingTiledSprite[] bluePlanes;
    private Sprite[] dustAry;

    Sound mGoodSound;
    Sound mGoodSound2;
    Sound mBadSound;
    
    private float planeSpeedScaler = 1.0f;
    	
	Rectangle redLine=null; 	
	Rectangle blueLine=null; 
	
	float mx, my;
	boolean isWalking;
	
  	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean ret = false;
		// Touches are consumed only while status is 2; in any other status the event is passed on
		// unhandled.
		if (status==2) { // playing
			ret = true;
			mx = pSceneTouchEvent.getX();
			my = pSceneTouchEvent.getY();
			
			//no strength bar for touch
			if(mode ==0 )
			{                                                    
				if(mx>0 && mx<145){
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						// The cannon fires only once the tip counter has run out; an early release
						// plays the bad sound instead.
						if (player1TipCounter<=0)
						{
						   // Maps touch height to an angle: my=0 gives -90, my=240 gives 0, my=480
						   // gives 90.
						   float deg =90*(my-240)/240;
						   if(!PLAYER_RED_CONTROL)deg=-deg;
						   cannonRed.setRotation(180-deg);
						   redLine.setRotation(-deg);
						   fireRedCannon();
						}else
						{
							if (SOUND_ON) {
								mBadSound.play();
							}
						}
					}else
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
							float deg =90*(my-240)/240;
							if(!PLAYER_RED_CONTROL)deg=-deg;
							cannonRed.setRotation(180-deg);
							redLine.setRotation(-deg);
						}
					}
				}else if(mx>655){
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (player2TipCounter<=0)
						{
						   float deg =90*(my-240)/240;
						   if(!PLAYER_BLUE_CONTROL)deg=-deg;
						   cannonBlue.setRotation(deg);
						   blueLine.setRotation(180+deg);
						   fireBlueCannon();
						}else
						{
							if (SOUND_ON) {
								mBadSound.play();
							}
						}
					}else
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
							float deg =90*(my-240)/240;
							if(!PLAYER_BLUE_CONTROL)deg=-deg;
							cannonBlue.setRotation(deg);
							blueLine.setRotation(180+deg);
						} 
					}
				} 
			}else
			if (mode==1){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
					// The loop does not stop at the first hit, so one tap can destroy several
					// overlapping planes.
					for (int i=0; i<bluePlanes.length; i++) {
						if (bluePlanes[i].isVisible()) {
							if (bluePlanes[i].contains(mx, my)) {
								if (SOUND_ON) {
									mGoodSound2.play();
								}
								createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
								// A plane of type t is worth 3-t points, and tapping an enemy
								// plane scores for the other side.
								int s = 3 - bluePlanes[i].type;
								redScore += s;
								bluePlanes[i].setVisible(false);
								createEffectText(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2, 0, s, 90);
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
					}
					for (int i=0; i<redPlanes.length; i++) {
						if (redPlanes[i].isVisible()) {
							if (redPlanes[i].contains(mx, my)) {
								if (SOUND_ON) {
									mGoodSound.play();
								}
								createExplosion(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2);
								int s = 3 - redPlanes[i].type;
								blueScore += s;
								redPlanes[i].setVisible(false);
								createEffectText(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2, 1, s, -90);
								updatePlaneGlobalSpeed();
								updateBlueScoreDisplay(); 
								updateRedScoreDisplay();
							}
						}
					}
				}
			}else
			if(mode==2){
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if (mx>0 && mx<400) {
						// A non-zero strength starts the charge in updateStrengthBar; it is
						// cleared to 0 after firing.
						redCannonStrength = 0.025f;
						redLastDeg = cannonRed.getRotation();
						redLastX = mx;
						redLastY = my;

					}else{
						blueCannonStrength = 0.025f;
						blueLastDeg = cannonBlue.getRotation();
						blueLastX = mx;
						blueLastY = my;
					}	
				}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{ 	
					if (mx>0 && mx<400) {
						// A drag across the full 480 px height turns the cannon 180 degrees, so a
						// 120 px drag turns it 45.
						float redDeg = redLastDeg + (my-redLastY)/480*180*(PLAYER_RED_CONTROL?-1:1); 
						// Keeps the red cannon aimed into its own half, between 91 and 179
						// degrees.
						if (redDeg>179) redDeg=179;
						else if (redDeg<91) redDeg=91;
						cannonRed.setRotation(redDeg);
					}else {
						float blueDeg = blueLastDeg + (blueLastY-my)/480*180 *(PLAYER_BLUE_CONTROL?-1:1); 
						if (blueDeg>89) blueDeg=89;
						else if (blueDeg<1) blueDeg=1;
						cannonBlue.setRotation(blueDeg);
					}
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if (mx>0 && mx<400) {
						float redDeg = redLastDeg + (my-redLastY)/480*180*(PLAYER_RED_CONTROL?-1:1); 
						if (redDeg>179) redDeg=179;
						else if (redDeg<91) redDeg=91;
						cannonRed.setRotation(redDeg);
						fireRedCannon();
						redCannonStrength = 0;
					}else {
						float blueDeg = blueLastDeg + (blueLastY-my)/480*180*(PLAYER_BLUE_CONTROL?-1:1); 
						if (blueDeg>89) blueDeg=89;
						else if (blueDeg<0) blueDeg=0;
						cannonBlue.setRotation(blueDeg);
						fireBlueCannon();
						blueCannonStrength = 0;
					}
				}
			}else
			if(mode==3){
				float xC = cannonBlue.getX()+cannonBlue.getWidth()/2;
				float yC = cannonBlue.getY()+cannonBlue.getHeight()/2;

				// angle from the blue cannon's centre to the touch point
				float deg;
				// A touch at or above the cannon centre gives an angle from atan. A touch below it
				// snaps to 0 or 180.
				if ((my-yC)<=0) {
					if ((my-yC)==0) deg = 0;
					else if ((mx-xC)==0) deg = 90;
					else {
						deg = (float) Math.atan((my-yC)/(mx-xC)) / 3.1415f * 180.0f;
						// Moves negative atan results into the 0 to 180 range.
						if (deg<0) deg += 180.0f;
					}
				}else{
					if (mx>=xC) deg = 180;
					else deg = 0;
				}

				// The cannon follows the finger only while a charge is running.
				if (blueCannonStrength>0) cannonBlue.setRotation(deg);

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if (my<400) {
						isWalking = false;
						blueCannonStrength = 0.025f;
						cannonBlue.setRotation(deg);
					}
				}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// The cannon fires only when isWalking is false.
					if (!isWalking) fireBlueCannon();
					isWalking = false;
					blueCannonStrength = 0;
				}
			}else
			if(mode==4){
				if (mx>0 && mx<400) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						fireRedCannon();
					}
				} else 
					if (mx>400) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							fireBlueCannon();
						}
					}
			}else
			if(mode==5){
				// Only touches inside the two corner squares are recorded; all others are ignored.
				if (mx>0 && mx<180 && my>300 && my<480) {
					lastRedX = mx;
					lastRedY = my;
				} else 
					if (mx>620 && mx<800 && my>0 && my<180) {
						lastBlueX = mx;
						lastBlueY = my;
					}
			}
		}
		return ret;
	}
	
	private void updatePlaneGlobalSpeed() {
		// Modes other than 0 to 2 use a target score of 100.
		int max = 100;
		if (mode==0) {
			max = GAME_1_SCORE;
		}else if (mode==1) {
			max = GAME_2_SCORE;
		}else if (mode==2) {
			max = GAME_3_SCORE;
		}
		// Speed rises at 30% and 70% of the target score: with 30, above 9 gives 1.2 and above 21
		// gives 1.5.
		if (redScore>max*0.7f || blueScore>max*0.7f) {
			planeSpeedScaler = 1.5f;
		}else if (redScore>max*0.3f || blueScore>max*0.3f) {
			planeSpeedScaler = 1.2f;
		}else {
			planeSpeedScaler = 1.0f;
		}
	}
	
	private void updateStrengthBar() {
		if (redCannonStrength>0) {
			// Strength climbs 0.025 per update and wraps back to 0.025 once it passes 1.0.
			redCannonStrength += 0.025f;
			if (redCannonStrength>1.0f) 
				redCannonStrength = 0.025f;

			// The tile index runs with strength, so 0.5 shows tile 20.
			powerRed.setCurrentTileIndex((int)(redCannonStrength * 40));
		}else {
			powerRed.setCurrentTileIndex(0);
		}
		
		// In mode 3 the blue bar is not advanced here.
		if(mode!=3)
		if (blueCannonStrength>0) {
			blueCannonStrength += 0.025f;
			if (blueCannonStrength>1.0f) 
				blueCannonStrength = 0.025f;

			powerBlue.setCurrentTileIndex((int)(blueCannonStrength * 40));
		}else {
			powerBlue.setCurrentTileIndex(0);
		}
	}
	
	private void createDust(float x, float y) {
		for (int i=0; i<dustAry.length; i++) {
			// The first hidden sprite is reused; if all are visible, no dust is shown.
			if (!dustAry[i].isVisible()) {
				dustAry[i].setAlpha(1.0f);
				// Centres the sprite on x and puts its bottom edge at y.
				dustAry[i].setPosition(x-dustAry[i].getWidth()/2, y-dustAry[i].getHeight());
				dustAry[i].setVisible(true);
				break;
			}
		}
	}

}
