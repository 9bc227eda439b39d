/*
 * Runs six paper-plane arcade modes on one AndEngine scene, with the static mode field (0 to 5)
 * choosing assets, layout, touch rules and per-frame logic. The engine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order. onLoadComplete then calls
 * resetGame and addReadyPage, the start button calls startGame, and onUpdate advances every sprite
 * pool each frame until a score or life test switches status to the result state. A 40-frame
 * countdown then calls addResultPage, which in modes 3 to 5 also opens a dialog that saves a
 * top-ten list. Touch handling and onUpdate read and write the same fields and both run on the
 * engine's update thread. Pools are never resized: a sprite is free exactly while it is invisible,
 * so every spawner and collision loop scans for visibility.
 */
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
import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.util.FPSLogger;
import javax.microedition.khronos.opengles.GL10;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.andengine.extension.Tween;
import com.jalvorio.android.andengine.extension.Tweenlite;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.jalvorio.android.andengine.extension.D;
import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import org.anddev.andengine.input.touch.TouchEvent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Game activity that builds the whole battle scene in onLoadScene. It is registered as the scene's
 * touch listener and as its per-frame update handler.
 * <p>
 * Game activity that also serves as scene touch listener and update handler. resetGame puts shared
 * sprites into the layout for the current mode.
 * <p>
 * Activity that runs several game modes picked by the static mode field (0 to 5). Layout positions
 * assume an 800x480 scene. The status field follows the screen: 1 is the ready page, 2 is playing
 * and 3 is the result page.
 * <p>
 * Game activity that listens for scene touches and per-frame updates. The static mode selects the
 * rules used by firing and score saving.
 * <p>
 * Game activity for the blue and red cannons; every rocket, bullet, bomb, tank, explosion and text
 * sprite lives in a fixed array and counts as free while it is invisible.
 * <p>
 * Game activity that routes scene touches to one of several two-player modes chosen by the static
 * mode field; modes 0 to 5 each use their own screen zones.
 * <p>
 * A game activity that also handles per-frame updates. onUpdate runs one of modes 0..5 while
 * status is 2, then counts down to the result page while status is 3.
 */
public class ReactorBk extends LayoutGameActivity implements IOnSceneTouchListener, IUpdateHandler {
	/**
	 * Assigned in onCreate; every use goes through try blocks that swallow exceptions, so a
	 * tracker that failed to start never stops the game.
	 */
	GoogleAnalyticsTracker tracker = null;
	
	/**
	 * Tiers that updatePlaneGlobalSpeed writes into planeSpeedScaler once the leading score passes
	 * 30% and then 70% of the mode's target; spawners multiply new plane speeds by it, so planes
	 * already flying keep their speed.
	 */
	public static final float PLANE_SPEED_SCALE_1 = 1.0f;
	public static final float PLANE_SPEED_SCALE_2 = 1.2f;
	public static final float PLANE_SPEED_SCALE_3 = 1.5f;
	public static final int MIN_CREATE_COUNTER = 10;
	public static final int MAX_CREATE_COUNTER = 40;
	/**
	 * Gap between the cannon pivot and the start of each aim line; resetGame moves the line this
	 * far out and sets its rotation centre the same distance back, so the line turns around the
	 * pivot and not around its own end.
	 */
	static final float OFFSET_LINE = 70;
	/**
	 * Counts every onUpdate call, paused or not; mode 4 uses it to give falling items a new
	 * sideways drift every 60 frames, two seconds at the engine's 30 frames per second.
	 */
	long updateCounter = 0;
	
	/**
	 * Static settings refreshed by reloadPreference from the default shared preferences, so they
	 * hold the last loaded values across activity instances.
	 */
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;
	/**
	 * When false, mode 0 negates the touch-to-angle mapping and mode 2 flips the drag direction
	 * for that player; blue's flag works the same way.
	 */
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	/**
	 * Read in onCreate, onLoadEngine, onLoadResources and onLoadScene, so it has to be set before
	 * the activity starts; only the pools and regions of the chosen mode are built, and other
	 * modes' fields stay null.
	 */
	public static int mode = 2; // 0=aircraft, 1=plane smasher, 2=cannon battle, 3=single player, 4=alliance defense, 5=alliance survive
	/**
	 * Target scores for modes 0, 1 and 2. reloadPreference overwrites them with defaults of 30, 50
	 * and 30. In mode 2 the value is each cannon's starting health, and the displayed number
	 * counts down from it.
	 */
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	public static final float BULLET_SPEED_NORMAL = 20f;
	public static final float BULLET_SPEED_FAST = 20f;
	public static final float BULLET_SPEED_SLOW = 5f;
	/**
	 * Plane speeds in pixels per frame for modes 0, 1 and 3, picked by a random percentage modulo
	 * 4; for example 73 gives index 1, so 7 px per frame before planeSpeedScaler.
	 */
	public static final float[] SPEED_LIST = {5f, 7f, 9f, 12f};
	/**
	 * Mode 4 fall speeds picked by a percentage modulo 2, so an even roll gives 0.7 px and an odd
	 * roll 1.2 px per frame, both multiplied by planeSpeedScaler, which grows by 0.1 each wave.
	 */
	public static final float[] MODE_4_SPEED_LIST = {0.7f, 1.2f};
	/**
	 * Mode 5 speeds indexed directly by plane type: type 0 moves 3.0, type 1 moves 0.5 and type 2
	 * moves 1.5 px per frame. Formations double these values.
	 */
	public static final float[] MODE_5_SPEED_LIST = {3.0f, 0.5f, 1.5f};

	// ===========================================================
	// Constants
	// ===========================================================

	static final int DIALOG_LEAVE = 0;
	/**
	 * DIALOG_LEAVE and DIALOG_BACKCOVER both call finish() on Yes; onKeyDown chooses DIALOG_LEAVE
	 * only while status is still 0.
	 */
	static final int DIALOG_BACKCOVER = 1;
	/**
	 * Shown one second after the result page in modes 3, 4 and 5, through a Handler created on the
	 * UI thread.
	 */
	static final int DIALOG_SAVESCORE = 2;
	
	final long EXPLO_DURATION = 20;
	/**
	 * Twenty-five frames, one for each tile of the 5x5 explosion sheet, at 20 ms each, so every
	 * explosion plays for 500 ms before its listener hides it and returns it to the pool.
	 */
	final long[] explosionFrames = {EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION
									,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION,EXPLO_DURATION, EXPLO_DURATION};
    

	/**
	 * Scene coordinates are always 800x480. Every hard-coded position in this class, such as the
	 * 400 centre line or the 655 touch strip, assumes this size, and RatioResolutionPolicy scales
	 * the result to the device.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Values of status. onSceneTouchEvent acts only at STATUS_PLAYING, and onUpdate runs game
	 * logic at STATUS_PLAYING and the result countdown at STATUS_RESULT.
	 */
	public static final int STATUS_COVER = 0;
	public static final int STATUS_HINT = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_RESULT = 3;
	public static final int STATUS_PAUSE = 4;
	/**
	 * Shares the value 0 with STATUS_COVER. status holds 0 only until onLoadComplete calls
	 * addReadyPage, which is when onKeyDown stops offering the leave dialog.
	 */
	public static final int STATUS_LOADING = 0;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private Camera mCamera;

	/**
	 * Main atlas. onLoadResources packs nearly every sprite region into it at fixed pixel offsets.
	 * The background, ready page, result page and each font get a texture of their own.
	 */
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
	/**
	 * Tiles for the floating score numbers: ten in most modes and two in mode 3. createEffectText
	 * shows tile number-1, so callers must pass a number inside that range.
	 */
	private TiledTextureRegion ttrScores;
	/**
	 * Three labels matching the three mode 3 supply rewards (health, money, bomb), chosen by tile
	 * index in onUpdate.
	 */
	private TiledTextureRegion ttrItemEffect;
	/**
	 * Six-tile sheet for mode 4 and mode 5 items; an item's type doubles as its tile index.
	 */
	private TiledTextureRegion ttrItem;
	/**
	 * Five tiles. Mode 4 shows tile limit-1 for the current rocket limit, so limit 2 shows tile 1.
	 */
	private TiledTextureRegion ttrBulletIcon;
	/**
	 * Eleven tiles stacked vertically. updateHealthBar shows tile health/10, so 100 health is tile
	 * 10 and 0 is tile 0.
	 */
	private TiledTextureRegion ttrHealthBar;
	/**
	 * Four weapon labels for mode 5, indexed by redWeapon or blueWeapon (0 to 3).
	 */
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
	/**
	 * Ten reload stages for mode 3. Tile 9 means ready to fire, and onUpdate derives the tile from
	 * the blue shoot cooldown.
	 */
	private TiledTextureRegion ttrBulletBar;
	
	private Font mFont1;
	private Font mFont2;

	private Scene mMainScene;
	/**
	 * Mode 3 enemy shots. createBullet aims each one at the blue cannon's centre; the array stays
	 * null in other modes.
	 */
	private Bullet[] bulletAry;
	/**
	 * Mode 3 bombs dropped by type 2 planes. They fall straight down 9 px per frame.
	 */
	private Bullet[] bombAry;
	/**
	 * Fifteen sprites: wind streaks in mode 2 and wheel dust in mode 3. Other modes park them
	 * off-screen.
	 */
	private Sprite[] dustAry;
	/**
	 * Eighteen blue planes, reused by every mode; a plane is free while invisible.
	 */
	private MovingTiledSprite[] bluePlanes;
	//3 campaign
	// 2: running, 3: game over
	
	// 敌机
	// 纸飞机
	private MovingTiledSprite[] redPlanes;
	// 道具
	private MovingTiledSprite[] items;
	/**
	 * Shared rocket pool for both players. type 0 marks a red shot and type 1 a blue shot, and
	 * scoring reads that type to credit the shooter. There are 40 slots in mode 3 and 15
	 * otherwise.
	 */
	private MovingSprite[] rockets;
	/**
	 * Floating score numbers, ten at most at once; createEffectText returns silently when all are
	 * busy.
	 */
	private TiledSprite[] effectTexts;
	/**
	 * Ten explosion animations. createExplosion takes the first hidden one or does nothing.
	 */
	private AnimatedSprite[] explosions;
	/**
	 * Mode 3 ground units dropped by type 0 planes. They are created rotated -90 degrees, so later
	 * code swaps their width and height.
	 */
	private Tank[] tanks;
	
	/**
	 * Mode 3 uses a single bomb button; in mode 4 this is red's button and bombBtn2 is blue's.
	 * resetGame creates new ones each time it runs.
	 */
	SpriteButton bombBtn;
	SpriteButton bombBtn2;
	SpriteButton ctbOption;
	/**
	 * Mode 3 bomb stock, shown in redScoreText, capped at 9 by the supply pickup; updateBombNum
	 * disables the button at 0.
	 */
	private int bombNum;
	/**
	 * Mode 3 reload and health displays, detached and rebuilt by every resetGame.
	 */
	TiledSprite bulletBar;
	TiledSprite healthBar;
	/**
	 * Mode 2 charge meters; updateStrengthBar sets their tile from the cannon strength each frame.
	 */
	private TiledSprite powerRed;
	private TiledSprite powerBlue;
	/**
	 * Mode 4 rocket-limit icons, created on the first reset only. They are tinted red while armor
	 * piercing is held.
	 */
	private TiledSprite redBulletIcon;
	private TiledSprite blueBulletIcon;
	//武器说明
	TiledSprite redWeaponText;
	/**
	 * Mode 5 labels on the left and right edges naming each player's current weapon.
	 */
	TiledSprite blueWeaponText;
	/**
	 * Label that floats up after a mode 3 supply drop is shot; its tile shows which reward was
	 * given.
	 */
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
	/**
	 * Full-screen ready panel. It starts above the screen at y -480, and addReadyPage slides it
	 * down.
	 */
	Sprite readyPage;
	Sprite resultPage;
	/**
	 * Wind direction arrow for mode 2. windText shows the wind value there and is reused as the
	 * wave or level banner in modes 3, 4 and 5.
	 */
	Sprite windArrow;
	ChangeableText windText;
	
	/**
	 * Mode 0 bonus target worth 5 points to whoever shoots it. Only built when its region exists,
	 * that is in modes 0 to 3.
	 */
	private MovingSprite item1;
	/**
	 * Mode 2 falling target that heals the shooter, and the mode 3 supply drop.
	 */
	private MovingSprite item2;

	/**
	 * In mode 5 the two cannons act as the players' cars; otherwise they are the fixed or walking
	 * cannons.
	 */
	private Cannon cannonRed;
	private Cannon cannonBlue;

	ChangeableText scoreText;
	private ChangeableText readyText;
	/**
	 * Shows "Loading..." at first and "Game Over" during the result countdown. It sits on the top
	 * layer.
	 */
	private ChangeableText loadingText;
	
	ChangeableText resultTitle;
	private ChangeableText dummyText;
	
	/**
	 * Mode 3 uses the blue text for money, and the red text for the bomb count.
	 */
	private ChangeableText blueScoreText;
	private ChangeableText redScoreText;
	
	/**
	 * Shared life count for modes 4 and 5; null in other modes.
	 */
	private ChangeableText lifeTxt = null;
	
	private ChangeableText btn1Txt;
	private ChangeableText btn2Txt;
	private ChangeableText btn3Txt;
	private ChangeableText btn4Txt;
	
	/**
	 * Mode 4 sweep step in degrees per frame. The sign gives the direction, and it flips at the
	 * end of each arc.
	 */
	private float rotSpeedRed;
	private float rotSpeedBlue;
	
	/**
	 * Meaning depends on mode. Modes 0, 1, 4 and 5: red's points. Mode 2: damage red has dealt.
	 * Mode 3: the player's health, 0 to 100.
	 */
	private int redScore;
	/**
	 * Modes 0, 1, 4 and 5: blue's points. Mode 2: damage blue has dealt. Mode 3: money, displayed
	 * as ten times this value.
	 */
	private int blueScore;
	/**
	 * Mode 3: hits counted for the result page. Modes 4 and 5: shared lives, game over at 0.
	 */
	private int singleScore;
	
	/**
	 * Last touch in scene coordinates. Mode 3 walking reads mx each frame to decide which way the
	 * cannon rolls.
	 */
	float mx;
	float my;
	/**
	 * Mode 3 switches to walking once a touch is held about five frames; the touch-up then moves
	 * nothing and fires nothing.
	 */
	boolean isWalking;

	/**
	 * Mode 2 charge from 0 (idle) up to 1. In mode 3 the blue value is reused as a hold counter
	 * that grows by 1 per frame.
	 */
	float redCannonStrength;
	float blueCannonStrength;
	/**
	 * Touch-down point in mode 2; a drag's vertical distance from it sets the new barrel angle.
	 */
	float blueLastX, blueLastY;
	float redLastX, redLastY;
	/**
	 * Mode 5 joystick points; (0, 0) means no input yet. They keep their last value after the
	 * finger lifts, so the car keeps driving.
	 */
	float lastRedX, lastRedY, lastBlueX, lastBlueY;
	/**
	 * Barrel rotation captured at touch-down in mode 2, which the drag then offsets.
	 */
	float blueLastDeg, redLastDeg;
	
	Sound mGoodSound;
	Sound mHurtSound;
	Sound mGoodSound2;
	Sound mBadSound;
	Sound mButtonSound;
	
	/**
	 * Mode 5 weapon: 0 default, 1 three-way, 2 big piercing rocket, 3 rapid fire.
	 */
	int redWeapon = 0;
	int blueWeapon = 0;
	
	// 该参数按游戏速度的缺省值为基准
	private float planeSpeedScaler = 1.0f;
	/**
	 * Added to every spawned plane's scale: 0.3 in modes 1 and 5, 0 otherwise.
	 */
	private float extraSize = 0f;
	/**
	 * Modes 3 and 4 spawn planes only while this is true. It is cleared between waves and set
	 * again when the wave banner's tween ends.
	 */
	private boolean allowCreatePlane = false;
	/**
	 * Seven x positions for mode 4 plane and item spawns, picked by a random value modulo 7.
	 */
	final float [] posAry = { 160f, 230f, 300f, 370f, 440f, 510f,
			 570f };
       
	/**
	 * Ad container, set in onLoadComplete only for non-premium, non-ad-free users. Every
	 * visibility change is skipped while it is null.
	 */
	private RelativeLayout adView = null;
	
	/**
	 * Mode 4 rockets allowed in flight at once, per player: 1 to 3. Items raise it, and lost lives
	 * lower it.
	 */
	int redRocketLimit = 2; 
	int blueRocketLimit = 2;
	
	/**
	 * Rockets of each colour currently visible in mode 4, recounted from zero every frame before
	 * the fire limit is checked again.
	 */
	int redRocketNum = 0;
	int blueRocketNum = 0;
	/**
	 * Mode 4 flag, 0 or 1. While it is 1, a red rocket that destroys a red plane keeps flying.
	 */
	int redArmorPiercing = 0;
	int blueArmorPiercing = 0;
	/**
	 * Mode 4 bomb, 0 or 1 per player, restored by item type 3 and lost first after armor and
	 * rockets.
	 */
	int redBomb = 1;
	int blueBomb = 1;
	
	/**
	 * Mode 4 bonus added to the base sweep of 2 degrees per frame, clamped to -2..2, so the sweep
	 * runs from 0 to 4 degrees per frame.
	 */
	float redRotSpeed = 0f;
	float blueRotSpeed = 0f;
	
	/**
	 * Mode 4 items generated in the current wave; the spawner stops at 2, and the end of a wave
	 * resets it to 0.
	 */
	int genItem = 0;
	/**
	 * Mode 3 level that rises after every wave that is a multiple of 8. It sets plane HP to
	 * difficulty+2 and tank HP to difficulty+1.
	 */
	int difficulty = 0;
	/**
	 * Makes sure mode 3 drops only one supply box per qualifying wave; the end of each wave clears
	 * it.
	 */
	boolean createdItem1 = false;
	// 冲击效果
	private Rectangle exploScreen = null;
	
	// 风力
	float windForce = 0;
	/**
	 * Frames until mode 2 rolls a new wind. While it is 0 or below, item2 may also respawn.
	 */
	int windCounter = 0;
	// 第几波飞机
	int wave = 1;
	/**
	 * Planes still to spawn in the current wave. Mode 3 spawns one per decrement; mode 4 spawns a
	 * red and a blue per decrement.
	 */
	int planeLimit = 1;
	
	/**
	 * Screen state, one of the STATUS_ values; touches only act at STATUS_PLAYING.
	 */
	private int status = 0;
	/**
	 * Frames until the next spawn; each mode counts it down and re-rolls it after spawning.
	 */
	private int createCounter = 0;

	/**
	 * Mode 5 hits that consumed a rocket; past 30 the level rises and the counter restarts.
	 */
	int mode5_counter = 0;
	
	/**
	 * Frames left before the result page appears; set to -1 once it is shown, so it is shown only
	 * once.
	 */
	int gameoverCounting = 0;
	/**
	 * Mode 0: stun frames during which that player cannot fire. Mode 5: frames left on a picked-up
	 * weapon.
	 */
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	int fireRedCounter = 0;
	int fireBlueCounter = 0;
	/**
	 * Fire cooldown in frames. onUpdate decrements it while it is 0 or more, so it rests at -1,
	 * and the fire methods require it to be 0 or below.
	 */
	int player1ShootCounter = 0;
	int player2ShootCounter = 0;
	
	/**
	 * Semi-transparent aim guides, created hidden; resetGame places them on the cannon pivots.
	 */
	Rectangle redLine = null;
	Rectangle blueLine = null;
	
	boolean pause = false;
	/**
	 * Mode 3 upgrade levels bought with money. Engine adds walking speed, rocket size adds scale
	 * and damage, extra rocket adds side shots, and reload shortens the cooldown.
	 */
	int engineLevel = 0;
	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;

	public static final int SHOOT_OFFSET = 5;
	public static final int SHOOT_OFFSET2 = 15;
	
	/**
	 * Messages rotated to face each player, such as "Stun!", "Good!" or the mode 4 loss notices.
	 */
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Settings load before anything else, so sound and control flags are ready when the engine
		// and scene code first read them.
		super.onCreate(pSavedInstanceState);
		reloadPreference();
		// Makes the hardware volume keys adjust the music stream used by the game's sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// Starts the analytics tracker; any exception is ignored, and trace guards later uses the
    	// same way.
    	try{
    	    tracker = GoogleAnalyticsTracker.getInstance();
    	    tracker.start("UA-00000000-0", this);
    	    tracker.dispatch();
    	}catch(Exception e){
    	}
    	
    	
    	// Reports which mode was opened as a page view; values outside 0 to 5 report nothing.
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
    	
    	System.gc();
	}
	
	
	/**
	 * Builds an engine capped at 30 frames per second over the 800x480 camera. Every frame counter
	 * in onUpdate is therefore in thirtieths of a second; for example, gameoverCounting of 40 is
	 * about 1.3 s. Except in mode 3, it swaps in a multi-touch controller so two players can touch
	 * at once, and only shows a toast when the device or Android version lacks it.
	 */
	@Override
	public Engine onLoadEngine() {
		
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		// The device size only fixes the aspect ratio of the render view; game coordinates stay
		// 800x480 regardless.
		int deviceWidth = d.getWidth();
		int deviceHeight = d.getHeight();
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			Engine engine = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(deviceWidth, deviceHeight), mCamera).setNeedsSound(true), 30);
				TouchOptions pTouchOptions = new TouchOptions();
				// Touch events are queued and handled on the update thread, so onSceneTouchEvent
				// and onUpdate never run at the same time and can share fields without locking.
				pTouchOptions.enableRunOnUpdateThread();
			
	    	engine.getTouchController().applyTouchOptions(pTouchOptions);
	    	
	    	// Mode 3 has one player, so it keeps the default single-touch controller.
	    	if (mode != 3){
		    	try {
					if(MultiTouch.isSupported(this)) {
						engine.setTouchController(new MultiTouchController());
						// The options are applied again because the controller object was
						// replaced, and the new one starts without them.
						engine.getTouchController().applyTouchOptions(pTouchOptions);
						// The distinct-touch check runs but its result is not used.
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

	/**
	 * Creates the textures, registers them, then fills them with regions from assets at fixed
	 * pixel offsets. Regions in one texture must not overlap, so resizing an image means checking
	 * its neighbours' offsets. The mode picks the background, the score sheet, the dust image and
	 * which item regions exist; regions for other modes stay null, and onLoadScene tests for that
	 * before building item sprites.
	 */
	@Override
	public void onLoadResources() {
		this.mTexture = new Texture(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		this.mReadyTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mResultTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFontTexture1 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Textures are registered before any region is created; the regions below only place
		// images inside them.
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mBgTexture
													  ,this.mFontTexture1
													  ,this.mFontTexture2
													  ,this.mReadyTexture
													  ,this.mResultTexture
													  );
		
		FontFactory.setAssetBasePath("fonts/");
		// One font file at two sizes, 48 and 26 px, in white, so each text sets its own colour
		// with setColor.
		this.mFont1 = FontFactory.createFromAsset(this.mFontTexture1, this, "mvboli.ttf", 48, true, 0xFFFFFFFF);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "mvboli.ttf", 26, true, 0xFFFFFFFF);
		
		// Each mode has its own background image in the background texture at (0, 0).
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
		
		// Mode 3 has only two score tiles, so createEffectText in mode 3 is called with number 1.
		if (mode != 3){
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/scores.png", 320, 560, 10, 1);
		}else{
			this.ttrScores = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/scores_single.png", 320, 560, 2, 1);
		}
		
		this.trArrow = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/arrow.png", 320, 600);
		// A 20-tile power meter. updateStrengthBar moves through it as a mode 2 cannon charges.
		this.ttrPower = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/power_ani.png", 0, 880, 20, 1);

		// dust
		if (mode != 3){
			// Mode 3 uses a larger dust image at another spot in the atlas, used for 60x60 wheel
			// puffs.
			this.trDust = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/smalldust.png", 0, 1040);
		}else{
			this.trDust = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/dust2.png", 510, 990);
		}
		
		// Regions for the mode 0 bonus target, mode 2 and mode 3 supply targets, and mode 3
		// planes' loads; modes 4 and 5 load a six-item sheet and the rocket icons instead.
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
			// An 11-tile vertical strip, one tile per 10 health points.
			this.ttrHealthBar = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/healthbar.png", 0, 1370, 1, 11);
		
		
		this.trBombBtn = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bombBtn.png", 200, 1370);
		
		// weapon display
		if (mode == 5){
			// Only mode 5 shows weapon names, so other modes never touch this region.
			this.ttrWeaponTxt = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode5_weapon_display.png", 300, 1370, 4, 1);
		}

		// Ready and result backgrounds live in their own textures at (0, 0); addReadyPage later
		// reloads a mode-specific image into that same spot.
		this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		this.trResultBg = TextureRegionFactory.createFromAsset(this.mResultTexture, this, "gfx/result_bg.png", 0, 0);
		
		this.mEngine.getFontManager().loadFonts(this.mFont1, this.mFont2);
		
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is logged, and any sound not yet created stays null.
		try {
			this.mGoodSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "answer_correct.ogg");
			this.mHurtSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "die.ogg");
			this.mGoodSound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "btn_sound2.ogg");
			this.mBadSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "shit.ogg");
			this.mButtonSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "btn_sound.ogg");
			 // The correct-answer and button sounds are turned down to 30% volume.
			 mGoodSound.setVolume(0.3f);
			mButtonSound.setVolume(0.3f);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}


	
	/**
	 * Builds a two-layer scene. Layer 0 holds the game sprites; layer 1 holds explosions, effect
	 * numbers and the loading text, and ready and result pages are attached to it later, so they
	 * draw on top. Every pool is created once and parked at -1000, mostly hidden, and is reused by
	 * toggling visibility. The method also registers the activity as touch listener and update
	 * handler, and wires the ready, result and mode 3 shop buttons.
	 */
	@Override
	public Scene onLoadScene()
	{			
		// Logs the frame rate through the engine's debug output.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mMainScene = new Scene(2);
		this.mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, trGlobalBg)));
		
		int i;
		//비행기 추가
		redPlanes = new MovingTiledSprite[18];
		bluePlanes = new MovingTiledSprite[18];
		
		// Eighteen planes per colour. Mode 5 uses them at 37.5x45.5, about 62% of the usual
		// 60x72.8.
		for (i= 0;i<18;i++)
		{
			// Each plane gets its own clone of the tiled region, so setting its tile index or
			// flipping it does not change any other plane.
			if (mode != 5)
			{
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 60, 72.8f, this.ttrPlaneRed.clone());
			}
			else
			{
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 37.5f, 45.5f, this.ttrPlaneRed.clone());
			}
			// Rotation turns about the plane's centre, so the heading set by spawners spins the
			// sprite in place.
			redPlanes[i].setRotationCenter(redPlanes[i].getWidth()/2, redPlanes[i].getHeight()/2);
			redPlanes[i].setVisible(false);
			// Only mode 3 planes carry HP bars, updated when a rocket damages them.
			if (mode == 3)
				redPlanes[i].initHpBar();

			if (mode != 5)
			{
				bluePlanes[i] = new MovingTiledSprite(-1000, -1000, 60, 72.8f, this.ttrPlaneBlue.clone());
			}
			else
			{
				bluePlanes[i] = new MovingTiledSprite(-1000, -1000, 37.5f, 45.5f, this.ttrPlaneBlue.clone());
			}
			bluePlanes[i].setRotationCenter(bluePlanes[i].getWidth()/2, bluePlanes[i].getHeight()/2);
			bluePlanes[i].setVisible(false);
			
			// Planes sit in layer 0 below explosions and effect numbers.
			this.mMainScene.getChild(0).attachChild(redPlanes[i]);
			this.mMainScene.getChild(0).attachChild(bluePlanes[i]);
		}

        this.dustAry = new Sprite[15];
        for (i= 0;i<this.dustAry.length;i++)
		{
        	if (mode != 3)
        	{
        		// Outside mode 3, each dust sprite is a black streak 1 px tall with a random width
        		// up to the image width; mode 2 later stretches it with the wind.
        		this.dustAry[i] = new Sprite(-1000, -1000, 1+trDust.getWidth()*((float)Math.random()), 1, this.trDust);
			}
        	else
        	{
        		this.dustAry[i] = new Sprite(-1000, -1000, 60, 60, this.trDust);
        	}
			this.dustAry[i].setColor(0,0,0);
			
			this.mMainScene.getChild(0).attachChild(dustAry[i]);
		}
		
        // Bombs, bullets and tanks exist only in mode 3. The arrays stay null elsewhere, so any
        // code touching them must stay behind a mode 3 check.
        if (mode == 3)
        {
        	bombAry = new Bullet[30];
    		for (i= 0;i<bombAry.length;i++)
    		{
    			// Bombs are drawn at half their image size and bullets at a third.
    			this.bombAry[i] = new Bullet(-1000, -1000, this.trBomb.getWidth()/2, this.trBomb.getHeight()/2, this.trBomb);
    			this.mMainScene.getChild(0).attachChild(bombAry[i]);
    		}

    		bulletAry = new Bullet[30];
    		for (i= 0;i<bulletAry.length;i++)
    		{
    			this.bulletAry[i] = new Bullet(-1000, -1000, this.trBullet.getWidth()/3, this.trBullet.getHeight()/3, this.trBullet);
    			this.mMainScene.getChild(0).attachChild(bulletAry[i]);
    		}
    		
    		tanks = new Tank[30];
    		for (i= 0;i<tanks.length;i++)
    		{
    			// Tanks are 80% of the image size and rotated -90 degrees, which is why tank code
    			// swaps width and height when finding their centre.
    			this.tanks[i] = new Tank(-1000, -1000, 0.8f*this.trTank.getWidth(), 0.8f*this.trTank.getHeight(), this.trTank.clone());
    			this.tanks[i].setRotation(-90);
    			// Starting HP; createTank overwrites it with difficulty+1.
    			this.tanks[i].hp = 1;
    			this.mMainScene.getChild(0).attachChild(tanks[i]);
    		}
        }

		//power
		this.powerRed = new TiledSprite(0, 0, 50, 280, this.ttrPower);
		// Turned a quarter-turn about its top-left corner, so the 280 px meter lies along the
		// bottom-left instead of standing up.
		this.powerRed.setRotation(270);
		this.powerRed.setRotationCenter(0,0);
		this.powerRed.setPosition(30, 120);
		this.powerRed.setCurrentTileIndex(0);
		
		// Blue uses a region clone, so its tile index moves independently of red's.
		this.powerBlue = new TiledSprite(0, 0, 50, 280, this.ttrPower.clone());
		this.powerBlue.setRotationCenter(0,0);
		this.powerBlue.setRotation(90);
		this.powerBlue.setPosition(770, 70);
		this.powerBlue.setCurrentTileIndex(0);
		
		this.mMainScene.getChild(0).attachChild(this.powerRed);
		this.mMainScene.getChild(0).attachChild(this.powerBlue);
		
		// Meters start hidden; resetGame shows them only in mode 2.
		this.powerRed.setVisible(false);
		this.powerBlue.setVisible(false);
		
		//windArrow
		windArrow = new Sprite(0,0, 138, 93, trArrow);
		// Arrow centred horizontally near the top; its texture flips to show wind direction.
		windArrow.setPosition(400-windArrow.getWidth()/2, 40);
		windArrow.setVisible(false);
		this.mMainScene.getChild(0).attachChild(windArrow);
		
		// AndEngine's ChangeableText can later hold at most as many characters as its initial
		// string, so longer placeholder strings here reserve room for later setText calls.
		windText = new ChangeableText(0,0, this.mFont1, "01233456789-");
		windText.setColor(0,0,0);
		windText.setVisible(false);
		// Centring uses the width of the placeholder text; the wind update re-centres it after
		// each change.
		windText.setPosition(400-windText.getWidth()/2, 120);
		this.mMainScene.getChild(0).attachChild(windText);
		
		//item
		if (this.trItem1 != null)
		{
			// Built only when the modes 0 to 3 region exists; onUpdate accesses item1 only in mode
			// 0.
			item1 = new MovingSprite(-1000, -1000, 100, 100, this.trItem1);
			item1.setVisible(false);
			this.mMainScene.getChild(0).attachChild(item1);
		}
		if (this.trItem2 != null)
		{
			item2 = new MovingSprite(-1000, -1000, 100, 100, this.trItem2);
			item2.setVisible(false);
			this.mMainScene.getChild(0).attachChild(item2);			
		}
		
		
		// ttrItem exists only in modes 4 and 5.
		if (this.ttrItem != null)
		{
			int itemcount;
			// Pool sizes: 4 items in mode 4 and 20 in mode 5.
			if (mode != 4)	itemcount = 1;
			else
			{
				itemcount = 4;
			}

			if (mode == 5)
				itemcount = 20;
			
			items = new MovingTiledSprite[itemcount];
			for (i= 0;i<items.length;i++)
			{
				// Each item gets a region clone so its tile can show its own type.
				items[i] = new MovingTiledSprite(-1000, -1000, 60, 60, this.ttrItem.clone());
				items[i].setScale(1.0f);
				items[i].setVisible(false);
				this.mMainScene.getChild(0).attachChild(this.items[i]);
			}
		}
		
		// Mode 3 gets 40 rockets, since an upgraded shot can launch up to five at once.
		int rocketcount;
		if (mode != 3)	rocketcount = 15;
		else
			rocketcount = 40;
		//rocket
		rockets = new MovingSprite[rocketcount];
		for (i= 0;i<rockets.length;i++)
		{
			// Modes 4 and 5 use 9x28 rockets; mode 5 firing resizes them again for each weapon.
			if (mode == 0 || mode == 1 || mode == 2 || mode == 3)
				rockets[i] = new MovingSprite(-1000, -1000, 19, 56, this.trRocket);
			else if (mode == 4)
				rockets[i] = new MovingSprite(-1000, -1000, 0.25f*36, 0.25f*112, this.trRocket);
			else if (mode == 5)
				rockets[i] = new MovingSprite(-1000, -1000, 0.25f*36, 0.25f*112, this.trRocket);
			
			// Rockets start hidden, which marks them free for the fire methods.
			rockets[i].setVisible(false);
			this.mMainScene.getChild(0).attachChild(rockets[i]);
		}
		
		//대포
		if (mode != 5)
		{
			// Cannons are 140x93, or half that in mode 5 where they serve as small cars.
			this.cannonRed = new Cannon(-1000, -1000, 140, 93, this.ttrCannonRed);
			this.cannonBlue = new Cannon(-1000, -1000, 140, 93, this.ttrCannonBlue);
		}
		else
		{
			this.cannonRed = new Cannon(-1000, -1000, 70, 46, this.ttrCannonRed);
			this.cannonBlue = new Cannon(-1000, -1000, 70, 46, this.ttrCannonBlue);
		}
		this.mMainScene.getChild(0).attachChild(this.cannonRed);
		this.mMainScene.getChild(0).attachChild(this.cannonBlue);
        
		// Explosions go on layer 1 so they draw over planes and cannons.
		explosions = new AnimatedSprite[10];
		for (i= 0;i<explosions.length;i++)
		{
			// A clone per explosion lets each animation run on its own frame index.
			explosions[i] = new AnimatedSprite(-1000, -1000, 64, 64, this.ttrExplosion.clone());
			explosions[i].setVisible(false);
			this.mMainScene.getChild(1).attachChild(explosions[i]);
		}

		this.effectTexts = new TiledSprite[10];
		for (i= 0;i<effectTexts.length;i++)
		{
			// The integer division 191/3 gives 63 px; mode 3's two-tile sheet uses 100 px.
			if (mode != 3)	effectTexts[i] = new TiledSprite(-1000, -1000, 191/3, 36, this.ttrScores.clone());
			else
			{
				effectTexts[i] = new TiledSprite(-1000, -1000, 300/3, 36, this.ttrScores.clone());
			}
			effectTexts[i].setBlendFunction(770, 771);
			effectTexts[i].setVisible(false);
			this.mMainScene.getChild(1).attachChild(effectTexts[i]);
		}
		
		//item effect
		this.itemEffect = new TiledSprite(-1000, -1000, 450/3, 150/3, this.ttrItemEffect);
		this.mMainScene.getChild(0).attachChild(itemEffect);

		//weapontext
		if (mode == 5)
		{
			// Each label is rotated a quarter turn about its corner to run along a side edge
			// facing that player: red on the left at x 40, blue mirrored at the bottom right.
			redWeaponText = new TiledSprite(0, 0, 150, 40, this.ttrWeaponTxt);
			blueWeaponText = new TiledSprite(0, 0, 150, 40, this.ttrWeaponTxt.clone());
			redWeaponText.setRotationCenter(0,0);
			blueWeaponText.setRotationCenter(0,0);
			redWeaponText.setRotation(90);
			blueWeaponText.setRotation(-90);
			redWeaponText.setColor(1,0,0);
			blueWeaponText.setColor(0,0,1);
			redWeaponText.setPosition(40, 0);
			blueWeaponText.setPosition(800-40, 480);
			redWeaponText.setCurrentTileIndex(0);
			blueWeaponText.setCurrentTileIndex(0);
			this.mMainScene.getChild(0).attachChild(redWeaponText);
			this.mMainScene.getChild(0).attachChild(blueWeaponText);
		}		
		
		//점수
		redScoreText = new ChangeableText(-1000, -1000, this.mFont1, "0123456789");
		redScoreText.setColor(0.1f, 0.1f, 0.1f);
		blueScoreText = new ChangeableText(-1000, -1000, this.mFont1, "0123456789");
		blueScoreText.setColor(0.1f, 0.1f, 0.1f);
		this.mMainScene.getChild(0).attachChild(redScoreText);
		this.mMainScene.getChild(0).attachChild(blueScoreText);
		
		// Reserves 23 characters, then shows "Loading..." centred at (400, 240) on the top layer
		// until startGame hides it.
		loadingText = new ChangeableText(-1000, -1000, this.mFont1, "Loading................");
		loadingText.setColor(0.1f, 0.1f, 0.1f);
		this.mMainScene.getChild(1).attachChild(loadingText);
		loadingText.setText("Loading...");
		loadingText.setPosition(400 - loadingText.getWidth()/2, 240 - loadingText.getHeight()/2);
		
		// The initial string reserves room for the tips' later texts.
		player1Tip = new ChangeableText(-1000, -1000, this.mFont2, "Hit wrong plane!");
		player2Tip = new ChangeableText(-1000, -1000, this.mFont2, "Hit wrong plane!");
		this.mMainScene.getChild(0).attachChild(this.player1Tip);
		this.mMainScene.getChild(0).attachChild(this.player2Tip);
		
		// From here on, the scene sends touches to onSceneTouchEvent and frames to onUpdate.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.registerUpdateHandler(this);
		
		//red line
		redLine = new Rectangle(0, 0, 800, 2);
		redLine.setColor(1,0,0, 0.3f);
		redLine.setRotationCenter(0,0);
		
		blueLine = new Rectangle(0, 0, 800, 2);
		blueLine.setColor(0,0,1, 0.3f);
		blueLine.setRotationCenter(0,0);
		
		this.mMainScene.getChild(0).attachChild(redLine);
		this.mMainScene.getChild(0).attachChild(blueLine);
		
		redLine.setVisible(false);
		blueLine.setVisible(false);
		
		// Starts one screen height above the view; addReadyPage attaches it and slides it to y 0.
		readyPage = new Sprite(0,-CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT, this.trReadyBg);
		
		// The start button is a child of the ready page so it moves with the slide; its touch area
		// is registered only in addReadyPage.
		startBtn = new TiledSpriteButton(346, 326-0, 207, 79, this.ttrStartBtn.clone());
		readyPage.attachChild(startBtn);
		startBtn.setPosition(400-startBtn.getWidth()/2, 300);
		startBtn.setOnClickListener(new ShapeOnClickListener()
		{
			@Override
			public void onClick(final Shape pShape)
			{
				// Detaching the page and starting play run on the update thread, so scene changes
				// never happen in the middle of a frame.
				ReactorBk.this.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (SOUND_ON) mButtonSound.play();
						// The page is removed from the top layer and the button's touch area
						// dropped, so the hidden button no longer takes touches.
						mMainScene.getLastChild().detachChild(readyPage);
						mMainScene.unregisterTouchArea(startBtn);

	                    
						startGame();
					}
				});
				
				// View visibility may only change on the UI thread, so the ad is hidden through
				// runOnUiThread.
				if (adView != null)
				{
					ReactorBk.this.runOnUiThread(new Runnable()
					{						
						@Override
						public void run()
						{
		                	adView.setVisibility(RelativeLayout.GONE);						
						}
					});
				}
			}
		});
		
		// The explicit 150 sets the character capacity for the longest instruction text that
		// addReadyPage writes.
		readyText = new ChangeableText(168+0, 126, this.mFont2, "Ready", 150);
		readyPage.attachChild(readyText);

		//win, lose text
		resultPage = new Sprite(0,-CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT, this.trResultBg);
		resultTitle = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		scoreText = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		// Finishing through okBtn keeps whatever result code the save dialog set earlier.
		okBtn = new TiledSpriteButton(346, 366-0, 207, 79, this.ttrOkBtn.clone());
		resultPage.attachChild(scoreText);
		resultPage.attachChild(resultTitle);
		okBtn.setPosition(400-okBtn.getWidth()/2, 320);
		resultPage.attachChild(okBtn);
		
		okBtn.setOnClickListener(new ShapeOnClickListener()
		{
			@Override
			public void onClick(final Shape pShape)
			{
				ReactorBk.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (SOUND_ON) mButtonSound.play();
						finish();
					}
				});
			}
		});		

		//캠페인
		if (mode == 3)
		{
			// Four shop buttons in a row along the bottom, 140 px apart starting at x 232, each
			// with a price label inside it.
			this.campaignBtn1 = new SpriteButton(232, 400, 130,84, this.trCampaginBtn1);
			this.campaignBtn2 = new SpriteButton(372, 400, 130,84, this.trCampaginBtn2);
			this.campaignBtn3 = new SpriteButton(512, 400, 130,84, this.trCampaginBtn3);
			this.campaignBtn4 = new SpriteButton(652, 400, 130,84, this.trCampaginBtn4);

			
			// Eighteen spaces reserve capacity for labels such as "Lv.2 $1800".
			btn1Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn2Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn3Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn4Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");

			btn1Txt.setColor(0,0,0);
			btn2Txt.setColor(0,0,0);
			btn3Txt.setColor(0,0,0);
			btn4Txt.setColor(0,0,0);
			
			// Labels are scaled to 70% to fit inside the 130x84 buttons.
			btn1Txt.setScale(0.7f);
			btn2Txt.setScale(0.7f);
			btn3Txt.setScale(0.7f);
			btn4Txt.setScale(0.7f);

			campaignBtn1.attachChild(btn1Txt);
			campaignBtn2.attachChild(btn2Txt);
			campaignBtn3.attachChild(btn3Txt);
			campaignBtn4.attachChild(btn4Txt);
			
			// The buttons start hidden and disabled; resetGame shows them, and
			// updatePurchaseButtonDisplay enables each one the player can afford.
			campaignBtn1.setEnable(false);
			campaignBtn2.setEnable(false);
			campaignBtn3.setEnable(false);
			campaignBtn4.setEnable(false);
			
			campaignBtn1.setVisible(false);
			campaignBtn2.setVisible(false);
			campaignBtn3.setVisible(false);
			campaignBtn4.setVisible(false);
			
			// Each button tries to buy the next level and then refreshes all labels and the money
			// display, whether or not the purchase went through.
			campaignBtn1.setOnClickListener(new ShapeOnClickListener()
			{				
				@Override
				public void onClick(Shape pShape)
				{
					purchaseEngine();					
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn2.setOnClickListener(new ShapeOnClickListener()
			{				
				@Override
				public void onClick(Shape pShape)
				{
					purchaseRocketSize();
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn3.setOnClickListener(new ShapeOnClickListener()
			{				
				@Override
				public void onClick(Shape pShape)
				{
					purchaseExtraRocket();
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn4.setOnClickListener(new ShapeOnClickListener()
			{				
				@Override
				public void onClick(Shape pShape)
				{
					purchaseReload();
					updatePurchaseButtonDisplay();
				}
			});
			
			this.mMainScene.getChild(0).attachChild(campaignBtn1);
			this.mMainScene.getChild(0).attachChild(campaignBtn2);
			this.mMainScene.getChild(0).attachChild(campaignBtn3);
			this.mMainScene.getChild(0).attachChild(campaignBtn4);
		}
		
		if (mode == 4)
		{
			// Mode 4 has only a one-character capacity, which fits since lives are capped at 9.
			lifeTxt = new ChangeableText(-1000,-1000, mFont1, "3");
			lifeTxt.setColor(0,0,0, 1);
			this.mMainScene.getChild(0).attachChild(lifeTxt);
		}
		else if (mode == 5)
		{
			// Mode 5 reserves ten characters for its life text.
			lifeTxt = new ChangeableText(-1000,-1000, mFont1, "0123456789");
			lifeTxt.setColor(0.95f,0,0, 1);
			this.mMainScene.getChild(0).attachChild(lifeTxt);
		}
		
		// Created but never attached to the scene.
		dummyText = new ChangeableText(0,0, this.mFont2, "%01233456789");
		return this.mMainScene;
	}

	/**
	 * Prepares a fresh round for the current mode and is called once from onLoadComplete, before
	 * the ready page. Each mode branch places the cannons, meters, wind display and dust, and
	 * registers or unregisters the mode 3 shop buttons. The common tail hides every plane, rocket,
	 * effect number and explosion, gives planes 2 HP and zeroes both scores. The final block lays
	 * out the score texts per mode and builds the mode 3 and mode 4 bomb buttons.
	 */
	private void resetGame() {
		// Plane speed starts at the slowest tier; score milestones or wave ends raise it later.
		planeSpeedScaler = 1;
		int i;

		if (mode == 0) {
			windArrow.setVisible(false);
			windText.setVisible(false);
			// Mode 0: red sits on the left edge at mid-height, rotated 180 degrees to face right.
			// (75, 47) is the pivot that the fire code also uses as the launch point.
			cannonRed.setPosition(-3, 480 * .5f - cannonRed.getHeight() / 2);
			cannonRed.setRotationCenter(75, 47);
			cannonRed.setRotation(180);
			cannonRed.setColor(1, 1, 1);

			// Blue's size is restored explicitly because mode 3 shrinks it to 70x47.
			cannonBlue.setWidth(140);
			cannonBlue.setHeight(93);
			cannonBlue.setPosition(780 - cannonBlue.getWidth(), 480 * .5f
					- cannonBlue.getHeight() / 2);
			cannonBlue.setRotationCenter(75, 47);
			cannonBlue.setRotation(0);
			cannonBlue.setColor(1, 1, 1);
			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);

			// Mode 0 planes use their base scale with nothing added.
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
			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);

		} else if (mode == 1) {
			// Mode 1: cannons are hidden because players press planes directly; extraSize of 0.3
			// makes every plane larger.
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
			// Mode 2: meters on both sides, cannons facing each other at y 310, cannon tile 1, and
			// dust spread at random over the top 390 px for the wind effect.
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
			// With windCounter at 0, the first playing frame may drop item2, and the next frame
			// rolls the first wind.
			windCounter = 0;
			windForce = 0;

			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);
			cannonBlue.setRotationCenter(92, 48);
			cannonRed.setRotationCenter(92, 48);
			cannonRed.setRotation(180);
			cannonRed.setPosition(10, 310);
			cannonBlue.setPosition(750 - cannonRed.getWidth(), 310);

			extraSize = 0;
			cannonRed.setCurrentTileIndex(1);
			cannonBlue.setCurrentTileIndex(1);
			for (i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(true);
				dustAry[i].setPosition(1 * 800 * (float) Math.random(), 390
						* (float) Math.random());
			}
			// No charge is pending at the start, so neither meter moves until a touch-down.
			redCannonStrength = 0;
			blueCannonStrength = 0;
			mMainScene.unregisterTouchArea(campaignBtn1);
			mMainScene.unregisterTouchArea(campaignBtn2);
			mMainScene.unregisterTouchArea(campaignBtn3);
			mMainScene.unregisterTouchArea(campaignBtn4);

		} else if (mode == 3) {
			// The full-screen flash rectangle is created once and kept across resets; onUpdate
			// fades it by 0.1 alpha per frame.
			if(exploScreen == null){
				// if not yet created, create the screen effect
				exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				exploScreen.setVisible(false);
				exploScreen.setColor(1, 1, 1);
				exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMainScene.getChild(0).attachChild(exploScreen);
			}
			// Mode 3 starts at wave 1 with one plane to spawn, difficulty 0, no kills and no
			// supply dropped yet.
			createdItem1 = false;
			difficulty = 0;
			
			windText.setVisible(true);
			windText.setColor(0,0,0);
			// windText doubles as the wave banner in mode 3; startGame moves it off the top.
			windText.setText("Wave "+1);
			wave =1;
			singleScore = 0;
			planeLimit = 1;
			
			powerBlue.setVisible(false);
			// Shop buttons are visible and registered but disabled until the money check in
			// updatePurchaseButtonDisplay runs below.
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
			// Blue is shrunk to 70x47 and placed at the bottom centre: x 400-35 = 365, y 405-47 =
			// 358, pivoting at (46, 24).
			cannonBlue.setWidth(70);
			cannonBlue.setHeight(47);
			cannonBlue.setVisible(true);
			cannonBlue.setCurrentTileIndex(1);
			cannonBlue.setRotationCenter(46, 24);
			cannonBlue.setPosition(400 - cannonBlue.getWidth() / 2, 405
					- cannonBlue.getHeight());

			
			// Clears leftover bombs, bullets, tanks and dust; later spawners take the first hidden
			// entry.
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
				exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				exploScreen.setVisible(false);
				exploScreen.setColor(1, 1, 1);
				exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMainScene.getChild(0).attachChild(exploScreen);
			}
			
			// Icons are created on the first reset only, and start at tile 1, the two-rocket
			// picture.
			if(redBulletIcon == null){
				redBulletIcon = new TiledSprite(30, 440 * 1 - 210, 30f, 45f,
						ttrBulletIcon.clone());
				// Red's icon is mirrored and turned 90 degrees so it reads from the left player's
				// side.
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
			// Mode 4: both cannons sit in the bottom corners at y 480-93-10 = 377, red facing
			// right and blue facing left.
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
			// Wave 1 spawns two red-blue pairs, since each spawn decrements planeLimit once.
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
			// Three shared lives, shown in lifeTxt.
			singleScore = 3;
		} else if (mode == 5) {
			if(exploScreen == null){
				// if not yet created, create the screen effect
				exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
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
			// Mode 5: both cars start at the screen centre and separate as each joystick drives
			// them.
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

		// Lines start OFFSET_LINE past the pivot at (75, 47) with a rotation centre OFFSET_LINE
		// back, so they turn about that pivot. Mode 2's cannon pivot is (92, 48), so the line is
		// offset there.
		redLine.setPosition(OFFSET_LINE + cannonRed.getX() + 75, cannonRed.getY() + 47);
		redLine.setRotation(cannonRed.getRotation() + 180);
		redLine.setRotationCenterX(-OFFSET_LINE);
		blueLine.setPosition(OFFSET_LINE + cannonBlue.getX() + 75, cannonBlue.getY()
				+ 47);
		blueLine.setRotation(cannonBlue.getRotation() + 180);
		blueLine.setRotationCenterX(-OFFSET_LINE);
		// Hides and stops every plane and resets HP to 2; mode 3 and mode 5 spawners replace the
		// HP with their own values.
		for (i = 0; i < redPlanes.length; i++) {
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
		for (i = 0; i < rockets.length; i++) {
			rockets[i].setVisible(false);
		}
		for (i = 0; i < effectTexts.length; i++) {
			effectTexts[i].setVisible(false);
		}
		for (i = 0; i < explosions.length; i++) {
			explosions[i].setVisible(false);
		}
		// Scores start at 0 here; the mode 3 block below overrides them with health and money.
		blueScore = 0;
		redScore = 0;
		player1Tip.setText("");
		player2Tip.setText("");
		// Tips sit on each player's side, rotated to read from that edge.
		player1Tip.setPosition(40, 80);
		player1Tip.setRotationCenter(0, 0);
		player1Tip.setRotation(90);
		player2Tip.setPosition(680, 360);
		player2Tip.setRotationCenter(0, 0);
		player2Tip.setRotation(-90);
		if (mode == 0) {
			redScoreText.setText("0");
			blueScoreText.setText("0");
			// Mode 0 scores are rotated to face each seated player at the left and right edges.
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
			redScoreText.setPosition(390 - redScoreText.getWidth(), 0);
			blueScoreText.setPosition(410, 0);
			redScoreText.setColor(1, .1f, .1f);
			blueScoreText.setColor(.1f, .1f, 1);
		} else if (mode == 2) {
			// Mode 2 shows remaining health, which at the start is the full target.
			redScoreText.setText("" + GAME_3_SCORE);
			blueScoreText.setText("" + GAME_3_SCORE);
			redScoreText.setRotation(0);
			blueScoreText.setRotation(0);
			redScoreText.setPosition(10, 0);
			blueScoreText.setPosition(800 - blueScoreText.getWidth() - 10, 0);
			redScoreText.setColor(1, .1f, .1f);
			blueScoreText.setColor(.1f, .1f, 1);
		} else if (mode == 3) {
			// Mode 3 state: 100 health in redScore, 0 money in blueScore and one bomb;
			// redScoreText shows the bomb count at 60% size next to the bomb button.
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
			
			// Sets the shop labels and greys out everything, since money is 0.
			updatePurchaseButtonDisplay();
			
			//load health bar, bullet bar and bomb; a reset first takes the previous ones off the scene
			mMainScene.getChild(0).detachChild(bulletBar);
			mMainScene.getChild(0).detachChild(healthBar);
			mMainScene.getChild(0).detachChild(bombBtn);
			mMainScene.unregisterTouchArea(bombBtn);
			bulletBar = new TiledSprite(5, 440 * 1 - 40, 24f, 77f,
					ttrBulletBar);
			// Tile 9 shows a fully loaded weapon.
			bulletBar.setCurrentTileIndex(9);
			mMainScene.getChild(0).attachChild(bulletBar);
			healthBar = new TiledSprite(35, 480-33, 196f, 27f, ttrHealthBar);
			// Tile 10 shows the full 100 health.
			healthBar.setCurrentTileIndex(10);
			mMainScene.getChild(0).attachChild(healthBar);
			bombBtn = new SpriteButton(14, 480 * 1 - 230,
					80, 80, trBombBtn);
			// Uses one bomb and destroys every visible red plane whose centre lies between x 0 and
			// 800. No money or kills are credited. The white flash starts at full alpha and
			// onUpdate fades it.
			bombBtn.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape shape) {
					bombNum--;
					updateBombNum();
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
						exploScreen.setVisible(true);
						exploScreen.setColor(1,1,1);
						exploScreen.setAlpha(1);

					}

				}

			});
			mMainScene.getChild(0).attachChild(bombBtn);

			mMainScene.registerTouchArea(bombBtn);
			// Mode 3 has no tips, so they are hidden.
			player1Tip.setVisible(false);
			player2Tip.setVisible(false);
			
		} else if (mode == 4) {
			// Mode 4 scores are rotated to face the side players, red at the top left and blue at
			// the top right.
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
			
			// Wave banner at the top centre; startGame animates it.
			windText.setVisible(true);
			windText.setColor(0,0,0);
			windText.setText("Wave "+wave);
			windText.setPosition(400-windText.getWidth()/2, 0);
			
			lifeTxt.setVisible(true);
			lifeTxt.setColor(0,0,0);
			// Shows the three shared lives at the bottom centre.
			lifeTxt.setText(""+singleScore);
			lifeTxt.setPosition(400+20, 480-60);
			
			//create bomb buttons; a reset first takes the previous pair off the scene
			mMainScene.getChild(0).detachChild(bombBtn);
			mMainScene.getChild(0).detachChild(bombBtn2);
			mMainScene.unregisterTouchArea(bombBtn);
			mMainScene.unregisterTouchArea(bombBtn2);
			// Red's bomb sits on the left, rotated toward the left player. It uses up redBomb,
			// floored at 0, and clears every on-screen plane of both colours without scoring;
			// updateBombBtns then disables it.
			bombBtn = new SpriteButton(10,480 * 1 - 210,
					70, 70, trBombBtn);
            bombBtn.setRotationCenter(35, 35);
            bombBtn.setRotation(90); 
            bombBtn.setOnClickListener(new ShapeOnClickListener() {
	                    @Override
	                    public void onClick(Shape shape) {
	                    	redBomb--;
	                    	if(redBomb<0){
	                    		redBomb =0;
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
            mMainScene.getChild(0).attachChild(bombBtn);
            mMainScene.registerTouchArea(bombBtn);

            // Blue's mirror-image bomb on the right edge. It uses blueBomb and clears the same
            // planes of both colours.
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
			// Alpha blending lets the mode 4 fade in onUpdate make the tips transparent.
			player1Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			player2Tip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (mode == 5) {
			// Mode 5 scores run along the left and right edges, rotated toward each player.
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
			
			// Five shared lives for both cars.
			singleScore =5;
			lifeTxt.setVisible(true);
			lifeTxt.setColor(.95f,0,0);
			lifeTxt.setText(""+singleScore);
			lifeTxt.setPosition(400+20, -10);
			
			// No weapon timer is running, so both players keep the default weapon.
			player1TipCounter = 0;
			player2TipCounter = 0;
		}
	}

	
	/**
	 * Buys the next fire-reload level if the money in blueScore covers its cost: 10, 30, 70, 180
	 * and 350 for levels 1 to 5. At level 5, or when money is short, nothing changes. Example: at
	 * level 2 with 75 money it moves to level 3 and leaves 5, which the screen shows as $50. Each
	 * level cuts blue's mode 3 cooldown by 3 frames, from 30 down to 15.
	 */
	private void purchaseReload()
	{
		if(fireReloadLevel == 0)
		{
			if(blueScore >= 10)
			{
				fireReloadLevel = 1;
				blueScore = blueScore - 10;
			}
		}else if(fireReloadLevel == 1)
		{
			if(blueScore >= 30)
			{
				fireReloadLevel = 2;
				blueScore = blueScore - 30;
			}
		}else if(fireReloadLevel == 2)
		{
			if(blueScore >= 70)
			{
				fireReloadLevel = 3;
				blueScore = blueScore - 70;
			}
		}else if(fireReloadLevel == 3)
		{
			if(blueScore >= 180)
			{
				fireReloadLevel = 4;
				blueScore = blueScore - 180;
			}
		}else if(fireReloadLevel == 4)
		{
			if(blueScore >= 350)
			{
				fireReloadLevel = 5;
				blueScore = blueScore - 350;
			}
		}
	}
	/**
	 * Buys the next engine level for 15, 100 or 200 money. Each level adds 1 px per frame to the
	 * mode 3 walking speed of 5, so level 3 walks at 8.
	 */
	private void purchaseEngine()
	{
		if(engineLevel == 0)
		{
			if(blueScore >= 15)
			{
				engineLevel = 1;
				blueScore = blueScore - 15;
			}
		}else if(engineLevel == 1)
		{
			if(blueScore >= 100)
			{
				engineLevel = 2;
				blueScore = blueScore - 100;
			}
		}else if(engineLevel == 2)
		{
			if(blueScore >= 200)
			{
				engineLevel = 3;
				blueScore = blueScore - 200;
			}
		}
	}
	
	/**
	 * Buys the next rocket-size level for 10, 50 or 200 money. Each level makes blue's rockets 0.3
	 * times larger and adds 1 to the damage of 2, so level 3 rockets are 1.9 times the size and
	 * deal 5 damage.
	 */
	private void purchaseRocketSize()
	{
		if(rocketSizeLevel == 0)
		{
			if(blueScore >= 10)
			{
				blueScore = blueScore - 10;
				rocketSizeLevel = 1;
			}
		}else if(rocketSizeLevel == 1)
		{
			if(blueScore >= 50)
			{
				blueScore = blueScore - 50;
				rocketSizeLevel = 2;
			}
		}else if(rocketSizeLevel == 2)
		{
			if(blueScore >= 200)
			{
				blueScore = blueScore - 200;
				rocketSizeLevel = 3;
			}
		}
	}
	
	/**
	 * Buys the next extra-rocket level for 40, 180 or 400 money. Level 1 adds one rocket 2 degrees
	 * off the main shot, level 2 adds two at plus and minus 5 degrees, and level 3 adds four at 5
	 * and 10 degrees.
	 */
	private void purchaseExtraRocket()
	{
		if(extraRocketLevel == 0)
		{
			if(blueScore >= 40)
			{
				blueScore = blueScore - 40;
				extraRocketLevel = 1;
			}
		}else if(extraRocketLevel == 1)
		{
			if(blueScore >= 180)
			{
				blueScore = blueScore - 180;
				extraRocketLevel = 2;
			}
		}else if(extraRocketLevel == 2)
		{
			if(blueScore >= 400)
			{
				blueScore = blueScore - 400;
				extraRocketLevel = 3;
			}
		}
	}
	
	/**
	 * Refreshes the four mode 3 shop labels and enables exactly the buttons whose next level the
	 * current money covers. Labels show ten times the internal cost, matching the money display;
	 * for example an internal engine cost of 100 appears as "Lv.2 $1000". The blue score text is
	 * redrawn in every mode.
	 */
	private void updatePurchaseButtonDisplay()
	{
		if(mode == 3)
		{
			boolean showp1 = false, showp2 = false, showp3 = false, showp4 = false;
			if(engineLevel == 0)
			{
				if(blueScore >= 15)
				{
					showp1 = true;
				}
				btn1Txt.setText("Lv.1 $150");
			}else if(engineLevel == 1)
			{
				if(blueScore >= 100)
				{
					showp1 = true;
				}
				btn1Txt.setText("Lv.2 $1000");
			}else if(engineLevel == 2)
			{
				if(blueScore >= 200)
				{
					showp1 = true;
				}
				btn1Txt.setText("Max $2000");
			}else
			{
				btn1Txt.setText("MAX");
			}
			if(rocketSizeLevel == 0)
			{
				if(blueScore >= 10)
				{
					showp2 = true;
				}
				btn2Txt.setText("Lv.1 $100");
			}else if(rocketSizeLevel == 1)
			{
				if(blueScore >= 50)
				{
					showp2 = true;
				}
				btn2Txt.setText("Lv.2 $500");
			}else if(rocketSizeLevel == 2)
			{
				if(blueScore >= 200)
				{
					showp2 = true;
				}
				btn2Txt.setText("Max $2000");
			}else
			{
				btn2Txt.setText("MAX");
			}
			if(extraRocketLevel == 0)
			{
				if(blueScore >= 40)
				{
					showp3 = true;
				}
				btn3Txt.setText("Lv.1 $400");
			}else if(extraRocketLevel == 1)
			{
				if(blueScore >= 180)
				{
					showp3 = true;
				}
				btn3Txt.setText("Lv.2 $1800");
			}else if(extraRocketLevel == 2)
			{
				if(blueScore >= 400)
				{
					showp3 = true;
				}
				btn3Txt.setText("Max $4000");
			}else
			{
				btn3Txt.setText("Max");
			}
			
			if(fireReloadLevel == 0)
			{
				if(blueScore >= 10)
				{
					showp4 = true;
				}
				btn4Txt.setText("Lv.1 $100");
			}else if(fireReloadLevel == 1)
			{
				if(blueScore >= 30)
				{
					showp4 = true;
				}
				btn4Txt.setText("Lv.2 $300");
			}else if(fireReloadLevel == 2)
			{
				if(blueScore >= 70)
				{
					showp4 = true;
				}
				btn4Txt.setText("Lv.3 $700");
			}else if(fireReloadLevel == 3)
			{
				if(blueScore >= 180)
				{
					showp4 = true;
				}
				btn4Txt.setText("Lv.4 $1800");
			}else if(fireReloadLevel == 4)
			{
				if(blueScore >= 350)
				{
					showp4 = true;
				}
				btn4Txt.setText("Max $3500");
			}else
			{
				btn4Txt.setText("Max");
			}
			
			campaignBtn1.setEnable(showp1);
			campaignBtn2.setEnable(showp2);
			campaignBtn3.setEnable(showp3);
			campaignBtn4.setEnable(showp4);
		}
		updateBlueScoreDisplay();
	}
	
	/**
	 * Tile index is health divided by 10 in integer steps, so 67 shows tile 6. The null check
	 * covers modes other than 3, where the bar is never built.
	 */
	private void updateHealthBar()
	{
		if(healthBar != null)
		{
			healthBar.setCurrentTileIndex(redScore / 10);
		}
	}
	
	/**
	 * Mode 4 bomb buttons are enabled only while their owner still holds a bomb.
	 */
	private void updateBombBtns()
	{
		if(redBomb > 0)
		{
			bombBtn.setEnable(true);
		}else
		{
			bombBtn.setEnable(false);
		}
		
		if(blueBomb > 0)
		{
			bombBtn2.setEnable(true);
		}else
		{
			bombBtn2.setEnable(false);
		}
	}
	
	/**
	 * In mode 3 the red text is the bomb counter; the button is disabled at 0 bombs.
	 */
	private void updateBombNum()
	{
		redScoreText.setText("" + bombNum);
		if(bombNum > 0)
		{
			bombBtn.setEnable(true);
		}else
		{
			bombBtn.setEnable(false);
		}
	}
	
	/**
	 * Mode 2 shows red's remaining health, the target minus blue's damage floored at 0; for
	 * example target 30 and blueScore 12 give "18".
	 */
	private void updateRedScoreDisplay()
	{
		if(mode == 0)
		{
			redScoreText.setText(redScore+"");
		}else if(mode == 1)
		{
			redScoreText.setText(redScore+"");
			redScoreText.setRotation(0f);
			redScoreText.setPosition(390 - redScoreText.getWidth() , 0);
		}else if(mode == 2)
		{
			redScoreText.setText(""+ (GAME_3_SCORE - blueScore > 0? GAME_3_SCORE - blueScore:0));
			redScoreText.setPosition(10, 0);
		}else if(mode == 3)
		{
			redScoreText.setText(redScore+"");
		}else if(mode == 4)
		{
			redScoreText.setText(redScore+"");
		}else if(mode == 5)
		{
			redScoreText.setText(redScore+"");
		}
	}
	
	/**
	 * Negative life counts, possible after several planes reach the bottom in one frame, still
	 * display as "0".
	 */
	private void updateLifeDisplay()
	{
		if(singleScore >= 0)
		{
			lifeTxt.setText(singleScore+"");
		}else
		{
			lifeTxt.setText("0");
		}
	}
	
	/**
	 * Mode 2 shows blue's remaining health from red's damage. Mode 3 shows money times ten by
	 * appending a "0", so 37 shows "$370", while 0 shows "$0" instead of "$00".
	 */
	private void updateBlueScoreDisplay()
	{
		if(mode == 0)
		{
			blueScoreText.setText(blueScore+"");
		}else if(mode == 1)
		{
			blueScoreText.setText(blueScore+"");
			blueScoreText.setRotation(0f);
			blueScoreText.setPosition(410, 0);
		}else if(mode == 2)
		{
			blueScoreText.setText(""+ (GAME_3_SCORE - redScore > 0? GAME_3_SCORE - redScore:0));
			blueScoreText.setPosition((800 - blueScoreText.getWidth()) -30, 0);
		}else if(mode == 3)
		{
			// money is shown as ten times the score
			if(blueScore != 0)
			{
				blueScoreText.setText("$" + blueScore + "0");
			}else
			{
				blueScoreText.setText("$0");
			}
			blueScoreText.setPosition((800 - blueScoreText.getWidth()) - 10, -10);
		}else if(mode == 4)
		{
			blueScoreText.setText(blueScore+"");
			blueScoreText.setPosition((800 - blueScoreText.getWidth()) -30, 0);
		}else if(mode == 5)
		{
			blueScoreText.setText(blueScore+"");
		}
	}
	
	/**
	 * Switches to play. createCounter of 0 becomes negative on the first frame, so the first spawn
	 * comes at once. In modes 3 and 4 the "Wave" banner glides from the centre up to y -100 while
	 * spawning is already on; later waves instead wait for the tween to end.
	 */
	private void startGame()
	{
		status = STATUS_PLAYING;
		createCounter = 0;
		loadingText.setVisible(false);
		
		if(mode==3)
		{
			windText.setPosition(400 - windText.getWidth()/2, 240 - windText.getHeight()/2);
			Tweenlite.addMotionTween(Tween.LINEAR, windText, 400 - windText.getWidth()/2, 240 - windText.getHeight()/2, 400 - windText.getWidth()/2, -100, 0.0f, 0.0f, 1.0f, 1.0f ,false, 45, null);
			allowCreatePlane = true;
		}else if(mode == 4)
		{
			windText.setPosition(400 - windText.getWidth()/2, 240 - windText.getHeight()/2);
			Tweenlite.addMotionTween(Tween.LINEAR, windText, 400 - windText.getWidth()/2, 240 - windText.getHeight()/2, 400 - windText.getWidth()/2, -100, 0.0f, 0.0f, 1.0f, 1.0f ,false, 45, null);
			allowCreatePlane = true;
		}
	}
	
	/**
	 * Shows the ready panel with mode-specific instructions. Status 1 makes onSceneTouchEvent
	 * ignore game touches, while the start button, a registered touch area, still works.
	 */
	private void addReadyPage()
	{
		status = STATUS_HINT;
		readyText.setColor(0.13f, 0.13f, 0.13f);
		// Mode 0 and mode 1 texts quote the current target scores, so reloadPreference must
		// already have run.
		if(mode == 0)
		{
			readyText.setText("- Shoot opponent’s color plane\n- Finger up to fire\n- Being stun if hit own plane.\n- Target: " + GAME_1_SCORE + " score");
			// Loads the mode's own image into the ready texture at (0, 0), the same place the
			// ready page's region was built from.
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		}else if(mode == 1)
		{
			readyText.setText("- Press opponent’s color plane\n- Target: " + GAME_2_SCORE + " score");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg2.png", 0, 0);
		}else if(mode == 2)
		{
			readyText.setText("- Drag on screen to tune cannon\n- Finger up to fire\n- Destroy opponent's cannon");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg3.png", 0, 0);
		}else if(mode == 3)
		{
			readyText.setText("- Tap on screen to fire, press and hold \n  to move left or right\n- Kill enemy to earn money for upgrade\n- See how many wave you can survive");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg4.png", 0, 0);
		}else if(mode == 4)
		{
			readyText.setText("- Tap on screen to fire, you initially \n  have only one rocket\n- Destroy planes of your color\n- Two players share total 3 life.");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg5.png", 0, 0);
		}else if(mode == 5)
		{
			readyText.setText("- You are the last 2 tanks on the\n  ground! Kill enemy and survive!\n- Pick items for stronger weapons,\n  score bonus and life bonus!");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg6.png", 0, 0);
		}
		
		
		// The button takes touches again and the panel goes onto the top layer before the slide
		// begins.
		mMainScene.registerTouchArea(startBtn);
		mMainScene.getLastChild().attachChild(readyPage);

		// Slides the panel from y -480 down to 0 with an overshooting ease.
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, readyPage, 0, -CAMERA_HEIGHT, 0, 0, 0.0f, 0.0f, 1.0f, 1.0f, 15);
		
		if(adView != null)
		{
			runOnUiThread(new Runnable() {
		
				@Override
				public void run() {
					adView.setVisibility(RelativeLayout.VISIBLE);
					System.gc();
				}
			});

		}
	}
	
	/**
	 * Fills and slides in the result panel. In modes 0 to 2 the winner is whoever has the higher
	 * raw score. Mode 2 then turns the damage dealt into remaining health before printing. Example
	 * with target 30: red dealt 30 and blue dealt 12, so the title says "Player 1 win!" and the
	 * scores become red's 18 left shown first and blue's 0 left, printed "18 : 0". Modes 3 to 5
	 * then open the save dialog after one second.
	 */
	private void addResultPage()
	{
		status = STATUS_RESULT;
		
		if(mode == 0 || mode == 1 || mode == 2)
		{
			if(redScore > blueScore)
			{
				resultTitle.setText("Player 1 win!");
				resultTitle.setColor(1f, 0, 0);
			}else if(redScore < blueScore)
			{
				resultTitle.setText("Player 2 win!");
				resultTitle.setColor(0, 0, 1f);
			}else
			{
				resultTitle.setColor(0, 1f, 0);
				resultTitle.setText("Draw!");
			}
		}else if(mode==3)
		{
			resultTitle.setColor(0, 0, 0);
			resultTitle.setText("Wave: " + wave);
		}else if(mode == 4)
		{
			resultTitle.setColor(0, 0, 0);
			resultTitle.setText("Wave: " + wave);
		}else if(mode == 5)
		{
			resultTitle.setColor(0, 0, 0);
			resultTitle.setText("Level: " + wave);
		}
		
		if(mode==0)
		{			
			scoreText.setText(redScore + " : " + blueScore);
		}else if(mode==1)
		{
			scoreText.setText(redScore + " : " + blueScore);
		}else if(mode==2)
		{
			// After this the two fields hold remaining health, swapped relative to the players:
			// redScore now holds blue's health and blueScore holds red's.
			redScore = GAME_3_SCORE - redScore;
			blueScore = GAME_3_SCORE - blueScore;
			if(redScore < 0)
			{
				redScore = 0;
			}
			if(blueScore < 0)
			{
				blueScore = 0;
			}
			scoreText.setText(blueScore + " : " + redScore);
		}else if(mode==3)
		{
			scoreText.setText("Killed: "+singleScore);
		}else if(mode == 4)
		{
			scoreText.setText("Score: "+(redScore + blueScore));
		}else if(mode == 5)
		{
			scoreText.setText("Score: "+(redScore + blueScore));
		}
		scoreText.setColor(0, 0, 0);
		
		// Scales to 150% about the text's own centre, so the centring on the next lines still
		// holds.
		scoreText.setScaleCenter(scoreText.getWidth()/2, scoreText.getHeight()/2);
		scoreText.setScale(1.5f);
		scoreText.setPosition(400 - scoreText.getWidth()/2, 240);
		resultTitle.setPosition(400 - resultTitle.getWidth()/2, 160);
		
		// The OK button takes touches only once the panel is up, and its click calls finish().
		mMainScene.registerTouchArea(okBtn);
		mMainScene.getLastChild().attachChild(resultPage);

		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, resultPage, 0, -CAMERA_HEIGHT, 0, 0, 0.0f, 0.0f, 1.0f, 1.0f, 15);
		
		if(adView != null)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adView.setVisibility(RelativeLayout.VISIBLE);
					
				}
			});

		}
		
		// The Handler is created inside runOnUiThread so it binds to the main thread's looper;
		// after one second it opens the save dialog on that thread.
		if(mode == 3)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							showDialog(DIALOG_SAVESCORE);
						}
					}, 1000);
				}
			});
		}else if(mode == 4)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							showDialog(DIALOG_SAVESCORE);
						}
					}, 1000);
				}
			});
		}else if(mode == 5)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							showDialog(DIALOG_SAVESCORE);
						}
					}, 1000);
				}
			});
		}
	}
	
	/**
	 * Called once all resources and the scene are ready. Tweenlite.init must come first, since
	 * resetGame and addReadyPage both add tweens. Only then is the round reset and the ready page
	 * shown. Ads are set up last on the UI thread, and only when the static flags in Main say the
	 * user has neither premium nor ad-free.
	 */
	@Override
	public void onLoadComplete() {
		Tweenlite.init();
		resetGame();
		addReadyPage();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(!Main.isPremium && !Main.isAdfree)
				{
					// The container view comes from the layout returned by getLayoutID.
					adView = (RelativeLayout) findViewById(R.id.adsContains);
					
					// The ad configuration expires after 60000 ms, one minute.
					AdWhirlManager.setConfigExpireTimeout(60000);
					AdWhirlTargeting.setKeywords("android game free");       
					AdWhirlTargeting.setTestMode(false);

					AdWhirlLayout adWhirlLayout = new AdWhirlLayout(ReactorBk.this, "YOUR_ADWHIRL_KEY");     
					// The banner is capped at 320x52 density-independent pixels; at density 1.5
					// that is 480x78 screen pixels.
					int diWidth = 320;// in dip
					int diHeight = 52;    
					float density = getResources().getDisplayMetrics().density;
					adWhirlLayout.setMaxWidth((int) (diWidth * density));
					adWhirlLayout.setMaxHeight((int) (diHeight * density));
					adView.addView(adWhirlLayout);
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	        return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The menu is cleared each time it is prepared, so the menu key shows no items.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
	    menu.clear();
	    return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Reports every item as handled without acting on it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{        
	    return true;
	}
	
	/**
	 * Back never exits directly: while status is 0 it asks "Leave game?", and otherwise "Back to
	 * title?". Returning true stops the default back handling. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) { 
			if(status==STATUS_LOADING)
			{
				showDialog(DIALOG_LEAVE);
			}else
			{
				showDialog(DIALOG_BACKCOVER);
			}
			return true;
		} else{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	
	/**
	 * Builds the dialog for a showDialog id. Android creates each id's dialog once and reuses it,
	 * so the name field and its hint are built for the mode active when the dialog first opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_LEAVE:
			// Leave game
			AlertDialog.Builder dbuilder = new AlertDialog.Builder(ReactorBk.this);
			dbuilder.setCancelable(false);
			dbuilder.setIcon(R.drawable.d_logo);
			dbuilder.setTitle("Leave game?");
			dbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();

				}});
			dbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}});
			dialog = dbuilder.create();
			break;
		case DIALOG_BACKCOVER:
			// Back to title
			AlertDialog.Builder dbuilder2 = new AlertDialog.Builder(ReactorBk.this);
			dbuilder2.setIcon(R.drawable.d_logo);
			dbuilder2.setCancelable(false);
			dbuilder2.setTitle("Back to title?");
			dbuilder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}});
			dbuilder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}});
			dialog = dbuilder2.create();
			break;
		case DIALOG_SAVESCORE:
			// Save scores
			AlertDialog.Builder builder = new AlertDialog.Builder(ReactorBk.this);
			builder.setIcon(R.drawable.d_logo);
			final EditText scoreName = new EditText(ReactorBk.this);
			if (mode == 4 || mode == 5) {
				scoreName.setHint("Input your team name.");
			} else {
				scoreName.setHint("Input your name.");
			}
			// The name field is pre-filled with "Player"; whatever text is in the field, even
			// empty, becomes the record's name.
			scoreName.setText("Player");
			builder.setView(scoreName);
			builder.setCancelable(true);

			builder.setTitle("Save scores as ...");
			builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String nameKey = scoreName.getText().toString();
						ArrayList<ScoreRecord> scoreList;
						// Modes 3, 4 and 5 each keep their own list under their own key, starting
						// from an empty list when nothing is stored. The new record holds the wave
						// and either kills (mode 3) or the combined score.
						if (mode == 3) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist", new ArrayList<ScoreRecord>());
							scoreList.add(new ScoreRecord(nameKey, wave, singleScore));
						} else if (mode == 4) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist4", new ArrayList<ScoreRecord>());
							scoreList.add(new ScoreRecord(nameKey, wave, redScore+blueScore));
						} else if (mode == 5) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist5", new ArrayList<ScoreRecord>());
							scoreList.add(new ScoreRecord(nameKey, wave, redScore+blueScore));
						} else {
							scoreList = new ArrayList<ScoreRecord>();
						}
						// Highest wave first, then highest score.
						Collections.sort(scoreList, new Comparator<ScoreRecord>() {
							// Collections.sort is stable, so a new record that ties an existing
							// one on both wave and score stays behind it.
							public int compare(ScoreRecord score1, ScoreRecord score2) {
								if (score1.wave > score2.wave) {
									return -1;
								} else if (score1.wave == score2.wave) {
									if (score1.score > score2.score) {
										return -1;
									} else if (score1.score == score2.score) {
										return 0;
									} else {
										return 1;
									}
								} else {
									return 1;
								}
							}
						});
						// Keep the top 10 records only.
						ArrayList<ScoreRecord> topScoreList;
						if (scoreList.size() > 10) {
							topScoreList = new ArrayList<ScoreRecord>();
							for (int i = 0; i < 10; i++) {
								topScoreList.add(scoreList.get(i));
							}
						} else {
							
							// A shallow copy of the whole list when it holds 10 or fewer records.
							topScoreList = (ArrayList<ScoreRecord>) scoreList.clone();
						}

						// Saves the trimmed list under the same key it was read from, then sets
						// the activity result code: 200, 300 or 400 for modes 3, 4 and 5.
						if (mode == 3) {
							DataMgr.getInstance().setScoreRecordList("scorelist", topScoreList);
							DataMgr.getInstance().save();
							
							setResult(200);
						} else if (mode == 4) {
							DataMgr.getInstance().setScoreRecordList("scorelist4", topScoreList);
							DataMgr.getInstance().save();
							
							setResult(300);
							D.log("result = 300");
						} else {
							DataMgr.getInstance().setScoreRecordList("scorelist5", topScoreList);
							DataMgr.getInstance().save();
							
							setResult(400);
							D.log("result = 400");
						}
					}
				});
			builder.setNegativeButton(
				"Skip",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Skip saves nothing and sets result code 100.
						setResult(100);
					}
				});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	

	/**
	 * Launches one red rocket from the first hidden pool slot once the cooldown is 0 or below; a
	 * full pool silently does nothing. The cooldown is 5 frames in modes 0 and 4, 15 in modes 1 to
	 * 3, and set by the weapon in mode 5. Speed is 20 px per frame along the angle 180 plus the
	 * barrel rotation. For example, rotation 180 gives angle 360 and a speed of (20, 0), straight
	 * right. Mode 2 scales the speed by the charge; mode 4 refuses when the rocket limit is
	 * reached.
	 */
	private void fireRedCannon() {
		// redRocketNum is the count of red rockets visible in the last onUpdate pass.
		if (mode == 4 && redRocketNum >= redRocketLimit) {
			return;
		}
		if (player1ShootCounter <= 0) {
			for (int i = 0; i < rockets.length; i++) {
				if (!rockets[i].isVisible()) {
					if (mode == 0 || mode == 4) {
						player1ShootCounter = 5;
					} else if (mode == 1 ||
							mode == 2 ||
							mode == 3) {
						player1ShootCounter = 15;
					} else if (mode == 5) {
						player1ShootCounter = 15;
					}
					// Size is set before the launch offsets, since those subtract half the
					// rocket's size.
					if (mode == 5 && redWeapon == 2) {
						rockets[i].setWidth(13.5f);
						rockets[i].setHeight(42.0f);
					}
					rockets[i].wakeup();
					
					
					float tx = 0;
					float ty = 0;
					
					rockets[i].setRotation(0);
					// Barrel angle in radians, using 3.1415 as pi; only modes 2 and 3 move the
					// launch point along it.
					float degAngle = cannonRed.getRotation() / 180f * 3.1415f;
					if (mode == 0) {
						tx = cannonRed.getX() + 75 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 47 - rockets[i].getHeight() / 2.0f;
					} else if (mode == 2) {
						// Mode 2 starts the rocket 125 px along the barrel from the pivot. At
						// rotation 135 the cosine is about -0.707, so the rocket appears about 88
						// px to the right of the pivot, at the muzzle.
						tx = cannonRed.getX() + 90 - rockets[i].getWidth() / 2.0f - 125.0f*(float)Math.cos(degAngle);
						ty = cannonRed.getY() + 44 - rockets[i].getHeight() / 2.0f - 125.0f*(float)Math.sin(degAngle);
					} else if (mode == 4) {
						tx = cannonRed.getX() + 75 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 47 - rockets[i].getHeight() / 2.0f;
					} else if (mode == 5) {
						// Mode 5 launches from just off the car's centre.
						tx = cannonRed.getX() + cannonRed.getWidth() / 2.0f + 3 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 3 + cannonRed.getHeight() / 2.0f - rockets[i].getHeight() / 2.0f;
					}
					rockets[i].setPosition(tx, ty);
					// The rocket image points 270 degrees away from the barrel's rotation, so this
					// aligns it with the shot.
					rockets[i].setRotation(cannonRed.getRotation()+270);
					rockets[i].setVisible(true);
					rockets[i].type = 0;
					
					// Mode 5 fires automatically every frame, so it plays no firing click.
					if (SOUND_ON && mode != 5) {
						mButtonSound.play();
					}
					if (mode == 2) {
						// Mode 2 speed is 20 times (0.3 plus the charge): a tap gives about 6.5 px
						// per frame, and a half-charged meter gives 16.
						rockets[i].speedX = (0.3f+redCannonStrength) * 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
						rockets[i].speedY = (0.3f+redCannonStrength) * 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
					} else if (mode == 0 ||
							mode == 1 || mode == 4 || mode == 3) {
						rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
						rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
					} else if (mode == 5) {
						// Mode 5 weapons are picked up from items and revert to 0 when
						// player1TipCounter runs out.
						switch (redWeapon) {
						default:
							// Default weapon.
							player1ShootCounter = 15;
							rockets[i].setColor(1,1,1);
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						// Three-way shot: the main rocket plus two more at 5 degrees either side,
						// each skipped when the pool has no hidden slot left.
						case 1:
							// Three-way shot.
							rockets[i].setColor(1,1,1);
							player1ShootCounter = 15;
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							
							int index = getFreeRocketIndex();
							if (index != -1) {
								rockets[index].setColor(1,1,1);
								rockets[index].setWidth(9);
								rockets[index].setHeight(28);
								
								rockets[index].setVisible(true);
								rockets[index].setPosition(tx, ty);
								rockets[index].setRotation(cannonRed.getRotation()+270-5);
								rockets[index].speedX = 20.0f * (float)Math.cos((180-5+cannonRed.getRotation())*Math.PI/180.0d);
								rockets[index].speedY = 20.0f * (float)Math.sin((180-5+cannonRed.getRotation())*Math.PI/180.0d);
							}
							
							index = getFreeRocketIndex();
							if (index != -1) {
								rockets[index].setColor(1,1,1);
								rockets[index].setWidth(9);
								rockets[index].setHeight(28);
								
								rockets[index].setVisible(true);
								rockets[index].setPosition(tx, ty);
								rockets[index].setRotation(cannonRed.getRotation()+270+5);
								rockets[index].speedX = 20.0f * (float)Math.cos((180+5+cannonRed.getRotation())*Math.PI/180.0d);
								rockets[index].speedY = 20.0f * (float)Math.sin((180+5+cannonRed.getRotation())*Math.PI/180.0d);
							}
							break;
						// Big red rocket at 26 px per frame with a 10-frame cooldown; in onUpdate
						// it keeps flying after a kill.
						case 2:
							rockets[i].setColor(1,0,0);
							player1ShootCounter = 10;
							rockets[i].setWidth(13.5f);
							rockets[i].setHeight(42.0f);
							rockets[i].speedX = 26.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 26.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						// Rapid fire: a yellow rocket every 5 frames.
						case 3:
							rockets[i].setColor(1,1,0);
							player1ShootCounter = 5;
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						}
					}					
					// Only one main rocket per call; the loop ends at the first free slot.
					return;
				}
			}
		}
	}
	
	/**
	 * Index of the first invisible rocket, or -1 when all are flying.
	 */
	private int getFreeRocketIndex() {
		for (int i = 0; i < rockets.length; i++) {
			if (!rockets[i].isVisible()) {
				return i;
			}
		}
		return -1;
	}

	
	
	/**
	 * Blue's counterpart of fireRedCannon, with type 1 rockets and the same pool; the cooldown is
	 * checked before the mode 4 limit. Mode 3 adds the upgrades: a cooldown of 30 minus 3 per
	 * reload level, a size factor of 1 plus 0.3 per size level, 22 px per frame speed and fanned
	 * extra rockets. Example: size level 3 gives 9 times 1.9 by 28 times 1.9, about 17x53 px.
	 */
	private void fireBlueCannon() {
		if(player2ShootCounter>0){
			return;
		}
		
		if(mode == 4 && blueRocketNum >= blueRocketLimit){
			return;
		}
		for(int i=0;i<rockets.length;i++){
			if(rockets[i].isVisible()==false){
				if(mode == 0 || mode == 4){
					player2ShootCounter = 5 ;
				}
				else if(mode == 1 || mode == 2){
					player2ShootCounter = 15 ;
				}
				else if(mode == 3){
					player2ShootCounter = 30 - fireReloadLevel*3;
				}
				// This local shadows the field of the same name and applies only to mode 3 rocket
				// sizes: 0, 0.3, 0.6 or 0.9.
				float extraSize = rocketSizeLevel*0.3f;
				
				if(mode == 3 ){
					rockets[i].setWidth(9f*(1+extraSize));
					rockets[i].setHeight(28f*(1+extraSize));
				}
				else if(mode == 5 && blueWeapon == 2 ){
					rockets[i].setWidth(13.5f);
					rockets[i].setHeight(42f);
				}
				
				rockets[i].wakeup();
				
				rockets[i].setRotation(0);
				
				
				float deg = cannonBlue.getRotation()/180f*3.1415f;
				
				float x = 0;
				float y = 0;
				if(mode == 0){
					x=cannonBlue.getX()+75 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+47 - rockets[i].getHeight()/2;
				}
				else if(mode == 2){
					x=cannonBlue.getX()+90 - rockets[i].getWidth()/2 - 125*(float)Math.cos(deg);
					y=cannonBlue.getY()+44 - rockets[i].getHeight()/2 - 125*(float)Math.sin(deg);
				}
				else if(mode == 3){
					// Mode 3 launches 60 px out along the barrel from (45, 20) on the half-size
					// cannon.
					x=cannonBlue.getX()+45 - rockets[i].getWidth()/2 - 60*(float)Math.cos(deg);
					y=cannonBlue.getY()+20 - rockets[i].getHeight()/2 - 60*(float)Math.sin(deg);
				}
				else if(mode == 4){
					x=cannonBlue.getX()+75 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+47 - rockets[i].getHeight()/2;
				}
				else if(mode == 5){
					x=cannonBlue.getX()+3+cannonBlue.getWidth()/2 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+8+cannonBlue.getHeight()/2 - rockets[i].getHeight()/2;
				}
				
				rockets[i].setPosition(x, y);
				rockets[i].setRotation(cannonBlue.getRotation()+270);
				rockets[i].setVisible(true);
				// type 1 marks the rocket as blue's, for scoring and the mode 4 count.
				rockets[i].type = 1;

				if(SOUND_ON && mode != 5){
					mButtonSound.play();
				}
				if(mode == 2){
					rockets[i].speedX = 20 * (blueCannonStrength+0.3f)  * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 20 * (blueCannonStrength+0.3f)  * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
				}
				else if(mode == 3){
					// Rotation 90, the cannon pointing straight up, gives angle 270 and a speed of
					// (0, -22), straight up.
					rockets[i].speedX = 22 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 22 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
					// extra rockets fan out around the main one
					if(extraRocketLevel > 0 ){
						// Level 1 adds a single rocket 2 degrees to one side of the main shot.
						if(extraRocketLevel == 1){
							int tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-2);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].speedX = 22 * (float)Math.cos((178+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((178+cannonBlue.getRotation())*Math.PI/180);
						}
						else if(extraRocketLevel == 2){
							int tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
							rockets[tempi].speedX = 22 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
							rockets[tempi].speedX = 22 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);
							
						}
						else if(extraRocketLevel == 3){
							int tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
							rockets[tempi].speedX = 22 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
							rockets[tempi].speedX = 22 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);

							
							tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-10);
							rockets[tempi].speedX = 22 * (float)Math.cos((170+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((170+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+10);
							rockets[tempi].speedX = 22 * (float)Math.cos((190+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((190+cannonBlue.getRotation())*Math.PI/180);
						}

						
					}
				}
				else if(mode == 0 || mode == 1 || mode == 4){
					rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
				}
				else if(mode == 5){
					// Mode 5 weapons mirror red's, reading blueWeapon.
					if(blueWeapon == 1){
						
						player2ShootCounter = 15;
						rockets[i].setColor(1,1,1);
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						
						
						
						// A side shot is skipped when no hidden slot is left.
						int tempi = getFreeRocketIndex();
						if(tempi != -1){
							rockets[tempi].setColor(1,1,1);
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setWidth(9f);
							rockets[tempi].setHeight(28f);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
							rockets[tempi].speedX = 20 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 20 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
						}
						
						tempi = getFreeRocketIndex();
						if(tempi != -1){
							rockets[tempi].setColor(1,1,1);
							rockets[tempi].setWidth(9f);
							rockets[tempi].setHeight(28f);
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
							rockets[tempi].speedX = 20 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 20 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);
						}
						
						
					}
					else if(blueWeapon == 2){
						player2ShootCounter = 10;
						rockets[i].setWidth(13.5f);
						rockets[i].setHeight(42f);
						rockets[i].speedX = 26f * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 26f * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].setColor(1,0,0);
					}
					else if(blueWeapon == 3){
						player2ShootCounter = 5;
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].setColor(1,1,0);
					}
					else{
						player2ShootCounter = 15;
						rockets[i].setColor(1,1,1);
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
					}
				}
				// Stops after the first free slot, so each call fires at most one main rocket.
				break;
			}
			
		}
		
		
	}
	/**
	 * Starts the first idle explosion centred on (x, y). Its listener hides it after the 500 ms
	 * animation, freeing it again. When all ten are busy the call does nothing.
	 */
	private void createExplosion(float x,float y){
		
			for(int i=0;i<explosions.length;i++){
				if(explosions[i].isVisible()==false){
					final AnimatedSprite e =explosions[i];
					e.setVisible(true);
					e.setPosition(x - e.getWidth()/2, y - e.getHeight()/2);
					e.animate(explosionFrames, false, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							e.setVisible(false);
						}}
					);
					break;
				}
				
			}
		
	}
	
	
	
	/**
	 * Activates the first hidden tank, centred on (x, y), with HP difficulty+1, heading toward the
	 * blue cannon. The tank is rotated -90 degrees, so flipping its texture vertically shows it
	 * facing the other horizontal way. A full pool drops the request.
	 */
	private void createTank(float x,float y){
		
			for(int i=0;i<tanks.length;i++){
				
				if( tanks[i].isVisible()==false){
					tanks[i].hp = difficulty+1;
					tanks[i].setVisible(true);
					if (cannonBlue.getX() + cannonBlue.getWidth() / 2 > x) {
						tanks[i].left = false;
						tanks[i].getTextureRegion().setFlippedVertical(true);
					} else {
						tanks[i].left = true;
						tanks[i].getTextureRegion().setFlippedVertical(false);
					}
					tanks[i].setPosition(x- tanks[i].getWidth()/2 , y-tanks[i].getHeight()/2);
					break;
				}
				
			}
		
	}
	/**
	 * Activates the first hidden bomb centred on (x, y); the mode 3 update then drops it 9 px per
	 * frame.
	 */
	private void createBomb(float x,float y){
		
			for(int i=0;i<bombAry.length;i++){
				
				if( bombAry[i].isVisible()==false){
					
					bombAry[i].setVisible(true);
					
					bombAry[i].setPosition(x- bombAry[i].getWidth()/2 , y-bombAry[i].getHeight()/2);
					break;
				}
				
			}
		
	}
	
	/**
	 * Activates the first hidden bullet at (x, y) aimed at the blue cannon's centre, moving 3 px
	 * per frame. Example: a bullet at (500, 200) with the cannon centre at (400, 380) gives an
	 * offset of (100, -180) and a length of about 206, so the speed is about (-1.46, 2.62).
	 */
	private void createBullet(float x,float y){
		
			for(int i=0;i<bulletAry.length;i++){
				
				if( bulletAry[i].isVisible()==false){
					bulletAry[i].setVisible(true);
					bulletAry[i].setPosition(x- bulletAry[i].getWidth()/2 , y-bulletAry[i].getHeight()/2);
					// When the bullet is directly above or below the cannon centre, its rotation
					// stays as it was.
					if(x - (cannonBlue.getX() + cannonBlue.getWidth()/2) != 0){
					float deg = (float)Math.atan((y - (cannonBlue.getY() + cannonBlue.getHeight()/2))
							/
							(x - (cannonBlue.getX() + cannonBlue.getWidth()/2)));
					if(x - (cannonBlue.getX() + cannonBlue.getWidth()/2) > 0){
						bulletAry[i].setRotation(deg/3.14f*180 - 90);
					}
					else{
						bulletAry[i].setRotation(deg/3.14f*180 + 90);
					}
					}
					float xx = x - (cannonBlue.getX() + cannonBlue.getWidth()/2);
					float yy = y - (cannonBlue.getY() + cannonBlue.getHeight()/2);
					float len = (float)Math.sqrt(xx*xx + yy*yy);
					// The offset points from the cannon to the bullet, so it is negated to head
					// toward the cannon.
					bulletAry[i].speedX = -xx/len*3f;
					bulletAry[i].speedY = -yy/len*3f;
					break;
				}
				
			}
		
	}
	
	/**
	 * Shows score number `number` at (x, y) in the scorer's colour and tweens it toward a corner
	 * or cannon while it fades over 30 updates. Modes 0 and 1 aim at the scorer's cannon, mode 2
	 * at that side's top corner, and mode 3 always at the money display in the top right. In modes
	 * 4 and 5, side 0 is blue-coloured and flies right. Does nothing when text effects are off or
	 * all ten sprites are busy.
	 */
	private void createEffectText(float x,float y,int side,int number,float deg){
		if(TEXT_EFFECT_ON==false){
			return;
		}
		for(int i=0;i<effectTexts.length;i++){
			if(effectTexts[i].isVisible()==false){
				final TiledSprite e =effectTexts[i];
				e.setVisible(true);
				e.setPosition(x - e.getWidth()/2, y - e.getHeight()/2);
				float xx=0;
				float yy=0;
				if(mode == 0 || mode == 1){
					if(side == 0){
						e.setColor(1, 0, 0);
						xx=cannonRed.getX()+cannonRed.getWidth()/2;
						yy=cannonRed.getY()+cannonRed.getHeight()/2;
					}
					else{
						e.setColor(0, 0, 1);
						xx=cannonBlue.getX()+cannonBlue.getWidth()/2;
						yy=cannonBlue.getY()+cannonBlue.getHeight()/2;
					}
				}
				else if(mode == 2){
					if(side == 0){
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
					else{
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
				}
				else if(mode == 3){
					if(side == 0){
						e.setColor(0, 0, 1);
					}
					else{
						e.setColor(1, 0, 0);
					}
					xx=800;
					yy=0;
				}
				else if(mode == 4){
					if(side == 0){
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
					else{
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
				}
				else if(mode == 5){
					if(side == 0){
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
					else{
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
				}
				// The tile is number-1, so 1 to 10 are valid in most modes and only 1 in mode 3's
				// two-tile sheet.
				e.setCurrentTileIndex(number -1);
				
				Tweenlite.addMotionTween(Tween.CIRC_EASE_IN,
						e,
						x - e.getWidth()/2,
						y - e.getHeight()/2,
						xx,
						yy,
						deg,
						deg,
						1,
						1,
						false,
						30,
						new Tweenlistener(){
							// Alpha is counter/30 after each update, so the number fades from 1 to
							// 0 over the 30 updates.
							int counter = 30;
							@Override
							public void onAnimationEnd() {
								e.setVisible(false);
							}
							
							@Override
							public void onAnimationUpdate() {
								counter --;
								e.setAlpha(counter/30.0f);
								
							}
					
				});
				
				break;
			}
		}
	}
	@Override
	protected int getLayoutID() {
		// The layout must contain both the render view and the ads container that onLoadComplete
		// looks up.
		return R.layout.main;
	}
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	
	
	/**
	 * Handles game touches only while status is 2. In all other states it returns false so the
	 * event is not consumed. Each mode reads its own screen zones, and some branches depend on
	 * what onUpdate does with the same fields. It returns true for every touch during play, even
	 * ones outside every zone.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	if(this.status!=STATUS_PLAYING) return false; 
    	
        mx = pSceneTouchEvent.getX();
        my = pSceneTouchEvent.getY();
                
        // Mode 0 divides the screen into strips: x below 145 steers and fires red, and x above 655
        // steers and fires blue. Touches between them do nothing.
        if(mode==0){
        	// game #1        
	        if(mx>0 && mx < 145){    
	        	if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){			    			
			    	if(player1TipCounter <=0){
			    		// Touch height maps to -90..90 degrees around the middle: y 360 gives 45,
			    		// so red's rotation becomes 135. Lifting the finger fires unless the
			    		// player is stunned.
			    		float realDegree = 90.0f * (my - 240.0f)/240.0f;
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
			        		float realDegree = 90.0f * (my - 240.0f)/240.0f;
			        		if(!PLAYER_BLUE_CONTROL) realDegree = -realDegree;
			        		// Blue uses the same mapping without the 180 turn; for example y 120
			        		// gives -45 degrees.
			        		cannonBlue.setRotation( realDegree);
			        		blueLine.setRotation( realDegree+180.0f);
			        		
			        		fireBlueCannon();
			        	}else{
			        		if(SOUND_ON) mBadSound.play();
			        	}
		        	}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			    		float realDegree = 90.0f * (my - 240.0f)/240.0f;
			    		if(!PLAYER_BLUE_CONTROL) realDegree = -realDegree;
			    		cannonBlue.setRotation( realDegree);		    		
			    		blueLine.setRotation( realDegree+180.0f);
		    		}
	         }
        	
        }else if(mode==1){
        	// game #2
    		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){        		
        		// Mode 1 checks every plane under the finger, so overlapping planes can all be
        		// scored by one press.
        		for(int i=0; i< bluePlanes.length; i++){
    				if(bluePlanes[i].isVisible() && bluePlanes[i].contains(mx, my)){
    					if(SOUND_ON) mGoodSound2.play();
    					
    					createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
    					// Smaller planes are worth more: type 0 gives 3 points, type 1 gives 2 and
    					// type 2 gives 1.
    					int score = 3 - bluePlanes[i].type;
    					this.redScore += score;
    					bluePlanes[i].setVisible(false);
    					createEffectText(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2, 0, score, 90);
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
        	
        	// Mode 2: touch-down on the left half starts red's charge at 0.025, and on the right
        	// half blue's. It records the barrel angle and touch point that a drag adjusts.
        	if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
        		
	            if (mx > 0 && mx < 400) {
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
	            // While only one cannon is charging, the finger that charges it may cross the
	            // middle and still aims and fires it; else the half of the screen decides.
	            if ((redCannonStrength > 0) != (blueCannonStrength > 0) ? redCannonStrength > 0 : mx > 0 && mx < 400) {
	            	// Dragging 48 px down from the start with the default control turns red from
	            	// 135 to 135 - 18 = 117 degrees, clamped to 91..179.
	            	float deg = redLastDeg + 180.0f*( ( my-this.redLastY)/480.0f )*(PLAYER_RED_CONTROL?-1:1);
	            	if(deg>179.0f) deg=179.0f;
	            	else if(deg<91) deg = 91.0f;
	            	
	            	cannonRed.setRotation(deg);
	            }else{
	            	// Blue's angle is clamped to 1..89, and its drag sign is reversed relative to
	            	// red's.
	            	float deg = blueLastDeg + 180.0f*( (blueLastY - my)/480.0f )*(PLAYER_BLUE_CONTROL?-1:1);
					if(deg>89.0f) deg=89.0f;
					else if(deg<1) deg = 1.0f;
					cannonBlue.setRotation(deg);
	            }       
	        }else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
	            // Lifting applies the final angle, fires at the charge the meter reached, and
	            // clears the charge.
	            if((redCannonStrength > 0) != (blueCannonStrength > 0) ? redCannonStrength > 0 : mx > 0 && mx < 400 ){
	            	float deg = redLastDeg + 180.0f*( ( my-this.redLastY)/480.0f )*(PLAYER_RED_CONTROL?-1:1);
	            	if(deg>179.0f) deg=179.0f;
	            	else if(deg<91) deg = 91.0f;
	            	cannonRed.setRotation( deg);	            		            	
            		fireRedCannon();	
	            	redCannonStrength=0.0f;
	            }else {
	            	float deg = blueLastDeg + 180.0f*( (blueLastY - my)/480.0f )*(PLAYER_BLUE_CONTROL?-1:1);
					if(deg>89.0f) deg=89.0f;
					else if(deg<1) deg = 1.0f;
					cannonBlue.setRotation( deg);	            			            
        			fireBlueCannon();
        			blueCannonStrength=0.0f;
	            }	            
	        }
        }else if(mode==3){
        	
        	// Mode 3 aims from the blue cannon's centre toward the finger.
        	float px = cannonBlue.getX() + cannonBlue.getWidth()/2;
        	float py = cannonBlue.getY() + cannonBlue.getHeight()/2;

        	float degree = 0;
        	
        	// At or above the cannon, the arctangent is folded into 0..180. Example: a touch 100
        	// px right of and 100 px above the centre gives atan(-1) = -45, plus 180 = 135, which
        	// fires up and to the right. Below the cannon, the barrel lies flat: 180 when the
        	// touch is to the right, 0 to the left.
        	if(my-py <= 0){
        		degree = 90;
                if(my-py == 0){
                	degree = 0;
                }else if(mx - px == 0){
                	degree = 90.0f;
                }else{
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
              

        	// While a touch is held, the barrel keeps following the finger.
        	if(this.blueCannonStrength>0)
        		cannonBlue.setRotation(degree);
        	
    		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
    			// Only touches above y 400 aim and start the hold, since the shop buttons sit
    			// below it.
    			if(my < 400){
        			this.blueCannonStrength = 0.025f;
        			cannonBlue.setRotation(degree);
        		}
    		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
    			// aiming while moving is handled above
    		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
    			
    			// A short tap fires on release; a hold longer than about five frames has become a
    			// walk and fires nothing.
    			if(!isWalking){        			
    				fireBlueCannon();
    			}
    			isWalking = false;
    			this.blueCannonStrength=0.0f;
    		} 

        }else if(mode==4){
        	// Mode 4 fires on touch-down only; the left half is red and the right half blue, and x
        	// exactly 400 does nothing.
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
        	// Mode 5 has joysticks in the bottom-left (red) and top-right (blue) 180x180 corners.
        	// The last point inside each zone keeps steering after the finger lifts.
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
	
	/**
	 * Picks the plane speed tier from the leading score against the mode's target, or 100 in modes
	 * 3 to 5. Example with a target of 30: 10 points is over 9 (30%), giving 1.2; 22 points is
	 * over 21 (70%), giving 1.5.
	 */
	private void updatePlaneGlobalSpeed(){
		int max = 100;
		if(mode == 0){
			max = GAME_1_SCORE;
		}else if(mode == 1){
			max = GAME_2_SCORE;
		}else if(mode == 2){
			max = GAME_3_SCORE;
		}
		
		if( redScore > max*0.7f || blueScore > max*0.7f ){
			planeSpeedScaler = PLANE_SPEED_SCALE_3;
		}else if( redScore > max*0.3f || blueScore > max*0.3f ){
			planeSpeedScaler = PLANE_SPEED_SCALE_2;
		}else{
			planeSpeedScaler = PLANE_SPEED_SCALE_1;
		}
	}

	/**
	 * Grows a held charge by 0.025 per frame, wrapping past 1.0 back to 0.025, and shows tile
	 * charge times 40. For example, a charge of about 0.25 shows tile 10. Mode 3 skips blue, whose
	 * field there is the hold counter.
	 */
	private void updateStrengthBar(){
		if(redCannonStrength > 0){
			redCannonStrength += 0.025f;
			if(redCannonStrength > 1.0f) redCannonStrength = 0.025f;
			powerRed.setCurrentTileIndex( (int) (redCannonStrength*40));
		}else{
			powerRed.setCurrentTileIndex( 0 );
		}
		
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
	
	/**
	 * Puts the first hidden dust sprite with its bottom centre at (x, y) at full alpha; mode 3
	 * then lifts and fades it.
	 */
	private void createDust(float x, float y){
		for(int i=0; i<this.dustAry.length; i++){
			if(!dustAry[i].isVisible()){
				dustAry[i].setAlpha(1);
				dustAry[i].setPosition(x - dustAry[i].getWidth()/2  , y - dustAry[i].getHeight());
				dustAry[i].setVisible(true);
				break;
			}
		}
	}

	
	/**
	 * Runs once per engine frame, 30 times per second. It advances tweens and tip timers, and
	 * during play it runs the active mode's spawning, movement, collisions and scoring, then the
	 * end-of-game test for that mode. In the result state it counts down to the result page. The
	 * flash rectangle fades last in every state.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {

		updateCounter++;
		
		// Tweens advance first, so banners and effect numbers move even while paused in other
		// states.
		Tweenlite.processTweens(); // Process tweens

		// 对象管理，移动
		if (player2TipCounter > 0) {
			player2TipCounter--;
			if (player2TipCounter == 0) {
				player2Tip.setText("");
				cannonBlue.setColor(1, 1, 1);
			}else{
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

		if (status == STATUS_PLAYING) {
			
			// Cooldowns stop at -1, so a cooldown of 15 allows the next shot 15 frames later.
			if(player1ShootCounter>=0)
				player1ShootCounter--;
			if(player2ShootCounter>=0)
  			    player2ShootCounter--;
			
			// 模式1
			if (mode == 0) {
				createCounter--;

				// 生成奖品
				int r;

				// r is a whole percentage, 0 to 99, used below for the item chance and side.
				r = (int) (Math.random() * 100);


				if (createCounter < 0) {

					if (!item1.isVisible()) {

						// Item1 appears on about one spawn in five (r divisible by 5). It enters
						// from the top when r is over 50 and from the bottom otherwise, within 50
						// px of the centre line.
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
					
					// Size and worth roll: 20% large type 2 at scale 1.3 worth 1, 20% small type 0
					// at 0.7 worth 3, and 60% medium type 1 worth 2.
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
						redSpeed = SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yRed = -50 - r1 * 100;
					} else {
						redSpeed = -SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yRed = 480 + r1 * 100;
					}

					if ((int) (r2 * 100) > 50) {
						// Blue's speed index also comes from r1; only its side comes from r2.
						blueSpeed = SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yBlue = -50 - r2 * 100;
					} else {
						blueSpeed = -SPEED_LIST[(int) (r1 * 100) % 4]
								* planeSpeedScaler;
						yBlue = 480 + r2 * 100;
					}

					// Spawn columns run from x 170 to 570, clear of both cannon strips.
					float xRed = 170 + r3 * 400;
					float xBlue = 170 + r4 * 400;

					for (int i = 0; i < redPlanes.length; i++) {
						if (!redPlanes[i].isVisible()) {
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedY = redSpeed;
							// Planes from above are turned 180 degrees so their nose faces the
							// direction of travel.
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

					// The next pair comes in 10 to 39 frames.
					createCounter = (int) (Math.random() * 30) + 10;
				}

				// Item1 flies on until it is 400 px past an edge; a rocket of either colour scores
				// it.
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

								// The shooter, given by rocket type, gets 5 points and a "Good!"
								// tip.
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

				// Planes are dropped once they drift 400 px beyond the screen.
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

				// Rockets are dropped once 150 px beyond the screen; otherwise they are tested
				// against every plane.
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

								// Hitting a red plane always pays blue. If the rocket was red's
								// own, red is also stunned for 50 frames, about 1.7 seconds.
								if (redPlanes[k].collidesWith(rockets[i])) {
									redPlanes[k].setVisible(false);
									hit = true;

									createExplosion(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2,
											redPlanes[k].getY()
													+ redPlanes[k].getHeight()
													/ 2);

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

								// Hitting a blue plane pays red; a blue rocket doing it stuns
								// blue.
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

							// The rocket is consumed only after both loops, so one rocket can take
							// out several overlapping planes in the same frame.
							if (hit) {
								rockets[i].setVisible(false);
							}

						}
					}
				}
			}
			
			// 模式2
			else if (mode == 1) {
				// Mode 1 spawns a red and a blue plane on a ring 520 to 600 px from the centre
				// (400, 240), each flying inward. Example: an angle of 90 places the plane below
				// the screen, moving straight up.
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
									* SPEED_LIST[(int) (r3 * 100) % 4] * planeSpeedScaler);
							bluePlanes[i].setRotation(blueDeg - 90);

							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							
							break;
						}
					}

					// The next pair comes in 10 to 24 frames.
					createCounter = (int) (Math.random() * 30 / 2) + 10;
				}

				// Mode 1 has no rockets; planes only move and leave. Scoring happens in
				// onSceneTouchEvent.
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
					int rr = 50 - (int) (Math.random() * 100);
					item2.setPosition(400 - item2.getWidth() / 2 + rr, -200);
					item2.speedX = 0;
					item2.speedY = 0;
					item2.setVisible(true);
				}

				if (item2.isVisible()) {
					// Item2 drifts by 10% of the wind per frame and falls with gravity of 0.02; it
					// bursts once its centre passes y 400.
					item2.speedX += windForce * 0.1f;
					item2.speedY += 0.02f;
					item2.setPosition(item2.getX() + item2.speedX, item2.getY()
							+ item2.speedY);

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

								// A red rocket on item2 takes 5 off blue's damage, floored at 0,
								// healing red by 5; a blue rocket heals blue.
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
					// Dust stretches to twice the wind strength and drifts 20 times the wind per
					// frame, wrapping at x 0 and 800.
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
					// All dust shares one region, so a single flip turns every streak with the
					// wind.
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

					// Gravity adds 0.5 and wind adds 0.6 times the wind force to the speed each
					// frame; the rotation then follows the velocity.
					rockets[i].speedY = rockets[i].speedY + 0.5f;
					rockets[i].speedX = rockets[i].speedX + windForce * 0.6f;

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

								// Two rockets meeting destroy each other, and the return ends this
								// onUpdate call at once. The rest of the frame's rockets, the wind
								// update, the end-of-game test and the flash fade all wait for the
								// next frame.
								if (rockets[k].collidesWith(rockets[i])) {
									rockets[k].setVisible(false);
									rockets[i].setVisible(false);
									createExplosion(rx, ry);
									return;
								}
							}

							// A result of 0 means no hit. A hit on red adds 3 (result 1) or 5 (any
							// other value) to blue's damage, with an effect number of 8 or 10.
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
					windCounter = 60 * 2 + 20;

					// Wind falls in -0.5..0.5 and displays as times 200: a force of 0.3 shows "60"
					// with the arrow flipped.
					windForce = 0.5f - (float) Math.random();
					windText.setText("" + (int) (windForce * 200));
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
				// Only red's charge advances here; blue's field is the hold counter below.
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
					// While walking, the cannon rolls toward the finger at 5 + engineLevel px per
					// frame and leaves dust at its trailing wheel every third frame.
					if(mx>cannonBlue.getX()+cannonBlue.getWidth()/2){
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
					cannonBlue.setPosition(cannonBlue.getX()+5+engineLevel, cannonBlue.getY());
					}else{
						kx = cannonBlue.getX()+cannonBlue.getWidth()/2+20;
						ky = cannonBlue.getY()+cannonBlue.getHeight()+15;
						cannonBlue.setPosition(cannonBlue.getX()-5-engineLevel, cannonBlue.getY());
					}				
					
					if(createCounter%3==0){
						createDust(kx,ky);
					}
				}
				// 按住一段时间后开始移动
				if (blueCannonStrength > 0){
					blueCannonStrength += 1;
					if(blueCannonStrength>5)
						isWalking = true;
				}
				
				//子弹icon更新
				int index = (int)Math.floor(player2ShootCounter*9/(30-fireReloadLevel*3));
				bulletBar.setCurrentTileIndex(9-index);
				
				
				// 生成敌机

				if (allowCreatePlane && createCounter < 0) {
					if (planeLimit > 0) {

						Debug.d("Creating new planes...");

						float r1 = (float) (Math.random());
						float r3 = (float) (Math.random());

						// 种类大小
						int type;
						float r5 = (float) (Math.random());

						// Role roll: 30% type 2 bombers, 30% type 0 tank droppers and 40% type 1
						// bullet shooters.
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
							redSpeed = SPEED_LIST[(int) (r1 * 100) % 4]
									* planeSpeedScaler;
							xRed = -50 - r1 * 100;
						} else {
							redSpeed = -SPEED_LIST[(int) (r1 * 100) % 4]
									* planeSpeedScaler;
							xRed = 800 + r1 * 100;
						}

						 // Planes fly at heights from y 10 to 190.
						 yRed = r3 * 180+10;

						for (int i = 0; i < redPlanes.length; i++) {
							if (!redPlanes[i].isVisible()) {
								
								// Each plane drops its load every 90 to 99 time units, counted by
								// curms.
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
								
								// Mode 3 planes are scaled to 1.5 and use tiles type+3.
								redPlanes[i].setScale(1.5f);
								redPlanes[i].type = type;
								redPlanes[i].setCurrentTileIndex(type + 3);
								// HP is difficulty+2, so at difficulty 0 a basic rocket doing 2
								// damage destroys a plane in one hit.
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
					// Bombs fall 9 px per frame and burst below y 370, or cost 30 health if they
					// reach the cannon.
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
							// A tank reaching the cannon costs 40 health and flashes the screen
							// red.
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
							
							// Bullets cost 20 health; with a full 100, five bullets end the run.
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

					// Mode 3 rockets feel gravity of 1 px per frame per frame and no wind.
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
							

							// The supply gives one reward in three: +50 health up to 100, +10
							// money (shown as $100), or +1 bomb up to 9.
							float r = (float) Math.random();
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
							// The reward label rises 200 px while its alpha shrinks by 10% each
							// update.
							Tweenlite.addMotionTween(Tween.LINEAR, itemEffect,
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
							// Each hit, fatal or not, pays 1 money and counts one hit for the
							// result page. Damage is 2 + rocketSizeLevel; a difficulty 2 plane
							// with 4 HP needs two basic hits, but only one at size level 2.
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

						// Bombs can be shot down, which costs the rocket but pays nothing.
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
							// Any rocket hit hides the tank and lowers its HP; the explosion sits
							// on the tank when HP reaches 0 and on the rocket otherwise.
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
							// Rockets burst on the ground below y 380 and are dropped 50 px past
							// the top or sides.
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

						// Planes turn around 200 px beyond either edge, flipping their texture to
						// face the new direction.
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
						
						// A plane drops loads only while its right edge is between x 100 and 700,
						// once curms passes fire_time: type 0 drops a tank, 1 a bullet and 2 a
						// bomb.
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
				
				// The wave ends when no plane is left flying and none is left to spawn. Difficulty
				// rises after each wave divisible by 8, then the wave number rises and that number
				// of planes is queued; wave 5, for example, spawns five.
				if (existPlaneNum <= 0 && planeLimit <= 0) {
					allowCreatePlane = false;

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
					// Spawning stays off until the banner has finished gliding away.
					Tweenlite.addMotionTween(Tween.LINEAR,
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
					
					planeLimit = wave;
				}
				
			}
			else if(mode==4){
				// 生成敌方飞机
				createCounter--;

				// Mode 4 cannons sweep by themselves, red between 91 and 179 and blue between 1
				// and 89, reversing at each end. With redRotSpeed 1 the red barrel turns 3 degrees
				// per frame.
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
						
						while (genItem < 2) {
							genItem++;
							int iii=0;

							int rrr = (int) (Math.random() * 100);

							for (iii = 0; iii < items.length; iii++) {
								if (!items[iii].isVisible()) {
									items[iii].setVisible(true);
									// Column and type come from the same roll: column rrr % 7 and
									// type rrr % 6.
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

					// Every 60 frames each item picks a new sideways drift within ±0.5 px; items
					// falling below the screen are removed.
					if (updateCounter % 60 == 0) {
						items[iii].speedX = (Math.random() > 0.5) ? (float) Math
								.random() / 2
								: -(float) Math.random() / 2;
					}

					if (items[iii].getY() > 480) {
						items[iii].setVisible(false);
					}
				}
				
				if (allowCreatePlane && planeLimit > 0) {

					if (createCounter < 0) {

						// Each decrement spawns one red and one blue plane.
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

						// The next pair comes in 10 to 129 frames.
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
						// Shooting an item gives its effect to the shooter named by the rocket's
						// type.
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
										// The icon shows the new limit, tile limit-1.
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

							// An opponent's rocket on a red plane is spent and knocks the plane
							// half its width left, without scoring; the break leaves the red loop
							// for this rocket.
							if (redPlanes[k].collidesWithBullet(rockets[i], 1)) {
								if(rockets[i].type==1){
									hit = true;								
									createExplosion(rockets[i].getX() + rockets[i].getWidth() / 2, rockets[i].getY() + rockets[i].getHeight() / 2);
									
									redPlanes[k].setPosition(redPlanes[k].getX()-redPlanes[k].getWidth()/2, redPlanes[k].getY());

									if(SOUND_ON)
										mBadSound.play();
									
									
									break;
								}
								
								// With armor piercing, red's rocket is not spent on a kill and can
								// hit more planes.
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

								// The owner gains 3 minus the plane type, so 3 points for a small
								// plane.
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
				
				// The wave ends once spawning is on and no plane is visible: planes speed up by
				// 0.1 and the next wave queues its number of pairs.
				if(allowCreatePlane && !planeExist){
					genItem = 0;
					allowCreatePlane = false;
					
					wave++;
					 
					planeSpeedScaler += 0.1f;
					planeLimit = wave;
					
					
					windText.setText("Wave " + wave);
					windText.setVisible(true);
					Tweenlite.addMotionTween(Tween.LINEAR,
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
				
				// Tips fade by 0.01 alpha per frame, vanishing after about 100 frames.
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
					
					// Red's joystick centre is (90, 390). The car faces the touch and moves 3 px
					// per frame toward it. Example: a touch at (150, 390) gives an angle of 180,
					// so the car moves right.
					float redX = lastRedX-90;
					float redY = lastRedY-390;
					
					float redDeg;
					if(redY==0){
						if(redX>0){
							redDeg = 180;
						}else{
							redDeg = 0;
						}
					}else{
						redDeg = (float)Math.atan(redY/redX)*180/3.1415f;
						
						if(redX>=0)
							redDeg+=180;
					}					
					
					cannonRed.setRotation(redDeg);
					cannonRed.setPosition(cannonRed.getX()-3*(float)Math.cos(redDeg/180*3.1415f), cannonRed.getY()-3*(float)Math.sin(redDeg/180*3.1415f));
					
					// Cars are kept within x 0 to 735 and y 10 to 425.
					if(cannonRed.getX()<0)
						cannonRed.setPosition(0, cannonRed.getY());
					if(cannonRed.getY()<10)
						cannonRed.setPosition(cannonRed.getX(), 10);
					if(cannonRed.getX()>800-65)
						cannonRed.setPosition(800-65, cannonRed.getY());
					if(cannonRed.getY()>480-55)
						cannonRed.setPosition(cannonRed.getX(), 480-55);
				}
				
				if(lastBlueX!=0 || lastBlueY!=0){
					
					// Blue's joystick centre is (710, 90), with the same steering rule.
					float blueX = lastBlueX-710;
					float blueY = lastBlueY-90;
					
					float blueDeg;
					if(blueY==0){
						if(blueX>=0){
							blueDeg = 180;
						}else{
							blueDeg = 0;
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
								
				
				// This decrement runs on top of the one at the start of onUpdate, so the even
				// count of 500 drops by 2 per frame and reaches 0 here after 250 frames, when the
				// weapon reverts.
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
					// Type roll: 40% type 2 at scale 1.6, 40% type 0 at 1.0, and 20% type 1 at 1.3
					// with 2 HP.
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

					// Spawns sit 680 to 760 px from the target and fly straight at the point the
					// target held at spawn time.
					float distance = 680 + r6 * 80;
					
					float tx = 400, ty = 240;
					// For r above 60 the spawn aims at the blue car, for 31..60 at the red car,
					// otherwise at the screen centre (400, 240).
					if(r>60){
						tx = cannonBlue.getX();
						ty = cannonBlue.getY();
					}else if(r>30){
						tx = cannonRed.getX();
						ty = cannonRed.getY();
					}			
					// The formation is skipped for this spawn when the pools lack room, tested
					// before any plane is taken. r divisible by 7 (including 0) needs two free
					// blue planes and one red; divisible by 9 needs two red and one blue.
					if (r % 7 == 0 ? !formationFits(bluePlanes, redPlanes) : r % 9 == 0 && !formationFits(redPlanes, bluePlanes)) {
						// a formation that the plane pools can't fill is skipped
					}else if(r%7==0){
						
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
					
					// The next spawn comes in 30 to 59 frames.
					createCounter = (int) (Math.random() * 30) + 30;
				}

				// Planes are removed only once 50 px past an edge and still moving away from the
				// screen.
				int distanceCheck = 50;

				for (int i = 0; i < redPlanes.length; i++) {
					if (redPlanes[i].isVisible()) {

						float cx = redPlanes[i].getX() + redPlanes[i].speedX;
						float cy = redPlanes[i].getY() + redPlanes[i].speedY;
						redPlanes[i].setPosition(cx, cy);
						
						// 撞到坦克，则扣生命
						if(redPlanes[i].collidesWith(cannonRed)){
							 redPlanes[i].setVisible(false);
							 singleScore--;
							
							 updateLifeDisplay();
							 
							 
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
						// Driving over an item collects it, and red is checked first when both
						// cars touch it. Types: 0 gives +2 points, 1 gives +5, 2 gives a life (up
						// to 9), and 3, 4 and 5 give weapons 1, 3 and 2 for 500 frames.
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
				
				// Both cars fire automatically every frame; only the cooldowns set the rate.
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
                            
							// A hit that would bring HP to 0 kills the plane: the shooter scores 3
							// minus the type and an item may drop. A big rocket from weapon 2
							// keeps flying after such a kill. Otherwise the hit removes 1 HP and
							// uses up the rocket. A type 1 plane with 2 HP takes two hits.
							if (redPlanes[k].collidesWith(rockets[i])) {
								
								//击杀				
								if(redPlanes[k].getHp()-1<=0){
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
						
						if (hit) {
							// Each rocket used up on a hit counts toward the next level.
							this.mode5_counter++;
							rockets[i].setVisible(false);
						}
						
					}
				}
				
				// After 31 such hits the level rises, planes speed up by 0.1, and a "Level" banner
				// glides off.
				if(mode5_counter>30){
					mode5_counter = 0;
					wave++;
					 
					planeSpeedScaler += 0.1f;
					
					windText.setAlpha(1);
					windText.setText("Level " + wave);
					 
					windText.setVisible(true);
					Tweenlite.addMotionTween(Tween.LINEAR,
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

			
			if(mode==5){
				// Weapon labels show each player's current weapon number as a tile.
				redWeaponText.setCurrentTileIndex(redWeapon);
				blueWeaponText.setCurrentTileIndex(blueWeapon);
			}
			
			// 分数
			if (mode == 0 || mode == 1 || mode == 2) {
				int limit = 30;
				if (mode == 0) {
					limit = GAME_1_SCORE;
				} else if (mode == 1) {
					limit = GAME_2_SCORE;
				} else if (mode == 2) {
					limit = GAME_3_SCORE;
				}
				// Modes 0 to 2 end once either side reaches the target; with a target of 30, red's
				// 30th point ends the game even if blue has 29.
				if (redScore >= limit || blueScore >= limit) {
					this.status = STATUS_RESULT;
					gameoverCounting = 40;

					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}
			else if(mode==3){
				// Mode 3 ends at 0 health, and modes 4 and 5 end when shared lives reach 0 or
				// below.
				if(redScore<=0){
					this.status = STATUS_RESULT;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}	
			}
			else if(mode==4){
				if(singleScore<=0){
					this.status = STATUS_RESULT;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}else if(mode==5){
				if(singleScore<=0){
					this.status = STATUS_RESULT;
					gameoverCounting = 40;
					this.loadingText.setVisible(true);
					this.loadingText.setText("Game Over");
				}
			}

		} else if (status == STATUS_RESULT) {
			// Counts 40 frames after Game Over, then shows the result page exactly once by parking
			// the counter at -1.
			gameoverCounting--;
			if (gameoverCounting == 0) {
				gameoverCounting = -1;

				this.addResultPage();

			}
		}

		// 冲击屏幕
		if (exploScreen != null && exploScreen.isVisible()) {
			// The flash fades by 0.1 alpha per frame, about ten frames from full.
			if (exploScreen.getAlpha() > 0.1f) {
				exploScreen.setAlpha(exploScreen.getAlpha() - 0.1f);
			} else {
				exploScreen.setVisible(false);
			}
		}

	}

	
	
	

	// 可用飞机
	private MovingTiledSprite getAvailableRedPlane() {
		// Returns the first hidden red plane, or null when all 18 are in use; mode 5 formations
		// call it only after formationFits has confirmed there is room.
		for (int i = 0; i < redPlanes.length; i++) {
			if (redPlanes[i].isVisible() == false) {
				return redPlanes[i];
			}
		}
		return null;
	}

	// 可用飞机
	private MovingTiledSprite getAvailableBluePlane() {
		// Blue counterpart, with the same null result when the pool is full.
		for (int i = 0; i < bluePlanes.length; i++) {
			if (bluePlanes[i].isVisible() == false) {
				return bluePlanes[i];
			}
		}
		return null;
	}

	// True when pairPool has two hidden planes and otherPool one, as a formation needs.
	private boolean formationFits(MovingTiledSprite[] pairPool, MovingTiledSprite[] otherPool) {
		// Example: with 17 blue planes flying there is one free blue plane, so a formation needing
		// two blue planes is refused.
		int pair = 0, other = 0;
		for (int i = 0; i < pairPool.length; i++) {
			if (pairPool[i].isVisible() == false) pair++;
		}
		for (int i = 0; i < otherPool.length; i++) {
			if (otherPool[i].isVisible() == false) other++;
		}
		return pair > 1 && other > 0;
	}
	
	
	private void createItemAt(float x, float y){
		
		// r is 0 to 99; only multiples of 10 go on, so items drop on about one kill in ten.
		int r = (int) (Math.random() * 100);
		// 有10%几率
		if(r % 10 != 0){
			return;
		}
		
		// Since r is a multiple of 10 here, the types come out as 80 or 90 for type 0, 60 or 70
		// for type 1, 50 for type 2, 30 or 40 for type 3, 20 for type 4, and 0 or 10 for type 5.
		// When the pool is full no item appears.
		for (int i = 0; i < items.length; i++) {
			if(items[i].isVisible() == false){
				items[i].setVisible(true);
				items[i].setPosition(x-items[i].getWidth()/2, y-items[i].getHeight()/2);

				// item type doubles as its tile index
				if(r > 75 ){
					items[i].type = 0;
					items[i].setCurrentTileIndex(0);
				}else if (r > 50 ){
					items[i].type = 1;
					items[i].setCurrentTileIndex(1);
				}else if (r > 40 ){
					items[i].type = 2;
					items[i].setCurrentTileIndex(2);
				}else if (r > 27 ){
					items[i].type = 3;
					items[i].setCurrentTileIndex(3);
				}else if (r > 13 ){
					items[i].type = 4;
					items[i].setCurrentTileIndex(4);
				}else{
					items[i].type = 5;
					items[i].setCurrentTileIndex(5);
				}
				return;
			}
		}
	}

	
	/**
	 * Takes away red's best upgrade when a red plane falls through. The order is armor piercing
	 * first, then one rocket of the limit (never below 1), then the bomb, then 0.5 of a sweep
	 * bonus above 0.5. A tip 200 px above (x, y) names the loss; when nothing is left to lose,
	 * only the tip colour changes.
	 */
	private void lostRedItem(float x, float y){
		player1Tip.setColor(1, 0, 0);
		
		if(redArmorPiercing == 1){
			redArmorPiercing = 0;
			
			redBulletIcon.setColor(1, 1, 1);
			
			player1Tip.setText("Lost Armor Piercing");
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1f);			
			player1Tip.setPosition(x- player1Tip.getWidth()/2, y-player1Tip.getHeight()/2- 200);
		}else if(redRocketLimit > 1){
			redRocketLimit --;
			redBulletIcon.setCurrentTileIndex(redRocketLimit-1);
			
			player1Tip.setText("Lost one rocket");
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1f);			
			player1Tip.setPosition(x- player1Tip.getWidth()/2, y-player1Tip.getHeight()/2- 200);
		}else if(redBomb == 1){
			redBomb = 0;
			updateBombBtns();
			
			player1Tip.setText("Lost bomb");
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1f);			
			player1Tip.setPosition(x- player1Tip.getWidth()/2, y-player1Tip.getHeight()/2- 200);
		}else if(redRotSpeed > 0.5f){
			redRotSpeed -= 0.5f;
			
			player1Tip.setText("Speed down");
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1f);			
			player1Tip.setPosition(x- player1Tip.getWidth()/2, y-player1Tip.getHeight()/2- 200);
		}
	}
	
	/**
	 * Blue's counterpart, applying the same loss order to blue's upgrades and tip.
	 */
	private void lostBlueItem(float x, float y){
		
		player2Tip.setColor(0, 0, 1);
		
		if(blueArmorPiercing == 1){
			blueArmorPiercing = 0;
			
			blueBulletIcon.setColor(1, 1, 1);
			
			player2Tip.setText("Lost Armor Piercing");
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1f);			
			player2Tip.setPosition(x- player2Tip.getWidth()/2, y-player2Tip.getHeight()/2- 200);
		}else if(blueRocketLimit > 1){
			blueRocketLimit --;
			blueBulletIcon.setCurrentTileIndex(blueRocketLimit-1);
			
			player2Tip.setText("Lost one rocket");
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1f);			
			player2Tip.setPosition(x- player2Tip.getWidth()/2, y-player2Tip.getHeight()/2- 200);
		}else if(blueBomb == 1){
			blueBomb = 0;
			updateBombBtns();
			
			player2Tip.setText("Lost bomb");
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1f);			
			player2Tip.setPosition(x- player2Tip.getWidth()/2, y-player2Tip.getHeight()/2- 200);
		}else if(blueRotSpeed > 0.5f){
			blueRotSpeed -= 0.5f;
			
			player2Tip.setText("Speed down");
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1f);			
			player2Tip.setPosition(x- player2Tip.getWidth()/2, y-player2Tip.getHeight()/2- 200);
		}
	}
	
	/**
	 * Does nothing; resetGame prepares each round.
	 */
	public void reset() {

	}
	
	
	




	/**
	 * Tears down the tween system before the activity itself is destroyed.
	 */
	protected void onDestroy() {
		Tweenlite.destory();
		super.onDestroy();
	}
	
	/**
	 * Request code 0 reloads settings, so changed sound, effect and control preferences apply when
	 * that screen returns.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 ){
			reloadPreference();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Reads the effect, sound and control flags and the three target scores. The targets are
	 * stored as strings, so a value that is not a whole number makes parseInt throw a
	 * NumberFormatException, which is not caught here.
	 */
	private void reloadPreference() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		TEXT_EFFECT_ON=prefs.getBoolean("anieffect", true);
		SOUND_ON=prefs.getBoolean("soundon", true);
		PLAYER_RED_CONTROL=prefs.getBoolean("control1", true);
		PLAYER_BLUE_CONTROL=prefs.getBoolean("control2", true);
		
		GAME_1_SCORE = Integer.parseInt(prefs.getString("minigame1_score", "30"));
		GAME_2_SCORE = Integer.parseInt(prefs.getString("minigame2_score", "50"));
		GAME_3_SCORE = Integer.parseInt(prefs.getString("minigame3_score", "30"));

	}

	/**
	 * Sends a page view named "/" plus the name and dispatches it right away; any exception,
	 * including one from a tracker that never started, is ignored.
	 */
	protected void trace(String name) {
		try {
			tracker.trackPageView("/" + name);
			tracker.dispatch();
		} catch (Exception e) {
		}
	}
}
