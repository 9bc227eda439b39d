package com.jalvorio.android.paperwar2player;

import javax.microedition.khronos.opengles.GL11;

import com.jalvorio.android.andengine.extension.D;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import com.jalvorio.android.andengine.extension.Tweenlite;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * One activity runs all six modes. onUpdate advances the active mode every frame while status is
 * 2, and counts down to the result page while status is 3.
 */
public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {
	
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;

	public static int mode = 2;
	
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	/**
	 * Indexed with a value modulo 4, so it must keep four entries.
	 */
	public static final float[] SPEED_LIST = {
		5f,
		7f,
		9f,
		12f,
	};
	
	/**
	 * Indexed with a value modulo 2.
	 */
	public static final float[] MODE_4_SPEED_LIST = {
		0.7f,
		1.2f,
	};
	
	/**
	 * Indexed by plane type 0..2.
	 */
	public static final float[] MODE_5_SPEED_LIST = {
		3f,
		0.5f,
		1.5f,
	};
	
	
	
	/////////////////////////////////
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;
	private Cannon cannonRed;
	private Cannon cannonBlue;
	private Bullet[] bulletAry;
	private MovingSprite[] rockets;
	private Sprite[] dustAry;
	private TextureRegion trDust;
	private TiledSprite itemEffect;
	private MovingTiledSprite[] items;
	private Bullet[] bombAry;
	private Tank[] tanks;
	private TiledSprite redBulletIcon;
	private TiledSprite blueBulletIcon;
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;

	private int redScore=0;
	private int blueScore=0;
	private int singleScore;
	
	Sound mGoodSound;
	Sound mGoodSound2;
	Sound mBadSound;
	Sound mHurtSound;
	
	long updateCounter=0;
	
	private ChangeableText loadingText;

	TiledSprite blueWeaponText;
	TiledSprite redWeaponText;
	int redWeapon = 0;
	int blueWeapon = 0;
	
	ChangeableText windText;
	Sprite windArrow;
	
	private int bombNum;

	private float rotSpeedRed;
	private float rotSpeedBlue;
	TiledSprite bulletBar;
	
	float mx;
	
	boolean isWalking;

	float lastRedX;
	float lastRedY;
	float lastBlueX;
	float lastBlueY;

	private float planeSpeedScaler = 1f;
	private float extraSize = 0;
	
	private boolean allowCreatePlane = false;

	/**
	 * Seven fixed x lanes used for mode 4 plane and item spawns.
	 */
	final float[] posAry = {
		160,230,300,370,440,510,570
	};
	
	float blueCannonStrength;

	int redRocketLimit=2;
	int blueRocketLimit=2;
	int redRocketNum=0;
	int blueRocketNum=0;
	
	int redArmorPiercing=0;
	int blueArmorPiercing=0;
	
	int redBomb=1,blueBomb=1;
	
	float redRotSpeed=0;
	float blueRotSpeed=0;
	
	int genItem = 0;
	
	int difficulty = 0;
	
	int engineLevel = 0;
	int rocketSizeLevel = 0;
	int fireReloadLevel = 0;

	
	boolean createdItem1 = false;

	
	private Rectangle exploScreen = null;
	
	float windForce=0;
	int windCounter = 0;
	
	int wave=1;
	int planeLimit=1;
	private int status=0;
	
	private int createCounter=0;
	
	int mode5_counter=0;
	
	int gameoverCounting=0;
	
	int player1TipCounter=0;
	int player2TipCounter=0;
	int player1ShootCounter=0;
	int player2ShootCounter=0;
	
	// item sprites
	private MovingSprite item1;
	private MovingSprite item2;

	
	// Per-frame game logic: moves planes, items, rockets and cannons for the current mode,
	// then checks scoring and game over.
	@Override
	public void onUpdate(float pSecondsElapsed) {
		updateCounter ++;
		// Tweens are stepped once per update, before any game logic.
		Tweenlite.processTweens();
		D.log("onUpdate::processTween");
		
		// Outside mode 5 a positive tip counter means the cannon is stunned and greyed. It is
		// restored to white on the frame the counter reaches 0.
		if(player2TipCounter>0){
			player2TipCounter--;
			if(player2TipCounter==0){
				player2Tip.setText("");
				cannonBlue.setColor(1, 1, 1);
			}else{
				if(mode!=5)
					cannonBlue.setColor(0.5f, 0.5f, 0.5f);
			}
		}
		if(player1TipCounter>0){
			player1TipCounter--;
			if(player1TipCounter==0){
				player1Tip.setText("");
				cannonRed.setColor(1, 1, 1);
			}else{
				if(mode!=5)
					cannonRed.setColor(0.5f, 0.5f, 0.5f);
			}
		}
		
		if(status==2){
			// Shoot counters stop at -1, so a value below 0 means ready.
			if(player1ShootCounter>=0){
				player1ShootCounter--;
			}
			if(player2ShootCounter>=0){
				player2ShootCounter--;
			}
			if(mode==0){
				createCounter--;
				int r = (int) (100*Math.random());
				if(createCounter<0){
					if(item1.isVisible()==false){
						// Only ticks with r a multiple of 5 (20%) spawn the bonus item. r above 50
						// drops it from the top and otherwise raises it from the bottom, within
						// ±50 px of centre.
						if(r%5==0){
							int rr = 50-(int)(100*Math.random());
							if(r>50){
								item1.setPosition(400-item1.getWidth()/2+rr, -200);
								item1.speedX = 0;
								item1.speedY = 3*planeSpeedScaler;
							}else{
								item1.setPosition(400-item1.getWidth()/2+rr, 580);
								item1.speedX = 0;
								item1.speedY = -3*planeSpeedScaler;
							}
							item1.setVisible(true);
						}
					}
					float r1 = (float) Math.random();
					float r2 = (float) Math.random();
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					

					float size;
					int type;
					
					// Size and type go together: 20% type 2 at 1.3, 20% type 0 at 0.7 and 60% type
					// 1 at 1.0, all plus extraSize.
					if(r5>0.8f){
						size = extraSize+1.3f;
						type =2;
					}else if(r5>0.6f){
						size = extraSize+0.7f;
						type =0;
					}else{
						size = extraSize+1f;
						type =1;
					}
					
					
					float redSpeed ,yRed ,blueSpeed ,yBlue,xRed,xBlue;
					if((int)(100*r1)>50){
						// The index comes from 51..99 modulo 4, so any of the four speeds can
						// occur. Downward planes start 50..150 px above the screen, and upward
						// ones start below y 480.
						redSpeed = SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yRed = -50-100*r1;
					}else{
						redSpeed = -SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yRed = 480+100*r1;
					}
					if((int)(100*r2)>50){
						blueSpeed = SPEED_LIST[(int)(100*r1)%4];
						yBlue = -50-100*r2;
					}else{
						blueSpeed = -SPEED_LIST[(int)(100*r1)%4];
						yBlue = 480+100*r2;
					}
					xRed = 170+400*r3;
					xBlue = 170+400*r4;
					for(int i=0;i<redPlanes.length;i++){
						if(redPlanes[i].isVisible()==false){
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedY = redSpeed;
							// A plane that starts above the screen is turned 180 to face down.
							if(yRed<0)
								redPlanes[i].setRotation(180);
							else
								redPlanes[i].setRotation(0);
							redPlanes[i].setScale(size);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					for(int i=0;i<bluePlanes.length;i++){
						if(bluePlanes[i].isVisible()==false){
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(xBlue, yBlue);
							bluePlanes[i].speedY = blueSpeed;
							if(yBlue<0)
								bluePlanes[i].setRotation(180);
							else
								bluePlanes[i].setRotation(0);
							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					// The next spawn comes after 10..39 frames.
					createCounter = (int) (10+30*Math.random());
				}
				
				
				if(item1.isVisible()){
					item1.setPosition(item1.getX()+item1.speedX, item1.getY()+item1.speedY);
					if(item1.getY()<-400 || item1.getY()>880 || item1.getX()<-400 || item1.getX()>1200){
						item1.setVisible(false);
					}else{
						for(int i=0;i<rockets.length;i++){
							if(rockets[i].isVisible()){
								
								if(item1.collidesWith(rockets[i])){
									createExplosion( item1.getX()+item1.getWidth()/2 , item1.getY()+item1.getHeight()/2);
									rockets[i].setVisible(false);
									item1.setVisible(false);
									if(rockets[i].type==0){
										createEffectText(item1.getX()+item1.getWidth()/2,item1.getY()+item1.getHeight()/2,0,5,90);
										redScore+=5;
										player1Tip.setText("Good!");
										player1Tip.setColor(0, 0.7f, 0);
										if(SOUND_ON)	
											mGoodSound.play();
									}else{
										createEffectText(item1.getX()+item1.getWidth()/2,item1.getY()+item1.getHeight()/2,1,5,-90);
										blueScore+=5;
										player2Tip.setText("Good!");
										player2Tip.setColor(0, 0.7f, 0);
										if(SOUND_ON)	
											mGoodSound.play();
									}
									updatePlaneGlobalSpeed();
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
								}
							}
						}
					}
				}
				int distanceCheck = 400;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						// Planes are culled 400 px beyond the 800x480 screen on any side.
						if(cx<-distanceCheck || cx>(distanceCheck+800)
							|| cy<-distanceCheck || cy>(distanceCheck+480)){
							redPlanes[i].setVisible(false);
						}
					}
				}
				for(int i=0;i<bluePlanes.length;i++){
					if(bluePlanes[i].isVisible()){
						float cx = bluePlanes[i].getX()+bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY()+bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx,cy);
						if(cx<-distanceCheck || cx>(distanceCheck+800)
							|| cy<-distanceCheck || cy>(distanceCheck+480)){
							bluePlanes[i].setVisible(false);
						}
					}
				}
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						if(rockets[i].getY()<-150 || rockets[i].getY()>630
								|| rockets[i].getX()<-150 || rockets[i].getX()>950){
							rockets[i].setVisible(false);
							continue;
						}
						boolean hit = false;
						for(int k=0;k<redPlanes.length;k++){
							if(redPlanes[k].isVisible() && redPlanes[k].collidesWith(rockets[i])){
								redPlanes[k].setVisible(false);
								hit =true;
								createExplosion( redPlanes[k].getX()+redPlanes[k].getWidth()/2 , redPlanes[k].getY()+redPlanes[k].getHeight()/2);
								// Smaller planes pay more: type 0 (scale 0.7) gives 3 points, type
								// 1 gives 2 and type 2 (scale 1.3) gives 1.
								int s = 3-redPlanes[k].type;
								blueScore+=s;
								// Any rocket hitting a red plane pays blue. If red fired it, red
								// is also stunned for 50 frames.
								if(rockets[i].type==0){
									createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,1,s,90);
									player1TipCounter = 50;
									player1Tip.setText("Stun!");
									player1Tip.setColor(0.7f, 0, 0);
									if(SOUND_ON)	
										mBadSound.play();
								}else{
									createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,1,s,-90);
										player2Tip.setText("Good!");
										player2Tip.setColor(0, 0.7f, 0);
										if(SOUND_ON)	
											mGoodSound.play();
								}
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
						for(int k=0;k<bluePlanes.length;k++){
							if(bluePlanes[k].isVisible() && bluePlanes[k].collidesWith(rockets[i])){
								bluePlanes[k].setVisible(false);
								createExplosion( bluePlanes[k].getX()+bluePlanes[k].getWidth()/2 , bluePlanes[k].getY()+bluePlanes[k].getHeight()/2);
								hit =true;
								int s = 3-bluePlanes[k].type;
								redScore+=s;
								if(rockets[i].type==0){
									if(TEXT_EFFECT_ON)	
										createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,0,s,90);
									player1Tip.setText("Good!");
									player1Tip.setColor(0, 0.7f, 0);
									if(SOUND_ON)	
										mGoodSound.play();
								}else{
									createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,0,s,-90);
									// Blue shooting a blue plane stuns blue for 50 frames,
									// mirroring the red case.
									player2TipCounter = 50;
									player2Tip.setColor(0.7f, 0, 0);
									player2Tip.setText("Stun!");
									if(SOUND_ON)	
										mBadSound.play();
								}
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
						// A rocket is spent only after all planes have been tested, so one rocket
						// can take several planes in the same frame.
						if(hit)
							rockets[i].setVisible(false);
					}
				}
			}else if(mode==1){
				
				createCounter--;
				if(createCounter<0){
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					float r6 = (float) Math.random();
					
					
					float size;
					int type;

					if(r5>0.8f){
						size = extraSize+1.3f;
						type =2;
					}else if(r5>0.6f){
						size = extraSize+0.7f;
						type =0;
					}else{
						size = extraSize+1f;
						type =1;
					}
					
					float redDeg = 360*r3;
					float blueDeg = 360*r4;
					// The radius 520..600 is past the screen's half-diagonal of about 466 px from
					// (400,240), so planes enter from off screen and fly at the centre.
					float distance = 520+80*r6;// fly from circle
					for(int i=0;i<redPlanes.length;i++){
						if(redPlanes[i].isVisible()==false){
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(400+(float)Math.cos(3.1415f*redDeg/180)*distance
									, 240+(float)Math.sin(3.1415f*redDeg/180)*distance);
							redPlanes[i].speedX = -(float) (Math.cos(3.1415f*redDeg/180)*SPEED_LIST[(int)(100*r3)%4]*planeSpeedScaler);
							redPlanes[i].speedY = -(float) (Math.sin(3.1415f*redDeg/180)*SPEED_LIST[(int)(100*r3)%4]*planeSpeedScaler);
							redPlanes[i].setRotation(redDeg-90);
							redPlanes[i].setScale(size);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					for(int i=0;i<bluePlanes.length;i++){
						if(bluePlanes[i].isVisible()==false){
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(400+(float)Math.cos(3.1415f*blueDeg/180)*distance, 240+(float)Math.sin(3.1415f*blueDeg/180)*distance);
							bluePlanes[i].speedX = -(float) (Math.cos(3.1415f*blueDeg/180)*SPEED_LIST[(int)(100*r3)%4]*planeSpeedScaler);
							bluePlanes[i].speedY = -(float) (Math.sin(3.1415f*blueDeg/180)*SPEED_LIST[(int)(100*r4)%4]*planeSpeedScaler);
							bluePlanes[i].setRotation(blueDeg-90);
							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					// Mode 1 respawns twice as often: every 10..24 frames.
					createCounter = (int) (10+30*Math.random()/2);
				}
				
				
				
				
				int distanceCheck = 400;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						if(cx<-distanceCheck || cx>(distanceCheck+800)
							|| cy<-distanceCheck || cy>(distanceCheck+480)){
							redPlanes[i].setVisible(false);
						}
					}
				}
				for(int i=0;i<bluePlanes.length;i++){
					if(bluePlanes[i].isVisible()){
						float cx = bluePlanes[i].getX()+bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY()+bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx,cy);
						if(cx<-distanceCheck || cx>(distanceCheck+800)
							|| cy<-distanceCheck || cy>(distanceCheck+480)){
							bluePlanes[i].setVisible(false);
						}
					}
				}
				
				
			}else if(mode==2){
				
				
				updateStrengthBar();

				
				// A new falling item is dropped only while windCounter is at or below 0, so it
				// lines up with a wind change.
				if(item2.isVisible()==false && windCounter<=0){
					int rr = 50-(int)(100*Math.random());
					item2.setPosition(400-item2.getWidth()/2+rr, -200);
					item2.speedX = 0;
					item2.speedY = 0;
					item2.setVisible(true);
				}
				if(item2.isVisible()){
					// The item drifts with 0.1 of the wind and accelerates downward by 0.02 per
					// frame. It bursts once its centre passes y 400.
					item2.speedX+=windForce*0.1f;
					item2.speedY+=0.02f;
					item2.setPosition(item2.getX()+item2.speedX, item2.getY()+item2.speedY);
					if(item2.getY()+item2.getHeight()/2>400){
						item2.setVisible(false);
						createExplosion( item2.getX()+item2.getWidth()/2 , item2.getY()+item2.getHeight()/2);
					}
					if(item2.isVisible()){
						for(int i=0;i<rockets.length;i++){
							if(rockets[i].isVisible()){
								if(item2.collidesWith(rockets[i])){
									rockets[i].setVisible(false);
									item2.setVisible(false);
									createExplosion( item2.getX()+item2.getWidth()/2 , item2.getY()+item2.getHeight()/2);
									
									// Shooting the item takes 5 points from the opponent, never
									// dropping below 0.
									if(rockets[i].type==0){
										blueScore-=5;
										if(blueScore<0)
											blueScore = 0;
										createEffectText(item2.getX()+item2.getWidth()/2,item2.getY()+item2.getHeight()/2,0,5,90);
									}else{
										redScore-=5;
										if(redScore<0)
											redScore = 0;
										createEffectText(item2.getX()+item2.getWidth()/2,item2.getY()+item2.getHeight()/2,1,5,-90);
									}
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
									break;
								}
							}
						}
					}
				}
				
				// Dust stretches with wind strength and moves 20 px per unit of wind, wrapping
				// inside 0..800.
				for(int i=0;i<dustAry.length;i++){
					dustAry[i].setScaleX(Math.abs(windForce)*2);
					dustAry[i].setPosition(dustAry[i].getX()+windForce*20, dustAry[i].getY());
					if(dustAry[i].getX()<0)
						dustAry[i].setPosition(dustAry[i].getX()+800, dustAry[i].getY());
					else if(dustAry[i].getX()>800)
						dustAry[i].setPosition(dustAry[i].getX()-800, dustAry[i].getY());
				}
				if(windForce>0)
					trDust.setFlippedHorizontal(true);
				else
					trDust.setFlippedHorizontal(false);
				
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						rockets[i].update();
						// Gravity adds 0.5 per frame and wind adds 0.6 of its force to horizontal
						// speed.
						rockets[i].speedY += 0.5f;
						rockets[i].speedX += windForce*0.6f;
						if(rockets[i].speedX!=0){
							if(rockets[i].speedX>0)
								rockets[i].setRotation(90+57.29747f*(float)Math.atan(rockets[i].speedY/rockets[i].speedX));
							else
								rockets[i].setRotation(-90+57.29747f*(float)Math.atan(rockets[i].speedY/rockets[i].speedX));
						}else{
							if(rockets[i].speedY>0)
								rockets[i].setRotation(90);
							else
								rockets[i].setRotation(270);
						}
						if(rockets[i].getY()<-150 || rockets[i].getY()>630
								|| rockets[i].getX()<-150 || rockets[i].getX()>950){
							rockets[i].setVisible(false);
							continue;
						}
						
						// Rockets skip every collision and terrain test until their frame count
						// passes 5.
						if(rockets[i].frame>5){
							float rx = rockets[i].getX()+rockets[i].getWidth()/2;
							float ry = rockets[i].getY()+rockets[i].getHeight()/2;
							for(int k=0;k<rockets.length;k++){
								if(rockets[k].isVisible() && k!=i && rockets[k].collidesWith(rockets[i])){
									rockets[k].setVisible(false);
									rockets[i].setVisible(false);
									createExplosion( rx , ry);
									// This return ends the whole onUpdate call, not just the loop.
									// Remaining rockets, the game-over check and the flash fade
									// all wait until the next frame.
									return;
								}
							}
							// collidesWithRocket returns 0 for a miss. 1 scores 3 points for the
							// other player and any higher value scores 5. Hitting the red cannon
							// pays blue, and the reverse.
							int redV = cannonRed.collidesWithRocket(rockets[i]);
							int blueV = cannonBlue.collidesWithRocket(rockets[i]);
							if(redV>0){
								rockets[i].setVisible(false);
								blueScore += redV==1?3:5;
								if(SOUND_ON)	
									mGoodSound.play();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
								createExplosion( rx , ry);
								createEffectText(rx,ry,0,redV==1?8:10,-90);
								break;
							}else if(blueV>0){
								rockets[i].setVisible(false);
								redScore += blueV==1?3:5;
								if(SOUND_ON)	
									mGoodSound.play();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
								createExplosion( rx , ry);
								createEffectText(rx,ry,1,blueV==1?8:10,90);
								break;
							}
							// These are fixed terrain zones: a centre wall at x 385..425 below y
							// 324, and ground left of x 200 or right of x 587 below y 400. A
							// rocket that reaches one bursts without scoring.
							if((rx>385 && rx<425 && ry>324) || (rx<200 && ry>400) || (rx>587 && ry>400)){
								rockets[i].setVisible(false);
								if(SOUND_ON)	
									mBadSound.play();
								createExplosion( rx , ry);
							}
						}
					}
				}
				
				// The post-decrement lets the counter reach -1 before new wind is rolled, so wind
				// changes every 141 frames. windForce lies in (-0.5,0.5] and shows as -100..100.
				if(windCounter--<0){
					windCounter = (int) (140);
					windForce = 0.5f-(float)Math.random();
					windText.setText(""+(int)(200*windForce));
					windText.setPosition(400-windText.getWidth()/2, windText.getY());
					if(windForce>0)
						windArrow.getTextureRegion().setFlippedHorizontal(true);
					else
						windArrow.getTextureRegion().setFlippedHorizontal(false);
				}
				
			}else if(mode==3){
				
				updateStrengthBar();
				createCounter--;
				for(int i=0;i<dustAry.length;i++){
					if(dustAry[i].isVisible()){
						dustAry[i].setPosition(dustAry[i].getX(), dustAry[i].getY()-3);
						if(dustAry[i].getAlpha()>0.1f){
							dustAry[i].setAlpha(dustAry[i].getAlpha()-0.1f);
						}else{
							dustAry[i].setVisible(false);
						}
					}
				}
				if(isWalking){
					float kx;
					float ky;
					// The blue cannon walks toward mx at 5+engineLevel px per frame. Dust is
					// emitted behind it on every third frame.
					if(mx>cannonBlue.getX()+cannonBlue.getWidth()/2){
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
						cannonBlue.setPosition(cannonBlue.getX()+5+engineLevel,cannonBlue.getY());
					}else{
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2+20;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
						cannonBlue.setPosition(cannonBlue.getX()-5-engineLevel,cannonBlue.getY());
					}
					if(createCounter%3==0)
						createDust(kx, ky);
				}
	
				// Once blueCannonStrength is above 0 it climbs by 1 per frame, and walking starts
				// after 5 frames of holding.
				if(blueCannonStrength>0){
					blueCannonStrength+=1;
					if(blueCannonStrength>5)
						isWalking = true;
				}
				
				// Integer arithmetic maps the reload countdown to a bar tile. With fireReloadLevel
				// 0 the divisor is 30, so a counter of 30 gives index 9 (tile 0) and 0 or -1 gives
				// index 0 (tile 9). Each reload level shrinks the divisor by 3.
				int index = (int) Math.floor(player2ShootCounter*9/(30-fireReloadLevel*3));
				bulletBar.setCurrentTileIndex(9-index);
				
				// Each spawned plane uses one unit of planeLimit. The wave is over when planeLimit
				// is 0 and no plane is visible.
				if(allowCreatePlane && createCounter<0 && planeLimit>0){
					Debug.d("Creating new planes...");
					float r1 = (float) Math.random();
					float r3 = (float) Math.random();
					float r5 = (float) Math.random();
					
					int type;

					if(r5>0.7f){
						type =2;
					}else if(r5>0.4f){
						type =0;
					}else{
						type =1;
					}
					float redSpeed,xRed,yRed;
					// Planes enter from the left or right edge at y 10..190 and fly level.
					if((int)(100*r1)>50){
						redSpeed = SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						xRed = -50-100*r1;
					}else{
						redSpeed = -SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						xRed = 800+100*r1;
					}
					yRed = 10+180*r3;
					for(int i=0;i<redPlanes.length;i++){
						if(redPlanes[i].isVisible()==false){
							// Planes fire every 90..99 ticks of curms, but only while their right
							// edge is between x 100 and 700.
							redPlanes[i].fire_time = (int) (90+10*Math.random());
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedX = redSpeed;
							redPlanes[i].speedY = 0;
							redPlanes[i].setRotation(-90);
							if(xRed<0)
								redPlanes[i].getTextureRegion().setFlippedVertical(true);
							else
								redPlanes[i].getTextureRegion().setFlippedVertical(false);
							redPlanes[i].setScale(1.5f);
							redPlanes[i].type = type;
							// Mode 3 tiles start at 3, after the three plane tiles used by the
							// other modes.
							redPlanes[i].setCurrentTileIndex(type+3);
							// Plane hp is difficulty+2, so it starts at 2.
							redPlanes[i].setHp(difficulty+2);
							redPlanes[i].setMaxhp(difficulty+2);
							redPlanes[i].updateHpbar();
							
							planeLimit--;
							break;
						}
					}
					createCounter = (int) (10+30*Math.random());
				}
				

				// createdItem1 limits the bonus item to one per wave, on waves divisible by 3.
				if(item2.isVisible()==false && wave%3==0 && createdItem1==false){
					createdItem1= true;
					item2.setVisible(true);
					item2.setPosition(100+(float)Math.random()*500, -100);
				}
				if(item2.isVisible()){
					item2.setPosition(item2.getX(),item2.getY()+1.5f);
				}
				
				
				for(int i=0;i<bombAry.length;i++){
					if(bombAry[i].isVisible()){
						// Bombs fall 9 px per frame and burst at y 370.
						bombAry[i].setPosition(bombAry[i].getX(), bombAry[i].getY()+9);
						if(bombAry[i].getY()>370){
							bombAry[i].setVisible(false);
							createExplosion( bombAry[i].getX()+bombAry[i].getWidth()/2 , bombAry[i].getY()+bombAry[i].getHeight()/2);
							continue;
						}
						if(cannonBlue.contains(bombAry[i].getX()+bombAry[i].getWidth()/2 
								, bombAry[i].getY()+bombAry[i].getHeight()/2)){
							if(SOUND_ON)	
								mBadSound.play();
							bombAry[i].setVisible(false);
							createExplosion( bombAry[i].getX()+bombAry[i].getWidth()/2 , bombAry[i].getY()+bombAry[i].getHeight()/2);
							// In this mode redScore works as health: a bomb costs 30, a tank 40
							// and a bullet 20, never below 0. Running out ends the game.
							redScore-=30;
							if(redScore<0)
								redScore=0;
							updateHealthBar();
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1f);
						}
					}
				}
				for(int i=0;i<tanks.length;i++){
					if(tanks[i].isVisible()){
						// Tanks drop 3 px per frame until below y 340, then drive 6 px per frame
						// in their direction.
						if(tanks[i].getY()>340){
							if(tanks[i].left)
								tanks[i].setPosition(tanks[i].getX()-6, tanks[i].getY());
							else
								tanks[i].setPosition(tanks[i].getX()+6, tanks[i].getY());
						}else{
							tanks[i].setPosition(tanks[i].getX(), tanks[i].getY()+3);
						}
						
						if(tanks[i].getX()<-tanks[i].getHeight() || tanks[i].getX()>800){
							tanks[i].setVisible(false);
							continue;
						}
						if(cannonBlue.contains(tanks[i].getX()+tanks[i].getHeight()/2 
								, tanks[i].getY()+tanks[i].getWidth()/2)){
							tanks[i].setVisible(false);
							createExplosion( tanks[i].getX()+tanks[i].getHeight()/2 , tanks[i].getY()+tanks[i].getWidth()/2);
							redScore-=40;
							if(SOUND_ON)	
								mBadSound.play();
							if(redScore<0)
								redScore=0;
							updateHealthBar();
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1f);
						}
					}
				}
				for(int i=0;i<bulletAry.length;i++){
					if(bulletAry[i].isVisible()){
						bulletAry[i].setPosition(bulletAry[i].getX()+bulletAry[i].speedX, bulletAry[i].getY()+bulletAry[i].speedY);
						if(bulletAry[i].getY()>370){
							bulletAry[i].setVisible(false);
							createExplosion( bulletAry[i].getX()+bulletAry[i].getWidth()/2 , bulletAry[i].getY()+bulletAry[i].getHeight()/2);
							continue;
						}
						if(cannonBlue.contains(bulletAry[i].getX()+bulletAry[i].getWidth()/2 
								, bulletAry[i].getY()+bulletAry[i].getHeight()/2)){
							bulletAry[i].setVisible(false);
							createExplosion( bulletAry[i].getX()+bulletAry[i].getWidth()/2 , bulletAry[i].getY()+bulletAry[i].getHeight()/2);
							redScore-=20;
							if(SOUND_ON)	
								mBadSound.play();
							if(redScore<0)
								redScore=0;
							updateHealthBar();
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1f);
						}
					}
				}
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						rockets[i].update();
						// Rockets here feel gravity of 1 per frame and no wind.
						rockets[i].speedY += 1f;
						if(rockets[i].speedX!=0){
							if(rockets[i].speedX>0)
								rockets[i].setRotation(90+57.29747f*(float)Math.atan(rockets[i].speedY/rockets[i].speedX));
							else
								rockets[i].setRotation(-90+57.29747f*(float)Math.atan(rockets[i].speedY/rockets[i].speedX));
						}else{
							if(rockets[i].speedY>0)
								rockets[i].setRotation(90);
							else
								rockets[i].setRotation(270);
						}
						
						float rx = rockets[i].getX()+rockets[i].getWidth()/2;
						float ry = rockets[i].getY()+rockets[i].getHeight()/2;
						
						if(item2.isVisible() && item2.contains(rx, ry)){
							if(SOUND_ON)	
								mGoodSound2.play();
							rockets[i].setVisible(false);
							item2.setVisible(false);
							// The pickup splits three ways: heal 50 capped at 100, +10 to
							// blueScore, or a bomb capped at 9.
							float r = (float) Math.random();
							if(r<0.33f){
								redScore += 50;
								if(redScore>100)
									redScore = 100;
								updateHealthBar();
								itemEffect.setCurrentTileIndex(0);
							}else if(r<0.66f){
								blueScore += 10;
								updateBlueScoreDisplay();
								itemEffect.setCurrentTileIndex(1);
							}else{
								bombNum ++;
								if(bombNum>9)
									bombNum = 9;
								updateBombNum();
								itemEffect.setCurrentTileIndex(2);
							}
							// show the picked item's effect
							itemEffect.setAlpha(1);
							itemEffect.setVisible(true);
							itemEffect.setBlendFunction(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
							// The effect rises 200 px while onAnimationUpdate multiplies its alpha
							// by 0.9.
							Tweenlite.addMotionTween(0,itemEffect
									, item2.getX()-itemEffect.getWidth()/2
									, item2.getY()-itemEffect.getHeight()/2+100
									, item2.getX()-itemEffect.getWidth()/2
									, item2.getY()-itemEffect.getHeight()/2-100 
									, 0, 0, 1, 1, false, 30, new Tweenlistener(){

								@Override
								public void onAnimationEnd() {
									itemEffect.setVisible(false);
								}

								@Override
								public void onAnimationUpdate() {
									itemEffect.setAlpha(itemEffect.getAlpha()*0.9f);
								}
							});
							
						}
						
						for(int k=0;k<redPlanes.length;k++){
							if(redPlanes[k].isVisible() && redPlanes[k].contains(rx , ry)){
								blueScore+=1;
								
								singleScore +=1;
								updateBlueScoreDisplay();
								updatePurchaseButtonDisplay();
								
								// Each hit pays 1 point before damage is applied. Damage is
								// 2+rocketSizeLevel, so at level 0 a hp-2 plane dies in one hit.
								redPlanes[k].setHp(redPlanes[k].getHp()-(2+rocketSizeLevel));
								if(redPlanes[k].getHp()<=0){
									redPlanes[k].setVisible(false);
									if(SOUND_ON)	
										mBadSound.play();
									createEffectText(rx,ry,2,1,0);
								}else{
									redPlanes[k].updateHpbar();
								}
								rockets[i].setVisible(false);
								createExplosion( rx , ry);
								if(SOUND_ON)	
									mGoodSound.play();
								break;
							}
						}
						for(int k=0;k<bombAry.length;k++){
							if(bombAry[k].isVisible() && bombAry[k].collidesWith(rockets[i])){
								bombAry[k].setVisible(false);
								rockets[i].setVisible(false);
								createExplosion( bombAry[k].getX()+bombAry[k].getWidth()/2 , bombAry[k].getY()+bombAry[k].getHeight()/2);
								if(SOUND_ON)	
									mGoodSound.play();
								break;
							}
						}

						for(int k=0;k<tanks.length;k++){
							if(tanks[k].isVisible() && tanks[k].collidesWith(rockets[i])){
								tanks[k].setVisible(false);
								rockets[i].setVisible(false);
								tanks[k].hp--;
								if(tanks[k].hp<=0)
									createExplosion( tanks[k].getX()+tanks[k].getHeight()/2 , tanks[k].getY()+tanks[k].getWidth()/2);
								else
									createExplosion( rockets[i].getX()+rockets[i].getHeight()/2 , rockets[i].getY()+rockets[i].getWidth()/2);
								
								if(SOUND_ON)	
									mGoodSound.play();
								break;
							}
						}
						if(rockets[i].isVisible()){
							if(ry<-50 || ry>630
									|| rx<-50 || rx>950){
								rockets[i].setVisible(false);
								continue;
							}
							// Rockets that reach the ground line at y 380 burst without effect.
							if(ry>380){
								rockets[i].setVisible(false);
								if(SOUND_ON)	
									mBadSound.play();
								createExplosion( rx , ry);
							}
						}
					}
				}
				
				int distanceCheck = 200;
				int existPlaneNum = 0;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						existPlaneNum++;
						redPlanes[i].setPosition(redPlanes[i].getX()+redPlanes[i].speedX,
								redPlanes[i].getY()+redPlanes[i].speedY);
						float x = redPlanes[i].getX()+redPlanes[i].getWidth()/2;
						// Planes turn back once their centre is 200 px beyond an edge. The speed
						// sign test makes sure a turned plane is not flipped again next frame.
						if(x<-distanceCheck && redPlanes[i].speedX<0){
							redPlanes[i].speedX = -redPlanes[i].speedX;
							if(redPlanes[i].speedX>0)
								redPlanes[i].getTextureRegion().setFlippedVertical(true);
							else
								redPlanes[i].getTextureRegion().setFlippedVertical(false);
						}
						if(x>distanceCheck+800 && redPlanes[i].speedX>0){
							redPlanes[i].speedX = -redPlanes[i].speedX;
							if(redPlanes[i].speedX>0)
								redPlanes[i].getTextureRegion().setFlippedVertical(true);
							else
								redPlanes[i].getTextureRegion().setFlippedVertical(false);
						}
						float cx = redPlanes[i].getX()+redPlanes[i].getWidth();
						float cy = redPlanes[i].getY()+redPlanes[i].getHeight();
						if(cx>100 && cx<700){
							redPlanes[i].update();
							if(redPlanes[i].fire_time>0 && redPlanes[i].curms>redPlanes[i].fire_time){
								redPlanes[i].curms=0;
								if(redPlanes[i].type==0){
									createTank(cx,cy);
								}else if(redPlanes[i].type==1){
									createBullet(cx,cy);
								}else if(redPlanes[i].type==2){
									createBomb(cx,cy);
								}
							}
						}
					}
				}

				if(existPlaneNum<=0 && planeLimit<=0){
					allowCreatePlane = false;

					// Difficulty rises after clearing waves 8, 16 and so on. For example, clearing
					// wave 8 makes wave 9 planes start with 3 hp.
					if(wave%8==0)
						difficulty++;
					wave++;
					createdItem1 = false;
					windText.setText("Wave "+wave);
					windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
					Tweenlite.addMotionTween(0,windText, 400-windText.getWidth()/2
							,240-windText.getHeight()/2
							,400-windText.getWidth()/2, -100 
							, 0, 0, 1, 1, false, 45, new Tweenlistener(){

						@Override
						public void onAnimationEnd() {
							allowCreatePlane = true;
						}

						@Override
						public void onAnimationUpdate() {
						}
					});
					// Wave n spawns n planes.
					planeLimit = wave;
				}
				
			}else if(mode==4){
				createCounter--;
				float redDeg = cannonRed.getRotation();
				float blueDeg = cannonBlue.getRotation();
				// The red cannon sweeps between 90 and 180 degrees. At an edge it snaps 1 degree
				// inside and reverses with speed 2+redRotSpeed. Because redRotSpeed stays in
				// -2..2, the sweep speed is 0..4 degrees per frame.
				if(redDeg<=90){
					redDeg=91;
					rotSpeedRed = 2 + redRotSpeed;
				}else if(redDeg>=180){
					redDeg=179;
					rotSpeedRed = -2 - redRotSpeed;
				}else{
					redDeg+=rotSpeedRed;
				}
				cannonRed.setRotation(redDeg);

				// Blue mirrors red over 0..90 degrees.
				if(blueDeg>=90){
					blueDeg=89;
					rotSpeedBlue = -2 - blueRotSpeed;
				}else if(blueDeg<=0){
					blueDeg=1;
					rotSpeedBlue = 2 + blueRotSpeed;
				}else{
					blueDeg+=rotSpeedBlue;
				}
				cannonBlue.setRotation(blueDeg);
				
				boolean planeExist = false;
				
				// Items appear only on waves divisible by 3. genItem stays at 2 until the wave
				// ends, so each such wave gets exactly two items.
				if(allowCreatePlane && wave%3==0 && genItem==0 && createCounter<0 && planeLimit>0){
					
					while (genItem<2) {
						genItem ++;
						int rrr = (int) (100*Math.random());
						
						for(int i=0;i<items.length;i++){
							if(items[i].isVisible()==false){
								items[i].setVisible(true);
								
								// rrr is 0..99. rrr%7 picks one of the seven lanes in posAry, and
								// rrr%6 picks the item type handled in the switch below.
								items[i].setPosition(posAry[rrr%7], -50-100f*(float)Math.random());
								items[i].speedY = 1.5f+(float)Math.random();
								items[i].speedX = 0.5f-(float)Math.random();
								items[i].setRotation(0);
								items[i].type = rrr%6;
								items[i].setCurrentTileIndex(rrr%6);
								break;
							}
						}
					}
				}
				for(int i=0;i<items.length;i++){
					if(items[i].isVisible()){
						items[i].setPosition(items[i].getX()+items[i].speedX,items[i].getY()+items[i].speedY);
						if(updateCounter%60==0)
							items[i].speedX = Math.random()>0.5? (float) Math.random()/2 : -(float) Math.random()/2;
						if(items[i].getY()>480){
							items[i].setVisible(false);
						}
						break;
					}
				}
				
				
				// planeLimit drops once per spawn even though a red and a blue plane are both
				// placed, so wave n yields up to n pairs.
				if(allowCreatePlane && createCounter<0 && planeLimit>0){
					planeLimit--;
					float r1 = (float) Math.random();
					float r2 = (float) Math.random();
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					
					
					float size;
					int type;

					if(r5>0.8f){
						size = extraSize+1.3f;
						type =2;
					}else if(r5>0.6f){
						size = extraSize+0.7f;
						type =0;
					}else{
						size = extraSize+1f;
						type =1;
					}
					
					
					float redSpeed ,xRed,yRed,blueSpeed ,yBlue,xBlue;
					
					// Index is 0 or 1, so planes fall at 0.7 or 1.2 times planeSpeedScaler.
					redSpeed = MODE_4_SPEED_LIST[(int)(100*r1)%2]*planeSpeedScaler;
					yRed = -100-100*r1;


					blueSpeed = MODE_4_SPEED_LIST[(int)(100*r1)%2]*planeSpeedScaler;
					yBlue = -100-100*r2;
					
					
					int rr3 = (int) (100*r3);
					int rr4 = (int) (100*r4);
					
					xRed = posAry[rr3%7];
					xBlue = posAry[rr4%7];
					for(int i=0;i<redPlanes.length;i++){
						if(redPlanes[i].isVisible()==false){
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedY = redSpeed;
							if(yRed<0)
								redPlanes[i].setRotation(180);
							else
								redPlanes[i].setRotation(0);
							redPlanes[i].setScale(size);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					for(int i=0;i<bluePlanes.length;i++){
						if(bluePlanes[i].isVisible()==false){
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(xBlue, yBlue);
							bluePlanes[i].speedY = blueSpeed;
							if(yBlue<0)
								bluePlanes[i].setRotation(180);
							else
								bluePlanes[i].setRotation(0);
							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					// The next spawn comes after 10..129 frames.
					createCounter = (int) (10+30*Math.random()*4);
				}
				
				int distanceCheck = 10;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						planeExist =true;
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						// A plane that rams either cannon is destroyed and scores nothing.
						if(cannonRed.collidesWith(redPlanes[i])){
							redPlanes[i].setVisible(false);
							createExplosion( redPlanes[i].getX()+redPlanes[i].getWidth()/2 , redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
						if(cannonBlue.collidesWith(redPlanes[i])){
							redPlanes[i].setVisible(false);
							createExplosion( redPlanes[i].getX()+redPlanes[i].getWidth()/2 , redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
						// A plane that gets past the bottom (y>490) costs a shared life and
						// flashes the screen in that plane's colour.
						if(cy>(distanceCheck+480)){
							redPlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							lostRedItem(150,430);
						}
					}
				}
				for(int i=0;i<bluePlanes.length;i++){
					if(bluePlanes[i].isVisible()){
						planeExist =true;
						float cx = bluePlanes[i].getX()+bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY()+bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx,cy);
						if(cannonRed.collidesWith(bluePlanes[i])){
							bluePlanes[i].setVisible(false);
							createExplosion( bluePlanes[i].getX()+bluePlanes[i].getWidth()/2 , bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
						}
						if(cannonBlue.collidesWith(bluePlanes[i])){
							bluePlanes[i].setVisible(false);
							createExplosion( bluePlanes[i].getX()+bluePlanes[i].getWidth()/2 , bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
						}
						if(cy>(distanceCheck+480)){
							bluePlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(0, 0, 1);
							exploScreen.setAlpha(1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							lostBlueItem(630,430);
						}
					}
				}
				
				// Rocket counts are rebuilt from scratch every frame, so they cover only rockets
				// still visible.
				blueRocketNum = 0;
				redRocketNum = 0;
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						
						if(rockets[i].type==1)
							blueRocketNum++;
						if(rockets[i].type==0)
							redRocketNum++;
						
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						if(rockets[i].getY()<-100 || rockets[i].getY()>580
								|| rockets[i].getX()<-100 || rockets[i].getX()>900){
							rockets[i].setVisible(false);
							continue;
						}
						boolean hit = false;
						
						for(int k=0;k<items.length;k++){
							if(items[k].isVisible() && items[k].collidesWith(rockets[i])){
								if(SOUND_ON)	
									mGoodSound2.play();
								hit =true;
								createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
								items[k].setVisible(false);
								int s = items[k].type;
								if(rockets[i].type==0){
									switch (s) {
									case 0:
										//armor piercing
										redArmorPiercing = 1;
										redBulletIcon.setColor(1, 0, 0);
										break;
									case 1:
										//extra life
										singleScore++;
										if(singleScore>9)
											singleScore=9;
										updateLifeDisplay();
										break;
									case 2:
										//extra rocket
										redRocketLimit++;
										if(redRocketLimit>3)
											redRocketLimit=3;
										redBulletIcon.setCurrentTileIndex(redRocketLimit-1);
										break;
									case 3:
										//bomb
										redBomb = 1;
										updateBombBtns();
										break;
									case 4:
										//slower cannon sweep
										redRotSpeed -= 0.5f;
										if(redRotSpeed<-2)
											redRotSpeed = -2;
										break;
									case 5:
										//faster cannon sweep
										redRotSpeed += 0.5f;
										if(redRotSpeed>2)
											redRotSpeed = 2;
										break;
									default:
										break;
									}
								}else{
									switch (s) {
									case 0:
										//armor piercing
										blueArmorPiercing = 1;
										blueBulletIcon.setColor(1, 0, 0);
										break;
									case 1:
										//extra life
										singleScore++;
										if(singleScore>9)
											singleScore=9;
										updateLifeDisplay();
										break;
									case 2:
										//extra rocket
										blueRocketLimit++;
										if(blueRocketLimit>3)
											blueRocketLimit=3;
										blueBulletIcon.setCurrentTileIndex(blueRocketLimit-1);
										break;
									case 3:
										//bomb
										blueBomb = 1;
										updateBombBtns();
										break;
									case 4:
										//slower cannon sweep
										blueRotSpeed -= 0.5f;
										if(blueRotSpeed<-2)
											blueRotSpeed = -2;
										break;
									case 5:
										//faster cannon sweep
										blueRotSpeed += 0.5f;
										if(blueRotSpeed>2)
											blueRotSpeed = 2;
										break;
									default:
										break;
									}
								}
							}
						}
						for(int k=0;k<redPlanes.length;k++){
							// A rocket of the other colour does not destroy the plane. It shoves
							// the plane half its width (red planes left, blue planes right) and is
							// spent.
							if(redPlanes[k].isVisible() && redPlanes[k].collidesWithBullet(rockets[i],1)){
								if(rockets[i].type==1){
									hit =true;
									createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
									redPlanes[k].setPosition(redPlanes[k].getX()-redPlanes[k].getWidth()/2, redPlanes[k].getY());
									if(SOUND_ON)	
										mBadSound.play();
									break;
								}
								// Armor piercing keeps the rocket alive after a kill, so one
								// rocket can clear several planes.
								if(redArmorPiercing==0)
									hit =true;
								redPlanes[k].setVisible(false);
								if(SOUND_ON)	
									mGoodSound.play();
								createExplosion( redPlanes[k].getX()+redPlanes[k].getWidth()/2 , redPlanes[k].getY()+redPlanes[k].getHeight()/2);
								int s = 3-redPlanes[k].type;
								redScore+=s;
								if(rockets[i].type==0){
									createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,1,s,90);
								}else{
									createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,1,s,-90);
								}
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
						for(int k=0;k<bluePlanes.length;k++){
							if(bluePlanes[k].isVisible() && bluePlanes[k].collidesWithBullet(rockets[i],1)){
								if(rockets[i].type==0){
									hit =true;
									createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
									bluePlanes[k].setPosition(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2, bluePlanes[k].getY());
									if(SOUND_ON)	
										mBadSound.play();
									break;
								}
								if(blueArmorPiercing==0)
									hit =true;
								if(SOUND_ON)	
									mGoodSound.play();
								bluePlanes[k].setVisible(false);
								createExplosion( bluePlanes[k].getX()+bluePlanes[k].getWidth()/2 , bluePlanes[k].getY()+bluePlanes[k].getHeight()/2);
								int s = 3-bluePlanes[k].type;
								blueScore+=s;
								if(rockets[i].type==0){
									if(TEXT_EFFECT_ON)	
										createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,0,s,90);
								}else{
									createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,0,s,-90);
								}
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
						if(hit)
							rockets[i].setVisible(false);
					}
				}
				
				// The wave ends when no plane is left, not when planeLimit runs out. Spawning
				// stays off until the wave text tween finishes.
				if(allowCreatePlane && planeExist==false){
					genItem = 0;
					allowCreatePlane = false;
					wave++;
					planeSpeedScaler+=0.1f;
					planeLimit = wave;
					windText.setText("Wave "+wave);
					windText.setVisible(true);
					Tweenlite.addMotionTween(0,windText, 400-windText.getWidth()/2
							,240-windText.getHeight()/2
							,400-windText.getWidth()/2, -100 
							, 0, 0, 1, 1, false, 45, new Tweenlistener(){

						@Override
						public void onAnimationEnd() {
							allowCreatePlane = true;
						}

						@Override
						public void onAnimationUpdate() {
						}
					});
				}
				
				
				if(player1Tip.isVisible()){
					if(player1Tip.getAlpha()>0){
						// Tips fade by 0.01 alpha per frame, about 100 frames from full.
						player1Tip.setAlpha(player1Tip.getAlpha()-0.01f);
						if(player1Tip.getAlpha()<=0){
							player1Tip.setVisible(false);
						}
					}
				}
				if(player2Tip.isVisible()){
					if(player2Tip.getAlpha()>0){
						player2Tip.setAlpha(player2Tip.getAlpha()-0.01f);
						if(player2Tip.getAlpha()<=0){
							player2Tip.setVisible(false);
						}
					}
				}
				
			}else if(mode==5){
				
				// A stored touch of exactly (0,0) counts as no touch, so the red cannon neither
				// turns nor moves.
				if(lastRedX!=0 || lastRedY!=0){
					float redX = lastRedX-90;
					float redY = lastRedY-390;
					
					
					float redDeg ;
					if(redY==0){
						if(redX>0)
							redDeg = 90;
						else
							redDeg = -90;
					}else{
						// Math.atan only returns -90..90 degrees, so 180 is added when the touch
						// is right of the pivot (90,390). For a touch at (190,490), redX=100 and
						// redY=100 give atan 45, then 225. The step below moves the cannon about
						// (+2.1,+2.1) toward that touch.
						redDeg= (float)Math.atan(redY/redX)*180/3.1415f;
						if(redX>=0){
							redDeg = 180+redDeg;
						}
					}
					
					cannonRed.setRotation(redDeg);
					// The cannon drifts 3 px per frame along the reverse of its rotation vector,
					// then is clamped to x 0..735 and y 10..425.
					cannonRed.setPosition(
							cannonRed.getX()-3*(float)Math.cos(redDeg/180f*3.1415f)
							, cannonRed.getY()-3*(float)Math.sin(redDeg/180f*3.1415f)
							);
					if(cannonRed.getX()<0)
						cannonRed.setPosition(0, cannonRed.getY());
					if(cannonRed.getY()<10)
						cannonRed.setPosition(cannonRed.getX(), 10);
					if(cannonRed.getX()>735)
						cannonRed.setPosition(735, cannonRed.getY());
					if(cannonRed.getY()>(480-55))
						cannonRed.setPosition(cannonRed.getX(), 480-55);
							
				}
				if(lastBlueX!=0 || lastBlueY!=0){
					
					// Blue uses the same steering as red, with its pivot at (710,90).
					float blueX = lastBlueX-710;
					float blueY = lastBlueY-90;
					float blueDeg ;
					// Unlike red, blue treats blueX==0 on this axis as positive and picks 90.
					if(blueY==0){
						if(blueX>=0)
							blueDeg = 90;
						else
							blueDeg = -90;
					}else{
						blueDeg= (float)Math.atan(blueY/blueX)*180/3.1415f;
						if(blueX>=0){
							blueDeg = 180+blueDeg;
						}
					}
					
					cannonBlue.setRotation(blueDeg);
					cannonBlue.setPosition(
							cannonBlue.getX()-3*(float)Math.cos(blueDeg/180f*3.1415f)
							, cannonBlue.getY()-3*(float)Math.sin(blueDeg/180f*3.1415f)
							);
					if(cannonBlue.getX()<0)
						cannonBlue.setPosition(0, cannonBlue.getY());
					if(cannonBlue.getY()<10)
						cannonBlue.setPosition(cannonBlue.getX(), 10);
					if(cannonBlue.getX()>735)
						cannonBlue.setPosition(735, cannonBlue.getY());
					if(cannonBlue.getY()>(480-55))
						cannonBlue.setPosition(cannonBlue.getX(), 480-55);
				}
				// In mode 5 the tip counters run down here and at the top of onUpdate, so a value
				// of 500 lasts about 250 frames before the weapon reverts to 0.
				if(player1TipCounter>0){
					player1TipCounter--;
					if(player1TipCounter==0){
						redWeapon = 0;
					}
				}
				if(player2TipCounter>0){
					player2TipCounter--;
					if(player2TipCounter==0){
						blueWeapon = 0;
					}
				}
				createCounter--;
				if(createCounter<0){
					int r1 = (int) (Math.random()*100);
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					float r6 = (float) Math.random();
					
					int hp=1;
					
					float size;
					int type;

					// Type weights here are 40% type 2, 40% type 0 and 20% type 1. Type 1 also
					// gets 2 hp. MODE_5_SPEED_LIST is indexed by type, so type 0 moves at 3, type
					// 1 at 0.5 and type 2 at 1.5.
					if(r5>0.6f){
						size = extraSize+1.3f;
						type =2;
					}else if(r5>0.2f){
						size = extraSize+0.7f;
						type =0;
					}else{
						size = extraSize+1f;
						type =1;
						hp=2;
					}
					
					float redDeg = 360*r3;
					float blueDeg = 360*r4;
					// Planes start 680..760 px from the target point and head straight at it.
					float distance = 680+80*r6;// fly from circle
					
					float tx=400f;
					float ty=240f;
					if(r1>30){
						tx = cannonRed.getX();
						ty = cannonRed.getY();
					}else if(r1>60){
						tx = cannonBlue.getX();
						ty = cannonBlue.getY();
					}
					
					// r1 is 0..99. Multiples of 7 (including 63) spawn a row of three planes 70 px
					// apart. Other multiples of 9 spawn a column, and everything else spawns one
					// red and one blue plane. Formations fly at twice the single-plane speed.
					if(r1%7==0){
						float pX = tx+(float)Math.cos(3.1415f*redDeg/180)*distance;
						float pY = ty+(float)Math.sin(3.1415f*redDeg/180)*distance;
						MovingTiledSprite plane1 = getAvailableBluePlane();
						plane1.setVisible(true);
						MovingTiledSprite plane2 = getAvailableRedPlane();
						plane2.setVisible(true);
						MovingTiledSprite plane3 = getAvailableBluePlane();
						plane3.setVisible(true);
						
						plane1.setPosition(pX, pY);
						plane1.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane1.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane1.type = type;
						plane1.setHp(hp);
						plane1.setCurrentTileIndex(type);

						plane2.setPosition(70+pX, pY);
						plane2.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane2.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane2.type = type;
						plane2.setHp(hp);
						plane2.setCurrentTileIndex(type);

						plane3.setPosition(70+70+pX, pY);
						plane3.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane3.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane3.type = type;
						plane3.setHp(hp);
						plane3.setCurrentTileIndex(type);
						
						
						plane1.setRotation(redDeg-90);
						plane1.setScale(size);
						plane2.setRotation(redDeg-90);
						plane2.setScale(size);
						plane3.setRotation(redDeg-90);
						plane3.setScale(size);
					}else if(r1%9==0){
						
						float pX = tx+(float)Math.cos(3.1415f*redDeg/180)*distance;
						float pY = ty+(float)Math.sin(3.1415f*redDeg/180)*distance;
						MovingTiledSprite plane1 = getAvailableRedPlane();
						plane1.setVisible(true);
						MovingTiledSprite plane2 = getAvailableBluePlane();
						plane2.setVisible(true);
						MovingTiledSprite plane3 = getAvailableRedPlane();
						plane3.setVisible(true);
						
						plane1.setPosition(pX, pY);
						plane1.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane1.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane1.type = type;
						plane1.setHp(hp);
						plane1.setCurrentTileIndex(type);

						plane2.setPosition(pX, 70+pY);
						plane2.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane2.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane2.type = type;
						plane2.setHp(hp);
						plane2.setCurrentTileIndex(type);

						plane3.setPosition(pX, 70+70+pY);
						plane3.speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane3.speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler*2);
						plane3.type = type;
						plane3.setHp(hp);
						plane3.setCurrentTileIndex(type);
						
						
						plane1.setRotation(redDeg-90);
						plane1.setScale(size);
						plane2.setRotation(redDeg-90);
						plane2.setScale(size);
						plane3.setRotation(redDeg-90);
						plane3.setScale(size);
						
					}else{
						for(int i=0;i<redPlanes.length;i++){
							if(redPlanes[i].isVisible()==false){
								redPlanes[i].setVisible(true);
								redPlanes[i].setPosition(tx+(float)Math.cos(3.1415f*redDeg/180)*distance
										, ty+(float)Math.sin(3.1415f*redDeg/180)*distance);
								redPlanes[i].speedX = -(float) (Math.cos(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler);
								redPlanes[i].speedY = -(float) (Math.sin(3.1415f*redDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler);
								redPlanes[i].setRotation(redDeg-90);
								redPlanes[i].setScale(size);
								redPlanes[i].type = type;
								redPlanes[i].setHp(hp);
								redPlanes[i].setCurrentTileIndex(type);
								break;
							}
						}
						for(int i=0;i<bluePlanes.length;i++){
							if(bluePlanes[i].isVisible()==false){
								bluePlanes[i].setVisible(true);
								bluePlanes[i].setPosition(tx+(float)Math.cos(3.1415f*blueDeg/180)*distance, ty+(float)Math.sin(3.1415f*blueDeg/180)*distance);
								bluePlanes[i].speedX = -(float) (Math.cos(3.1415f*blueDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler);
								bluePlanes[i].speedY = -(float) (Math.sin(3.1415f*blueDeg/180)*MODE_5_SPEED_LIST[type]*planeSpeedScaler);
								bluePlanes[i].setRotation(blueDeg-90);
								bluePlanes[i].setScale(size);
								bluePlanes[i].type = type;
								bluePlanes[i].setHp(hp);
								bluePlanes[i].setCurrentTileIndex(type);
								break;
							}
						}
					}

					createCounter = (int) (30+30*Math.random());
				}
				
				
				
				
				int distanceCheck = 50;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						
						// A plane touching either cannon costs a shared life. When lives reach
						// exactly 0 the cannon it hit is greyed.
						if(redPlanes[i].collidesWith(cannonRed)){
							redPlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(1, 0, 0, 1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							if(singleScore==0)
								cannonRed.setColor(0.8f, 0.8f, 0.8f);
						}else if(redPlanes[i].collidesWith(cannonBlue)){
							redPlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(1, 0, 0, 1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							if(singleScore==0)
								cannonBlue.setColor(0.8f, 0.8f, 0.8f);
						}
						
						// A plane is culled only when it is both past the margin and still moving
						// outward, so planes spawned far off screen survive until they cross.
						if(cx<-distanceCheck && redPlanes[i].speedX<0){
							redPlanes[i].setVisible(false);
						}
						if(cx>(distanceCheck+800) && redPlanes[i].speedX>0){						
							redPlanes[i].setVisible(false);
						}
						if(cy<-distanceCheck && redPlanes[i].speedY<0){
							redPlanes[i].setVisible(false);
						}
						if(cy>(distanceCheck+480) && redPlanes[i].speedY>0){						
							redPlanes[i].setVisible(false);
						}
					}
				}
				for(int i=0;i<bluePlanes.length;i++){
					if(bluePlanes[i].isVisible()){
						float cx = bluePlanes[i].getX()+bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY()+bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx,cy);
						
						if(bluePlanes[i].collidesWith(cannonRed)){
							bluePlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(1, 0, 0, 1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							if(singleScore==0)
								cannonRed.setColor(0.8f, 0.8f, 0.8f);
						}else if(bluePlanes[i].collidesWith(cannonBlue)){
							bluePlanes[i].setVisible(false);
							singleScore--;
							updateLifeDisplay();
							exploScreen.setColor(1, 0, 0, 1f);
							exploScreen.setVisible(true);
							if(SOUND_ON)	
								mHurtSound.play();
							if(singleScore==0)
								cannonBlue.setColor(0.8f, 0.8f, 0.8f);
						}
						
						if(cx<-distanceCheck && bluePlanes[i].speedX<0){
							bluePlanes[i].setVisible(false);
						}
						if(cx>(distanceCheck+800) && bluePlanes[i].speedX>0){						
							bluePlanes[i].setVisible(false);
						}
						if(cy<-distanceCheck && bluePlanes[i].speedY<0){
							bluePlanes[i].setVisible(false);
						}
						if(cy>(distanceCheck+480) && bluePlanes[i].speedY>0){						
							bluePlanes[i].setVisible(false);
						}
					}
				}
				
				
				for(int i=0;i<items.length;i++){
					if(items[i].isVisible()){
						boolean eat = false;
						// If both cannons touch an item in the same frame, red takes it. Types 0
						// and 1 give 2 and 5 points, type 2 gives a life capped at 9, and types
						// 3..5 set a weapon with a 500 count.
						if(items[i].collidesWith(cannonRed)){
							eat = true;
							switch (items[i].type) {
							case 0:
								redScore += 2;
								break;
							case 1:
								redScore += 5;
								break;
							case 2:
								singleScore++;
								if(singleScore>9)
									singleScore=9;
								updateLifeDisplay();
								break;
							case 3:
								redWeapon = 1;
								player1TipCounter = 500;
								break;
							case 4:
								redWeapon = 3;
								player1TipCounter = 500;
								break;
							case 5:
								redWeapon = 2;
								player1TipCounter = 500;
								break;
							default:
								break;
							}
						}
						if(eat==false && items[i].collidesWith(cannonBlue)){
							eat = true;
							switch (items[i].type) {
							case 0:
								blueScore += 2;
								break;
							case 1:
								blueScore += 5;
								break;
							case 2:
								singleScore++;
								if(singleScore>9)
									singleScore=9;
								updateLifeDisplay();
								break;
							case 3:
								blueWeapon = 1;
								player2TipCounter = 500;
								break;
							case 4:
								blueWeapon = 3;
								player2TipCounter = 500;
								break;
							case 5:
								blueWeapon = 2;
								player2TipCounter = 500;
								break;
							default:
								break;
							}
						}
						if(eat){
							if(SOUND_ON)	
								mGoodSound2.play();
							items[i].setVisible(false);
							updateRedScoreDisplay();
							updateBlueScoreDisplay();
						}
					}
				}

				
				fireRedCannon();
				fireBlueCannon();
				
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						if(rockets[i].getY()<-50 || rockets[i].getY()>530
								|| rockets[i].getX()<-50 || rockets[i].getX()>850){
							rockets[i].setVisible(false);
							continue;
						}
						boolean hit = false;
						for(int k=0;k<redPlanes.length;k++){
							if(redPlanes[k].isVisible() && redPlanes[k].collidesWith(rockets[i])){
								// A plane on its last hit point dies. With weapon 2 the firing
								// side's rocket flies on instead of being spent. Otherwise, and
								// for any non-lethal hit, the rocket is spent and the plane loses
								// 1 hp.
								if(redPlanes[k].getHp()-1<=0){
									if((blueWeapon==2 && rockets[i].type==1) || (redWeapon==2 && rockets[i].type==0)){
										hit = false;
									}else{
										hit = true;
									}
									redPlanes[k].setVisible(false);
									createExplosion( redPlanes[k].getX()+redPlanes[k].getWidth()/2 , redPlanes[k].getY()+redPlanes[k].getHeight()/2);
									int s = 3-redPlanes[k].type;
									if(rockets[i].type==0){
										createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,1,s,90);
										if(SOUND_ON)	
											mGoodSound.play();
										redScore+=s;
									}else{
										createEffectText(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2,0,s,-90);
										if(SOUND_ON)	
											mGoodSound.play();
										blueScore+=s;
									}
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
									createItemAt(redPlanes[k].getX()+redPlanes[k].getWidth()/2,redPlanes[k].getY()+redPlanes[k].getHeight()/2);
								}else{
									hit = true;
									redPlanes[k].setHp(redPlanes[k].getHp()-1);
									createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
								}
							}
						}
						for(int k=0;k<bluePlanes.length;k++){
							if(bluePlanes[k].isVisible() && bluePlanes[k].collidesWith(rockets[i])){
								if(bluePlanes[k].getHp()-1<=0){
									if((blueWeapon==2 && rockets[i].type==1) || (redWeapon==2 && rockets[i].type==0)){
										hit = false;
									}else{
										hit = true;
									}
									bluePlanes[k].setVisible(false);
									createExplosion( bluePlanes[k].getX()+bluePlanes[k].getWidth()/2 , bluePlanes[k].getY()+bluePlanes[k].getHeight()/2);
									int s = 3-bluePlanes[k].type;
									if(rockets[i].type==0){
										createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,1,s,90);
										if(SOUND_ON)	
											mGoodSound.play();
										redScore+=s;
									}else{
										createEffectText(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2,0,s,-90);
										if(SOUND_ON)	
											mGoodSound.play();
										blueScore+=s;
									}
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
									createItemAt(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2,bluePlanes[k].getY()+bluePlanes[k].getHeight()/2);
								}else{
									hit = true;
									bluePlanes[k].setHp(bluePlanes[k].getHp()-1);
									createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
								}
							}
						}
						// mode5_counter counts only rockets spent on planes. Rockets that pass
						// through with weapon 2 never advance the level.
						if(hit){
							mode5_counter++;
							rockets[i].setVisible(false);
						}
					}
				}
				
				
				// A new level starts after the 31st spent rocket and raises planeSpeedScaler by
				// 0.1.
				if(mode5_counter>30){
					mode5_counter = 0;
					wave++;
					planeSpeedScaler+=0.1f;
					windText.setAlpha(1f);
					windText.setText("Level "+wave);
					
					windText.setVisible(true);
					Tweenlite.addMotionTween(0,windText, 400-windText.getWidth()/2
							,240-windText.getHeight()/2
							,400-windText.getWidth()/2, -100 
							, 0, 0, 1, 1, false, 45, new Tweenlistener(){

						@Override
						public void onAnimationEnd() {
						}

						@Override
						public void onAnimationUpdate() {
						}
					});
					D.log("speed extra = "+planeSpeedScaler);
				}
			}
			
			if(mode==5){
				redWeaponText.setCurrentTileIndex(redWeapon);
				blueWeaponText.setCurrentTileIndex(blueWeapon);
			}
			// In modes 0..2 the first player to reach the mode's target wins. The default of 30 is
			// overwritten for each of these modes.
			if(mode==0 || mode==1 || mode==2){
				int limit = 30;
				if(mode==0)
					limit = GAME_1_SCORE;
				else if(mode==1)
					limit = GAME_2_SCORE;
				else if(mode==2)
					limit = GAME_3_SCORE;
				if(redScore>=limit || blueScore>=limit){
					// status 3 holds the final frame for 40 updates before the result page.
					status = 3;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==3){
				if(redScore<=0){
					status = 3;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==4){
				if(singleScore<=0){
					status = 3;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==5){
				if(singleScore<=0){
					status = 3;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}
		}else if(status==3){
			gameoverCounting--;
			if(gameoverCounting==0){
				// Setting -1 keeps the ==0 test from firing again, so addResultPage runs once.
				gameoverCounting = -1;
				addResultPage();
			}
		}
		// The flash loses 0.1 alpha per frame and hides at 0.1 or below, about 9 frames from full.
		if(exploScreen!=null && exploScreen.isVisible()){
			if(exploScreen.getAlpha()>0.1f){
				exploScreen.setAlpha(exploScreen.getAlpha()-0.1f);
			}
			else
				exploScreen.setVisible(false);
		}
	}


}
