package com.jalvorio.android.paperwar2player;

import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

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
 * Game activity. Resets the game scene for each mode and builds the
 * mode-specific HUD, score texts and bomb buttons.
 */
public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler{

    /**
     * This flag controls whether mGoodSound plays when a bomb is used.
     */
    static boolean SOUND_ON = true;

    public static int mode = 2;
    static int GAME_3_SCORE = 30;
    private float planeSpeedScaler = 1;
    private float extraSize = 0;

    float windForce = 0;
    int windCounter = 0;
    int wave = 1;
    int planeLimit = 1;
    int player1TipCounter = 0;
    int player2TipCounter = 0;

    Rectangle redLine = null, blueLine = null;

    //HUD
    private ChangeableText redScoreText, blueScoreText;
    ChangeableText windText;

    private int redScore, blueScore, bombNum, singleScore;

    float redCannonStrength;
    float blueCannonStrength;

    private Cannon cannonRed;
    private Cannon cannonBlue;

    private Sprite[] dustAry;

    private TiledSprite powerRed;
    private TiledSprite powerBlue;
    private ChangeableText player1Tip;
    private ChangeableText player2Tip;

    private MovingTiledSprite[] redPlanes;
    private MovingTiledSprite[] bluePlanes;

    private MovingSprite[] rockets;
    private Bullet[] bombAry, bulletAry;

    Sprite windArrow;

    private Scene mMainScene;

    private TiledTextureRegion ttrBulletBar;
    TiledSprite bulletBar;
    private TiledTextureRegion ttrBulletIcon;
    private TiledSprite redBulletIcon, blueBulletIcon;
    private TiledTextureRegion ttrHealthBar;
    TiledSprite healthBar;
    private TextureRegion trBombBtn;
    private Tank[] tanks;

    private AnimatedSprite[] explosions;
    private TiledSprite[] effectTexts;

    /**
     * Resets state for the current mode, 0 to 5, then shows that mode's score texts, tips and bomb
     * buttons. Any other value runs only the shared reset in the middle. The cannons, power bars,
     * dust, wind widgets, redLine, blueLine, itemEffect and the campaign buttons must all exist
     * before this is called.
     */
    private void resetGame() {
        planeSpeedScaler = 1;

        if (mode == 0) {
            windArrow.setVisible(false);
            windText.setVisible(false);

            // left cannon
            cannonRed.setPosition(-3, 240 - cannonRed.getHeight()/2);
            cannonRed.setRotationCenter(75,47);
            cannonRed.setRotation(180);
            cannonRed.setColor(1,1,1);
            // right cannon
            cannonBlue.setWidth(140);
            cannonBlue.setHeight(93);
            // The blue cannon sits against x = 780 and is centred vertically: x = 780 - 140 = 640,
            // y = 240 - 93/2 = 193.5.
            cannonBlue.setPosition(780-cannonBlue.getWidth(), 240 - cannonBlue.getHeight()/2);
            cannonBlue.setRotationCenter(75, 47);
            cannonBlue.setRotation(0);
            cannonBlue.setColor(1,1,1);
            cannonRed.setVisible(true);
            cannonBlue.setVisible(true);

            extraSize = 0;
            cannonRed.setCurrentTileIndex(0);
            cannonBlue.setCurrentTileIndex(0);
            powerRed.setVisible(false);
            powerBlue.setVisible(false);
            powerRed.setCurrentTileIndex(0); // power bars
            powerBlue.setCurrentTileIndex(0);

            // Dust that is not in use is hidden and moved to (-100, -100), outside the 800x480
            // field.
            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(false);
                dustAry[i].setPosition(-100, -100);
            }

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

            // In mode 1 the cannons are hidden but still placed either side of the centre line:
            // the red cannon ends at x = 370, the blue one starts at x = 430.
            cannonRed.setPosition(370 - cannonRed.getWidth(), 10);
            cannonBlue.setPosition(430, 10);
            // Modes 1 and 5 set extraSize to 0.3; every other mode sets it to 0.
            extraSize = 0.3f;

            cannonRed.setCurrentTileIndex(0);
            cannonBlue.setCurrentTileIndex(0);
            powerRed.setVisible(false);
            powerBlue.setVisible(false);
            powerRed.setCurrentTileIndex(0); // power bars
            powerBlue.setCurrentTileIndex(0);

            for(int i =0; i < dustAry.length; i++){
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
            // right cannon
            cannonBlue.setWidth(140);
            cannonBlue.setHeight(93);
            powerBlue.setCurrentTileIndex(0);
            windText.setVisible(true);
            // The wind starts calm on every mode 2 reset.
            windCounter = 0;
            windForce = 0;
            cannonRed.setVisible(true);
            cannonBlue.setVisible(true);
            cannonBlue.setRotationCenter(92, 48);
            cannonRed.setRotationCenter(92, 48);
            cannonRed.setRotation(180);
            cannonRed.setPosition(10, 310);
            // The blue cannon's x comes from the red cannon's width, so the two cannons mirror
            // each other only while their widths match.
            cannonBlue.setPosition(750 - cannonRed.getWidth(), 310);
            extraSize = 0;
            // Mode 2 uses tile 1 for both cannons; modes 0, 1, 4 and 5 use tile 0.
            cannonRed.setCurrentTileIndex(1);
            cannonBlue.setCurrentTileIndex(1);

            // scatter the dust layers randomly over the field
            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(true);
                dustAry[i].setPosition(800 * (float)Math.random(), 390 * (float)Math.random());
            }

            // Cannon strength starts at zero in mode 2 only.
            redCannonStrength = 0;
            blueCannonStrength = 0;

            mMainScene.unregisterTouchArea(campaignBtn1);
            mMainScene.unregisterTouchArea(campaignBtn2);
            mMainScene.unregisterTouchArea(campaignBtn3);
            mMainScene.unregisterTouchArea(campaignBtn4);
        } else if(mode == 3) {
            // The full-screen 800x480 overlay is created once and shared by modes 3, 4 and 5. The
            // null check keeps a repeated reset from attaching a second overlay.
            if (exploScreen == null) {
                exploScreen = new Rectangle(0, 0, 800, 480);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

                // Alpha blending lets the bomb handlers flash the overlay at full opacity and fade
                // it through its alpha value.
                exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

                mMainScene.getChild(0).attachChild(exploScreen);
            }
            createdItem1 = false;
            difficulty = 0;
            windText.setVisible(true);
            windText.setColor(0, 0, 0);
            windText.setText("Wave 1");
            wave = 1;
            singleScore = 0;
            planeLimit = 1;
            powerBlue.setVisible(false);
            // The campaign buttons are shown and registered for touch only in mode 3, and start
            // disabled. Every other mode unregisters them so touches on hidden buttons have no
            // effect.
            campaignBtn1.setVisible(true);
            campaignBtn2.setVisible(true);
            campaignBtn3.setVisible(true);
            campaignBtn4.setVisible(true);
            campaignBtn1.setEnable(false);
            campaignBtn2.setEnable(false);
            campaignBtn3.setEnable(false);
            campaignBtn4.setEnable(false);
            mMainScene.registerTouchArea(campaignBtn1);
            mMainScene.registerTouchArea(campaignBtn2);
            mMainScene.registerTouchArea(campaignBtn3);
            mMainScene.registerTouchArea(campaignBtn4);

            cannonBlue.setWidth(70);
            cannonBlue.setHeight(47);
            cannonBlue.setVisible(true);
            cannonBlue.setCurrentTileIndex(1);
            cannonBlue.setRotationCenter(46,24);
            // The blue cannon is shrunk to 70x47 and centred horizontally with its bottom at y =
            // 405: x = 400 - 35 = 365, y = 405 - 47 = 358.
            cannonBlue.setPosition(400-cannonBlue.getWidth()/2, 405 - cannonBlue.getHeight());

            for(int i =0; i < tanks.length; i++){
                tanks[i].setVisible(false);
            }
            for(int i =0; i < bombAry.length; i++){
                bombAry[i].setVisible(false);
                bombAry[i].setPosition(-100,-100);
            }
            for(int i =0; i < bulletAry.length; i++){
                bulletAry[i].setVisible(false);
                bulletAry[i].setPosition(-100,-100);
            }

            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(false);
                dustAry[i].setPosition(-100, -100);
            }
        } else if(mode == 4) {
            if (exploScreen == null) {
                exploScreen = new Rectangle(0, 0, 800, 480);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

                exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                mMainScene.getChild(0).attachChild(exploScreen);
            }
            if(redBulletIcon == null){
                // The texture region is cloned so the horizontal flip applies to the red icon
                // only. Without the clone, the shared ttrBulletIcon region used by the blue icon
                // would flip too.
                redBulletIcon = new TiledSprite(30,230,30,45, ttrBulletIcon.clone());
                redBulletIcon.getTextureRegion().setFlippedHorizontal(true);
                redBulletIcon.setRotation(90);
                mMainScene.getChild(0).attachChild(redBulletIcon);
                redBulletIcon.setCurrentTileIndex(1);
            }
            if(blueBulletIcon == null){
                blueBulletIcon = new TiledSprite(740,230,30,45, ttrBulletIcon.clone());
                blueBulletIcon.setRotation(-90);
                mMainScene.getChild(0).attachChild(blueBulletIcon);
                blueBulletIcon.setCurrentTileIndex(1);
            }
            windArrow.setVisible(false);
            windText.setVisible(false);

            // left cannon
            cannonRed.setPosition(-5, 480 - cannonRed.getHeight() - 10);
            cannonRed.setRotationCenter(75,47);
            cannonRed.setRotation(180);
            cannonRed.setColor(1,1,1);
            // right cannon
            cannonBlue.setWidth(140);
            cannonBlue.setHeight(93);
            // The blue cannon's y comes from the red cannon's height, so both sit 10 px above the
            // bottom edge only while their heights match.
            cannonBlue.setPosition(795-cannonBlue.getWidth(), 480 - cannonRed.getHeight()-10);
            cannonBlue.setRotationCenter(75, 47);
            cannonBlue.setRotation(0);
            cannonBlue.setColor(1,1,1);
            cannonRed.setVisible(true);
            cannonBlue.setVisible(true);

            extraSize = 0;
            wave = 1;
            planeLimit = 2;
            cannonRed.setCurrentTileIndex(0);
            cannonBlue.setCurrentTileIndex(0);
            powerRed.setVisible(false);
            powerBlue.setVisible(false);
            powerRed.setCurrentTileIndex(0); // power bars
            powerBlue.setCurrentTileIndex(0);

            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(false);
                dustAry[i].setPosition(-100, -100);
            }

            mMainScene.unregisterTouchArea(campaignBtn1);
            mMainScene.unregisterTouchArea(campaignBtn2);
            mMainScene.unregisterTouchArea(campaignBtn3);
            mMainScene.unregisterTouchArea(campaignBtn4);
            // lifeTxt shows this value further down, in the second mode 4 branch. Keep this
            // assignment ahead of that text update.
            singleScore = 3;
        } else if(mode == 5) {
            if (exploScreen == null) {
                exploScreen = new Rectangle(0, 0, 800, 480);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

                exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                mMainScene.getChild(0).attachChild(exploScreen);
            }
            windArrow.setVisible(false);
            windText.setVisible(false);

            // left cannon
            cannonRed.setVisible(true);
            cannonRed.setRotationCenter(36,24);
            // right cannon
            cannonBlue.setVisible(true);
            cannonBlue.setRotationCenter(36,24);

            // In mode 5, both cannons share one point at the screen centre, each turning about
            // (36, 24).
            cannonRed.setPosition(400, 240);
            cannonBlue.setPosition(400, 240);

            extraSize = 0.3f;

            cannonRed.setCurrentTileIndex(0);
            cannonBlue.setCurrentTileIndex(0);
            powerRed.setVisible(false);
            powerBlue.setVisible(false);
            powerRed.setCurrentTileIndex(0); // power bars
            powerBlue.setCurrentTileIndex(0);

            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(false);
                dustAry[i].setPosition(-100, -100);
            }

            mMainScene.unregisterTouchArea(campaignBtn1);
            mMainScene.unregisterTouchArea(campaignBtn2);
            mMainScene.unregisterTouchArea(campaignBtn3);
            mMainScene.unregisterTouchArea(campaignBtn4);
            planeSpeedScaler = 1;
        }

        // general
        itemEffect.setVisible(false);
        // The line is placed 145 px right of the cannon, and its pivot is pulled back 70 px. That
        // puts the pivot at cannonX + 75, cannonY + 47, the same point as the cannon's rotation
        // centre in modes 0 and 4, so line and barrel turn about one spot.
        redLine.setPosition(cannonRed.getX()+ 70 + 75, cannonRed.getY()+ 47);
        redLine.setRotation(cannonRed.getRotation()+ 180);
        redLine.setRotationCenterX(-70);
        blueLine.setPosition(cannonBlue.getX()+ 70 + 75, cannonBlue.getY() + 47);
        blueLine.setRotation(cannonBlue.getRotation()+ 180);
        blueLine.setRotationCenterX(-70);

        // bluePlanes is indexed with redPlanes.length, so both plane arrays must have the same
        // length. Each plane is reset to a standstill at full health, 2 of 2.
        for(int i = 0; i<redPlanes.length; i++){
            redPlanes[i].setVisible(false);
            bluePlanes[i].setVisible(false);
            redPlanes[i].speedX = 0;
            redPlanes[i].speedY = 0;
            bluePlanes[i].speedX = 0;
            bluePlanes[i].speedY = 0;
            redPlanes[i].setMaxhp(2);
            redPlanes[i].setHp(2);
            bluePlanes[i].setMaxhp(2);
            bluePlanes[i].setHp(2);
        }
        for(int i =0; i < rockets.length; i++){
            rockets[i].setVisible(false);
        }
        for(int i =0; i < effectTexts.length; i++){
            effectTexts[i].setVisible(false);
        }
        for(int i=0; i<explosions.length; i++){
            explosions[i].setVisible(false);
        }

        blueScore =0;
        redScore =0;
        player1Tip.setText("");
        player2Tip.setText("");
        player1Tip.setPosition(40, 80);
        // Each tip is rotated about its own top-left corner: +90 for player 1 on the left, -90 for
        // player 2 on the right.
        player1Tip.setRotationCenter(0, 0);
        player1Tip.setRotation(90);
        player2Tip.setPosition(680, 360);
        player2Tip.setRotationCenter(0, 0);
        player2Tip.setRotation(-90);
        if(mode == 0){
            redScoreText.setText("0");
            blueScoreText.setText("0");
            // In mode 0, the scores are turned sideways, +90 on the left and -90 on the right,
            // like the player tips.
            redScoreText.setPosition(45,340);
            redScoreText.setRotation(90);
            blueScoreText.setPosition(700,70);
            blueScoreText.setRotation(-90);
            redScoreText.setColor(0.1f, 0.1f, 0.1f);
            blueScoreText.setColor(0.1f, 0.1f, 0.1f);
        } else if( mode == 1){
            redScoreText.setText("0");
            blueScoreText.setText("0");
            redScoreText.setRotation(0);
            blueScoreText.setRotation(0);
            redScoreText.setPosition(390 - redScoreText.getWidth(), 0);
            blueScoreText.setPosition(410, 0);
            redScoreText.setColor(1, 0.1f, 0.1f);
            blueScoreText.setColor(0.1f, 0.1f, 1);
        } else if( mode == 2){
            // In mode 2, both sides start with GAME_3_SCORE, which is 30, not zero.
            redScoreText.setText(""+GAME_3_SCORE);
            blueScoreText.setText(""+GAME_3_SCORE);
            redScoreText.setRotation(0);
            blueScoreText.setRotation(0);
            redScoreText.setPosition(10, 0);
            // The blue score is right-aligned with a 10 px margin: x = 800 - width - 10.
            blueScoreText.setPosition(800-blueScoreText.getWidth() - 10, 0);
            redScoreText.setColor(1, 0.1f, 0.1f);
            blueScoreText.setColor(0.1f, 0.1f, 1);
        } else if( mode == 3){
            // In mode 3, redScoreText shows the bomb count, not redScore, and blueScoreText shows
            // money with a "$" prefix.
            redScore = 100;
            blueScore = 0;
            bombNum = 1;
            redScoreText.setRotation(0);
            redScoreText.setPosition(95, 480-92);
            redScoreText.setColor(0.1f, 0.1f, 0.1f);
            // Scaling about the top-left corner keeps the shrunken text anchored at (95, 388)
            // instead of drifting toward its centre.
            redScoreText.setScaleCenter(0, 0);
            redScoreText.setScale(0.6f);
            redScoreText.setText(""+bombNum);

            blueScoreText.setText("$0");
            blueScoreText.setRotation(0);
            blueScoreText.setPosition(800-blueScoreText.getWidth() - 10, 0-10);
            blueScoreText.setColor(0.1f, 0.1f, 1);

            updatePurchaseButtonDisplay();

            // The bullet bar, health bar and bomb button are created and attached on each mode 3
            // reset, not reused.
            bulletBar = new TiledSprite(5, 400, 24,77, ttrBulletBar);
            bulletBar.setCurrentTileIndex(9);
            mMainScene.getChild(0).attachChild(bulletBar);

            healthBar = new TiledSprite(35,447, 196 ,27,ttrHealthBar);
            healthBar.setCurrentTileIndex(10);
            mMainScene.getChild(0).attachChild(healthBar);

            // bomb: destroys every on-screen red plane and flashes the screen
            bombBtn = new SpriteButton(14,480-230,80,80,trBombBtn);
            bombBtn.setOnClickListener(new ShapeOnClickListener() {
                @Override
                public void onClick(Shape shape) {
                    // Each press uses up one bomb, and updateBombNum shows the new count.
                    bombNum--;
                    updateBombNum();
                    if(SOUND_ON) mGoodSound.play();
                    for(int t=0; t<redPlanes.length; t++){
                        // A plane is destroyed only if its horizontal centre lies strictly between
                        // 0 and 800. Planes still off the left or right edge survive, and the
                        // vertical position is not checked.
                        if(redPlanes[t].isVisible() && redPlanes[t].getX()+redPlanes[t].getWidth()/2> 0
                                && redPlanes[t].getX()+redPlanes[t].getWidth()/2 < 800){
                            redPlanes[t].setVisible(false);
                            createExplosion(redPlanes[t].getX()+redPlanes[t].getWidth()/2, redPlanes[t].getY()+redPlanes[t].getHeight()/2);
                        }
                        // This overlay flash runs once for each entry in redPlanes, whether or not
                        // that plane was hit.
                        exploScreen.setVisible(true);
                        exploScreen.setColor(1, 1, 1);
                        exploScreen.setAlpha(1);
                    }
                }
            });
            mMainScene.getChild(0).attachChild(bombBtn);
            mMainScene.registerTouchArea(bombBtn);

            player1Tip.setVisible(false);
            player2Tip.setVisible(false);

        } else if(mode == 4) {

            // The ten-digit string is replaced at once, so only "0" is ever drawn from this pair.
            redScoreText.setText("0123456789");
            redScoreText.setText("0");
            redScoreText.setRotation(90);
            redScoreText.setVisible(true);
            redScoreText.setPosition(30, 0);
            redScoreText.setColor(1, 0, 0);

            blueScoreText.setText("0123456789");
            blueScoreText.setText("0");
            blueScoreText.setRotation(-90);
            blueScoreText.setVisible(true);
            blueScoreText.setColor(0, 0, 1);
            // The text is right-aligned against x = 770 using its width after "0" has been set.
            blueScoreText.setPosition(770 - blueScoreText.getWidth(), 0);

            windText.setVisible(true);
            windText.setColor(0, 0, 0);
            windText.setText("Wave 1");
            windText.setPosition(400 - windText.getWidth() / 2 , 0);

            lifeTxt.setVisible(true);
            lifeTxt.setColor(0,0,0);
            lifeTxt.setText("" + singleScore);
            lifeTxt.setPosition(420,420);

            // each player's bomb destroys all on-screen planes of both sides
            bombBtn = new SpriteButton(10,270,70,70,trBombBtn);
            // Rotating about (35, 35), the centre of the 70x70 button, turns it in place.
            bombBtn.setRotationCenter(35,35);
            bombBtn.setRotation(90);
            bombBtn.setOnClickListener(new ShapeOnClickListener() {
                @Override
                public void onClick(Shape shape) {
                    redBomb--;
                    // The red bomb count never drops below zero.
                    if (redBomb<0) {
                        redBomb=0;
                    }
                    if(SOUND_ON) mGoodSound.play();
                    // The blue player's bomb also clears red planes, the same as the red player's
                    // bomb, so either bomb wipes the whole field.
                    for(int t=0; t<redPlanes.length; t++){
                        if(redPlanes[t].isVisible() && redPlanes[t].getX()+redPlanes[t].getWidth()/2 > 0
                                && redPlanes[t].getX()+redPlanes[t].getWidth()/2 < 800){
                            redPlanes[t].setVisible(false);
                            createExplosion(redPlanes[t].getX()+redPlanes[t].getWidth()/2, redPlanes[t].getY()+redPlanes[t].getHeight()/2);
                        }
                    }
                    for(int t=0; t<bluePlanes.length; t++){
                        if(bluePlanes[t].isVisible() && bluePlanes[t].getX()+bluePlanes[t].getWidth()/2 > 0
                                && bluePlanes[t].getX()+bluePlanes[t].getWidth()/2 < 800){
                            bluePlanes[t].setVisible(false);
                            createExplosion(bluePlanes[t].getX()+bluePlanes[t].getWidth()/2, bluePlanes[t].getY()+bluePlanes[t].getHeight()/2);
                        }
                    }
                    exploScreen.setVisible(true);
                    exploScreen.setColor(1, 1, 1);
                    exploScreen.setAlpha(1);
                    updateBombBtns();
                }
            });
            mMainScene.getChild(0).attachChild(bombBtn);
            mMainScene.registerTouchArea(bombBtn);

            bombBtn2 = new SpriteButton(720,270,70,70,trBombBtn);
            bombBtn2.setRotationCenter(35,35);
            bombBtn2.setRotation(-90);
            bombBtn2.setOnClickListener(new ShapeOnClickListener() {
                @Override
                public void onClick(Shape shape) {
                    blueBomb--;
                    // The blue bomb count never drops below zero.
                    if (blueBomb<0) {
                        blueBomb=0;
                    }
                    if(SOUND_ON) mGoodSound.play();
                    for(int t=0; t<redPlanes.length; t++){
                        if(redPlanes[t].isVisible() && redPlanes[t].getX()+redPlanes[t].getWidth()/2 > 0
                                && redPlanes[t].getX()+redPlanes[t].getWidth()/2 < 800){
                            redPlanes[t].setVisible(false);
                            createExplosion(redPlanes[t].getX()+redPlanes[t].getWidth()/2, redPlanes[t].getY()+redPlanes[t].getHeight()/2);
                        }
                    }
                    for(int t=0; t<bluePlanes.length; t++){
                        if(bluePlanes[t].isVisible() && bluePlanes[t].getX()+bluePlanes[t].getWidth()/2 > 0
                                && bluePlanes[t].getX()+bluePlanes[t].getWidth()/2 < 800){
                            bluePlanes[t].setVisible(false);
                            createExplosion(bluePlanes[t].getX()+bluePlanes[t].getWidth()/2, bluePlanes[t].getY()+bluePlanes[t].getHeight()/2);
                        }
                    }
                    exploScreen.setVisible(true);
                    exploScreen.setColor(1, 1, 1);
                    exploScreen.setAlpha(1);
                    updateBombBtns();
                }
            });
            mMainScene.getChild(0).attachChild(bombBtn2);
            mMainScene.registerTouchArea(bombBtn2);

            // The tips are parked far off-screen, at -1000, so the alphabet text set next is never
            // visible.
            player1Tip.setPosition(-1000 , -1000);
            player2Tip.setPosition(-1000 , -1000);
            player1Tip.setText("abcdefghijklmnopqrstuvwxyz ");
            player2Tip.setText("abcdefghijklmnopqrstuvwxyz ");
            player1Tip.setRotation(90);
            player2Tip.setRotation(-90);
            player1Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            player2Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if( mode == 5){
            redScoreText.setText("0123456789");
            redScoreText.setText("0");
            redScoreText.setRotation(90);
            redScoreText.setVisible(true);
            redScoreText.setPosition(45, 0);
            redScoreText.setColor(1, 0, 0);

            blueScoreText.setText("0123456789");
            blueScoreText.setText("0");
            blueScoreText.setRotation(-90);
            blueScoreText.setVisible(true);
            blueScoreText.setColor(0, 0, 1);
            blueScoreText.setPosition(745-blueScoreText.getWidth(), 480-blueScoreText.getHeight());

            // Mode 5 starts with 5 lives; mode 4 starts with 3.
            singleScore = 5;
            lifeTxt.setVisible(true);
            lifeTxt.setColor(0.95f,0,0);
            lifeTxt.setText("" + singleScore);
            lifeTxt.setPosition(420,-10);

            player1TipCounter = 0;
            player2TipCounter = 0;
        }
    }

    private ChangeableText lifeTxt = null;
    private Rectangle exploScreen = null;
    boolean createdItem1 = false;
    int redBomb = 1;
    int blueBomb = 1;
    int difficulty = 0;

    SpriteButton bombBtn, bombBtn2;
    private TiledSprite itemEffect;
    private SpriteButton campaignBtn1;
    private SpriteButton campaignBtn2;
    private SpriteButton campaignBtn3;
    private SpriteButton campaignBtn4;
    Sound mGoodSound;
}
