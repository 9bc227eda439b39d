package com.jalvorio.android.paperwar2player;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jalvorio.android.andengine.extension.SpriteButton;
import com.jalvorio.android.andengine.extension.TiledSpriteButton;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * Single activity that runs every game mode; the static mode field picks the background, art,
 * fonts, touch setup and analytics label while the activity is built.
 */
public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler
{
	GoogleAnalyticsTracker tracker = null;

	//////////////////////////////////////////////////////
	// Game Mode
	//////////////////////////////////////////////////////
	// Mode 
	// 4 = alliance, 5 = alliance survive
	// 0 = minigame aircraft, 1 = minigame plane smasher, 2 = minigame cannon
	// 3 = singleplayer
	public static int mode = 2;

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Constants of Statuses
	// ===========================================================
	public static final int STATUS_COVER = 0;
	public static final int STATUS_HINT = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_RESULT = 3;
	public static final int STATUS_PAUSE = 4;
	/**
	 * Shares the value 0 with STATUS_COVER, so a status check cannot tell loading and cover apart.
	 */
	public static final int STATUS_LOADING = 0; //Loading Part
	long updateCounter = 0;

	final long EXPLO_DURATION = 20;
	/**
	 * One entry per explosion tile. The explosion region is 5 by 5, so the 25 entries each show a
	 * frame for 20 ms, about 500 ms per explosion. Keep the count equal to the tile count if the
	 * sheet changes.
	 */
	final long[] explosionFrames = new long[] { EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION };

	static final float OFFSET_LINE = 70;
	
	static final int DIALOG_LEAVE = 0;
	static final int DIALOG_BACKCOVER = 1;
	static final int DIALOG_SAVESCORE = 2;
	
	//Default is on the showing of text effect
	static boolean TEXT_EFFECT_ON = true;
	//Default is on the sound effect
	static boolean SOUND_ON = true;
	//=====================================
	//Player Control
	//=====================================
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	
	// Score
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;

	Sound mGoodSound, mBadSound, mButtonSound,mHurtSound, mGoodSound2;
	private Texture mTexture,mBgTexture,mFontTexture1,mFontTexture2, mReadyTexture, mResultTexture;
	private Texture mCoverTexture;
	private Camera mCamera;
	private Scene mMainScene;
	private Font mFont1,mFont2;
	
	private TextureRegion trGlobalBg, trTank;
	private TiledTextureRegion ttrCannonRed, ttrCannonBlue, ttrPlaneRed, ttrPlaneBlue, ttrScores, ttrPower, ttrItem,ttrItemEffect, ttrExplosion,
		ttrStartBtn, ttrResumeBtn, ttrOkBtn;
	
	private TextureRegion trReadyBg;
	private TextureRegion trResultBg;
	private TextureRegion trRocket, trArrow;
	private TextureRegion trDust, trGear;
	private TextureRegion trBombBtn;
	//=====================================
	// Singleplayer Game
	//=====================================
	public static final float PLANE_SPEED_SCALE_1 = 1f;
	public static final float PLANE_SPEED_SCALE_2 = 1.2f;
	public static final float PLANE_SPEED_SCALE_3 = 1.5f;	
	public static final float[] SPEED_LIST = {5,7,9,12}; //For default speed 
	public static final float[] MODE_4_SPEED_LIST = {0.7f, 1.2f};
	public static final float[] MODE_5_SPEED_LIST = {3f, 0.5f, 1.5f};
	public static final float BULLET_SPEED_FAST = 20f;
	public static final float BULLET_SPEED_NORMAL = 20f;
	public static final float BULLET_SPEED_SLOW = 5f;
	
	// For difficulty level
	public static final int MAX_CREATE_COUNTER = 40;
	public static final int MIN_CREATE_COUNTER = 10;
	
	
	private ChangeableText dummyText = null;
	private ChangeableText dummyText2 = null;

	private TiledTextureRegion ttrBulletIcon;
	private TiledTextureRegion ttrHealthBar;
	private TiledTextureRegion ttrBulletBar;
	private TiledTextureRegion ttrWeaponTxt;
	
	private TextureRegion trBullet;
	private TextureRegion trBomb;
	
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	
	private TiledSprite redBulletIcon, blueBulletIcon;

	Sprite windArrow;
	ChangeableText windText;
	
	TiledSprite bulletBar;
	TiledSprite blueWeaponText;
	TiledSprite healthBar;
	TiledSprite redWeaponText;
	private MovingTiledSprite[] bluePlanes, redPlanes;
	private Tank[] tanks;
	private MovingSprite[] rockets;
	private TiledSprite[] effectTexts;
	private Cannon cannonRed;
	private Cannon cannonBlue;
	private Bullet[] bombAry;
	private Bullet[] bulletAry;
	private Sprite[] dustAry;
	/**
	 * Seven fixed x positions, 160 to 570, inside the 800 wide camera.
	 */
	final float[] posAry = { 160, 230, 300, 370, 440, 510, 570 };
	private MovingTiledSprite[] items;
	private MovingSprite item1, item2;
	private AnimatedSprite[] explosions;
	private TiledSprite itemEffect;
	private ChangeableText readyText, loadingText;
	ChangeableText resultTitle, scoreText;
	private TiledSprite powerRed, powerBlue;
	private ChangeableText redScoreText, blueScoreText;
	private ChangeableText player1Tip, player2Tip;
	public static final int SHOOT_OFFSET = 5; 
	public static final int SHOOT_OFFSET2 = 15;
	
	//====================================
	//Player Status
	//====================================
	private TiledTextureRegion ttrPlayBtn;
	TiledSpriteButton playBtn,playBtn1,playBtn2,playBtn3; 

	float redCannonStrength, blueCannonStrength;
	float redLastX, blueLastX, redLastY, blueLastY, redLastDeg, blueLastDeg;
	float lastRedX, lastRedY, lastBlueX, lastBlueY;
	private float rotSpeedRed, rotSpeedBlue;
	int redWeapon = 0;
	int blueWeapon = 0;
	private float planeSpeedScaler = 1;
	private float extraSize = 0 ;
	private int redScore = 0;
	private int blueScore = 0;
	private int singleScore;
	private int bombNum = 0;
	private boolean allowCreatePlane = false;

	SpriteButton ctbOption;
	// ===========================================================
	// Fields
	// ===========================================================
	int redRocketLimit = 2;
	int blueRocketLimit = 2;
	int redRocketNum = 0;
	int blueRocketNum = 0;
	int redArmorPiercing = 0;
	int blueArmorPiercing = 0;
	int redBomb = 1;
	int blueBomb = 1;
	private ChangeableText btn1Txt, btn2Txt,btn3Txt,btn4Txt;
	TiledSpriteButton startBtn;
	SpriteButton bombBtn;
	SpriteButton bombBtn2;
	TiledSpriteButton resumeBtn;
	private SpriteButton campaignBtn1;
	private SpriteButton campaignBtn2;
	private SpriteButton campaignBtn3;
	private SpriteButton campaignBtn4;
	
	TiledSpriteButton okBtn;
	private TextureRegion trCampaginBtn1;
	private TextureRegion trCampaginBtn2;
	private TextureRegion trCampaginBtn3;
	private TextureRegion trCampaginBtn4;

	Sprite readyPage, resultPage;
	float redRotSpeed = 0, blueRotSpeed = 0;
	int genItem = 0;
	int difficulty = 0;
	boolean createdItem1 = false;
	private Rectangle exploScreen = null;
	Rectangle redLine = null;
	Rectangle blueLine = null;

	
	private RelativeLayout adView = null;
	private ChangeableText lifeTxt = null;
	
	////////////////////////////////////
	//Preference Variable
	////////////////////////////////////
	//Upgrade levels
	int engineLevel = 0;
	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;
	
	float windForce = 0;
	int windCounter = 0;

	// Game Play
	int wave = 1;
	int planeLimit = 1;
	private int status = 0;
	private int createCounter = 0;
	int mode5_counter = 0;
	int gameoverCounting = 0;
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	int fireRedCounter = 0;
	int fireBlueCounter = 0;
	int player1ShootCounter = 0;
	int player2ShootCounter = 0;
	boolean pause = false;

	boolean isWalking = false;
	float mx = 0;
	float my = 0;

	

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		// Preferences are loaded first so later setup reads the stored values, not the defaults.
		this.reloadPreference ();
		// Lets the hardware volume keys change the music stream, which carries the game sounds,
		// while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Analytics setup must never stop the game from starting, so every exception is swallowed.
		// If getInstance throws, tracker stays null; if only start or dispatch throws, tracker is
		// set but may not be started.
		try
		{
			tracker = GoogleAnalyticsTracker.getInstance();
			// Start the tracker in manual dispatch mode...
			tracker.start("UA-XXXXXXXX-X", this);
			tracker.dispatch();
		}
		catch(Exception e)
		{
			
		}
		// Sends one analytics label per mode. Any other mode value sends nothing.
		if(mode==0)
      {
         this.trace("minigame_aircraft");
      }
      else if(mode==1)
      {
         this.trace("minigame_planesmasher");
      }
      else if(mode==2)
      {
         this.trace("minigame_cannonbattle");
      }
      else if(mode==3)
      {
         this.trace("singleplay");
      }
      else if(mode==4)
      {
         this.trace("alliance_defense");
      }
      else if(mode==5)
      {
         this.trace("alliance_survive");
      }
		System.gc();
    }



	// ===========================================================
	// Engine Part
	// ===========================================================
	@Override
	public Engine onLoadEngine()
	{
		final Display display = getWindowManager().getDefaultDisplay();
		// All layout uses this fixed 800 by 480 space, whatever the screen size.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);

		// Frame rate is capped at 30. The policy uses the display's own ratio rather than the
		// camera's 5:3, so on screens with other ratios the scene is stretched to fill them.
		final Engine engine = new LimitedFPSEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(display.getWidth(), display.getHeight()), this.mCamera).setNeedsSound(true), 30);

		TouchOptions pTouchOptions = new TouchOptions();
		// Touch events are handled on the update thread, so touch handlers and onUpdate never run
		// at the same time and can share game state without locking.
		pTouchOptions.enableRunOnUpdateThread();
		engine.getTouchController().applyTouchOptions(
				pTouchOptions);

		// Single player (mode 3) keeps the default single touch controller. Every other mode
		// expects two players touching at once.
		if(mode!=3)
		{
			try
			{
				if(MultiTouch.isSupported(this))
				{
					engine.setTouchController(new MultiTouchController());
					MultiTouch.isSupportedDistinct(this);
				}
				else
				{
					Toast.makeText(this, "Sorry your device does NOT support MultiTouch! You may have problem playing this game.", Toast.LENGTH_LONG).show();
				}
			}
			catch (MultiTouchException e)
			{
				Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch! You may have problem playing this game.", Toast.LENGTH_LONG).show();
			}
		}

		return engine;
	}

	@Override
	public void onLoadResources()
	{
		// One 1024 by 2048 atlas holds most sprites. Each region below is placed at fixed pixel
		// offsets, so a resized image must still fit without overlapping its neighbours.
		this.mTexture = new Texture(1024, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR);
		this.mReadyTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mResultTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture1 = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Textures are handed to the texture manager before their regions are filled in below.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,this.mBgTexture,this.mFontTexture1,this.mFontTexture2,this.mReadyTexture,this.mResultTexture);
		// The base path is a static setting on the factory, so it must be set before any font is
		// created.
		FontFactory.setAssetBasePath("fonts/");
		if (mode == 3)
		{
			this.mFont1 = FontFactory.createFromAsset(this.mFontTexture1, this,
					"mvboli.ttf", 48, true, 0xffffffff);
			this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
					"mvboli.ttf", 26, true, 0xffffffff);
		}
		else
		{
			this.mFont1 = FontFactory.createFromAsset(this.mFontTexture1, this,
					"mvboli.ttf", 48, true, 0xffffffff);
			this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
					"mvboli.ttf", 26, true, 0xffffffff);
		}
		// Each mode has its own background in the separate 1024 by 512 texture. For a mode outside
		// 0 to 5, trGlobalBg stays null.
		if(mode==0)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
				this.mBgTexture, this, "gfx/bg.png", 0, 0);
		else if(mode==1)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
					this.mBgTexture, this, "gfx/bg2.png", 0, 0);
		else if(mode==2)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
					this.mBgTexture, this, "gfx/bg3.png", 0, 0);
		else if(mode==3)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
					this.mBgTexture, this, "gfx/bg4.png", 0, 0);
		else if(mode==4)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
					this.mBgTexture, this, "gfx/bg5.png", 0, 0);
		else if(mode==5)
			this.trGlobalBg = TextureRegionFactory.createFromAsset(
					this.mBgTexture, this, "gfx/bg6.png", 0, 0);
		
		this.ttrCannonRed = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/cannon_red.png", 0, 0, 2, 1);
		this.ttrCannonBlue = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/cannon_blue.png", 300, 0, 2, 1);
		this.ttrPlaneRed = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/plane_red.png", 0, 100, 6, 1);
		this.ttrPlaneBlue = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/plane_blue.png", 460, 100, 6, 1);
		this.trRocket = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/rocket.png", 0, 400);
		this.ttrStartBtn = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/startBtn.png", 30, 400,2,1);
		this.ttrResumeBtn = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/resumeBtn.png", 440, 400,2,1);
		
		this.ttrOkBtn = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/okBtn.png", 0, 480,2,1);
		this.ttrItemEffect= TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/item_txt.png", 420, 480,3,1);
		this.ttrExplosion = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/explosion.png", 0, 560, 5, 5);
		// Two player modes use 10 score frames; single player uses a 2 frame sheet at the same
		// offset.
		if(mode!=3)
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/scores.png", 320, 560, 10, 1);
		else
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/scores_single.png", 320, 560, 2, 1);
		this.trArrow = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/arrow.png", 320, 600);
		this.ttrPower = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/power_ani.png", 0, 880, 20, 1);
		if(mode!=3)
			this.trDust = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/smalldust.png", 0, 1040);
		else
			this.trDust = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/dust2.png", 510, 990);
		
		//For item
		if(mode==0||mode==1||mode==2||mode==3)
		{
			this.trItem1 = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/item1.png", 510, 1043);
			this.trItem2 = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/item2.png", 600, 1043);
			this.trGear = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/gear.png", 680, 1043);
			this.trTank = TextureRegionFactory.createFromAsset(
					this.mTexture, this, "gfx/tank.png", 840, 1043);
		}
		else if(mode==4)
		{
			this.ttrItem = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/mode4_item.png", 100, 1043,6,1);
			this.ttrBulletIcon = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/bullets_icon.png", 640, 1043,5,1);
		}
		else if(mode==5)
		{
			this.ttrItem = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/mode5_item.png", 100, 1043,6,1);
			this.ttrBulletIcon = TextureRegionFactory.createTiledFromAsset(
					this.mTexture, this, "gfx/bullets_icon.png", 640, 1043,5,1);
		}
					
		this.ttrPlayBtn = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/playBtn.png", 0, 1195,2,1);
		
		this.trCampaginBtn1 = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/repair_btn.png", 415, 1195);
		this.trCampaginBtn2 = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/upgrade_shield_btn.png", 545, 1195);
		this.trCampaginBtn3 = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/extra_rocket_btn.png", 675, 1195);
		this.trCampaginBtn4 = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/anti_gravity_btn.png", 805, 1195);
		

		this.trBomb = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/bomb.png", 0, 1280);
		
		this.trBullet = TextureRegionFactory.createFromAsset(
				this.mTexture, this, "gfx/bullet.png", 70, 1280);
		this.ttrBulletBar = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/bulletBar.png", 110, 1280, 10, 1);
		
		// One column of 11 frames, so a frame index runs from 0 to 10.
		this.ttrHealthBar = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/healthbar.png", 0, 1370, 1, 11);
		
		this.trBombBtn = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bombBtn.png", 200, 1370);
		// The weapon label sheet is loaded only in mode 5, so ttrWeaponTxt is null in every other
		// mode.
		if(mode==5)
			this.ttrWeaponTxt = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode5_weapon_display.png", 300, 1370, 4, 1);
		
		// Ready and result pages each get their own 1024 by 512 texture at offset 0,0.
		this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		this.trResultBg = TextureRegionFactory.createFromAsset(this.mResultTexture, this, "gfx/result_bg.png", 0, 0);
		mEngine.getFontManager().loadFonts(this.mFont1,this.mFont2);
		// Like the font path, this static base path must be set before the sounds below are
		// created.
		SoundFactory.setAssetBasePath("mfx/");
		// Sounds load in order inside one try. If one file fails, it and every sound after it stay
		// null, and only the error is logged.
		try
		{
			this.mGoodSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"answer_correct.ogg");
			this.mHurtSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"die.ogg");
			this.mGoodSound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"btn_sound2.ogg");
			this.mBadSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"shit.ogg");
			this.mButtonSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"btn_sound.ogg");

			// Only these two sounds are turned down to 0.3; the others keep the default volume.
			this.mGoodSound.setVolume(0.3f);
			this.mButtonSound.setVolume(0.3f);
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
	}
}
