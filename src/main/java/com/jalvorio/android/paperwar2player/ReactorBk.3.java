package com.jalvorio.android.paperwar2player;
import javax.microedition.khronos.opengles.GL10;

import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.SpriteButton;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity that also serves as scene touch listener and update handler. resetGame puts shared
 * sprites into the layout for the current mode.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {

	/**
	 * Selects the resetGame branch, with 0 to 5 handled. Any other value skips every mode branch
	 * and gets only the common reset at the end. Static, so it keeps its value across instances.
	 */
	public static int mode = 2;
	static boolean SOUND_ON = true;

	Sound mGoodSound;
	private Scene mMainScene;

	private MovingTiledSprite[] redPlanes, bluePlanes;

	private MovingSprite rockets[];
	private Cannon cannonRed, cannonBlue;
	private TiledSprite powerRed, powerBlue;
	float redCannonStrength, blueCannonStrength;
	private TiledSprite[] effectTexts;
	private ChangeableText redScoreText, blueScoreText;
	private int blueScore, redScore;
	private int singleScore;
	private int bombNum;
	private AnimatedSprite[] explosions;
	Rectangle redLine = null;
	Rectangle blueLine = null;
	private TiledSprite blueBulletIcon, redBulletIcon;
	private TiledSprite itemEffect;
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	private Sprite[] dustAry;
	Sprite windArrow;
	ChangeableText windText;
	private float planeSpeedScaler = 1;

	private float extraSize = 0;
	int redBomb = 1;
	int blueBomb = 1;
	SpriteButton bombBtn, bombBtn2;
	int difficulty = 0;
	boolean createdItem1 = false;
	private Tank[] tanks;
	private Bullet[] bulletAry;

	private TiledTextureRegion ttrHealthBar, ttrBulletBar;
	TiledSprite healthBar, bulletBar;
	private SpriteButton campaignBtn1, campaignBtn2, campaignBtn3,
			campaignBtn4;
	private Bullet[] bombAry;
	private TextureRegion trBombBtn;
	private TiledTextureRegion ttrBulletIcon;
	private Rectangle exploScreen = null;
	private ChangeableText lifeTxt = null;
	/**
	 * Starting score shown for both players in mode 2.
	 */
	static int GAME_3_SCORE = 30;
	float windForce = 0;
	int windCounter = 0;
	int wave = 1;
	int planeLimit = 1;
	/**
	 * Mode branches run first because the aim lines and score texts after them read cannon
	 * positions and text widths set here. The same cannon, power and text objects serve every
	 * mode, so each branch must reset the size, pivot, rotation and visibility a previous mode may
	 * have changed.
	 */
	private void resetGame() {
		// Reset for every mode. Mode 5 sets it again.
		planeSpeedScaler = 1;
		int i;

		if (mode == 0) {
			windArrow.setVisible(false);
			windText.setVisible(false);
			// 480 * .5 minus half the height centres the cannon vertically on the 480-high screen.
			cannonRed.setPosition(-3, 480 * .5f - cannonRed.getHeight() / 2);
			cannonRed.setRotationCenter(75, 47);
			cannonRed.setRotation(180);
			cannonRed.setColor(1, 1, 1);

			// The width must be set before the position, which reads getWidth. Mode 3 shrinks this
			// cannon to 70x47, so the other modes restore 140x93 here. With 140 the x is 780 - 140
			// = 640, leaving the right edge at 780.
			cannonBlue.setWidth(140);
			cannonBlue.setHeight(93);
			cannonBlue.setPosition(780 - cannonBlue.getWidth(), 480 * .5f
					- cannonBlue.getHeight() / 2);
			cannonBlue.setRotationCenter(75, 47);
			cannonBlue.setRotation(0);
			cannonBlue.setColor(1, 1, 1);
			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);

			extraSize = 0;
			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);
			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);

			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}
			// Only mode 3 registers the campaign buttons. Every other mode unregisters them so
			// taps do not reach buttons it does not use.
			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);

		} else if (mode == 1) {
			windArrow.setVisible(false);
			windText.setVisible(false);
			cannonRed.setVisible(false);
			cannonBlue.setWidth(140);
			cannonBlue.setHeight(93);
			cannonBlue.setVisible(false);
			cannonRed.setPosition(370 - cannonRed.getWidth(), 10);
			cannonBlue.setPosition(430, 10);

			extraSize = .3f;
			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);
			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);
			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}

			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);

		} else if (mode == 2) {
			windArrow.setVisible(true);

			powerRed.setVisible(true);
			powerRed.setPosition(10, 100);
			powerBlue.setVisible(true);
			powerBlue.setPosition(780, 50);
			powerRed.setCurrentTileIndex(0);
			powerRed.setRotation(270);
			powerBlue.setRotation(90);
			cannonBlue.setWidth(140);
			cannonBlue.setHeight(93);

			powerBlue.setCurrentTileIndex(0);
			windText.setVisible(true);
			windCounter = 0;
			windForce = 0;

			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);
			cannonBlue.setRotationCenter(92, 48);
			cannonRed.setRotationCenter(92, 48);
			cannonRed.setRotation(180);
			cannonRed.setPosition(10, 310);
			// This reads cannonRed's width, not cannonBlue's.
			cannonBlue.setPosition(750 - cannonRed.getWidth(), 310);

			extraSize = 0;
			cannonRed.setCurrentTileIndex(1);
			cannonBlue.setCurrentTileIndex(1);
			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(true);
				// Dust is scattered at random over x in [0, 800) and y in [0, 390).
				dustAry[i].setPosition(1 * 800 * (float) Math.random(), 390
						* (float) Math.random());
			}
			redCannonStrength = 0;
			blueCannonStrength = 0;
			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);

		} else if (mode == 3) {
			// Created once and then reused by modes 3, 4 and 5 across resets. The alpha blend lets
			// a white full-screen flash fade through setAlpha.
			if(exploScreen == null){
				// if not yet created, create the screen effect
				exploScreen = new Rectangle(0, 0, 800, 480);
				exploScreen.setVisible(false);
				exploScreen.setColor(1, 1, 1);
				exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMainScene.getChild(0).attachChild(exploScreen);
			}
			createdItem1 = false;
			difficulty = 0;
			
			windText.setVisible(true);
			windText.setColor(0,0,0);
			windText.setText("Wave "+1);
			wave =1;
			singleScore = 0;
			planeLimit = 1;
			
			powerBlue.setVisible(false);
			campaignBtn1.setVisible(true);
			campaignBtn2.setVisible(true);
			campaignBtn3.setVisible(true);
			campaignBtn4.setVisible(true);
			// Shown and registered, but left disabled here.
			campaignBtn1.setEnable(false);
			campaignBtn2.setEnable(false);
			campaignBtn3.setEnable(false);
			campaignBtn4.setEnable(false);
			mMainScene.registerTouchArea(campaignBtn1);
			mMainScene.registerTouchArea(campaignBtn2);
			mMainScene.registerTouchArea(campaignBtn3);
			mMainScene.registerTouchArea(campaignBtn4);
			// The pivot (46, 24) belongs to this 70x47 size. Position: x = 400 - 35 = 365, top y =
			// 405 - 47 = 358, so the bottom edge sits at 405.
			cannonBlue.setWidth(70);
			cannonBlue.setHeight(47);
			cannonBlue.setVisible(true);
			cannonBlue.setCurrentTileIndex(1);
			cannonBlue.setRotationCenter(46, 24);
			cannonBlue.setPosition(400 - cannonBlue.getWidth() / 2, 405
					- cannonBlue.getHeight());

			
			for (i = 0; i < tanks.length; i++) {
				tanks[i].setVisible(false);
			}
			for (i = 0; i < bombAry.length; i++) {
				bombAry[i].setVisible(false);
				bombAry[i].setPosition(-100, -100);

			}
			for (i = 0; i < bulletAry.length; i++) {
				bulletAry[i].setVisible(false);
				bulletAry[i].setPosition(-100, -100);

			}
			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}

		} else if (mode == 4) {
			if(exploScreen == null){
				// if not yet created, create the screen effect
				exploScreen = new Rectangle(0, 0, 800, 480);
				exploScreen.setVisible(false);
				exploScreen.setColor(1, 1, 1);
				exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMainScene.getChild(0).attachChild(exploScreen);
			}
			
			// The icons are built only on the first mode 4 reset. Each gets its own clone of the
			// region, so flipping the red one horizontally leaves the blue one unflipped. y is 440
			// - 210 = 230.
			if(redBulletIcon == null){
				redBulletIcon = new TiledSprite(30, 440 * 1 - 210, 30f, 45f,
						ttrBulletIcon.clone());
				redBulletIcon.getTextureRegion().setFlippedHorizontal(true);
				redBulletIcon.setRotation(90);
				mMainScene.getChild(0).attachChild(redBulletIcon);

				redBulletIcon.setCurrentTileIndex(1);
			}
			
			
			if(blueBulletIcon == null){
				blueBulletIcon = new TiledSprite(800 - 60, 440 * 1 - 210, 30, 45f,
						ttrBulletIcon.clone());
				blueBulletIcon.setRotation(-90);
				mMainScene.getChild(0).attachChild(blueBulletIcon);
				blueBulletIcon.setCurrentTileIndex(1);
			}
			windArrow.setVisible(false);
			windText.setVisible(false);
			cannonRed.setPosition(-5, 480 - cannonRed.getHeight() - 10);
			cannonRed.setRotationCenter(75, 47);
			cannonRed.setRotation(180);
			cannonRed.setColor(1, 1, 1);

			cannonBlue.setWidth(140);
			cannonBlue.setHeight(93);
			cannonBlue.setPosition(795 - cannonBlue.getWidth(), 480
					- cannonRed.getHeight() - 10);
			cannonBlue.setRotationCenter(75, 47);
			cannonBlue.setRotation(0);
			cannonBlue.setColor(1, 1, 1);
			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);

			extraSize = 0;
			wave = 1;
			planeLimit = 2;
			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);
			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);

			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}
			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);
			// Shown by lifeTxt further down, so it must be set before that text is written.
			singleScore = 3;
		} else if (mode == 5) {
			if(exploScreen == null){
				// if not yet created, create the screen effect
				exploScreen = new Rectangle(0, 0, 800, 480);
				exploScreen.setVisible(false);
				exploScreen.setColor(1, 1, 1);
				exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMainScene.getChild(0).attachChild(exploScreen);
			}
			windArrow.setVisible(false);
			windText.setVisible(false);
			cannonRed.setVisible(true);
			cannonRed.setRotationCenter(36, 24);
			cannonBlue.setVisible(true);
			cannonBlue.setRotationCenter(36, 24);
			// Both cannons share the screen centre (400, 240) and the pivot (36, 24).
			cannonRed.setPosition(800/2 , 480/2 );
			cannonBlue.setPosition(800/2 , 480/2 );
			extraSize = .3f;

			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);
			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);
			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}

			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);
			planeSpeedScaler = 1f;
		}
		itemEffect.setVisible(false);

		// The line's origin is 70 px past the cannon pivot (75, 47), and its rotation centre is 70
		// px back. That puts the line's pivot on the cannon's pivot, so it swings with the cannon.
		// The +180 turns it to the cannon's facing.
		redLine.setPosition(70 + cannonRed.getX() + 75, cannonRed.getY() + 47);
		redLine.setRotation(cannonRed.getRotation() + 180);
		redLine.setRotationCenterX(-70);
		blueLine.setPosition(70 + cannonBlue.getX() + 75, cannonBlue.getY()
				+ 47);
		blueLine.setRotation(cannonBlue.getRotation() + 180);
		blueLine.setRotationCenterX(-70);
		// Uses redPlanes.length for both arrays, so bluePlanes must be at least as long.
		for (i = 0; i < redPlanes.length; i++) {
			redPlanes[i].setVisible(false);
			bluePlanes[i].setVisible(false);

			redPlanes[i].speedX = 0;
			redPlanes[i].speedY = 0;
			bluePlanes[i].speedX = 0;
			bluePlanes[i].speedY = 0;
			
			// Every plane restarts at 2 of 2 hp and at rest.
			redPlanes[i].setMaxhp(2);
			redPlanes[i].setHp(2);
			bluePlanes[i].setMaxhp(2);
			bluePlanes[i].setHp(2);

		}
		for (i = 0; i < rockets.length; i++) {
			rockets[i].setVisible(false);
		}
		for (i = 0; i < effectTexts.length; i++) {
			effectTexts[i].setVisible(false);
		}
		for (i = 0; i < explosions.length; i++) {
			explosions[i].setVisible(false);
		}
		// Cleared for every mode. Mode 3 overrides redScore below.
		blueScore = 0;
		redScore = 0;
		player1Tip.setText("");
		player2Tip.setText("");
		player1Tip.setPosition(40, 80);
		player1Tip.setRotationCenter(0, 0);
		player1Tip.setRotation(90);
		player2Tip.setPosition(680, 360);
		player2Tip.setRotationCenter(0, 0);
		player2Tip.setRotation(-90);
		if (mode == 0) {
			redScoreText.setText("0");
			blueScoreText.setText("0");
			redScoreText.setPosition(45, 340);
			redScoreText.setRotation(90);
			blueScoreText.setPosition(700, 70);
			blueScoreText.setRotation(-90);
			redScoreText.setColor(.1f, .1f, .1f);
			blueScoreText.setColor(.1f, .1f, .1f);

		} else if (mode == 1) {
			redScoreText.setText("" + 0);
			blueScoreText.setText("" + 0);
			redScoreText.setRotation(0);
			blueScoreText.setRotation(0);
			// The width is read after setText, so the red score ends at x = 390 whatever its digit
			// count. The blue score starts at 410.
			redScoreText.setPosition(390 - redScoreText.getWidth(), 0);
			blueScoreText.setPosition(410, 0);
			redScoreText.setColor(1, .1f, .1f);
			blueScoreText.setColor(.1f, .1f, 1);
		} else if (mode == 2) {
			redScoreText.setText("" + GAME_3_SCORE);
			blueScoreText.setText("" + GAME_3_SCORE);
			redScoreText.setRotation(0);
			blueScoreText.setRotation(0);
			redScoreText.setPosition(10, 0);
			// Right-aligned so the text ends at x = 790.
			blueScoreText.setPosition(800 - blueScoreText.getWidth() - 10, 0);
			redScoreText.setColor(1, .1f, .1f);
			blueScoreText.setColor(.1f, .1f, 1);
		} else if (mode == 3) {
			// In this mode the red text shows the bomb count and the blue text shows money,
			// starting at "$0".
			redScore = 100;
			blueScore = 0;
			bombNum = 1;
			redScoreText.setRotation(0);
			redScoreText.setPosition(100-5, 388);
			redScoreText.setColor(.1f, .1f, .1f);
			redScoreText.setScaleCenter(0, 0);
			redScoreText.setScale(.6f);
			redScoreText.setText("" + bombNum);
			blueScoreText.setText("$"+blueScore);
			blueScoreText.setRotation(0);
			blueScoreText.setPosition(800 - blueScoreText.getWidth() - 10,-10);
			blueScoreText.setColor(.1f, .1f, 1);
			
			// Runs after the money and bomb counts above are reset.
			updatePurchaseButtonDisplay();
			
			//load health bar, bullet bar and bomb
			bulletBar = new TiledSprite(5, 440 * 1 - 40, 24f, 77f,
					ttrBulletBar);
			bulletBar.setCurrentTileIndex(9);
			mMainScene.getChild(0).attachChild(bulletBar);
			healthBar = new TiledSprite(35, 480-33, 196f, 27f, ttrHealthBar);
			healthBar.setCurrentTileIndex(10);
			mMainScene.getChild(0).attachChild(healthBar);
			bombBtn = new SpriteButton(14, 480 * 1 - 230,
					80, 80, trBombBtn);
			bombBtn.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape shape) {
					// No lower bound is checked on bombNum here.
					bombNum--;
					updateBombNum();
					if (SOUND_ON)
						mGoodSound.play();

					for (int i = 0; i < redPlanes.length; i++) {
						// A plane counts as on screen when its centre x is strictly between 0 and
						// 800. Only red planes are cleared in this mode.
						if (redPlanes[i].isVisible()) {
							if (redPlanes[i].getX() + redPlanes[i].getWidth()/2 > 0
									&& redPlanes[i].getX() + redPlanes[i].getWidth()/2 < 800) {
								redPlanes[i].setVisible(false);
								createExplosion(redPlanes[i].getX()
										+ redPlanes[i].getWidth()/2, redPlanes[i].getY()
										+ redPlanes[i].getHeight()/2);
							}
						}
						// The flash is set to white at full alpha on every loop pass.
						exploScreen.setVisible(true);
						exploScreen.setColor(1,1,1);
						exploScreen.setAlpha(1);

					}

				}

			});
			mMainScene.getChild(0).attachChild(bombBtn);

			mMainScene.registerTouchArea(bombBtn);
			player1Tip.setVisible(false);
			player2Tip.setVisible(false);
			
		} else if (mode == 4) {
			// Every digit is set once before the real value "0" is shown.
			redScoreText.setText("0123456789");
			redScoreText.setText("0");
			redScoreText.setRotation(90);
			redScoreText.setVisible(true);
			redScoreText.setPosition(30, 0);
			redScoreText.setColor(1,0,0);
			
			blueScoreText.setText("0123456789");
			blueScoreText.setText("0");
			blueScoreText.setRotation(-90);
			blueScoreText.setVisible(true);
			blueScoreText.setColor(0,0,1);
			blueScoreText.setPosition(770 - blueScoreText.getWidth(), 0);
			
			windText.setVisible(true);
			windText.setColor(0,0,0);
			windText.setText("Wave "+wave);
			windText.setPosition(400-windText.getWidth()/2, 0);
			
			lifeTxt.setVisible(true);
			lifeTxt.setColor(0,0,0);
			lifeTxt.setText(""+singleScore);
			lifeTxt.setPosition(400+20, 480-60);
			
			//create bomb buttons
			bombBtn = new SpriteButton(10,480 * 1 - 210,
					70, 70, trBombBtn);
            bombBtn.setRotationCenter(35, 35);
            bombBtn.setRotation(90); 
            bombBtn.setOnClickListener(new ShapeOnClickListener() {
	                    @Override
	                    public void onClick(Shape shape) {
	                    	// Clamped so the count never goes below zero. The planes are still
	                    	// cleared when it was already zero.
	                    	redBomb--;
	                    	if(redBomb<0){
	                    		redBomb =0;
	                    	}
	                        if (SOUND_ON)
	                                mGoodSound.play();

	                        // The mode 4 bomb clears planes of both colours whose centre x is
	                        // strictly inside 0 to 800.
	                        for (int i = 0; i < redPlanes.length; i++) {
	                                if (redPlanes[i].isVisible()) {
	                                        if (redPlanes[i].getX() + redPlanes[i].getWidth()/2 > 0
	                                                        && redPlanes[i].getX() + redPlanes[i].getWidth()/2 < 800) {
	                                                redPlanes[i].setVisible(false);
	                                                createExplosion(redPlanes[i].getX()
	                                                                + redPlanes[i].getWidth()/2, redPlanes[i].getY()
	                                                                + redPlanes[i].getHeight()/2);
	                                        }
	                                }
	                        }
	                        for (int i = 0; i < bluePlanes.length; i++) {
                            if (bluePlanes[i].isVisible()) {
                                    if (bluePlanes[i].getX() + bluePlanes[i].getWidth()/2 > 0
                                                    && bluePlanes[i].getX() + bluePlanes[i].getWidth()/2 < 800) {
                                                bluePlanes[i].setVisible(false);
                                                createExplosion(bluePlanes[i].getX()
                                                                + bluePlanes[i].getWidth()/2, bluePlanes[i].getY()
                                                                + bluePlanes[i].getHeight()/2);
                                    }
                            }
	                        }
	                        exploScreen.setVisible(true);
	                        exploScreen.setColor(1,1,1);
	                        exploScreen.setAlpha(1);
	                        updateBombBtns();
	                    }
	            });
            mMainScene.getChild(0).attachChild(bombBtn);
            mMainScene.registerTouchArea(bombBtn);

            // Mirror of the left button at x = 800 - 80 = 720, turned -90 degrees.
            bombBtn2 = new SpriteButton(800 * 1 - 80,480 * 1 - 210,
					70, 70, trBombBtn);
            bombBtn2.setRotationCenter(35, 35);
            bombBtn2.setRotation(-90); 
            bombBtn2.setOnClickListener(new ShapeOnClickListener() {
	                    @Override
	                    public void onClick(Shape shape) {
	                    	blueBomb--;
	                    	if(blueBomb<0){
	                    		blueBomb = 0;
	                    	}
	                        if (SOUND_ON)
	                                mGoodSound.play();

	                        for (int i = 0; i < redPlanes.length; i++) {
                            if (redPlanes[i].isVisible()) {
                                    if (redPlanes[i].getX() + redPlanes[i].getWidth()/2 > 0
                                                    && redPlanes[i].getX() + redPlanes[i].getWidth()/2 < 800) {
                                            redPlanes[i].setVisible(false);
                                            createExplosion(redPlanes[i].getX()
                                                            + redPlanes[i].getWidth()/2, redPlanes[i].getY()
                                                            + redPlanes[i].getHeight()/2);
                                    }
                            }
	                        }
	                        for (int i = 0; i < bluePlanes.length; i++) {
                            if (bluePlanes[i].isVisible()) {
                                    if (bluePlanes[i].getX() + bluePlanes[i].getWidth()/2 > 0
                                                    && bluePlanes[i].getX() + bluePlanes[i].getWidth()/2 < 800) {
                                                bluePlanes[i].setVisible(false);
                                                createExplosion(bluePlanes[i].getX()
                                                                + bluePlanes[i].getWidth()/2, bluePlanes[i].getY()
                                                                + bluePlanes[i].getHeight()/2);
                                    }
                            }
	                        }
	                        exploScreen.setVisible(true);
	                        exploScreen.setColor(1,1,1);
	                        exploScreen.setAlpha(1);
	                        updateBombBtns();
	                    }
	            });
            mMainScene.getChild(0).attachChild(bombBtn2);
            mMainScene.registerTouchArea(bombBtn2);
			//position player tips
			player1Tip.setPosition(-1000, -1000);
			player2Tip.setPosition(-1000, -1000);
			player1Tip.setText("abcdefghijklmnopqrstuvwxyz ");
			player2Tip.setText("abcdefghijklmnopqrstuvwxyz ");
			player1Tip.setRotation(90);
			player2Tip.setRotation(-90);
			player1Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			player2Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (mode == 5) {
			redScoreText.setText("0123456789");
			redScoreText.setText("0");
			redScoreText.setRotation(90);
			redScoreText.setVisible(true);
			redScoreText.setPosition(45, 0);
			redScoreText.setColor(1,0,0);
			
			blueScoreText.setText("0123456789");
			blueScoreText.setText("0");
			blueScoreText.setRotation(-90);
			blueScoreText.setVisible(true);
			blueScoreText.setColor(0,0,1);
			blueScoreText.setPosition(800-45 - blueScoreText.getWidth(), 480-blueScoreText.getHeight());
			
			// Set before lifeTxt reads it.
			singleScore =5;
			lifeTxt.setVisible(true);
			lifeTxt.setColor(.95f,0,0);
			lifeTxt.setText(""+singleScore);
			lifeTxt.setPosition(400+20, -10);
			
			player1TipCounter = 0;
			player2TipCounter = 0;
		}
	}

}
