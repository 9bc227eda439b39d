package com.jalvorio.android.paperwar2player;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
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
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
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

public class ReactorBk extends LayoutGameActivity implements IOnSceneTouchListener, IUpdateHandler {
	GoogleAnalyticsTracker tracker = null;
	
	public static final float PLANE_SPEED_SCALE_1 = 1.0f;
	public static final float PLANE_SPEED_SCALE_2 = 1.2f;
	public static final float PLANE_SPEED_SCALE_3 = 1.5f;
	public static final int MIN_CREATE_COUNTER = 10;
	public static final int MAX_CREATE_COUNTER = 40;
	static final float OFFSET_LINE = 70;
	long updateCounter = 0;
	
	/**
	 * These flags and scores are static, so they are shared by every instance of this activity in
	 * the process.
	 */
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	/**
	 * Static, so the chosen mode lives as long as the process, not just this activity instance.
	 * onCreate, onLoadEngine and onLoadResources all branch on it.
	 */
	public static int mode = 2; // 0=aircraft, 1=plane smasher, 2=cannon battle, 3=single player, 4=alliance defense, 5=alliance survive
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	public static final float BULLET_SPEED_NORMAL = 20f;
	public static final float BULLET_SPEED_FAST = 20f;
	public static final float BULLET_SPEED_SLOW = 5f;
	/**
	 * Four speed steps, from 5 up to 12.
	 */
	public static final float[] SPEED_LIST = {5f, 7f, 9f, 12f};
	public static final float[] MODE_4_SPEED_LIST = {0.7f, 1.2f};
	public static final float[] MODE_5_SPEED_LIST = {3.0f, 0.5f, 1.5f};

	// ===========================================================
	// Constants
	// ===========================================================

	static final int DIALOG_LEAVE = 0;
	static final int DIALOG_BACKCOVER = 1;
	static final int DIALOG_SAVESCORE = 2;
	
	final long EXPLO_DURATION = 20;
	/**
	 * One duration per explosion frame, 25 in all, to match the 5×5 tiles of ttrExplosion. At 20
	 * ms each, one explosion plays for 25 × 20 = 500 ms. If the sheet's tile count changes, this
	 * array's length must change with it.
	 */
	final long[] explosionFrames = {EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION, EXPLO_DURATION};
    

	/**
	 * Fixed scene coordinate space. Every position in this class is in these 800×480 units,
	 * whatever the device's pixel size.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Game screen states. The value held in status is meant to be one of these.
	 */
	public static final int STATUS_COVER = 0;
	public static final int STATUS_HINT = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_RESULT = 3;
	public static final int STATUS_PAUSE = 4;
	public static final int STATUS_LOADING = 0;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private Camera mCamera;

	private Texture mTexture;
	private Texture mBgTexture;
	private Texture mCoverTexture;
	private Texture mReadyTexture;
	private Texture mResultTexture;
	private Texture mFontTexture1;
	private Texture mFontTexture2;

	private TextureRegion trGlobalBg;
	private TiledTextureRegion ttrCannonRed;
	private TiledTextureRegion ttrCannonBlue;
	private TiledTextureRegion ttrPlaneRed;
	private TiledTextureRegion ttrPlaneBlue;
	private TextureRegion trRocket;
	private TiledTextureRegion ttrStartBtn;
	private TiledTextureRegion ttrResumeBtn;
	
	private TextureRegion trReadyBg;
	private TextureRegion trResultBg;
	
	private TiledTextureRegion ttrOkBtn;
	private TiledTextureRegion ttrExplosion;
	private TiledTextureRegion ttrPower;
	private TiledTextureRegion ttrScores;
	private TiledTextureRegion ttrItemEffect;
	private TiledTextureRegion ttrItem;
	private TiledTextureRegion ttrBulletIcon;
	private TiledTextureRegion ttrHealthBar;
	private TiledTextureRegion ttrWeaponTxt;
	
	private TiledTextureRegion ttrPlayBtn;
	private TextureRegion trCampaginBtn1;
	private TextureRegion trCampaginBtn2;
	private TextureRegion trCampaginBtn3;
	private TextureRegion trCampaginBtn4;
	
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	private TextureRegion trDust;
	private TextureRegion trGear;
	private TextureRegion trTank;
	private TextureRegion trArrow;
	
	private TextureRegion trBullet;
	private TextureRegion trBomb;
	private TextureRegion trBombBtn;
	private TiledTextureRegion ttrBulletBar;
	
	private Font mFont1;
	private Font mFont2;

	private Scene mMainScene;
	private Bullet[] bulletAry;
	private Bullet[] bombAry;
	private Sprite[] dustAry;
	private MovingTiledSprite[] bluePlanes;
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] items;
	private MovingSprite[] rockets;
	private TiledSprite[] effectTexts;
	private AnimatedSprite[] explosions;
	private Tank[] tanks;
	
	SpriteButton bombBtn;
	SpriteButton bombBtn2;
	SpriteButton ctbOption;
	private int bombNum;
	TiledSprite bulletBar;
	TiledSprite healthBar;
	private TiledSprite powerRed;
	private TiledSprite powerBlue;
	private TiledSprite redBulletIcon;
	private TiledSprite blueBulletIcon;
	TiledSprite redWeaponText;
	TiledSprite blueWeaponText;
	private TiledSprite itemEffect;
	TiledSpriteButton okBtn;
	TiledSpriteButton playBtn;
	TiledSpriteButton playBtn1;
	TiledSpriteButton playBtn2;
	TiledSpriteButton playBtn3;
	TiledSpriteButton startBtn;
	TiledSpriteButton resumeBtn;
	private SpriteButton campaignBtn1;
	private SpriteButton campaignBtn2;
	private SpriteButton campaignBtn3;
	private SpriteButton campaignBtn4;
	Sprite readyPage;
	Sprite resultPage;
	Sprite windArrow;
	ChangeableText windText;
	
	private MovingSprite item1;
	private MovingSprite item2;

	private Cannon cannonRed;
	private Cannon cannonBlue;

	ChangeableText scoreText;
	private ChangeableText readyText;
	private ChangeableText loadingText;
	
	ChangeableText resultTitle;
	private ChangeableText dummyText;
	
	private ChangeableText blueScoreText;
	private ChangeableText redScoreText;
	
	private ChangeableText lifeTxt = null;
	
	private ChangeableText btn1Txt;
	private ChangeableText btn2Txt;
	private ChangeableText btn3Txt;
	private ChangeableText btn4Txt;
	
	private float rotSpeedRed;
	private float rotSpeedBlue;
	
	private int redScore;
	private int blueScore;
	private int singleScore;
	
	float mx;
	float my;
	boolean isWalking;

	float redCannonStrength;
	float blueCannonStrength;
	float blueLastX, blueLastY;
	float redLastX, redLastY;
	float lastRedX, lastRedY, lastBlueX, lastBlueY;
	float blueLastDeg, redLastDeg;
	
	Sound mGoodSound;
	Sound mHurtSound;
	Sound mGoodSound2;
	Sound mBadSound;
	Sound mButtonSound;
	
	int redWeapon = 0;
	int blueWeapon = 0;
	
	private float planeSpeedScaler = 1.0f;
	private float extraSize = 0f;
	private boolean allowCreatePlane = false;
	/**
	 * Seven fixed x positions in scene units, from 160 to 570.
	 */
	final float [] posAry = { 160f, 230f, 300f, 370f, 440f, 510f,
			 570f };
       
	private RelativeLayout adView = null;
	
	/**
	 * Each side starts out allowed two rockets.
	 */
	int redRocketLimit = 2; 
	int blueRocketLimit = 2;
	
	int redRocketNum = 0;
	int blueRocketNum = 0;
	int redArmorPiercing = 0;
	int blueArmorPiercing = 0;
	/**
	 * Each side starts with one bomb.
	 */
	int redBomb = 1;
	int blueBomb = 1;
	
	float redRotSpeed = 0f;
	float blueRotSpeed = 0f;
	
	int genItem = 0;
	int difficulty = 0;
	boolean createdItem1 = false;
	private Rectangle exploScreen = null;
	
	float windForce = 0;
	int windCounter = 0;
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
	
	Rectangle redLine = null;
	Rectangle blueLine = null;
	
	boolean pause = false;
	int engineLevel = 0;
	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;

	public static final int SHOOT_OFFSET = 5;
	public static final int SHOOT_OFFSET2 = 15;
	
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		reloadPreference();
		// The hardware volume keys adjust the music stream, which carries this game's sound
		// effects.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// Any failure in analytics startup is swallowed, so tracking can never stop the game from
    	// opening.
    	try{
    	    tracker = GoogleAnalyticsTracker.getInstance();
    	    tracker.start("UA-00000000-0", this);
    	    tracker.dispatch();
    	}catch(Exception e){
    	}
    	
    	
    	// Records which mode was opened. The labels follow the mode numbers 0–5.
    	if (mode == 0){
    		trace("minigame_aircraft");
    	}else if (mode ==1){
    		trace("minigame_planesmasher");
    	}else if (mode == 2){
    		trace("minigame_cannonbattle");
    	}else if (mode == 3){
    		trace("singleplay");
    	}else if (mode == 4){
    		trace("alliance_defense");
    	}else if (mode == 5){
    		trace("alliance_survive");
    	}
    	
    	// Only a hint to the VM. Collection may or may not run here.
    	System.gc();
	}
	
	
	@Override
	public Engine onLoadEngine() {
		
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		int deviceWidth = d.getWidth();
		int deviceHeight = d.getHeight();
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			// The camera stays 800×480, but the surface keeps the device's own width:height ratio.
			// Updates are capped at 30 frames per second.
			Engine engine = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(deviceWidth, deviceHeight), mCamera).setNeedsSound(true), 30);
				TouchOptions pTouchOptions = new TouchOptions();
				// Touch events are handled on the update thread, so touch handlers and onUpdate
				// never run at the same time against scene state.
				pTouchOptions.enableRunOnUpdateThread();
			
	    	engine.getTouchController().applyTouchOptions(pTouchOptions);
	    	
	    	// Single player (mode 3) keeps the default one-finger controller. The other modes put
	    	// two players on one screen, so they ask for multi-touch.
	    	if (mode != 3){
		    	try {
					if(MultiTouch.isSupported(this)) {
						engine.setTouchController(new MultiTouchController());
						MultiTouch.isSupportedDistinct(this);
					} else {
						 Toast.makeText(this, "Sorry your device does NOT support MultiTouch! You may have problem playing this game.", Toast.LENGTH_LONG).show();
					}
				} catch (final MultiTouchException e) {
					 Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch! You may have problem playing this game.", Toast.LENGTH_LONG).show();
				}
	    	}
	    	
			return engine;
	}

	@Override
	public void onLoadResources() {
		// Shared sprite atlas. Each region below is placed at a fixed pixel offset inside this
		// 1024×2048 page. A resized image can overlap its neighbour unless the offsets after it
		// are moved too.
		this.mTexture = new Texture(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		this.mReadyTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mResultTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each font size gets its own glyph texture, even though both use the same typeface.
		this.mFontTexture1 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mBgTexture
													  ,this.mFontTexture1
													  ,this.mFontTexture2
													  ,this.mReadyTexture
													  ,this.mResultTexture
													  );
		
		FontFactory.setAssetBasePath("fonts/");
		// The same typeface at two sizes, 48 and 26. Both are antialiased and white, so any colour
		// comes from the text entities.
		this.mFont1 = FontFactory.createFromAsset(this.mFontTexture1, this, "mvboli.ttf", 48, true, 0xFFFFFFFF);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "mvboli.ttf", 26, true, 0xFFFFFFFF);
		
		// Only modes 0–5 pick a background. Any other value leaves trGlobalBg null.
		if (mode == 0){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg.png", 0, 0);  
		}else if (mode == 1){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg2.png", 0, 0);
		}else if (mode == 2){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg3.png", 0, 0);
		}else if (mode == 3){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg4.png", 0, 0);
		}else if (mode == 4){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg5.png", 0, 0);
		}else if (mode == 5){
			this.trGlobalBg = TextureRegionFactory.createFromAsset(this.mBgTexture, this, "gfx/bg6.png", 0, 0);
		}
		
		this.ttrCannonRed = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/cannon_red.png", 0, 0, 2, 1);
		this.ttrCannonBlue = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/cannon_blue.png", 300, 0, 2, 1);
		this.ttrPlaneRed = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/plane_red.png", 0, 100, 6, 1);
		this.ttrPlaneBlue = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/plane_blue.png", 460, 100, 6, 1);
		this.trRocket = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/rocket.png", 0, 400);
		this.ttrStartBtn = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/startBtn.png", 30, 400, 2, 1);
		this.ttrResumeBtn = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/resumeBtn.png", 440, 400, 2, 1);
		
		this.ttrOkBtn = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/okBtn.png", 0, 480, 2, 1);
		this.ttrItemEffect = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/item_txt.png", 420, 480, 3, 1);
		this.ttrExplosion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/explosion.png", 0, 560, 5, 5);
		
		// Mode 3 uses a 2-tile score sheet, while the others use 10 tiles. Any tile index used for
		// ttrScores in mode 3 must stay below 2.
		if (mode != 3){
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/scores.png", 320, 560, 10, 1);
		}else{
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/scores_single.png", 320, 560, 2, 1);
		}
		
		this.trArrow = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/arrow.png", 320, 600);
		this.ttrPower = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/power_ani.png", 0, 880, 20, 1);

		// dust
		if (mode != 3){
			this.trDust = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/smalldust.png", 0, 1040);
		}else{
			this.trDust = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/dust2.png", 510, 990);
		}
		
		// Modes 0–3 fill trItem1, trItem2, trGear and trTank. Modes 4 and 5 fill ttrItem and
		// ttrBulletIcon instead. In each mode, the other group stays null.
		if (mode ==0 || mode ==1 || mode ==2 || mode ==3){
			this.trItem1 = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/item1.png", 510, 1043);
			this.trItem2 = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/item2.png", 600, 1043);
			this.trGear = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/gear.png", 680, 1043);
			this.trTank = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/tank.png", 840, 1043);
		}else if(mode ==4){
			this.ttrItem = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode4_item.png", 100, 1043, 6, 1);
			this.ttrBulletIcon = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/bullets_icon.png", 640, 1043, 5, 1);
		}else if(mode ==5){
			this.ttrItem = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode5_item.png", 100, 1043, 6, 1);
			this.ttrBulletIcon = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/bullets_icon.png", 640, 1043, 5, 1);
		}
		
		this.ttrPlayBtn = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/playBtn.png", 0, 1195, 2, 1);
		this.trCampaginBtn1 = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/repair_btn.png", 415, 1195);
		this.trCampaginBtn2 = 	TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/upgrade_shield_btn.png", 545, 1195);
		this.trCampaginBtn3 = 	TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/extra_rocket_btn.png", 675, 1195);
		this.trCampaginBtn4 = 	TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/anti_gravity_btn.png", 805, 1195);
		
		this.trBomb = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bomb.png", 0, 1280);
		this.trBullet = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bullet.png", 70, 1280);
		this.ttrBulletBar = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/bulletBar.png", 110, 1280, 10, 1);
			// A vertical strip of 11 tiles, one column by 11 rows, unlike the horizontal strips
			// around it.
			this.ttrHealthBar = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/healthbar.png", 0, 1370, 1, 11);
		
		
		this.trBombBtn = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bombBtn.png", 200, 1370);
		
		// weapon display
		if (mode == 5){
			this.ttrWeaponTxt = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode5_weapon_display.png", 300, 1370, 4, 1);
		}

		// The ready and result screens each take their own 1024×512 texture instead of a place in
		// the shared atlas.
		this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		this.trResultBg = TextureRegionFactory.createFromAsset(this.mResultTexture, this, "gfx/result_bg.png", 0, 0);
		
		// Fonts must be registered with the font manager before they can render text.
		this.mEngine.getFontManager().loadFonts(this.mFont1, this.mFont2);
		
		SoundFactory.setAssetBasePath("mfx/");
		// All sounds load in one try block. If one file fails, the sounds after it stay null and
		// the volume calls below are skipped.
		try {
			this.mGoodSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "answer_correct.ogg");
			this.mHurtSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "die.ogg");
			this.mGoodSound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "btn_sound2.ogg");
			this.mBadSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "shit.ogg");
			this.mButtonSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "btn_sound.ogg");
			 // Only these two sounds are turned down, to 30% volume. The rest keep their default
			 // volume.
			 mGoodSound.setVolume(0.3f);
			mButtonSound.setVolume(0.3f);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
}
