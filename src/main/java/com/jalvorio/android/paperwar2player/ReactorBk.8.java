package com.jalvorio.android.paperwar2player;
import javax.microedition.khronos.opengles.GL10;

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
 * A game activity that also handles per-frame updates. onUpdate runs one of modes 0..5 while
 * status is 2, then counts down to the result page while status is 3.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler 
{
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;	
	
	/**
	 * mode selects which onUpdate branch runs, from 0 to 5.
	 */
	public static int mode = 2;	
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	/**
	 * Indexed with (int)(r*100) % 4, so it needs exactly four entries.
	 */
	public static final float[] SPEED_LIST = {
		5.0f, 7.0f, 9.0f, 12.0f };
	/**
	 * Indexed with % 2, so it needs two entries.
	 */
	public static final float[] MODE_4_SPEED_LIST = {
		0.7f, 1.2f };
	/**
	 * Indexed by plane type 0..2 in mode 5, so it needs three entries.
	 */
	public static final float[] MODE_5_SPEED_LIST = {
		 3.0f, 0.5f, 1.5f };
	
	private ChangeableText player1Tip, player2Tip;
	private ChangeableText loadingText;
	
	Sound mBadSound;
	Sound mHurtSound;
	Sound mGoodSound;
	Sound mGoodSound2;
	
	long updateCounter = 0;
	
	float lastRedX, lastBlueX;
	float lastRedY, lastBlueY;
	
	int redWeapon = 0;
	int blueWeapon = 0;
	private float planeSpeedScaler = 1.0f;
	private float extraSize = 0;
	private boolean allowCreatePlane = false;
	
	private float rotSpeedRed, rotSpeedBlue;
	/**
	 * Lanes are picked with % 7, so seven entries are needed.
	 */
	final float[] posAry = {160, 230, 300, 370, 440, 510, 570 };
	int redRocketLimit = 2, blueRocketLimit = 2;
	int redRocketNum = 0, blueRocketNum = 0;
	int redArmorPiercing = 0, blueArmorPiercing = 0;
	int redBomb = 1, blueBomb = 1;
	float redRotSpeed = 0.0f, blueRotSpeed = 0.0f;
	int genItem = 0;
	
	int difficulty = 0;
	boolean createdItem1 = false;
	// 冲击效果
	private Rectangle exploScreen = null;

	Sprite windArrow;
	ChangeableText windText;
	//武器说明
	TiledSprite redWeaponText;
	TiledSprite blueWeaponText;

	// 风力
	float windForce = 0;
	int windCounter = 0;

	// 第几波飞机
	int wave = 1;
	int planeLimit = 1;
	
	private MovingSprite[] rockets;

	private int status = 0; // 2: running, 3: game over

	// 敌机
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;

	private MovingTiledSprite[] items;
	private MovingSprite item1, item2;
	private TiledSprite itemEffect;

	private Tank[] tanks;
	private Bullet[] bulletAry;
	private Bullet[] bombAry;
	private Cannon cannonRed, cannonBlue;

	private int redScore, blueScore;
	private int singleScore;

	private Sprite[] dustAry;
	private TextureRegion trDust;
	
	float blueCannonStrength;
	
	TiledSprite bulletBar;
	private TiledSprite blueBulletIcon;
	private TiledSprite redBulletIcon;
	private int bombNum;

	private int createCounter = 0;
	int mode5_counter = 0;
	int gameoverCounting = 0;
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	int player1ShootCounter =0;
	int player2ShootCounter =0;
	int engineLevel = 0;
	int rocketSizeLevel = 0;
	int fireReloadLevel = 0;
	
	float mx;
	boolean isWalking;
	
	@Override
	public void onUpdate(float pSecondsElapsed) {

		// Drives the 60-frame pickup drift cadence in mode 4.
		updateCounter++;
		
		Tweenlite.processTweens(); // Process tweens

		// 对象管理，移动
		if (player2TipCounter > 0) {
			// While a tip counter is positive the cannon is greyed. At 0 the tip is cleared and
			// the colour restored.
			player2TipCounter--;
			if (player2TipCounter == 0) {
				player2Tip.setText("");
				cannonBlue.setColor(1, 1, 1);
			}else{
        		// Mode 5 reuses these counters as weapon timers, so the cannons are not greyed
        		// there.
        		if(mode!=5)
        		  cannonBlue.setColor(0.5f, 0.5f, 0.5f);
			}
		}
		if (player1TipCounter > 0) {
			player1TipCounter--;
			if (player1TipCounter == 0) {
				player1Tip.setText("");
				cannonRed.setColor(1, 1, 1);
			}else{
        		if(mode!=5)
				  cannonRed.setColor(0.5f, 0.5f, 0.5f);
			}
		}

		if (status == 2) {
			
			// Each shoot counter stops at -1, since it is decremented only while it is at or above
			// 0.
			if(player1ShootCounter>=0)
				player1ShootCounter--;
			if(player2ShootCounter>=0)
  			    player2ShootCounter--;
			
			// 模式1
			if (mode == 0) {
				createCounter--;

				// 生成奖品
				int r;

				// r is drawn every frame but used only when a spawn is due.
				r = (int) (Math.random() * 100);


				if (createCounter < 0) {

					if (!item1.isVisible()) {

						// r % 5 == 0 holds for 20 of 100 values. For r above 50 the bonus drops
						// from y -200, otherwise it rises from y 580. rr offsets it -49..50 px
						// from centre.
						if (r % 5 == 0) {
							int rr = 50 - (int) (Math.random() * 100);

							if (r > 50) {
								item1.setPosition(400 - item1.getWidth() / 2
										+ rr, -200);
								item1.speedX = 0;
								item1.speedY = 3.0f * planeSpeedScaler;
							} else {
								item1.setPosition(400 - item1.getWidth() / 2
										+ rr, 580);
								item1.speedX = 0;
								item1.speedY = -3.0f * planeSpeedScaler;
							}

							item1.setVisible(true);
						}

					}

					float r1 = (float) (Math.random());
					float r2 = (float) (Math.random());
					float r3 = (float) (Math.random());
					float r4 = (float) (Math.random());
					float r5 = (float) (Math.random());

					int type;
					float size;
					
					// 20% are type 2 (size 1.3), 20% type 0 (size 0.7) and 60% type 1 (size 1).
					// extraSize enlarges them all.
					if(r5 > 0.8f){
						size = 1.3f + extraSize;
						type = 2;
						 
					}else if(r5 > 0.6f){
						size = 0.7f + extraSize;
						type = 0;
					}else{
						size = 1 + extraSize;
						type = 1;
					}
					
					float redSpeed, blueSpeed;
					float yRed, yBlue;

					// 生成飞机
					if ((int) (r1 * 100) > 50) {
						// (int)(r1*100) % 4 picks the SPEED_LIST entry. r1 of 0.8 gives index 0,
						// so speed 5 downward from y -130.
						redSpeed = SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yRed = -50 - r1 * 100;
					} else {
						redSpeed = -SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yRed = 480 + r1 * 100;
					}

					if ((int) (r2 * 100) > 50) {
						blueSpeed = SPEED_LIST[(int) (r1 * 100) % 4];
						yBlue = -50 - r2 * 100;
					} else {
						blueSpeed = -SPEED_LIST[(int) (r1 * 100) % 4];
						yBlue = 480 + r2 * 100;
					}

					float xRed = 170 + r3 * 400;
					float xBlue = 170 + r4 * 400;

					// The first hidden sprite is reused. If every plane is visible, none spawns
					// this time.
					for (int i = 0; i < redPlanes.length; i++) {
						if (!redPlanes[i].isVisible()) {
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedY = redSpeed;
							// Planes entering from the top are turned 180 to face down.
							if (yRed < 0) {
								redPlanes[i].setRotation(180);
							} else {
								redPlanes[i].setRotation(0);
							}
							
							redPlanes[i].setScale(size);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}

					for (int i = 0; i < bluePlanes.length; i++) {
						if (!bluePlanes[i].isVisible()) {
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(xBlue, yBlue);
							bluePlanes[i].speedY = blueSpeed;
							if (yBlue < 0) {
								bluePlanes[i].setRotation(180);
							} else {
								bluePlanes[i].setRotation(0);
							}
							
							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}

					// The next spawn comes 10..39 frames later.
					createCounter = (int) (Math.random() * 30) + 10;
				}

				if (item1.isVisible()) {
					item1.setPosition(item1.getX() + item1.speedX, item1
							.getY()
							+ item1.speedY);

					// 超出边框，则清除
					if (item1.getY() < -400 || item1.getY() > 480 + 400) {
						item1.setVisible(false);
					} else if (item1.getX() < -400 || item1.getX() > 800 + 400) {
						item1.setVisible(false);
					} else {
						// 检测道具碰撞
						for (int i = 0; i < rockets.length; i++) {
							if (!rockets[i].isVisible())
								continue;
							if (item1.collidesWith(rockets[i])) {
								createExplosion(item1.getX() + item1.getWidth()
										/ 2, item1.getY() + item1.getHeight()
										/ 2);
								rockets[i].setVisible(false);
								item1.setVisible(false);

								// Rocket type 0 belongs to player 1 (red) and type 1 to player 2
								// (blue).
								if (rockets[i].type == 0) {
									createEffectText(item1.getX()
											+ item1.getWidth() / 2, item1.getY()
											+ item1.getHeight() / 2, 0, 5, 90);
									redScore = redScore + 5;

									player1Tip.setText("Good!");
									player1Tip.setColor(0, 0.7f, 0);

									if (SOUND_ON)
										mGoodSound.play();
								} else {
									createEffectText(item1.getX()
											+ item1.getWidth() / 2, item1.getY()
											+ item1.getHeight() / 2, 1, 5, -90);
									blueScore = blueScore + 5;

									player2Tip.setText("Good!");
									player2Tip.setColor(0, 0.7f, 0);

									if (SOUND_ON)
										mGoodSound.play();
								}

								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();

							}
						}
					}
				}

				// Planes are dropped 400 px past any edge of the 800 × 480 field.
				int distanceCheck = 400;

				for (int i = 0; i < redPlanes.length; i++) {
					if (redPlanes[i].isVisible()) {

						float cx = redPlanes[i].getX() + redPlanes[i].speedX;
						float cy = redPlanes[i].getY() + redPlanes[i].speedY;
						redPlanes[i].setPosition(cx, cy);

						if (cx < -distanceCheck || cx > 800 + distanceCheck
								|| cy < -distanceCheck
								|| cy > 480 + distanceCheck) {
							redPlanes[i].setVisible(false);
						}
					}
				}

				for (int i = 0; i < bluePlanes.length; i++) {
					if (bluePlanes[i].isVisible()) {

						float cx = bluePlanes[i].getX() + bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY() + bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx, cy);

						if (cx < -distanceCheck || cx > 800 + distanceCheck
								|| cy < -distanceCheck
								|| cy > 480 + distanceCheck) {
							bluePlanes[i].setVisible(false);
						}
					}
				}

				for (int i = 0; i < rockets.length; i++) {
					if (rockets[i].isVisible()) {
						rockets[i].setPosition(rockets[i].getX()
								+ rockets[i].speedX, rockets[i].getY()
								+ rockets[i].speedY);

						// 超出边框，则清除
						if (rockets[i].getY() < -150
								|| rockets[i].getY() > 480 + 150) {
							rockets[i].setVisible(false);
						} else if (rockets[i].getX() < -150
								|| rockets[i].getX() > 800 + 150) {
							rockets[i].setVisible(false);
						} else {

							boolean hit = false;
							// 敌机碰撞检测
							for (int k = 0; k < redPlanes.length; k++) {
								if (!redPlanes[k].isVisible())
									continue;

								// In mode 0, shooting a red plane scores for blue no matter who
								// fired. If red hits its own colour, player 1 is also stunned for
								// 50 frames, and the counter at the top greys the red cannon
								// meanwhile.
								if (redPlanes[k].collidesWith(rockets[i])) {
									redPlanes[k].setVisible(false);
									hit = true;

									createExplosion(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2,
											redPlanes[k].getY()
													+ redPlanes[k].getHeight()
													/ 2);

									// The score is 3 - type, so small type 0 gives 3 and large
									// type 2 gives 1.
									int s = 3 - redPlanes[k].type;
									blueScore = blueScore + s;

									if (rockets[i].type == 0) {
										createEffectText(redPlanes[k].getX()
												+ redPlanes[k].getWidth() / 2,
												redPlanes[k].getY()
														+ redPlanes[k]
																.getHeight()
														/ 2, 1, s, 90);
										player1TipCounter = 50;
										player1Tip.setText("Stun!");
										player1Tip.setColor(0.7f, 0, 0);

										if (SOUND_ON)
											mBadSound.play();
									} else {
										createEffectText(redPlanes[k].getX()
												+ redPlanes[k].getWidth() / 2,
												redPlanes[k].getY()
														+ redPlanes[k]
																.getHeight()
														/ 2, 1, s, -90);
										player2Tip.setText("Good!");
										player2Tip.setColor(0, 0.7f, 0);

										if (SOUND_ON)
											mGoodSound.play();
									}

									updatePlaneGlobalSpeed();

									updateRedScoreDisplay();
									updateBlueScoreDisplay();
								}

							}

							for (int k = 0; k < bluePlanes.length; k++) {
								if (!bluePlanes[k].isVisible())
									continue;

								if (bluePlanes[k].collidesWith(rockets[i])) {
									bluePlanes[k].setVisible(false);

									createExplosion(bluePlanes[k].getX()
											+ bluePlanes[k].getWidth() / 2,
											bluePlanes[k].getY()
													+ bluePlanes[k]
															.getHeight() / 2);
									hit = true;

									int s = 3 - bluePlanes[k].type;
									redScore = redScore + s;

									if (rockets[i].type == 0) {
										if (TEXT_EFFECT_ON)
											createEffectText(bluePlanes[k]
													.getX()
													+ bluePlanes[k].getWidth()
													/ 2, bluePlanes[k].getY()
													+ bluePlanes[k]
															.getHeight() / 2,
													0, s, 90);
										player1Tip.setText("Good!");
										player1Tip.setColor(0, 0.7f, 0);

										if (SOUND_ON)
											mGoodSound.play();
									} else {
										createEffectText(bluePlanes[k].getX()
												+ bluePlanes[k].getWidth() / 2,
												bluePlanes[k].getY()
														+ bluePlanes[k]
																.getHeight()
														/ 2, 0, s, -90);
										player2TipCounter = 50;
										player2Tip.setColor(0.7f, 0, 0);
										player2Tip.setText("Stun!");

										if (SOUND_ON)
											mBadSound.play();
									}

									updatePlaneGlobalSpeed();

									updateRedScoreDisplay();
									updateBlueScoreDisplay();
								}
							}

							// The rocket is hidden only after both plane loops, so one rocket can
							// take several planes in a frame.
							if (hit) {
								rockets[i].setVisible(false);
							}

						}
					}
				}
			}
			
			// 模式2
			else if (mode == 1) {
				createCounter--;

				// 生成飞机
				if (createCounter < 0) {

					float r3 = (float) (Math.random());
					float r4 = (float) (Math.random());
					float r5 = (float) (Math.random());
					float r6 = (float) (Math.random());

					int type;
					float size;
					
					if(r5 > 0.8f){
						size = 1.3f + extraSize;
						type = 2;
						
					}else if(r5 > 0.6f){
						size = 0.7f + extraSize;
						type = 0;
					}else{
						size = 1 + extraSize;
						type = 1;
					}
					
					// Planes spawn at a random angle on a ring 520..600 px from (400, 240) and fly
					// toward the centre. That keeps them inside the 400 px removal margin. redDeg
					// 0 puts a plane at x 920..1000 moving left.
					float redDeg = r3 * 360;
					float blueDeg = r4 * 360;

					float distance = 520 + r6 * 80;

					for (int i = 0; i < redPlanes.length; i++) {
						if (!redPlanes[i].isVisible()) {
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(
									400 + (float) Math.cos(
											3.1415f * redDeg / 180) * distance,
									240 + (float) Math.sin(
											3.1415f * redDeg / 180) * distance);
							redPlanes[i].speedX = -(float) (Math.cos(3.1415f
									* redDeg / 180)
									* SPEED_LIST[(int) (r3 * 100) % 4] * planeSpeedScaler);
							redPlanes[i].speedY = -(float) (Math.sin(3.1415f
									* redDeg / 180)
									* SPEED_LIST[(int) (r3 * 100) % 4] * planeSpeedScaler);
							// Subtracting 90 turns the sprite to face along its travel.
							redPlanes[i].setRotation(redDeg - 90);
							
							redPlanes[i].setScale(size);
							redPlanes[i].type = type;
							
							redPlanes[i].setCurrentTileIndex(type);

							break;
						}
					}

					for (int i = 0; i < bluePlanes.length; i++) {
						if (!bluePlanes[i].isVisible()) {
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(
									400 + (float) Math.cos(
											3.1415f * blueDeg / 180) * distance,
									240 + (float) Math.sin(
											3.1415f * blueDeg / 180) * distance);
							bluePlanes[i].speedX = -(float) (Math.cos(3.1415f
									* blueDeg / 180)
									* SPEED_LIST[(int) (r3 * 100) % 4] * planeSpeedScaler);
							bluePlanes[i].speedY = -(float) (Math.sin(3.1415f
									* blueDeg / 180)
									* SPEED_LIST[(int) (r4 * 100) % 4] * planeSpeedScaler);
							bluePlanes[i].setRotation(blueDeg - 90);

							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							
							break;
						}
					}

					// The next spawn comes 10..24 frames later.
					createCounter = (int) (Math.random() * 30 / 2) + 10;
				}

				int distanceCheck = 400;

				for (int i = 0; i < redPlanes.length; i++) {
					if (redPlanes[i].isVisible()) {

						float cx = redPlanes[i].getX() + redPlanes[i].speedX;
						float cy = redPlanes[i].getY() + redPlanes[i].speedY;
						redPlanes[i].setPosition(cx, cy);

						if (cx < -distanceCheck || cx > 800 + distanceCheck
								|| cy < -distanceCheck
								|| cy > 480 + distanceCheck) {
							redPlanes[i].setVisible(false);
						}
					}
				}

				for (int i = 0; i < bluePlanes.length; i++) {
					if (bluePlanes[i].isVisible()) {

						float cx = bluePlanes[i].getX() + bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY() + bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx, cy);

						if (cx < -distanceCheck || cx > 800 + distanceCheck
								|| cy < -distanceCheck
								|| cy > 480 + distanceCheck) {
							bluePlanes[i].setVisible(false);
						}
					}
				}
			}
			// 模式3
			else if (mode == 2) {

				// 更新力度条
				updateStrengthBar();

				// 生成道具
				if (!item2.isVisible()
						&& windCounter <= 0) {
					// A drop spawns only while the wind counter sits at 0 or -1, which is around
					// each wind change, within 50 px either side of centre.
					int rr = 50 - (int) (Math.random() * 100);
					item2.setPosition(400 - item2.getWidth() / 2 + rr, -200);
					item2.speedX = 0;
					item2.speedY = 0;
					item2.setVisible(true);
				}

				if (item2.isVisible()) {
					// The drop gains 0.1 × windForce sideways and 0.02 downward each frame.
					item2.speedX += windForce * 0.1f;
					item2.speedY += 0.02f;
					item2.setPosition(item2.getX() + item2.speedX, item2.getY()
							+ item2.speedY);

					// Once its centre passes y 400 the drop is removed with an explosion.
					if (item2.getY() + item2.getHeight() / 2 > 400) {
						item2.setVisible(false);
						createExplosion(item2.getX() + item2.getWidth() / 2,
								item2.getY() + item2.getHeight() / 2);
					}

					if (item2.isVisible()) {
						for (int i = 0; i < rockets.length; i++) {
							if (!rockets[i].isVisible())
								continue;

							if (item2.collidesWith(rockets[i])) {
								rockets[i].setVisible(false);
								item2.setVisible(false);

								createExplosion(item2.getX() + item2.getWidth()
										/ 2, item2.getY() + item2.getHeight()
										/ 2);

								// Shooting the drop takes 5 from the opponent, floored at 0.
								if (rockets[i].type == 0) {
									blueScore -= 5;
									if (blueScore < 0)
										blueScore = 0;

									createEffectText(item2.getX()
											+ item2.getWidth() / 2, item2.getY()
											+ item2.getHeight() / 2, 0, 5, 90);
								} else {
									redScore -= 5;
									if (redScore < 0)
										redScore = 0;

									createEffectText(item2.getX()
											+ item2.getWidth() / 2, item2.getY()
											+ item2.getHeight() / 2, 1, 5, -90);
								}

								updateRedScoreDisplay();
								updateBlueScoreDisplay();

								break;
							}

						}
					}
				}

				// 更新风向
				for (int i = 0; i < dustAry.length; i++) {
					// Streak width follows wind strength, with scale 0..1 for |windForce| up to
					// 0.5. Streaks move 20 × windForce px per frame and wrap across the 800 px
					// width.
					dustAry[i].setScaleX(Math.abs(windForce) * 2);
					dustAry[i].setPosition(dustAry[i].getX() + windForce * 20,
							dustAry[i].getY());

					if (dustAry[i].getX() < 0) {
						dustAry[i].setPosition(dustAry[i].getX() + 800,
								dustAry[i].getY());
					} else if (dustAry[i].getX() > 800) {
						dustAry[i].setPosition(dustAry[i].getX() - 800,
								dustAry[i].getY());
					}
				}

				if (windForce > 0) {
					trDust.setFlippedHorizontal(true);
				} else {
					trDust.setFlippedHorizontal(false);
				}

				// 更新子弹
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;

					rockets[i].setPosition(rockets[i].getX()
							+ rockets[i].speedX, rockets[i].getY()
							+ rockets[i].speedY);
					rockets[i].update();

					// Gravity 0.5 and 0.6 × windForce are added after the move, so they act from
					// the next frame on.
					rockets[i].speedY = rockets[i].speedY + 0.5f;
					rockets[i].speedX = rockets[i].speedX + windForce * 0.6f;

					// 更新角度
					if (rockets[i].speedX != 0) {
						// atan only covers -90..90, so adding ±90 by the sign of speedX gives the
						// full circle. speedX 4 and speedY -4 give -45 + 90 = 45. A zero speedX is
						// handled below so it is never divided by.
						if (rockets[i].speedX > 0) {
							rockets[i].setRotation(180 / 3.1415f
									* (float) Math.atan(rockets[i].speedY
											/ rockets[i].speedX) + 90);
						} else {
							rockets[i].setRotation(180 / 3.1415f
									* (float) Math.atan(rockets[i].speedY
											/ rockets[i].speedX) - 90);
						}
					} else {
						if (rockets[i].speedY > 0) {
							rockets[i].setRotation(90);
						} else {
							rockets[i].setRotation(270);
						}
					}

					// 超出边框，则清除
					if (rockets[i].getY() < -150
							|| rockets[i].getY() > 480 + 150) {
						rockets[i].setVisible(false);
					} else if (rockets[i].getX() < -150
							|| rockets[i].getX() > 800 + 150) {
						rockets[i].setVisible(false);
					} else {

						// 开始爆炸
						if (rockets[i].frame > 5) {
							// Collisions count only once the rocket's frame exceeds 5.
							float rx = rockets[i].getX() + rockets[i].getWidth()
									/ 2;
							float ry = rockets[i].getY()
									+ rockets[i].getHeight() / 2;

							// 相互炸
							for (int k = 0; k < rockets.length; k++) {
								if (!rockets[k].isVisible())
									continue;
								if (k == i)
									continue;

								if (rockets[k].collidesWith(rockets[i])) {
									rockets[k].setVisible(false);
									rockets[i].setVisible(false);
									createExplosion(rx, ry);
									// Returning ends the whole onUpdate for this frame. The wind
									// update, the score limit check and the flash fade below wait
									// until the next frame.
									return;
								}
							}

							// collidesWithRocket returns 0 on a miss. A value of 1 scores 3 for
							// the opponent, and anything higher scores 5.
							int redV = cannonRed.collidesWithRocket(rockets[i]);
							int blueV = cannonBlue.collidesWithRocket(rockets[i]);

							if (redV > 0) {
								rockets[i].setVisible(false);

								blueScore += redV == 1 ? 3 : 5;

								if (SOUND_ON)
									mGoodSound.play();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();

								createExplosion(rx, ry);
								createEffectText(rx, ry, 0, redV == 1 ? 8 : 10,
										-90);
								break;
							} else if (blueV > 0) {
								rockets[i].setVisible(false);

								redScore += blueV == 1 ? 3 : 5;

								if (SOUND_ON)
									mGoodSound.play();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();

								createExplosion(rx, ry);
								createEffectText(rx, ry, 1, blueV == 1 ? 8 : 10,
										90);
								break;
							} else if ((rx > 385 && rx < 425 && ry > 324)
									|| (rx < 200 && ry > 400)
									|| (rx > 587 && ry > 400)) {
								// A rocket hitting the ground is removed: the centre post (x
								// 385..425) below y 324, or the sides (x under 200 or over 587)
								// below y 400.
								rockets[i].setVisible(false);
								
								if (SOUND_ON)
									mBadSound.play();
								
								createExplosion(rx, ry);
							}

						}

					}

				}

				// 更新风向
				if (windCounter-- < 0) {
					// The wind is re-rolled when the counter passes below zero and is then reset
					// to 140, so once every 142 frames.
					windCounter = 60 * 2 + 20;

					// windForce lies in (-0.5, 0.5] and is shown as windForce × 200. For example,
					// 0.25 shows 50.
					windForce = 0.5f - (float) Math.random();
					windText.setText(new StringBuilder().append(
							(int) (windForce * 200)).toString());
					windText.setPosition(400 - windText.getWidth() / 2,
							windText.getY());

					if (windForce > 0) {
						windArrow.getTextureRegion().setFlippedHorizontal(true);
					} else {
						windArrow.getTextureRegion()
								.setFlippedHorizontal(false);
					}
				}

			}
			else if(mode==3){
				// In mode 3, redScore is the blue cannon's health (capped at 100 by pickups) and
				// blueScore its points.
				updateStrengthBar();
								
				createCounter--;
				
				// 更新尘埃
				for (int i = 0; i < dustAry.length; i++) {
					if(dustAry[i].isVisible()){
						dustAry[i].setPosition(dustAry[i].getX(),
								dustAry[i].getY() - 3);
						if(dustAry[i].getAlpha()>0.1f){
							dustAry[i].setAlpha(dustAry[i].getAlpha()-0.1f);
						}else{
							dustAry[i].setVisible(false);
						}
					}
				}
				
				// 更新坦克
				if(isWalking){
					float kx,ky;
					// The cannon drives 5 + engineLevel px per frame toward mx. kx, ky is the
					// track point where dust is emitted, 20 px further right when it moves left.
					if(mx>cannonBlue.getX()+cannonBlue.getWidth()/2){
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
					cannonBlue.setPosition(cannonBlue.getX()+5+engineLevel, cannonBlue.getY());
					}else{
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2+20;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
						cannonBlue.setPosition(cannonBlue.getX()-5-engineLevel, cannonBlue.getY());
					}				
					
					// Dust is emitted on every third value of createCounter.
					if(createCounter%3==0){
						createDust(kx,ky);
					}
				}
				// 按住一段时间后开始移动
				if (blueCannonStrength > 0){
					// Once positive, blueCannonStrength counts up each frame, and walking starts
					// when it passes 5.
					blueCannonStrength += 1;
					if(blueCannonStrength>5)
						isWalking = true;
				}
				
				//子弹icon更新
				int index = (int)Math.floor(player2ShootCounter*9/(30-fireReloadLevel*3));
				// Integer division already truncates, so floor changes nothing. With
				// fireReloadLevel 0 the divisor is 30: a counter of 15 gives 15*9/30 = 4 and tile
				// 5, and a counter of -1 gives 0 and tile 9. fireReloadLevel must stay below 10 or
				// the divisor becomes zero.
				bulletBar.setCurrentTileIndex(9-index);
				
				
				// 生成敌机

				if (allowCreatePlane && createCounter < 0) {
					// planeLimit counts the planes still to spawn in this wave.
					if (planeLimit > 0) {

						Debug.d("Creating new planes...");

						float r1 = (float) (Math.random());
						float r3 = (float) (Math.random());

						// 种类大小
						int type;
						float r5 = (float) (Math.random());

						// 30% are type 2, 30% type 0 and 40% type 1. Mode 3 planes use tiles 3..5.
						if (r5 > 0.7f) {
							type = 2;
						} else if (r5 > 0.4f) {
							type = 0;
						} else {
							type = 1;
						}

						float redSpeed;

						float xRed;
						float yRed;

						// 生成飞机

						if ((int) (r1 * 100) > 50) {
							// For r1 above 0.5 the plane enters from the left moving right,
							// otherwise from the right moving left. Its y is 10..190.
							redSpeed = SPEED_LIST[(int) (r1 * 100) % 4]
									* planeSpeedScaler;
							xRed = -50 - r1 * 100;
						} else {
							redSpeed = -SPEED_LIST[(int) (r1 * 100) % 4]
									* planeSpeedScaler;
							xRed = 800 + r1 * 100;
						}

						 yRed = r3 * 180+10;

						for (int i = 0; i < redPlanes.length; i++) {
							if (!redPlanes[i].isVisible()) {
								
								// Once over the field, the plane drops ordnance every 90..99 ticks
								// of curms.
								redPlanes[i].fire_time = (int) (Math
										.random() * 10) + 90;
								
								redPlanes[i].setVisible(true);
								redPlanes[i].setPosition(xRed, yRed);
								redPlanes[i].speedX = redSpeed;
								redPlanes[i].speedY = 0;
								redPlanes[i].setRotation(-90);
								if (xRed < 0) {
									redPlanes[i].getTextureRegion()
											.setFlippedVertical(true);
								} else {
									redPlanes[i].getTextureRegion()
											.setFlippedVertical(false);
								}
								
								redPlanes[i].setScale(1.5f);
								redPlanes[i].type = type;
								redPlanes[i].setCurrentTileIndex(type + 3);
								// HP is difficulty + 2: 2 at start, 3 after wave 8, 4 after wave
								// 16.
								redPlanes[i].setHp(difficulty+2);
								redPlanes[i].setMaxhp(difficulty+2);
								redPlanes[i].updateHpbar();
								planeLimit--;
								break;
							}
						}

						createCounter = (int) (Math.random() * 30) + 10;
					}

				}

				// 生成空中补给
				if (!item2.isVisible() && (wave % 3 == 0) && !createdItem1) {
					// createdItem1 limits the supply drop to one per wave, on waves divisible by
					// 3. It is reset when the wave ends.
					createdItem1 = true;
					item2.setVisible(true);
					item2.setPosition(100+(float)Math.random()*500, -100);
				}
				
				// 更新补给位置
				if (item2.isVisible()) {
					item2.setPosition(item2.getX(), item2.getY()+1.5f);
					
				}

				// 更新炸弹
				for (int i = 0; i < bombAry.length; i++) {
					if (!bombAry[i].isVisible())
						continue;
					// Bombs fall 9 px per frame and burst below y 370.
					bombAry[i].setPosition(bombAry[i].getX(), bombAry[i].getY() + 9);
					
					// 坠毁
					if (bombAry[i].getY() > 370) {
						bombAry[i].setVisible(false);
						createExplosion(bombAry[i].getX() + bombAry[i].getWidth()
								/ 2, bombAry[i].getY() + bombAry[i].getHeight()
								/ 2);
					}else{
						
						// 是否损伤血量
						if(cannonBlue.contains(bombAry[i].getX() + bombAry[i].getWidth() / 2, bombAry[i].getY() + bombAry[i].getHeight()/2)){
							if (SOUND_ON){
								mBadSound.play();
							}
							bombAry[i].setVisible(false);
							createExplosion(bombAry[i].getX() + bombAry[i].getWidth() / 2, bombAry[i].getY() + bombAry[i].getHeight() / 2);
							// Health damage is 30 for a bomb, 40 for a tank and 20 for a bullet,
							// each floored at 0. Health at 0 ends the game.
							redScore-=30;
							if(redScore<0)
								redScore = 0;
							updateHealthBar();
							
							// 红屏效果
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1);
						}
					}
				}

				// 更新坦克
				for (int i = 0; i < tanks.length; i++) {
					if (!tanks[i].isVisible())
						continue;

					// 左右移动
                    if(tanks[i].getY() > 340){
                    	// Tanks drop 3 px per frame until below y 340, then drive 6 px per frame
                    	// sideways.
                    	if(tanks[i].left){
                    		tanks[i].setPosition(tanks[i].getX() - 6,
                    				tanks[i].getY());
                    	}else{
                    		tanks[i].setPosition(tanks[i].getX()+6, tanks[i].getY());
                    	}
                    }else{
                    	tanks[i].setPosition(tanks[i].getX(), tanks[i].getY() + 3);
                    }
                        
					
					// 消失
					if (tanks[i].getX() < -tanks[i].getHeight()
							|| tanks[i].getX() > 800) {
						tanks[i].setVisible(false);
					} else {
						// 是否损伤血量
						if(cannonBlue.contains(tanks[i].getX() + tanks[i].getHeight()/2, tanks[i].getY() + tanks[i].getWidth()/2)){
							tanks[i].setVisible(false);
							createExplosion(tanks[i].getX() + tanks[i].getHeight()/2,
									tanks[i].getY() + tanks[i].getWidth()/2);
							redScore-=40;
							if (SOUND_ON){
								mBadSound.play();
							}
							if(redScore<0)
								redScore = 0;
							updateHealthBar();
							
							// 红屏效果
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1);
						}
					}
				}

				// 更新炮弹
				for (int i = 0; i < bulletAry.length; i++) {
					if (!bulletAry[i].isVisible())
						continue;
					bulletAry[i].setPosition(bulletAry[i].getX()
							+ bulletAry[i].speedX, bulletAry[i].getY()
							+ bulletAry[i].speedY);

					// 坠毁
					if (bulletAry[i].getY() > 370) {
						bulletAry[i].setVisible(false);
						createExplosion(bulletAry[i].getX() + bulletAry[i].getWidth()
								/ 2, bulletAry[i].getY() + bulletAry[i].getHeight()
								/ 2);
					}else{
						
						// 是否损伤血量
						if(cannonBlue.contains(bulletAry[i].getX() + bulletAry[i].getWidth() / 2, bulletAry[i].getY() + bulletAry[i].getHeight()/2)){
							bulletAry[i].setVisible(false);
							createExplosion(bulletAry[i].getX() + bulletAry[i].getWidth() / 2, bulletAry[i].getY() + bulletAry[i].getHeight() / 2);
							
							redScore-=20;
							if (SOUND_ON){
								mBadSound.play();
							}
							if(redScore<0)
								redScore = 0;
							updateHealthBar();
							
							// 红屏效果
							exploScreen.setVisible(true);
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1);
						}
					}
				}				
				
				// 更新子弹
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;

					rockets[i].setPosition(rockets[i].getX()
							+ rockets[i].speedX, rockets[i].getY()
							+ rockets[i].speedY);
					rockets[i].update();

					// In mode 3 rockets get 1 px per frame of gravity and no wind.
					rockets[i].speedY = rockets[i].speedY + 1f;

					// 更新角度
					if (rockets[i].speedX != 0) {
						if (rockets[i].speedX > 0) {
							rockets[i].setRotation(180 / 3.1415f
									* (float) Math.atan(rockets[i].speedY
											/ rockets[i].speedX) + 90);
						} else {
							rockets[i].setRotation(180 / 3.1415f
									* (float) Math.atan(rockets[i].speedY
											/ rockets[i].speedX) - 90);
						}
					} else {
						if (rockets[i].speedY > 0) {
							rockets[i].setRotation(90);
						} else {
							rockets[i].setRotation(270);
						}
					}

					// All hit tests below use the rocket's centre.
					float rx = rockets[i].getX() + rockets[i].getWidth() / 2;
					float ry = rockets[i].getY()
							+ rockets[i].getHeight() / 2;

					// 子弹碰到道具
					if (item2.isVisible()) {
						if (item2.contains(rx, ry)) {
							if (SOUND_ON) {
								mGoodSound2.play();
							}
							rockets[i].setVisible(false);
							item2.setVisible(false);
							

							float r = (float) Math.random();
							// Equal thirds: +50 health capped at 100, +10 points, or one bomb
							// capped at 9.
							if (r < 0.33f) {
								redScore += 50;
								if (redScore > 100) {
									redScore = 100;
								}
								updateHealthBar();
								itemEffect.setCurrentTileIndex(0);
							} else if (r < 0.66f) {
								blueScore += 10;
								updateBlueScoreDisplay();
								itemEffect.setCurrentTileIndex(1);
							} else {
								bombNum++;
								if (bombNum > 9) {
									bombNum = 9;
								}
								updateBombNum();
								
								itemEffect.setCurrentTileIndex(2);
							}	

							itemEffect.setAlpha(1);
							itemEffect.setVisible(true);
							itemEffect.setBlendFunction(GL10.GL_SRC_ALPHA,
									GL10.GL_ONE_MINUS_SRC_ALPHA);
							// The effect rises 200 px over 30 steps. Each update multiplies alpha
							// by 0.9, leaving about 0.04 at the end.
							Tweenlite.addMotionTween(0, itemEffect,
									item2.getX()
											- itemEffect.getWidth()
											/ 2,
									item2.getY()
											- itemEffect.getHeight()
											/ 2 + 100,
									item2.getX()
											- itemEffect.getWidth()
											/ 2,
									item2.getY()
											- itemEffect.getHeight()
											/ 2 - 100, 0, 0, 1, 1,
									false, 30, new Tweenlistener() {
										public void onAnimationEnd() {
											itemEffect
													.setVisible(false);
										}

										public void onAnimationUpdate() {
											itemEffect
													.setAlpha(itemEffect
															.getAlpha() * 0.9f);
										}
									});
							
						}

					}

					// 是否碰到飞机
					for (int k = 0; k < redPlanes.length; k++) {
						if (!redPlanes[k].isVisible())
							continue;

						if (redPlanes[k].contains(rx, ry)) {
							// Every hit earns 1 point, even without a kill. Damage is 2 +
							// rocketSizeLevel, so at level 0 one hit kills a fresh 2 hp plane.
							blueScore += 1;
							singleScore++;							
							updateBlueScoreDisplay();
							updatePurchaseButtonDisplay();
							
							redPlanes[k].setHp(redPlanes[k].getHp()-(2+rocketSizeLevel));
							if(redPlanes[k].getHp()<=0){
								redPlanes[k].setVisible(false);								
								if(SOUND_ON)
									mBadSound.play();
								createEffectText(rx, ry, 2, 1, 0);
							}else{
								redPlanes[k].updateHpbar();
							}
							
							rockets[i].setVisible(false);
							createExplosion(rx, ry);

							if(SOUND_ON)
								mGoodSound.play();
							break;
						}
					}

					// 是否碰到炸弹
					for (int k = 0; k < bombAry.length; k++) {
						if (!bombAry[k].isVisible()) {
							continue;
						}

						if (bombAry[k].collidesWith(rockets[i])) {
							bombAry[k].setVisible(false);
							rockets[i].setVisible(false);

							createExplosion(bombAry[k].getX()
									+ bombAry[k].getWidth() / 2,
									bombAry[k].getY()
											+ bombAry[k].getHeight() / 2);
							
							if (SOUND_ON)
								mGoodSound.play();
							
							break;
						}
					}

					// 是否碰到炮台
					for (int k = 0; k < tanks.length; k++) {
						if (!tanks[k].isVisible()) {
							continue;
						}

						if (tanks[k].collidesWith(rockets[i])) {
							tanks[k].setVisible(false);
							rockets[i].setVisible(false);

							tanks[k].hp--;
							if (tanks[k].hp <= 0) {
								createExplosion(tanks[k].getX()
										+ tanks[k].getHeight() / 2,
										tanks[k].getY() + tanks[k].getWidth()
												/ 2);
							} else {
								createExplosion(rockets[i].getX()
										+ rockets[i].getHeight() / 2,
										rockets[i].getY()
												+ rockets[i].getWidth() / 2);
							}
							
							if (SOUND_ON)
								mGoodSound.play();
							
							break;
						}
					}

					// 边界检测
					if (rockets[i].isVisible()) {
						if (ry < -50
								|| ry > 480 + 150) {
							rockets[i].setVisible(false);
						} else if (rx < -50 || rx > 800 + 150) {
							rockets[i].setVisible(false);
						} else {
							// Rockets hit the ground at y 380.
							if (ry > 380) {
								rockets[i].setVisible(false);
								if (SOUND_ON){
									mBadSound.play();
								}
								createExplosion(rx, ry);
							}							
						}
					}

				}
				
				// 更新敌机位置
				
				
				int distanceCheck = 200;
				int existPlaneNum = 0;
				
				for (int i = 0; i < redPlanes.length; i++) {
					if (!redPlanes[i].isVisible())
						continue;

						existPlaneNum++;

						redPlanes[i].setPosition(redPlanes[i].getX()
								+ redPlanes[i].speedX, redPlanes[i].getY()
								+ redPlanes[i].speedY);

						
						float x = redPlanes[i].getX() + redPlanes[i].getWidth()/2;

						// A plane turns back once its centre is 200 px beyond an edge and still
						// moving outward, so it shuttles across until shot.
						if (x < -distanceCheck && redPlanes[i].speedX < 0) {
							redPlanes[i].speedX = -redPlanes[i].speedX;

							if (redPlanes[i].speedX > 0) {
								redPlanes[i].getTextureRegion()
										.setFlippedVertical(true);
							} else {
								redPlanes[i].getTextureRegion()
										.setFlippedVertical(false);
							}
						}

						if (x > 800
								+ distanceCheck
								&& redPlanes[i].speedX > 0) {
							redPlanes[i].speedX = -redPlanes[i].speedX;

							if (redPlanes[i].speedX > 0) {
								redPlanes[i].getTextureRegion()
										.setFlippedVertical(true);
							} else {
								redPlanes[i].getTextureRegion()
										.setFlippedVertical(false);
							}
						}
						
						
						// 开始发射
						float cx = redPlanes[i].getX() + redPlanes[i].getWidth();
						float cy = redPlanes[i].getY() + redPlanes[i].getHeight();
						
						// Planes drop ordnance only while their right edge is between 100 and 700.
						// Type 0 drops a tank, type 1 a bullet and type 2 a bomb, all from the
						// plane's lower-right corner.
						if(cx>100 && cx<700){							
							redPlanes[i].update();							

							if(redPlanes[i].fire_time>0)
								if(redPlanes[i].curms>redPlanes[i].fire_time){
									redPlanes[i].curms = 0;
									if(redPlanes[i].type==0){
										createTank(cx, cy);
									}else if(redPlanes[i].type==1){
										createBullet(cx, cy);
									}else if(redPlanes[i].type==2){
										createBomb(cx, cy);
									}
								}
						}				
					
				}
				
				// The wave ends when nothing is left to spawn and no plane is visible.
				if (existPlaneNum <= 0 && planeLimit <= 0) {
					allowCreatePlane = false;

					// This is tested before the increment, so finishing waves 8, 16 and so on
					// raises difficulty.
					if(wave%8==0){
						difficulty++;
					}
					
					wave++;
					createdItem1 = false;
					
					windText.setText("Wave " + wave);
					windText.setPosition(400 - windText
							.getWidth()
							/ 2, 240 - windText
							.getHeight()
							/ 2);
					Tweenlite.addMotionTween(0,
							windText, 400 - windText
									.getWidth() / 2, 240
									- windText.getHeight() / 2,
							400 - windText.getWidth() / 2,
							-100, 0, 0, 1, 1, false, 45,
							new Tweenlistener() {

								public void onAnimationEnd() {
									allowCreatePlane = true;
								}

								public void onAnimationUpdate() {

								}

							});
					
					// Wave n spawns n planes.
					planeLimit = wave;
				}
				
			}
			else if(mode==4){
				// 生成敌方飞机
				createCounter--;

				// The cannons sweep back and forth, red over 91..179 degrees and blue over 1..89.
				// At a bound the angle is pinned and the direction reversed. Sweep speed is 2 plus
				// the collected rotSpeed (kept within -2..2), so 0..4 degrees per frame.
				float redDeg = cannonRed.getRotation();
				float blueDeg = cannonBlue.getRotation();
				
				if (redDeg <= 90) {
					redDeg = 91;
					rotSpeedRed =  2 + redRotSpeed;
				} else if (redDeg >= 180) {
					redDeg = 179;
					rotSpeedRed =  -2 - redRotSpeed;
				} else {
					redDeg += rotSpeedRed;
				}
				cannonRed.setRotation(redDeg);

				if (blueDeg >= 90) {
					blueDeg = 89;
					rotSpeedBlue =  -2 - blueRotSpeed;
				} else if (blueDeg <= 0) {
					blueDeg = 1;
					rotSpeedBlue =  2 + blueRotSpeed;
				} else {
					blueDeg += rotSpeedBlue;
				}
				cannonBlue.setRotation(blueDeg);

				boolean planeExist = false;
				
				// 道具增加效果
				if (allowCreatePlane && wave % 3 == 0
						&& genItem == 0
						&& createCounter < 0) {
					
					if (planeLimit > 0) {
						
						// Two pickups spawn on every third wave. genItem stays at 2 until the wave
						// ends, so this runs once per wave.
						while (genItem < 2) {
							genItem++;
							int iii=0;

							int rrr = (int) (Math.random() * 100);

							for (iii = 0; iii < items.length; iii++) {
								if (!items[iii].isVisible()) {
									items[iii].setVisible(true);
									// A pickup falls in one of the seven posAry lanes, starting
									// 50..150 px above the screen at 1.5..2.5 px per frame.
									items[iii].setPosition(posAry[rrr % 7],
											-50 - 100 * (float) Math.random());
									items[iii].speedY = 1.5f + (float) Math
											.random();
									items[iii].speedX = 0.5f - (float) Math
											.random();
									items[iii].setRotation(0);
									items[iii].type = rrr % 6;
									items[iii].setCurrentTileIndex(rrr % 6);
									break;
								}
							}
						}
					}
				}

				for (int iii = 0; iii < items.length; iii++) {
					if (!items[iii].isVisible())
						continue;
					items[iii].setPosition(
							items[iii].getX() + items[iii].speedX,
							items[iii].getY() + items[iii].speedY);

					// Every 60th frame the sideways drift is re-rolled to -0.5..0.5.
					if (updateCounter % 60 == 0) {
						items[iii].speedX = (Math.random() > 0.5) ? (float) Math
								.random() / 2
								: -(float) Math.random() / 2;
					}

					if (items[iii].getY() > 480) {
						items[iii].setVisible(false);
					}
					break;
				}
				
				if (allowCreatePlane && planeLimit > 0) {

					if (createCounter < 0) {

						planeLimit--;

						float r1 = (float) (Math.random());
						float r2 = (float) (Math.random());
						float r3 = (float) (Math.random());
						float r4 = (float) (Math.random());

						// 种类大小
						int type;
						float r5 = (float) (Math.random());

						float size;
						if (r5 > 0.8f) {
							size = 1.3f + extraSize;
							type = 2;
						} else if (r5 > 0.6f) {
							size = 0.7f + extraSize;
							type = 0;
						} else {
							size = 1 + extraSize;
							type = 1;
						}

						float redSpeed, blueSpeed;

						float xRed, xBlue;
						float yRed, yBlue;

						// 生成飞机
						redSpeed = MODE_4_SPEED_LIST[(int) (r1 * 100) % 2]
								* planeSpeedScaler;
						// Planes fall straight down from 100..200 px above the screen at 0.7 or
						// 1.2 times planeSpeedScaler.
						yRed = -100 - r1 * 100;

						blueSpeed = MODE_4_SPEED_LIST[(int) (r1 * 100) % 2]
								* planeSpeedScaler;
						yBlue = -100 - r2 * 100;

						int rr3 = (int) (r3 * 100);
						int rr4 = (int) (r4 * 100);

						xRed = posAry[rr3 % 7];
						xBlue = posAry[rr4 % 7];

						for (int i = 0; i < redPlanes.length; i++) {
							if (!redPlanes[i].isVisible()) {
								redPlanes[i].setVisible(true);
								redPlanes[i].setPosition(xRed, yRed);
								redPlanes[i].speedY = redSpeed;
								if (yRed < 0) {
									redPlanes[i].setRotation(180);
								} else {
									redPlanes[i].setRotation(0);
								}
								redPlanes[i].setScale(size);
								redPlanes[i].type = type;
								redPlanes[i].setCurrentTileIndex(type);

								break;
							}
						}

						for (int i = 0; i < bluePlanes.length; i++) {
							if (!bluePlanes[i].isVisible()) {
								bluePlanes[i].setVisible(true);
								bluePlanes[i].setPosition(xBlue, yBlue);
								bluePlanes[i].speedY = blueSpeed;
								if (yBlue < 0) {
									bluePlanes[i].setRotation(180);
								} else {
									bluePlanes[i].setRotation(0);
								}
								bluePlanes[i].setScale(size);
								bluePlanes[i].type = type;
								bluePlanes[i].setCurrentTileIndex(type);
								break;
							}
						}

						// The next plane comes 10..129 frames later.
						createCounter = (int) (Math.random() * 30 * 4) + 10;
					}
				}
				
				int distanceCheck = 10;

				for (int i = 0; i < redPlanes.length; i++) {
					if (redPlanes[i].isVisible()) {
                        planeExist = true;
						float cx = redPlanes[i].getX() + redPlanes[i].speedX;
						float cy = redPlanes[i].getY() + redPlanes[i].speedY;
						redPlanes[i].setPosition(cx, cy);

						// 碰撞坦克
						if (cannonRed.collidesWith(redPlanes[i])) {
							redPlanes[i].setVisible(false);							
							createExplosion(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
						if (cannonBlue.collidesWith(redPlanes[i])) {
							redPlanes[i].setVisible(false);
							createExplosion(redPlanes[i].getX()+redPlanes[i].getWidth()/2, redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
						
						// 到达边界
						if (cy > 480+distanceCheck) {
							// Only a plane that gets past y 490 costs a shared life.
							redPlanes[i].setVisible(false);
							singleScore--;
							
							//更新单机生命显示
							updateLifeDisplay();
							  
							// 红屏效果
							exploScreen.setColor(1, 0, 0);
							exploScreen.setAlpha(1);
							exploScreen.setVisible(true);
							
							if (SOUND_ON)
								mHurtSound.play();
							
							lostRedItem(150, 430);
							
						}						
					}
				}

				for (int i = 0; i < bluePlanes.length; i++) {
					if (bluePlanes[i].isVisible()) {
						planeExist = true;
						float cx = bluePlanes[i].getX() + bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY() + bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx, cy);

						// 碰撞坦克
						if (cannonRed.collidesWith(bluePlanes[i])) {
							bluePlanes[i].setVisible(false);						
							createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
						}
						if (cannonBlue.collidesWith(bluePlanes[i])) {
							bluePlanes[i].setVisible(false);
							createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
						}

						// 到达边界
						if (cy > 480+distanceCheck) {
							bluePlanes[i].setVisible(false);
							
							singleScore--;
							
							//更新单机生命显示
							updateLifeDisplay();
							 
							// 蓝屏效果
							exploScreen.setColor(0, 0, 1);
							exploScreen.setAlpha(1);
							exploScreen.setVisible(true);
							
							if (SOUND_ON)
								mHurtSound.play();
							
							lostBlueItem(630, 430);
						}

					}
				}

				// 更新子弹				
				blueRocketNum = 0;
				// Each side's rocket count is rebuilt from the visible rockets every frame.
				redRocketNum = 0;
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;

					if(rockets[i].type==1)
						blueRocketNum++;
					if(rockets[i].type==0)
						redRocketNum++;					
					
					rockets[i].setPosition(rockets[i].getX()
							+ rockets[i].speedX, rockets[i].getY()
							+ rockets[i].speedY);

					// 超出边框，则清除
					if (rockets[i].getY() < -100
							|| rockets[i].getY() > 480 + 100) {
						rockets[i].setVisible(false);
					} else if (rockets[i].getX() < -100
							|| rockets[i].getX() > 800 + 100) {
						rockets[i].setVisible(false);
					} else {

						boolean hit = false;
						for (int k = 0; k < items.length; k++) {
							if (!items[k].isVisible())
								continue;

							if (items[k].collidesWith(rockets[i])) {
								
								if(SOUND_ON)
									mGoodSound2.play();
								
								hit = true;
								createExplosion(rockets[i].getX()
										+ rockets[i].getWidth() / 2, rockets[i]
										.getY()
										+ rockets[i].getHeight()
										/ 2);

								items[k].setVisible(false);

								// Pickup types: 0 armour piercing; 1 one shared life (max 9); 2
								// one more rocket (max 3, icon tile limit-1); 3 bomb refill; 4 and
								// 5 sweep speed -0.5 or +0.5 within -2..2.
								int s = items[k].type;
								if (rockets[i].type == 0) {
									switch (s) {
									case 0:
										redArmorPiercing = 1;
										redBulletIcon.setColor(1,0,0);										
										break;
									case 1:
										singleScore++;
										if (singleScore > 9) {
											singleScore = 9;
										}
										updateLifeDisplay();
										break;
									case 2:
										redRocketLimit++;
										if (redRocketLimit > 3)
											redRocketLimit = 3;
										redBulletIcon.setCurrentTileIndex(redRocketLimit - 1);										
										break;
									case 3:
										redBomb = 1;
										updateBombBtns();
										break;
									case 4:
										redRotSpeed -= 0.5f;
										if (redRotSpeed < -2)
											redRotSpeed = -2;
										break;
									case 5:
										redRotSpeed += 0.5f;
										if (redRotSpeed > 2)
											redRotSpeed = 2;
										break;
									default:
										break;
									}									
								} else {
									switch (s) {
									case 0:
										blueArmorPiercing = 1;
										blueBulletIcon.setColor(1,0,0);										
										break;
									case 1:
										singleScore++;
										if (singleScore > 9) {
											singleScore = 9;
										}
										updateLifeDisplay();
										break;
									case 2:
										blueRocketLimit++;
										if (blueRocketLimit > 3)
											blueRocketLimit = 3;
										blueBulletIcon.setCurrentTileIndex(blueRocketLimit - 1);										
										break;
									case 3:
										blueBomb = 1;
										updateBombBtns();
										break;
									case 4:
										blueRotSpeed -= 0.5f;
										if (blueRotSpeed < -2)
											blueRotSpeed = -2;
										break;
									case 5:
										blueRotSpeed += 0.5f;
										if (blueRotSpeed > 2)
											blueRotSpeed = 2;
										break;
									default:
										break;
									}									
								}
							}
						}

						// 是否击中飞机
						for (int k = 0; k < redPlanes.length; k++) {
							if (!redPlanes[k].isVisible())
								continue;

							// A rocket that hits a plane of the other colour is spent and shoves
							// the plane half its width aside: red planes go left, blue planes go
							// right. The break skips the kill and the score.
							if (redPlanes[k].collidesWithBullet(rockets[i], 1)) {
								if(rockets[i].type==1){
									hit = true;								
									createExplosion(rockets[i].getX() + rockets[i].getWidth() / 2, rockets[i].getY() + rockets[i].getHeight() / 2);
									
									redPlanes[k].setPosition(redPlanes[k].getX()-redPlanes[k].getWidth()/2, redPlanes[k].getY());

									if(SOUND_ON)
										mBadSound.play();
									
									
									break;
								}
								
								// With armour piercing the rocket is not spent, so it can kill
								// further planes in the same frame.
								if(redArmorPiercing==0)								
									hit =  true;
								
								redPlanes[k].setVisible(false);
	
								if(SOUND_ON)
									mGoodSound.play();															
								
								createExplosion(redPlanes[k].getX()
										+ redPlanes[k].getWidth() / 2,
										redPlanes[k].getY()
												+ redPlanes[k].getHeight()
												/ 2);

								// The kill score is 3 - type, so small type 0 is worth 3 and large
								// type 2 is worth 1.
								int s = 3 - redPlanes[k].type;
								redScore = redScore + s;

								if (rockets[i].type == 0) {
									createEffectText(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2,
											redPlanes[k].getY()
													+ redPlanes[k]
															.getHeight()
													/ 2, 1, s, 90);
								} else {
									createEffectText(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2,
											redPlanes[k].getY()
													+ redPlanes[k]
															.getHeight()
													/ 2, 1, s, -90);
								}
								
								updatePlaneGlobalSpeed();
								
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
						
						for (int k = 0; k < bluePlanes.length; k++) {
							if (!bluePlanes[k].isVisible())
								continue;

							if (bluePlanes[k].collidesWithBullet(rockets[i], 1)) {
								if(rockets[i].type==0){
									hit = true;
									createExplosion(rockets[i].getX() + rockets[i].getWidth() / 2, rockets[i].getY() + rockets[i].getHeight() / 2);
									
									bluePlanes[k].setPosition(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2, bluePlanes[k].getY());

									if(SOUND_ON)
										mBadSound.play();
									
									break;
								}
								
								if(blueArmorPiercing==0)
									hit = true;								
								
								if(SOUND_ON)
									mGoodSound.play();
								
								bluePlanes[k].setVisible(false);
								
								createExplosion(bluePlanes[k].getX()
										+ bluePlanes[k].getWidth() / 2,
										bluePlanes[k].getY()
												+ bluePlanes[k]
														.getHeight() / 2);

								int s = 3 - bluePlanes[k].type;
								blueScore = blueScore + s;

								if (rockets[i].type == 0) {
									if (TEXT_EFFECT_ON)
										createEffectText(bluePlanes[k]
												.getX()
												+ bluePlanes[k].getWidth()
												/ 2, bluePlanes[k].getY()
												+ bluePlanes[k]
														.getHeight() / 2,
												0, s, 90);
									
								} else {
									createEffectText(bluePlanes[k].getX()
											+ bluePlanes[k].getWidth() / 2,
											bluePlanes[k].getY()
													+ bluePlanes[k]
															.getHeight()
													/ 2, 0, s, -90);
								}

								updatePlaneGlobalSpeed();
								
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}							
						}

						if (hit) {
							rockets[i].setVisible(false);
						}

					}
				}
				
				// A wave ends once spawning is allowed and no plane is visible. The next wave's
				// planeLimit equals its number, and spawning resumes when the 45-step banner tween
				// ends.
				if(allowCreatePlane && !planeExist){
					genItem = 0;
					allowCreatePlane = false;
					
					wave++;
					 
					planeSpeedScaler += 0.1f;
					planeLimit = wave;
					
					
					windText.setText("Wave " + wave);
					windText.setVisible(true);
					Tweenlite.addMotionTween(0,
							windText, 400 - windText
							.getWidth() / 2, 240
							- windText.getHeight() / 2,
							400 - windText.getWidth() / 2,
							-100, 0, 0, 1, 1, false, 45,
							new Tweenlistener() {
		
								public void onAnimationEnd() {
									allowCreatePlane = true;
								}
		
								public void onAnimationUpdate() {
		
								}
		
							});
				}
				
				// Tips fade by 0.01 per frame, about 100 frames from full alpha.
				if (player1Tip.isVisible() && player1Tip.getAlpha() > 0) {
					player1Tip.setAlpha(player1Tip.getAlpha() - 0.01f);
					if (player1Tip.getAlpha() <= 0) {
						player1Tip.setVisible(false);
					}
				}
				if (player2Tip.isVisible() && player2Tip.getAlpha() > 0) {
					player2Tip.setAlpha(player2Tip.getAlpha() - 0.01f);
					if (player2Tip.getAlpha() <= 0) {
						player2Tip.setVisible(false);
					}
				}
			}
			else if(mode==5){
				
				//移动，旋转arcade汽车
				if(lastRedX!=0 || lastRedY!=0){
					
					// The offset is measured from the red pad centre (90, 390). lastRedX and
					// lastRedY both at 0 means no input, and the car stays put.
					float redX = lastRedX-90;
					float redY = lastRedY-390;
					
					float redDeg;
					if(redY==0){
						if(redX>0){
							redDeg = 90;
						}else{
							redDeg = -90;
						}
					}else{
						// atan only covers -90..90, so 180 is added when the offset points right.
						// With the minus signs below, the car moves toward the touch. Example:
						// offset (30, 30) gives 45 + 180 = 225, and cos 225 is about -0.707, so x
						// and y each grow by about 2.1 px.
						redDeg = (float)Math.atan(redY/redX)*180/3.1415f;
						
						if(redX>=0)
							redDeg+=180;
					}					
					
					cannonRed.setRotation(redDeg);
					cannonRed.setPosition(cannonRed.getX()-3*(float)Math.cos(redDeg/180*3.1415f), cannonRed.getY()-3*(float)Math.sin(redDeg/180*3.1415f));
					
					// The clamps keep the car's top-left corner within x 0..735 and y 10..425.
					if(cannonRed.getX()<0)
						cannonRed.setPosition(0, cannonRed.getY());
					if(cannonRed.getY()<10)
						cannonRed.setPosition(cannonRed.getX(), 10);
					if(cannonRed.getX()>800-65)
						cannonRed.setPosition(800-65, cannonRed.getY());
					if(cannonRed.getY()>480-55)
						cannonRed.setPosition(cannonRed.getX(), 480-55);
				}
				
				// The blue pad centre is (710, 90).
				if(lastBlueX!=0 || lastBlueY!=0){
					
					float blueX = lastBlueX-710;
					float blueY = lastBlueY-90;
					
					float blueDeg;
					if(blueY==0){
						if(blueX>=0){
							blueDeg = 90;
						}else{
							blueDeg = -90;
						}
					}else{
						
						blueDeg = (float)Math.atan(blueY/blueX)*180/3.1415f;
						
						if(blueX>=0){
							blueDeg+=180;
						}
					}			
					
					cannonBlue.setRotation(blueDeg);
					cannonBlue.setPosition(cannonBlue.getX()-3*(float)Math.cos(blueDeg/180*3.1415f), cannonBlue.getY()-3*(float)Math.sin(blueDeg/180*3.1415f));
					
					if(cannonBlue.getX()<0)
						cannonBlue.setPosition(0, cannonBlue.getY());
					if(cannonBlue.getY()<10)
						cannonBlue.setPosition(cannonBlue.getX(), 10);
					if(cannonBlue.getX()>800-65)
						cannonBlue.setPosition(800-65, cannonBlue.getY());
					if(cannonBlue.getY()>480-55)
						cannonBlue.setPosition(cannonBlue.getX(), 480-55);
				}
								
				
				// These counters also drop by one at the top of onUpdate, so in mode 5 they fall
				// two per frame and the 500 set on a pickup lasts 250 frames. The count starts
				// even, so the last step to zero happens here, and that is what resets the weapon
				// to 0.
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
				
				
				// 更新敌机位置
				createCounter--;

				// 生成飞机
				if (createCounter < 0) {
					int r = (int) (Math.random() * 100);
					float r3 = (float) (Math.random());
					float r4 = (float) (Math.random());
					float r5 = (float) (Math.random());
					float r6 = (float) (Math.random());

					int type;
					float size;
					int hp = 1;
					// 40% are type 2 (size 1.3), 40% type 0 (size 0.7) and 20% type 1 (size 1, two
					// hits). MODE_5_SPEED_LIST is indexed by type, giving speed factors 3.0, 0.5
					// and 1.5.
					if(r5 > 0.6f){
						size = 1.3f + extraSize;
						type = 2;
						
					}else if(r5 > 0.2f){
						size = 0.7f + extraSize;
						type = 0;
					}else{
						size = 1 + extraSize;
						type = 1;
						hp=2;
					}
					
					float redDeg = r3 * 360;
					float blueDeg = r4 * 360;

					float distance = 680 + r6 * 80;
					
					float tx = 400, ty = 240;
					// For r above 30 (69 of 100 draws) the spawn aims at the red car's position.
					// Otherwise it aims at the screen centre (400, 240).
					if(r>30){
						tx = cannonRed.getX();
						ty = cannonRed.getY();
					}else if(r>60){
						tx = cannonBlue.getX();
						ty = cannonBlue.getY();
					}			
					// r is 0..99. The 15 multiples of 7 spawn a row of three. Ten more values are
					// multiples of 9 but not of 7, and they spawn a column of three. The other 75
					// spawn one red and one blue plane.
					if(r%7==0){
						
						// Formation planes start 680..760 px from the target and head back toward
						// it at twice the single-plane speed. At scaler 1 a type 0 plane moves 3.0
						// × 2 = 6 px per frame.
						float pX = tx+ (float) Math.cos(3.1415f
								* redDeg / 180) * distance , pY = ty+ (float) Math.sin(3.1415f
										* redDeg / 180) * distance;
						
						//三架
						MovingTiledSprite plane1, plane2, plane3;
						
						plane1 = this.getAvailableBluePlane();
						plane1.setVisible(true);
						
						plane2 = this.getAvailableRedPlane();
						plane2.setVisible(true);
						
						plane3 = this.getAvailableBluePlane();
						plane3.setVisible(true);
						
						// 设置蓝色飞机参数
						plane1.setPosition(pX, pY);
						plane1.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane1.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane1.type = type;
						plane1.setHp(hp);
						plane1.setCurrentTileIndex(type);

						// 设置红色飞机参数						
						plane2.setPosition(70+pX, pY);
						plane2.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane2.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane2.type = type;
						plane2.setHp(hp);
						plane2.setCurrentTileIndex(type);

						// 设置蓝色飞机参数
						plane3.setPosition(140+pX, pY);
						plane3.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane3.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler*2.0);
						plane3.type = type;
						plane3.setHp(hp);
						plane3.setCurrentTileIndex(type);						
						
						plane1.setRotation(redDeg-90);
						plane1.setScale(size);		
                        
						plane2.setRotation(redDeg-90);
						plane2.setScale(size);	
						
						plane3.setRotation(redDeg-90);
						plane3.setScale(size);	
					}else if(r%9!=0){
						for (int i = 0; i < redPlanes.length; i++) {
							if (!redPlanes[i].isVisible()) {
								redPlanes[i].setVisible(true);
								redPlanes[i].setPosition(
										tx+ (float) Math.cos(
												3.1415f * redDeg / 180) * distance,
												ty+ (float) Math.sin(
														3.1415f * redDeg / 180) * distance);
								redPlanes[i].speedX = -(float) (Math.cos(3.1415f
										* redDeg / 180)
										* MODE_5_SPEED_LIST[type] * planeSpeedScaler);
								redPlanes[i].speedY = -(float) (Math.sin(3.1415f
										* redDeg / 180)
										* MODE_5_SPEED_LIST[type] * planeSpeedScaler);
								redPlanes[i].setRotation(redDeg - 90);
								
								redPlanes[i].setScale(size);
								redPlanes[i].type = type;
								
								redPlanes[i].setHp(hp);	
								
								redPlanes[i].setCurrentTileIndex(type);

								break;
							}
						}

						for (int i = 0; i < bluePlanes.length; i++) {
							if (!bluePlanes[i].isVisible()) {
								bluePlanes[i].setVisible(true);
								bluePlanes[i].setPosition(
										tx+ (float) Math.cos(
												3.1415f * blueDeg / 180) * distance,
												ty+ (float) Math.sin(
														3.1415f * blueDeg / 180) * distance);
								bluePlanes[i].speedX = -(float) (Math.cos(3.1415f
										* blueDeg / 180)
										* MODE_5_SPEED_LIST[type] * planeSpeedScaler);
								bluePlanes[i].speedY = -(float) (Math.sin(3.1415f
										* blueDeg / 180)
										* MODE_5_SPEED_LIST[type] * planeSpeedScaler);
								bluePlanes[i].setRotation(blueDeg - 90);

								bluePlanes[i].setScale(size);
								bluePlanes[i].type = type;
								bluePlanes[i].setHp(hp);
								bluePlanes[i].setCurrentTileIndex(type);
								
								break;
							}
						}								
					}else{			
						float pX = tx+ (float) Math.cos(3.1415f
								* redDeg / 180) * distance , pY = ty+ (float) Math.sin(3.1415f
										* redDeg / 180) * distance;
						
						//三架
						MovingTiledSprite plane1, plane2, plane3;
						
						plane1 = this.getAvailableRedPlane();
						plane1.setVisible(true);
						
						plane2 = this.getAvailableBluePlane();
						plane2.setVisible(true);
						
						plane3 = this.getAvailableRedPlane();
						plane3.setVisible(true);
						
						// 设置红色飞机参数
						plane1.setPosition(pX, pY);
						plane1.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0 );
						plane1.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0);
						plane1.type = type;
						plane1.setHp(hp);
						plane1.setCurrentTileIndex(type);

						// 设置蓝色飞机参数						
						plane2.setPosition(pX, 70+pY);
						plane2.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0);
						plane2.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0);
						plane2.type = type;
						plane2.setHp(hp);
						plane2.setCurrentTileIndex(type);

						// 设置红色飞机参数
						plane3.setPosition(pX, 140+pY);
						plane3.speedX = -(float) (Math.cos(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0);
						plane3.speedY = -(float) (Math.sin(3.1415f
								* redDeg / 180)
								* MODE_5_SPEED_LIST[type] * planeSpeedScaler *2.0);
						plane3.type = type;
						plane3.setHp(hp);
						plane3.setCurrentTileIndex(type);						
						
						plane1.setRotation(redDeg-90);
						plane1.setScale(size);		
                        
						plane2.setRotation(redDeg-90);
						plane2.setScale(size);	
						
						plane3.setRotation(redDeg-90);
						plane3.setScale(size);	
					}
					
					// The next spawn comes 30..59 frames later.
					createCounter = (int) (Math.random() * 30) + 30;
				}

				// A plane is dropped only once it is 50 px outside the screen and still moving
				// away. Planes that spawn 680 px or more out can therefore fly in.
				int distanceCheck = 50;

				for (int i = 0; i < redPlanes.length; i++) {
					if (redPlanes[i].isVisible()) {

						float cx = redPlanes[i].getX() + redPlanes[i].speedX;
						float cy = redPlanes[i].getY() + redPlanes[i].speedY;
						redPlanes[i].setPosition(cx, cy);
						
						// 撞到坦克，则扣生命
						if(redPlanes[i].collidesWith(cannonRed)){
							 // A plane touching either car costs one shared life. Red is tested
							 // first and the test is else-if, so a plane touching both cars costs
							 // only one life.
							 redPlanes[i].setVisible(false);
							 singleScore--;
							
							 updateLifeDisplay();
							 
							 
							 // The four-argument setColor also sets alpha to 1, which restarts the
							 // flash fade.
							 exploScreen.setColor(1, 0, 0,1);
							 exploScreen.setVisible(true);
							 
							if (SOUND_ON)
								mHurtSound.play();
							
							if(singleScore==0){
								cannonRed.setColor(0.8f, 0.8f, 0.8f);  
							}
							
						}else if(redPlanes[i].collidesWith(cannonBlue)){
							
							redPlanes[i].setVisible(false);
							singleScore--;
							
							updateLifeDisplay();
							 
							exploScreen.setColor(1, 0, 0,1);
							exploScreen.setVisible(true);
							
							if (SOUND_ON)
								mHurtSound.play();
														
							if(singleScore==0){
								cannonBlue.setColor(0.8f, 0.8f, 0.8f);  
							}
						}
						
						
						if (cx < -distanceCheck && redPlanes[i].speedX < 0) {
							redPlanes[i].setVisible(false);
						}

						if (cx > 800 + distanceCheck
								&& redPlanes[i].speedX > 0) {
							redPlanes[i].setVisible(false);
						}

						if (cy < -distanceCheck && redPlanes[i].speedY < 0) {
							redPlanes[i].setVisible(false);
						}

						if (cy > 480 + distanceCheck
								&& redPlanes[i].speedY > 0) {
							redPlanes[i].setVisible(false);
						}

					}
				}

				for (int i = 0; i < bluePlanes.length; i++) {
					if (bluePlanes[i].isVisible()) {

						float cx = bluePlanes[i].getX() + bluePlanes[i].speedX;
						float cy = bluePlanes[i].getY() + bluePlanes[i].speedY;
						bluePlanes[i].setPosition(cx, cy);
						
						// 撞到坦克，则扣生命
						if(bluePlanes[i].collidesWith(cannonRed)){
							bluePlanes[i].setVisible(false);
							singleScore--;
							
							updateLifeDisplay();
							 
							exploScreen.setColor(1, 0, 0,1);
							exploScreen.setVisible(true);
							
							if (SOUND_ON)
								mHurtSound.play();
							
							if(singleScore==0){
								cannonRed.setColor(0.8f, 0.8f, 0.8f);  
							}
							
						}else if(bluePlanes[i].collidesWith(cannonBlue)){
							bluePlanes[i].setVisible(false);
							singleScore--;
							
							updateLifeDisplay();
							 
							exploScreen.setColor(1, 0, 0,1);
							exploScreen.setVisible(true);
							
							if (SOUND_ON)
								mHurtSound.play();
							
							if(singleScore==0){
								cannonBlue.setColor(0.8f, 0.8f, 0.8f);  
							}
						}
						
						if (cx < -distanceCheck && bluePlanes[i].speedX < 0) {
							bluePlanes[i].setVisible(false);
						}

						if (cx > 800 + distanceCheck
								&& bluePlanes[i].speedX > 0) {
							bluePlanes[i].setVisible(false);
						}

						if (cy < -distanceCheck && bluePlanes[i].speedY < 0) {
							bluePlanes[i].setVisible(false);
						}

						if (cy > 480 + distanceCheck
								&& bluePlanes[i].speedY > 0) {
							bluePlanes[i].setVisible(false);
						}

					}
				}
				
				
				//更新道具
				for(int i=0;i<items.length;i++){
					if(items[i].isVisible()){
						//是否吃到道具
						boolean eat = false;
						// Red is tested first, and eat then skips blue, so a pickup touching both
						// cars goes to red.
						if(items[i].collidesWith(cannonRed)){
							eat = true;
						
							//更新得分							
						   switch(items[i].type){
						     case 0:
						       redScore+=2;
						       break;
						     case 1:
						       redScore+=5;
						       break;
						     case 2:
						       singleScore++;
						       if(singleScore>9){
						       	singleScore = 9;
						       }
						       
						       updateLifeDisplay();
						       
						       break;
						     case 3:
						    	 // Pickup types 3, 4 and 5 give weapons 1, 3 and 2 for 500 counter
						    	 // steps. The weapon id also serves as the label tile index below.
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
						
						if(!eat)
						if(items[i].collidesWith(cannonBlue)){
							eat = true;
													
						   switch(items[i].type){
						     case 0:
						    	 blueScore+=2;
						       break;
						     case 1:
						    	 blueScore+=5;
						       break;
						     case 2:
						    	 singleScore++;
						       if(singleScore>9){
						    	   singleScore = 9;
						       }
						       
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
				
				this.fireRedCannon();
				this.fireBlueCannon();
				
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;

					rockets[i].setPosition(rockets[i].getX()
							+ rockets[i].speedX, rockets[i].getY()
							+ rockets[i].speedY);

					// 超出边框，则清除
					if (rockets[i].getY() < -50
							|| rockets[i].getY() > 480 + 50) {
						rockets[i].setVisible(false);
					} else if (rockets[i].getX() < -50
							|| rockets[i].getX() > 800 + 50) {
						rockets[i].setVisible(false);
					} else {

						boolean hit = false;

						// 是否击中飞机,破坏一层护甲
						for (int k = 0; k < redPlanes.length; k++) {
							if (!redPlanes[k].isVisible())
								continue;
                            
							if (redPlanes[k].collidesWith(rockets[i])) {
								
								//击杀				
								if(redPlanes[k].getHp()-1<=0){
									// A killing hit uses up the rocket unless its owner holds
									// weapon 2, which lets it fly on. A hit that doesn't kill
									// always uses it up.
									if ((blueWeapon == 2 && rockets[i].type == 1)
											|| (redWeapon == 2 && rockets[i].type == 0)) {
										hit = false;
									} else {
										hit = true;
									}									
									
									redPlanes[k].setVisible(false);
									
									createExplosion(redPlanes[k].getX() + redPlanes[k].getWidth() / 2, redPlanes[k].getY() + redPlanes[k].getHeight() / 2);
									
									int s = 3 - redPlanes[k].type;							
									
									if (rockets[i].type == 0) {
										createEffectText(redPlanes[k].getX() + redPlanes[k].getWidth() / 2,
														redPlanes[k].getY() + redPlanes[k].getHeight() / 2, 1, s, 90);
										if(SOUND_ON)
											mGoodSound.play();
										
										redScore += s;
									} else {
										createEffectText(redPlanes[k].getX() + redPlanes[k].getWidth() / 2,
														redPlanes[k].getY()
																+ redPlanes[k].getHeight() / 2, 0, s, -90);
										
										if(SOUND_ON)
											mGoodSound.play();
										blueScore += s;
									}
									
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
									
									// Each kill drops a pickup at the plane's centre.
									createItemAt(redPlanes[k].getX()+redPlanes[k].getWidth()/2, redPlanes[k].getY()+redPlanes[k].getHeight()/2);
								}else{
									hit = true;
									
									redPlanes[k].setHp(redPlanes[k].getHp()-1);
									createExplosion(rockets[i].getX() + rockets[i].getWidth() / 2, rockets[i].getY() + rockets[i].getHeight() / 2);
								}
							}
						}
						
						for (int k = 0; k < bluePlanes.length; k++) {
							if (!bluePlanes[k].isVisible())
								continue;

							if (bluePlanes[k].collidesWith(rockets[i])) {
								//击杀
								if(bluePlanes[k].getHp()-1<=0){
									if ((blueWeapon == 2 && rockets[i].type == 1)
											|| (redWeapon == 2 && rockets[i].type == 0)) {
										hit = false;
									} else {
										hit = true;
									}
									
									bluePlanes[k].setVisible(false);
									
									createExplosion(bluePlanes[k].getX() + bluePlanes[k].getWidth() / 2,
											bluePlanes[k].getY() + bluePlanes[k].getHeight() / 2);
									
									int s = 3 - bluePlanes[k].type;
									
									if (rockets[i].type == 0) {
										createEffectText(bluePlanes[k].getX() + bluePlanes[k].getWidth() / 2,
											bluePlanes[k].getY() + bluePlanes[k].getHeight() / 2, 1, s, 90);
										if(SOUND_ON)
											mGoodSound.play();

										redScore = redScore + s;
									} else {
										createEffectText(bluePlanes[k].getX() + bluePlanes[k].getWidth() / 2,
											bluePlanes[k].getY() + bluePlanes[k].getHeight() / 2, 0, s, -90);
										if(SOUND_ON)
											mGoodSound.play();
										blueScore = blueScore + s;
									}
									
									updateRedScoreDisplay();
									updateBlueScoreDisplay();
									
									createItemAt(bluePlanes[k].getX()+bluePlanes[k].getWidth()/2, bluePlanes[k].getY()+bluePlanes[k].getHeight()/2);
								}else{
									hit = true;
									
									bluePlanes[k].setHp(bluePlanes[k].getHp()-1);										
									createExplosion(rockets[i].getX() + rockets[i].getWidth() / 2, rockets[i].getY() + rockets[i].getHeight() / 2);
								}
							}
						}
						
						// mode5_counter counts spent rockets.
						if (hit) {
							this.mode5_counter++;
							rockets[i].setVisible(false);
						}
						
					}
				}
				
				// The level goes up after every 31 spent rockets, and each level adds 0.1 to
				// planeSpeedScaler, so five levels take it from 1.0 to 1.5.
				if(mode5_counter>30){
					mode5_counter = 0;
					wave++;
					 
					planeSpeedScaler += 0.1f;
					
					windText.setAlpha(1);
					windText.setText("Level " + wave);
					 
					windText.setVisible(true);
					Tweenlite.addMotionTween(0,
							windText, 400 - windText
							.getWidth() / 2, 240
							- windText.getHeight() / 2,
							400 - windText.getWidth() / 2,
							-100, 0, 0, 1, 1, false, 45,
							new Tweenlistener() {
		
								public void onAnimationEnd() {									
								}
		
								public void onAnimationUpdate() {
		
								}
		
					});
					
					D.log("speed extra = "+planeSpeedScaler);
				}
				
			}

			
			// Weapon ids 0..3 are used directly as label tile indices.
			if(mode==5){
				redWeaponText.setCurrentTileIndex(redWeapon);
				blueWeaponText.setCurrentTileIndex(blueWeapon);
			}
			
			// 分数
			if (mode == 0 || mode == 1 || mode == 2) {
				// Modes 0..2 end when either side reaches its limit, 30 by default.
				int limit = 30;
				if (mode == 0) {
					limit = GAME_1_SCORE;
				} else if (mode == 1) {
					limit = GAME_2_SCORE;
				} else if (mode == 2) {
					limit = GAME_3_SCORE;
				}
				if (redScore >= limit || blueScore >= limit) {
					this.status = 3;
					gameoverCounting = 40;

					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}
			else if(mode==3){
				// Mode 3 ends when health, held in redScore, reaches 0.
				if(redScore<=0){
					this.status = 3;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}	
			}
			else if(mode==4){
				// Modes 4 and 5 end when the shared lives run out.
				if(singleScore<=0){
					this.status = 3;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}else if(mode==5){
				if(singleScore<=0){
					this.status = 3;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}

		} else if (status == 3) {
			// The result page appears after 40 frames. Setting -1 keeps the count from reaching 0
			// again.
			gameoverCounting--;
			if (gameoverCounting == 0) {
				gameoverCounting = -1;

				this.addResultPage();

			}
		}

		// 冲击屏幕
		if (exploScreen != null && exploScreen.isVisible()) {
			// The flash fades by 0.1 per frame and hides after about 10 frames from alpha 1.
			if (exploScreen.getAlpha() > 0.1f) {
				exploScreen.setAlpha(exploScreen.getAlpha() - 0.1f);
			} else {
				exploScreen.setVisible(false);
			}
		}

	}	
}
