/*
 * Runs every mode of a plane-shooting game on the engine's scene, and the static mode chooses the
 * textures, pool sizes and rules. onCreate reads preferences and reports the mode. onLoadEngine,
 * onLoadResources and onLoadScene build the engine, the atlas regions and the pooled sprites, and
 * onLoadComplete calls resetGame and slides in the ready page. Touches reach onSceneTouchEvent,
 * which aims and fires through fireRedCannon and fireBlueCannon, while onUpdate moves the pools
 * each frame, scores hits and ends the game. Pools are fixed arrays whose free slots are the
 * hidden sprites, so the create methods take the first hidden entry and show nothing when none is
 * left. The status field orders play: ready page, playing, result countdown, then addResultPage,
 * which in modes 3 to 5 offers to save a top-ten score list.
 */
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
import android.view.View;
import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.Tween;
import com.jalvorio.android.andengine.extension.Tweenlite;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.util.FPSLogger;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.andengine.extension.D;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import org.anddev.andengine.input.touch.TouchEvent;
import javax.microedition.khronos.opengles.GL11;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Single activity that runs every game mode; the static mode field picks the background, art,
 * fonts, touch setup and analytics label while the activity is built.
 * <p>
 * Game activity. Resets the game scene for each mode and builds the
 * mode-specific HUD, score texts and bomb buttons.
 * <p>
 * Game activity that listens for scene touches and per-frame updates. The static mode selects the
 * rules used for firing, scoring and score saving.
 * <p>
 * One activity runs all six modes. onUpdate advances the active mode every frame while status is
 * 2, and counts down to the result page while status is 3.
 */
public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler
{
	/**
	 * Analytics tracker used by trace. If getInstance or start throws in onCreate, the exception
	 * is dropped, and trace also catches any exception, so analytics problems do not stop the game
	 * from loading.
	 */
	GoogleAnalyticsTracker tracker = null;

	//////////////////////////////////////////////////////
	// Game Mode
	//////////////////////////////////////////////////////
	// Mode 
	// 4 = alliance, 5 = alliance survive
	// 0 = minigame aircraft, 1 = minigame plane smasher, 2 = minigame cannon
	// 3 = singleplayer
	/**
	 * Read while the scene is built, so it must be set before onLoadScene runs; it decides pool
	 * sizes, sprite sizes and which objects exist.
	 */
	// Game mode, 0 to 5; selects rules, ready page and score display
	public static int mode = 2;

	/**
	 * The camera and every position in this class use an 800 by 480 scene space. onLoadEngine's
	 * ratio policy fits that space to the device display, so layout numbers such as x 400 (the
	 * centre) or y 480 (the bottom edge) hold on any screen.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Constants of Statuses
	// ===========================================================
	public static final int STATUS_COVER = 0;
	/**
	 * Status values drive both entry points: onSceneTouchEvent acts and onUpdate runs game logic
	 * only at STATUS_PLAYING, and STATUS_RESULT runs the countdown to the result page.
	 */
	public static final int STATUS_HINT = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_RESULT = 3;
	public static final int STATUS_PAUSE = 4;
	/**
	 * Has the same value 0 as STATUS_COVER. Status is 0 only until onLoadComplete calls
	 * addReadyPage, so onKeyDown offers the leave dialog while loading and the back-to-title
	 * dialog afterwards.
	 */
	public static final int STATUS_LOADING = 0; //Loading Part
	/**
	 * Counts every onUpdate call since the scene started, in any status; mode 4 tests it modulo 60
	 * to re-roll the sideways drift of falling items once per 60 frames.
	 */
	long updateCounter = 0;

	/**
	 * Time in milliseconds for each explosion tile. The array below repeats it 25 times, one entry
	 * per tile of the 5 by 5 explosion sheet, so one explosion plays for 25 x 20 = 500 ms.
	 */
	final long EXPLO_DURATION = 20;
	final long[] explosionFrames = new long[] { EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION };

	static final float OFFSET_LINE = 70;
	
	/**
	 * Dialog ids for showDialog, built in onCreateDialog: leave while loading, back to title after
	 * loading, and the name entry that stores a high score.
	 */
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
	/**
	 * These static flags are set from shared preferences by reloadPreference. A false control flag
	 * mirrors that player's aim: it negates the touch angle in mode 0 and the drag direction in
	 * mode 2.
	 */
	static boolean PLAYER_BLUE_CONTROL = true;
	
	// Score
	static int GAME_1_SCORE = 30;
	/**
	 * Target scores for minigames 0, 1 and 2; reloadPreference overwrites all three from
	 * preference strings, with defaults 30, 50 and 30. In mode 2 the third is each cannon's hit
	 * points, shown as that number minus the damage the opponent has dealt.
	 */
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;

	/**
	 * mGoodSound plays for hits and bombs, and mBadSound for own-colour hits, stuns and ground
	 * impacts. mButtonSound plays for buttons and launches, mHurtSound for lost lives, and
	 * mGoodSound2 for item pickups and mode 1 blue plane taps. Every play is guarded by SOUND_ON.
	 */
	Sound mGoodSound, mBadSound, mButtonSound,mHurtSound, mGoodSound2;
	/**
	 * mTexture is one 1024 by 2048 atlas that onLoadResources fills with regions at hand-picked
	 * pixel offsets, so a new or resized image needs a free rectangle there. The background, ready
	 * page and result page each get their own 1024 by 512 texture, and each font its own 1024 by
	 * 1024 texture.
	 */
	private Texture mTexture,mBgTexture,mFontTexture1,mFontTexture2, mReadyTexture, mResultTexture;
	private Texture mCoverTexture;
	private Camera mCamera;
	/**
	 * Scene with two layers. Child 0 holds the game objects and HUD; child 1, also reached as
	 * getLastChild, holds explosions, score effects, the loading text and the ready and result
	 * pages, so those draw on top.
	 */
	private Scene mMainScene;
	/** engine objects **/
	private Font mFont1,mFont2;
	
	/**
	 * onLoadResources picks the background by mode, from bg.png to bg6.png; trTank is loaded only
	 * in modes 0 to 3.
	 */
	private TextureRegion trGlobalBg, trTank;
	/** texture resources **/
	private TiledTextureRegion ttrCannonRed, ttrCannonBlue, ttrPlaneRed, ttrPlaneBlue, ttrScores, ttrPower, ttrItem,ttrItemEffect, ttrExplosion,
		ttrStartBtn, ttrResumeBtn, ttrOkBtn;
	
	/**
	 * Ready and result page images, each loaded at 0, 0 of its own texture.
	 */
	private TextureRegion trReadyBg;
	private TextureRegion trResultBg;
	private TextureRegion trRocket, trArrow;
	/**
	 * trDust is a thin streak outside mode 3 and a puff image in mode 3. Mode 2's wind code flips
	 * this one region horizontally, which turns every dust sprite at once because they all share
	 * it.
	 */
	private TextureRegion trDust, trGear;
	/**
	 * Image shared by every bomb button that resetGame makes for modes 3 and 4.
	 */
	private TextureRegion trBombBtn;
	//=====================================
	// Singleplayer Game
	//=====================================
	public static final float PLANE_SPEED_SCALE_1 = 1f;
	/**
	 * Plane speed multipliers picked by updatePlaneGlobalSpeed: step 1 until either player passes
	 * 30% of the target score, step 2 past 30%, step 3 past 70%.
	 */
	public static final float PLANE_SPEED_SCALE_2 = 1.2f;
	public static final float PLANE_SPEED_SCALE_3 = 1.5f;	
	/**
	 * Spawn speeds indexed by (int)(100*r)%4 for a random r. For example r = 0.57 gives 57 % 4 = 1
	 * and speed 7, before planeSpeedScaler is applied.
	 */
	public static final float[] SPEED_LIST = {5,7,9,12}; //For default speed 
	/**
	 * Mode 4 falling speeds, indexed by (int)(100*r1)%2, so even rolls pick 0.7 and odd rolls 1.2.
	 */
	public static final float[] MODE_4_SPEED_LIST = {0.7f, 1.2f};
	/**
	 * Mode 5 speeds indexed by plane type: type 0 (small) 3, type 1 (2 hp) 0.5, type 2 (large)
	 * 1.5. Formation planes move at double these.
	 */
	public static final float[] MODE_5_SPEED_LIST = {3f, 0.5f, 1.5f};
	public static final float BULLET_SPEED_FAST = 20f;
	public static final float BULLET_SPEED_NORMAL = 20f;
	public static final float BULLET_SPEED_SLOW = 5f;
	
	// For difficulty level
	public static final int MAX_CREATE_COUNTER = 40;
	public static final int MIN_CREATE_COUNTER = 10;
	
	
	/**
	 * Two texts holding digits, letters and punctuation, one per font. onLoadScene sets their
	 * alpha to 0 and parks them at -1000, -1000, so they are attached but never seen.
	 */
	private ChangeableText dummyText = null;
	private ChangeableText dummyText2 = null;

	private TiledTextureRegion ttrBulletIcon;
	/**
	 * The bullet-icon regions are loaded only in modes 4 and 5 and the weapon labels only in mode
	 * 5. The bullet bar and health bar regions are always loaded but used only in mode 3.
	 */
	private TiledTextureRegion ttrHealthBar;
	private TiledTextureRegion ttrBulletBar;
	private TiledTextureRegion ttrWeaponTxt;
	
	private TextureRegion trBullet;
	private TextureRegion trBomb;
	
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	
	// Ammo mark
	private TiledSprite redBulletIcon, blueBulletIcon;

	/**
	 * Mode 2 shows the wind arrow and the wind number here. Modes 3 and 4 reuse windText as the
	 * centred wave banner, and mode 5 as the level banner.
	 */
	Sprite windArrow;
	ChangeableText windText;
	
	/**
	 * Mode 3 reload meter. onUpdate sets its tile from 0 (empty) to 9 (ready) as the shot cooldown
	 * runs out, and each mode 3 reset replaces it.
	 */
	TiledSprite bulletBar;
	TiledSprite blueWeaponText;
	/**
	 * Mode 3 health bar with 11 tiles; updateHealthBar shows tile redScore / 10, so full health
	 * 100 shows tile 10.
	 */
	TiledSprite healthBar;
	/**
	 * Mode 5 weapon labels, turned toward each player; onUpdate sets each label's tile to that
	 * player's weapon number every playing frame.
	 */
	TiledSprite redWeaponText;
	/////////////////////////////////
	// Battle layer, red planes & blue planes
	private MovingTiledSprite[] bluePlanes, redPlanes;
	/**
	 * Enemy pools that onLoadScene builds for mode 3 only (tanks, bombAry, bulletAry). They stay
	 * null in other modes, so code that touches them must be limited to mode 3.
	 */
	private Tank[] tanks;
	/**
	 * One rocket pool shared by both players. A hidden rocket is a free slot, and type records the
	 * shooter (0 red, 1 blue), which decides who scores a hit.
	 */
	private MovingSprite[] rockets;
	private TiledSprite[] effectTexts;
	/**
	 * Mode 3 uses only cannonBlue, as the player's tank; cannonRed keeps its -1000, -1000 start
	 * there and stays off-screen.
	 */
	private Cannon cannonRed;
	private Cannon cannonBlue;
	private Bullet[] bombAry;
	private Bullet[] bulletAry;
	/**
	 * Dust pool: in mode 2 these are wind streaks scattered over the field, and in mode 3 puffs
	 * left behind by the walking tank.
	 */
	private Sprite[] dustAry;
	/**
	 * Seven x positions for mode 4 planes and items. A random integer modulo 7 picks the lane: for
	 * example 52 % 7 = 3 gives x 370.
	 */
	final float[] posAry = { 160, 230, 300, 370, 440, 510, 570 };
	// Items
	private MovingTiledSprite[] items;
	// item sprites
	private MovingSprite item1, item2;
	/**
	 * Pool of ten explosion animations on layer 1; when all ten are playing, createExplosion shows
	 * nothing.
	 */
	private AnimatedSprite[] explosions;
	/**
	 * Mode 3 text that rises from a picked-up crate; its tile tells which of the three rewards was
	 * given.
	 */
	private TiledSprite itemEffect;
	/** ui objects **/
	private ChangeableText readyText, loadingText;
	/**
	 * Result page texts; their initial strings are placeholders that addResultPage replaces.
	 */
	ChangeableText resultTitle, scoreText;
	/**
	 * Vertical charge meters for mode 2, hidden in other modes; updateStrengthBar sets their tile
	 * from the cannon strength.
	 */
	private TiledSprite powerRed, powerBlue;
	//HUD
	private ChangeableText redScoreText, blueScoreText;
	// Player 1 player 2 tooltip message
	private ChangeableText player1Tip, player2Tip;
	public static final int SHOOT_OFFSET = 5; 
	public static final int SHOOT_OFFSET2 = 15;
	
	//====================================
	//Player Status
	//====================================
	private TiledTextureRegion ttrPlayBtn;
	TiledSpriteButton playBtn,playBtn1,playBtn2,playBtn3; 

	/**
	 * In mode 2 a value above 0 means that side is charging. updateStrengthBar adds 0.025 per
	 * frame and wraps past 1.0, and the launch speed is 20 x (0.3 + strength), so strength 0.5
	 * gives 16 per frame. In mode 3 blueCannonStrength instead counts the frames of a held touch,
	 * and the tank starts walking once it passes 5.
	 */
	float redCannonStrength, blueCannonStrength;
	/**
	 * Mode 2 drag start. The aim angle is the rotation at touch down plus the vertical drag
	 * distance, scaled to 180 degrees per 480 units.
	 */
	float redLastX, blueLastX, redLastY, blueLastY, redLastDeg, blueLastDeg;
	/**
	 * Last touch inside each mode 5 joystick corner. Both values stay 0 until that corner is
	 * touched, and while both are 0 that cannon does not move.
	 */
	float lastRedX, lastRedY, lastBlueX, lastBlueY;
	/**
	 * Mode 4 per-frame sweep step of each cannon. It is reset to plus or minus (2 + bonus) each
	 * time the sweep reaches an end.
	 */
	private float rotSpeedRed, rotSpeedBlue;
	/**
	 * Mode 5 weapon per player: 0 single rocket, 1 three-way spread, 2 larger faster rocket that
	 * flies on after a kill, 3 faster reload. Pickups set it, and it returns to 0 when that
	 * player's tip counter runs out.
	 */
	int redWeapon = 0;
	int blueWeapon = 0;
	/**
	 * Multiplies plane spawn speeds. Modes 0 to 2 set it from score progress in
	 * updatePlaneGlobalSpeed, modes 4 and 5 add 0.1 per wave or level, and resetGame returns it to
	 * 1.
	 */
	private float planeSpeedScaler = 1;
	/**
	 * Added to the random plane scale at spawn in modes 0, 1, 4 and 5, so a 0.7 plane becomes 1.0
	 * in modes 1 and 5.
	 */
	private float extraSize = 0 ;
	/**
	 * Meaning depends on mode. In modes 0, 1, 4 and 5 these are points per player, and in mode 2
	 * damage dealt. In mode 3 redScore is the tank's health from 0 to 100 and blueScore is money
	 * counted in tens, shown with a trailing 0.
	 */
	private int redScore = 0;
	private int blueScore = 0;
	/**
	 * In mode 3 a counter raised on every rocket hit on a plane and shown as Killed on the result
	 * page. In modes 4 and 5 it holds the lives both players share, and 0 ends the game.
	 */
	private int singleScore;
	/**
	 * Mode 3 bombs in hand. It starts at 1, crate pickups add one up to 9, and each bomb click
	 * removes one.
	 */
	private int bombNum = 0;
	/**
	 * Gate for plane spawning in modes 3 and 4. It is false while a new wave banner moves and
	 * turns true again in the banner tween's end callback.
	 */
	private boolean allowCreatePlane = false;

	SpriteButton ctbOption;
	// ===========================================================
	// Fields
	// ===========================================================
	int redRocketLimit = 2;
	/**
	 * Mode 4 rockets each player may have on screen at once. Pickups raise it to at most 3, and a
	 * lost life can drop it to no less than 1.
	 */
	int blueRocketLimit = 2;
	int redRocketNum = 0;
	/**
	 * Mode 4 on-screen rocket counts, recounted from the pool every frame before any hit checks.
	 */
	int blueRocketNum = 0;
	int redArmorPiercing = 0;
	/**
	 * Mode 4 armor piercing. When it is 1, a rocket that kills a plane of its own colour keeps
	 * flying; a plane that gets past that player removes it first.
	 */
	int blueArmorPiercing = 0;
	int redBomb = 1;
	/**
	 * Mode 4 bomb per player, 1 while one is available; updateBombBtns enables each button only
	 * while its count is above 0.
	 */
	int blueBomb = 1;
	/* campagin mode */
	private ChangeableText btn1Txt, btn2Txt,btn3Txt,btn4Txt;
	/**
	 * resetGame rebuilds the bomb buttons, while the start, ok and shop buttons are built once in
	 * onLoadScene. A button reacts only while its area is registered with the scene.
	 */
	TiledSpriteButton startBtn;
	SpriteButton bombBtn;
	SpriteButton bombBtn2;
	TiledSpriteButton resumeBtn;
	/**
	 * Mode 3 shop buttons: 1 buys engine speed, 2 rocket size, 3 extra rockets and 4 faster
	 * reload. updatePurchaseButtonDisplay enables each one only when the next level is affordable.
	 */
	private SpriteButton campaignBtn1;
	private SpriteButton campaignBtn2;
	private SpriteButton campaignBtn3;
	private SpriteButton campaignBtn4;
	
	TiledSpriteButton okBtn;
	private TextureRegion trCampaginBtn1;
	private TextureRegion trCampaginBtn2;
	private TextureRegion trCampaginBtn3;
	private TextureRegion trCampaginBtn4;

	/* campagin mode end */
	Sprite readyPage, resultPage;
	/**
	 * Mode 4 sweep bonus per player, in the range -2 to 2. Pickups change it in steps of 0.5, and
	 * a lost life can lower it.
	 */
	float redRotSpeed = 0, blueRotSpeed = 0;
	/**
	 * Mode 4 item batch marker: 0 until the current wave has dropped its items, then 2. A new wave
	 * sets it back to 0.
	 */
	int genItem = 0;
	/**
	 * Mode 3 difficulty, raised after waves 8, 16, 24 and so on. New planes get difficulty + 2 hit
	 * points and new tanks difficulty + 1.
	 */
	int difficulty = 0;
	/**
	 * True once the current mode 3 wave has dropped its crate; crates appear only in waves
	 * divisible by 3.
	 */
	boolean createdItem1 = false;
	/**
	 * Full-screen flash for bombs and damage, created on the first reset in modes 3 to 5. The end
	 * of onUpdate fades it by 0.1 a frame and hides it once alpha is 0.1 or below.
	 */
	private Rectangle exploScreen = null;
	/**
	 * Aim lines for both cannons; resetGame places them and mode 0 touches turn them.
	 */
	Rectangle redLine = null;
	Rectangle blueLine = null;

	
	/* ads */
	private RelativeLayout adView = null;
	/**
	 * Lives text for modes 4 and 5. Its starting text limits its length: one character in mode 4
	 * and ten in mode 5.
	 */
	private ChangeableText lifeTxt = null;
	
	////////////////////////////////////
	//Preference Variable
	////////////////////////////////////
	//Upgrade levels
	int engineLevel = 0;
	/**
	 * Mode 3 upgrades bought in the shop, which resetGame does not clear. engineLevel adds to
	 * walking speed, rocketSizeLevel to rocket size and damage, and extraRocketLevel to the side
	 * rockets per shot. fireReloadLevel shortens the cooldown by 3 frames per level.
	 */
	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;
	
	/**
	 * Mode 2 wind, drawn anew between -0.5 and 0.5 every 142 playing frames. It pushes rockets by
	 * 0.6 x wind per frame and the falling crate by 0.1 x wind.
	 */
	float windForce = 0;
	int windCounter = 0;

	// Game Play
	int wave = 1;
	/**
	 * Mode 3 and 4 planes still to spawn in the current wave. A new wave sets it to the wave
	 * number, so wave 5 spawns 5 planes, which in mode 4 means five red-blue pairs.
	 */
	int planeLimit = 1;
	//1: ready page, 2: playing, 3: result page
	private int status = 0;
	/**
	 * Frames until the next spawn. Each spawning mode counts it down once per frame and draws a
	 * new random delay when it goes below 0.
	 */
	private int createCounter = 0;
	/**
	 * Mode 5 rocket hits that used up the rocket; a count above 30 raises the level.
	 */
	int mode5_counter = 0;
	/**
	 * Frames left before the result page. It is set to 40 when the game ends and to -1 once
	 * addResultPage has run, so the page is added only once.
	 */
	int gameoverCounting = 0;
	/**
	 * Mode 0 stun frames and mode 5 weapon timers. Both the start of onUpdate and the mode 5
	 * branch lower these counters, so in mode 5 a pickup's 500 lasts 250 playing frames.
	 */
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	int fireRedCounter = 0;
	int fireBlueCounter = 0;
	/**
	 * Shot cooldown in frames. onUpdate lowers it while it is 0 or more, so it rests at -1, and
	 * the fire methods shoot only when it is 0 or below.
	 */
	int player1ShootCounter = 0;
	int player2ShootCounter = 0;
	boolean pause = false;

	/**
	 * Mode 3: true while a held touch moves the tank instead of aiming, so releasing that touch
	 * does not fire.
	 */
	boolean isWalking = false;
	/**
	 * Last touch point in scene units; mode 3 walking reads mx to pick the walking direction.
	 */
	float mx = 0;
	float my = 0;

	

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		// Preferences are read first so the static sound, effect, control and target values are
		// set before the engine and scene use them.
		this.reloadPreference ();
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The analytics start is wrapped so that a failure leaves tracker as it was and the game
		// still loads.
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
		// One page view per mode name; a mode outside 0 to 5 sends none.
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
		// The display's pixel size gives the aspect ratio that the 800 by 480 scene is fitted to.
		final Display display = getWindowManager().getDefaultDisplay();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);

		// The frame rate is capped at 30, and every counter in onUpdate counts frames, so at full
		// rate gameoverCounting's 40 lasts about 1.3 seconds.
		final Engine engine = new LimitedFPSEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(display.getWidth(), display.getHeight()), this.mCamera).setNeedsSound(true), 30);

		// Touch handling is queued onto the engine's update thread, the same thread that runs
		// onUpdate, so touch code and frame code do not interleave.
		TouchOptions pTouchOptions = new TouchOptions();
		pTouchOptions.enableRunOnUpdateThread();
		engine.getTouchController().applyTouchOptions(
				pTouchOptions);

		// Two-player modes swap in a multi-touch controller with the same options, while mode 3
		// keeps single touch. A device or Android version without multi-touch only gets a warning
		// and the game still runs.
		if(mode!=3)
		{
			try
			{
				if(MultiTouch.isSupported(this))
				{
					engine.setTouchController(new MultiTouchController());
					engine.getTouchController().applyTouchOptions(pTouchOptions);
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
		// Atlas layout: each region below sits at fixed x, y pixels of mTexture, and regions must
		// not overlap. Modes that load different images at the same spot (scores, dust, items)
		// rely on only one of them being loaded.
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
		// All textures are handed to the texture manager here; the regions created afterwards add
		// their images into these same textures.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,this.mBgTexture,this.mFontTexture1,this.mFontTexture2,this.mReadyTexture,this.mResultTexture);
		FontFactory.setAssetBasePath("fonts/");
		// Both branches load the same 48 and 26 point fonts.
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
		// Background per mode; a mode outside 0 to 5 leaves trGlobalBg null.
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
		// Score effect sheet: ten tiles outside mode 3 and two in mode 3. createEffectText shows
		// tile number - 1, so mode 3 can show only numbers 1 and 2.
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
		
		this.ttrHealthBar = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "gfx/healthbar.png", 0, 1370, 1, 11);
		
		this.trBombBtn = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bombBtn.png", 200, 1370);
		if(mode==5)
			this.ttrWeaponTxt = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/mode5_weapon_display.png", 300, 1370, 4, 1);
		
		this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		this.trResultBg = TextureRegionFactory.createFromAsset(this.mResultTexture, this, "gfx/result_bg.png", 0, 0);
		mEngine.getFontManager().loadFonts(this.mFont1,this.mFont2);
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is logged, and the sounds after the failing file in this block are not
		// loaded.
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

			// Hit and button sounds play at 30% volume; the others keep the default.
			this.mGoodSound.setVolume(0.3f);
			this.mButtonSound.setVolume(0.3f);
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
	}



	// 构建主场景，预先创建各个对象池
	@Override
	public Scene onLoadScene() {
		// 注册FPSLogger，记录帧数
		mEngine.registerUpdateHandler(new FPSLogger());

		mMainScene = new Scene(2); //定义2个layer，区分前景或背景
		// 背景大小为800x480
		mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT,
				trGlobalBg))); //设置背景

		/** planes init **/
		redPlanes = new MovingTiledSprite[18]; //申请这么大一片数组，总共18个
		// Each of the 18 slots per colour clones the region, so tile index and flips stay per
		// plane. Planes start hidden at -1000, -1000, and mode 5 builds them at about 62% of the
		// normal size.
		bluePlanes = new MovingTiledSprite[18];
		for (int i = 0; i < 18; i++) {
			if (mode == 5) { //区分不同的模式
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 37.5f,
						45.5f, ttrPlaneRed.clone()); //产生一个运动精灵
			} else {
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 60f,
						72.8f, ttrPlaneRed.clone()); //产生一个运动精灵
			}

			redPlanes[i].setRotationCenter(redPlanes[i].getWidth() / 2,
					redPlanes[i].getHeight() / 2); //设置旋转中心(宽的一半，高的一半)-》以中心旋转
			redPlanes[i].setVisible(false);
			if (mode == 3) {
				redPlanes[i].initHpBar(); //对于战役模式需要初始化血条，其他模式不需要
			}

			if (mode == 5) {
				bluePlanes[i] = new MovingTiledSprite(-1000, -1000, 37.5f,
						45.5f, ttrPlaneBlue.clone()); //产生一个运动精灵，同样是区分不同的精灵
			} else {
				bluePlanes[i] = new MovingTiledSprite(-1000, -1000, 60f,
						72.8f, ttrPlaneBlue.clone()); //产生一个运动精灵
			}

			bluePlanes[i].setRotationCenter(bluePlanes[i].getWidth() / 2,
					bluePlanes[i].getHeight() / 2);
			bluePlanes[i].setVisible(false); //先隐藏
			// Planes go on layer 0, red and blue interleaved, before dust, rockets and cannons, so
			// those draw over them.
			mMainScene.getChild(0).attachChild(redPlanes[i]);
			mMainScene.getChild(0).attachChild(bluePlanes[i]);
		}

		/** dust init **/
		dustAry = new Sprite[15];
		for (int i = 0; i < dustAry.length; i++) {
			if (mode != 3) {
				// 随机宽度的细线
				dustAry[i] = new Sprite(-1000, -1000,
						1 + trDust.getWidth() * (float) Math.random(),
						1f, trDust);
			} else {
				// Mode 3 uses 60 by 60 puffs instead of thin streaks.
				dustAry[i] = new Sprite(-1000, -1000, 60f, 60f, trDust);
			}

			// Dust is tinted black.
			dustAry[i].setColor(0, 0, 0);
			mMainScene.getChild(0).attachChild(dustAry[i]);
		}

		/** for campagin mode **/
		if (mode == 3) {
			// Mode 3 enemy pools: 30 bombs at half the image size, 30 bullets at a third, and 30
			// tanks at 80% turned -90 degrees. createTank sets each tank's real hp.
			bombAry = new Bullet[30];
			for (int i = 0; i < bombAry.length; i++) {
				bombAry[i] = new Bullet(-1000, -1000,
						trBomb.getWidth() / 2, trBomb.getHeight() / 2, trBomb);
				mMainScene.getChild(0).attachChild(bombAry[i]);
			}

			bulletAry = new Bullet[30];
			for (int i = 0; i < bulletAry.length; i++) {
				bulletAry[i] = new Bullet(-1000, -1000,
						trBullet.getWidth() / 3, trBullet.getHeight() / 3,
						trBullet);
				mMainScene.getChild(0).attachChild(bulletAry[i]);
			}

			tanks = new Tank[30];
			for (int i = 0; i < tanks.length; i++) {
				tanks[i] = new Tank(-1000, -1000, trTank.getWidth() * 0.8f,
						trTank.getHeight() * 0.8f, trTank.clone());
				tanks[i].setRotation(-90f);
				tanks[i].hp = 1;
				mMainScene.getChild(0).attachChild(tanks[i]);
			}
		}

		/** power bars init **/
		powerRed = new TiledSprite(0, 0, 50f, 280f, ttrPower);
		// Power bars are turned 270 and 90 degrees about their corner so they stand upright at the
		// screen edges; resetGame moves them again for mode 2.
		powerRed.setRotation(270f);
		powerRed.setRotationCenter(0, 0);
		powerRed.setPosition(30f, 120f);
		powerRed.setCurrentTileIndex(0);
		powerBlue = new TiledSprite(0, 0, 50f, 280f, ttrPower.clone());
		powerBlue.setRotationCenter(0, 0);
		powerBlue.setRotation(90f);
		powerBlue.setPosition(770f, 70f); // 800 - 30
		powerBlue.setCurrentTileIndex(0);
		mMainScene.getChild(0).attachChild(powerRed);
		mMainScene.getChild(0).attachChild(powerBlue);
		powerRed.setVisible(false);
		powerBlue.setVisible(false);

		/** others **/
		windArrow = new Sprite(0, 0, 138f, 93f, trArrow);
		// The wind arrow is centred on x 400. windText's starting string sets how many characters
		// it can hold later, twelve here.
		windArrow.setPosition(400f - windArrow.getWidth() / 2, 40f);
		windArrow.setVisible(false);
		mMainScene.getChild(0).attachChild(windArrow);
		windText = new ChangeableText(0, 0, mFont1, "01233456789-");
		windText.setColor(0, 0, 0);
		windText.setVisible(false);
		windText.setPosition(400f - windText.getWidth() / 2, 120f);
		mMainScene.getChild(0).attachChild(windText);

		/* init items */
		if (trItem1 != null) { //道具一
			// Item sprites exist only when their region was loaded: item1 and item2 in modes 0 to
			// 3, the tiled items in modes 4 and 5.
			item1 = new MovingSprite(-1000, -1000, 100f, 100f, trItem1);
			item1.setVisible(false);
			mMainScene.getChild(0).attachChild(item1);
		}
		if (trItem2 != null) { //道具二
			item2 = new MovingSprite(-1000, -1000, 100f, 100f, trItem2);
			item2.setVisible(false);
			mMainScene.getChild(0).attachChild(item2);
		}

		if (ttrItem != null) { //道具三
			int itemCunt = 1;

			// Mode 4 keeps four items and mode 5 twenty; case 5 runs on into default, which only
			// breaks.
			switch (mode) {
			case 4:
				itemCunt = 4;
				break;
			case 5:
				itemCunt = 20;
			default:
				break;
			}

			items = new MovingTiledSprite[itemCunt];
			for (int i = 0; i < items.length; i++) {
				items[i] = new MovingTiledSprite(-1000, -1000, 60f, 60f,
						ttrItem.clone());
				items[i].setScale(1.0f);
				items[i].setVisible(false);
				mMainScene.getChild(0).attachChild(items[i]);
			}
		}

		/** init for rockets **/
		int temp = 15;
		int rockets_single_width = 19;
		int rockets_single_height = 56;
		// Rocket pool of 40 in mode 3, where one shot can use up to five rockets, and 15
		// elsewhere. Modes 4 and 5 use half-size 9 by 28 rockets.
		if (mode == 3) {
			temp = 40;
			rockets_single_width = 19;
			rockets_single_height = 56;
		} else if (mode == 0
				|| mode == 1
				|| mode == 2) {
			temp = 15;
			rockets_single_width = 19;
			rockets_single_height = 56;
		} else if (mode == 4) {
			temp = 15;
			rockets_single_width = 9;
			rockets_single_height = 28;
		} else if (mode == 5) {
			temp = 15;
			rockets_single_width = 9;
			rockets_single_height = 28;
		}

		rockets = new MovingSprite[temp]; //将所有炮弹存储起来，准备发射,没有开启即无显示
		for (int i = 0; i < rockets.length; i++) {
			rockets[i] = new MovingSprite(-1000, -1000, rockets_single_width, rockets_single_height, trRocket);
			rockets[i].setVisible(false);
			mMainScene.getChild(0).attachChild(rockets[i]);
		}

		/* cannon */
		if (mode != 5) { //mode 5 缩小显示
			// Both cannons are 140 by 93, or about half size in mode 5; resetGame resizes
			// cannonBlue for mode 3.
			cannonRed = new Cannon(-1000, -1000, 130f + 10f, 93f, ttrCannonRed);
			cannonBlue = new Cannon(-1000, -1000, 130f + 10f, 93f, ttrCannonBlue);
		} else {
			cannonRed = new Cannon(-1000, -1000, 130f * 0.5f + 5f,
					46f, ttrCannonRed);
			cannonBlue = new Cannon(-1000, -1000, 130f * 0.5f + 5f,
					46f, ttrCannonBlue);
		}

		mMainScene.getChild(0).attachChild(cannonRed);
		mMainScene.getChild(0).attachChild(cannonBlue);

		/* explosions */
		explosions = new AnimatedSprite[10];
		// Explosions live on layer 1 so they draw over planes and cannons.
		for (int i = 0; i < explosions.length; i++) {
			explosions[i] = new AnimatedSprite(-1000, -1000, 64f, 64f,
					ttrExplosion.clone());
			explosions[i].setVisible(false);
			mMainScene.getChild(1).attachChild(explosions[i]);
		}

		/* score effects */
		effectTexts = new TiledSprite[10];
		// Score effects are 63 wide for the ten-tile sheet and 100 wide for mode 3's two-tile
		// sheet. They use alpha blending so the tween listener can fade them.
		for (int i = 0; i < effectTexts.length; i++) {
			if (mode != 3) {
				effectTexts[i] = new TiledSprite(-1000, -1000, 63f, 36f,
						ttrScores.clone());
			} else {
				effectTexts[i] = new TiledSprite(-1000, -1000, 100f, 36f,
						ttrScores.clone());
			}

			effectTexts[i].setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			effectTexts[i].setVisible(false);
			mMainScene.getChild(1).attachChild(effectTexts[i]);
		}

		/* item effects text */
		itemEffect = new TiledSprite(-1000, -1000, 150f, 50f, ttrItemEffect);
		// The item effect text is visible from creation but parked at -1000, -1000 until resetGame
		// hides it.
		mMainScene.getChild(0).attachChild(itemEffect);

		/* weapons */
		if (mode == 5) {
			// Mode 5 weapon labels run along the left and right edges, turned 90 and -90 degrees
			// toward each player and tinted in that player's colour.
			redWeaponText = new TiledSprite(0, 0, 150f, 40f, ttrWeaponTxt);
			blueWeaponText = new TiledSprite(0, 0, 150f, 40f,
					ttrWeaponTxt.clone());
			redWeaponText.setRotationCenter(0.0f, 0.0f);
			blueWeaponText.setRotationCenter(0.0f, 0.0f);
			redWeaponText.setRotation(90f);
			blueWeaponText.setRotation(-90f);
			redWeaponText.setColor(1, 0, 0);
			blueWeaponText.setColor(0, 0, 1);
			redWeaponText.setPosition(40.0f, 0.0f);
			blueWeaponText.setPosition(760.0f, 480.0f);
			redWeaponText.setCurrentTileIndex(0);
			blueWeaponText.setCurrentTileIndex(0);

			mMainScene.getChild(0).attachChild(redWeaponText);
			mMainScene.getChild(0).attachChild(blueWeaponText);
		}

		/* init score text for both sides */
		redScoreText = new ChangeableText(-1000, -1000, mFont1, "0123456789");
		// Score texts start with ten digits, so later values up to ten characters fit; resetGame
		// places them for each mode.
		redScoreText.setColor(0.1f, 0.1f, 0.1f);
		blueScoreText = new ChangeableText(-1000, -1000, mFont1, "0123456789");
		blueScoreText.setColor(0.1f, 0.1f, 0.1f);

		mMainScene.getChild(0).attachChild(redScoreText);
		mMainScene.getChild(0).attachChild(blueScoreText);

		/* loading text */
		loadingText = new ChangeableText(-1000, -1000, mFont1,
				"Loading................");
		loadingText.setColor(0.1f, 0.1f, 0.1f);
		mMainScene.getChild(1).attachChild(loadingText);
		// The long starting string sets the capacity; the shown text is then cut to Loading... and
		// centred.
		loadingText.setText("Loading...");
		loadingText.setPosition(400f - loadingText.getWidth() / 2,
				240f - loadingText.getHeight() / 2);

		/* player 1,2 tip text */
		player1Tip = new ChangeableText(-1000, -1000, mFont2,
				"Hit wrong plane!");
		player2Tip = new ChangeableText(-1000, -1000, mFont2,
				"Hit wrong plane!");
		mMainScene.getChild(0).attachChild(player1Tip);
		mMainScene.getChild(0).attachChild(player2Tip);

		/* reigster events */
		mMainScene.setOnSceneTouchListener(Reactor.this);
		// onUpdate runs as an update handler of this scene, next to the touch listener set just
		// above.
		mMainScene.registerUpdateHandler(this);

		/* red and blue lines */
		redLine = new Rectangle(0, 0, 800f, 2f);
		// Aim lines are 800 by 2 at 30% alpha, in each player's colour.
		redLine.setColor(1, 0, 0, 0.3f);
		redLine.setRotationCenter(0, 0);
		blueLine = new Rectangle(0, 0, 800f, 2f);
		blueLine.setColor(0, 0, 1, 0.3f);
		blueLine.setRotationCenter(0, 0);

		mMainScene.getChild(0).attachChild(redLine);
		mMainScene.getChild(0).attachChild(blueLine);
		redLine.setVisible(false);
		blueLine.setVisible(false);

		/** pages **/
		/* ready page */
		readyPage = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT,
				trReadyBg);

		// The ready page starts one screen above the camera; addReadyPage attaches it to layer 1
		// and tweens it down to y 0. Its start button is centred at y 300.
		startBtn = new TiledSpriteButton(346f, 326f, 207f, 79f, ttrStartBtn.clone());
		readyPage.attachChild(startBtn);
		startBtn.setPosition(400f - startBtn.getWidth() / 2, 300f);
		startBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(Shape pTouchedShape) {
				// The click detaches the page, drops the start button's touch area and starts the
				// game on the update thread. The ad container is hidden on the UI thread, since
				// Android views may change only there.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (SOUND_ON) {
							mButtonSound.play(); //发出声音
						}
						mMainScene.getLastChild().detachChild(readyPage);
						mMainScene.unregisterTouchArea(startBtn);
						startGame(); //开始游戏
					}
				});

				if (adView != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.setVisibility(View.GONE); //去掉广告
						}
					});
				}
			}

		});

		// The ready text can hold up to 150 characters, enough for each mode's rules.
		readyText = new ChangeableText(168f, 126f, mFont2, "Ready", 150);
		readyPage.attachChild(readyText);

		/* result page */
		resultPage = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT,
				trResultBg);
		resultTitle = new ChangeableText(0, 0, mFont1, "Player 1 win!");
		scoreText = new ChangeableText(0, 0, mFont1, "Player 1 win!");
		okBtn = new TiledSpriteButton(346f, 366f, 207f, 79f, ttrOkBtn.clone());
		resultPage.attachChild(scoreText);
		resultPage.attachChild(resultTitle);
		okBtn.setPosition(400f - okBtn.getWidth() / 2, 320f);
		resultPage.attachChild(okBtn);
		// OK on the result page calls Tweenlite.destory and closes the activity, both on the UI
		// thread.
		okBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(Shape pTouchedShape) { //结果页面，点击后结束当前Activity
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SOUND_ON) {
							mButtonSound.play();
						}
						Tweenlite.destory();
						finish();
					}
				});
			}
		});

		/* for campagin mode */
		if (mode == 3) {
			// Shop buttons sit in a row along the bottom, 140 units apart, each with a scaled
			// black label as a child.
			campaignBtn1 = new SpriteButton(232f, 400f, 130f, 84f, trCampaginBtn1);
			campaignBtn2 = new SpriteButton(372f, 400f, 130f, 84f, trCampaginBtn2);
			campaignBtn3 = new SpriteButton(512f, 400f, 130f, 84f, trCampaginBtn3);
			campaignBtn4 = new SpriteButton(652f, 400f, 130f, 84f, trCampaginBtn4);

			/* blank text reserves the text length */
			btn1Txt = new ChangeableText(-10, 3, mFont2, "                  ");
			btn2Txt = new ChangeableText(-10, 3, mFont2, "                  ");
			btn3Txt = new ChangeableText(-10, 3, mFont2, "                  ");
			btn4Txt = new ChangeableText(-10, 3, mFont2, "                  ");

			btn1Txt.setColor(0, 0, 0);
			btn2Txt.setColor(0, 0, 0);
			btn3Txt.setColor(0, 0, 0);
			btn4Txt.setColor(0, 0, 0);
			btn1Txt.setScale(0.7f);
			btn2Txt.setScale(0.7f);
			btn3Txt.setScale(0.7f);
			btn4Txt.setScale(0.7f);

			campaignBtn1.attachChild(btn1Txt);
			campaignBtn2.attachChild(btn2Txt);
			campaignBtn3.attachChild(btn3Txt);
			campaignBtn4.attachChild(btn4Txt);

			// Buttons start disabled and hidden; the mode 3 branch of resetGame shows them and
			// registers their touch areas.
			campaignBtn1.setEnable(false);
			campaignBtn2.setEnable(false);
			campaignBtn3.setEnable(false);
			campaignBtn4.setEnable(false);
			campaignBtn1.setVisible(false);
			campaignBtn2.setVisible(false);
			campaignBtn3.setVisible(false);
			campaignBtn4.setVisible(false);

			campaignBtn1.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape pTouchedShape) { //进行购买
					// Each click tries to buy the next level, then refreshes all four labels,
					// their enabled state and the money text.
					purchaseEngine();
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn2.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape pTouchedShape) {
					purchaseRocketSize();
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn3.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape pTouchedShape) {
					purchaseExtraRocket();
					updatePurchaseButtonDisplay();
				}
			});
			campaignBtn4.setOnClickListener(new ShapeOnClickListener() {
				@Override
				public void onClick(Shape pTouchedShape) {
					purchaseReload();
					updatePurchaseButtonDisplay();
				}
			});

			// 在第一层加载这些按钮（只有在战役模式下才有）
			mMainScene.getChild(0).attachChild(campaignBtn1);
			mMainScene.getChild(0).attachChild(campaignBtn2);
			mMainScene.getChild(0).attachChild(campaignBtn3);
			mMainScene.getChild(0).attachChild(campaignBtn4);
		}

		/* life text for mode 4 and 5 */
		switch (mode) {
		case 4:
			// Mode 4 lives fit in one digit, since pickups cap them at 9; mode 5's text allows ten
			// characters.
			lifeTxt = new ChangeableText(-1000, -1000, mFont1, "3");
			lifeTxt.setColor(0, 0, 0, 1);
			mMainScene.getChild(0).attachChild(lifeTxt);
			break;
		case 5:
			lifeTxt = new ChangeableText(-1000, -1000, mFont1, "0123456789");
			lifeTxt.setColor(0.95f, 0, 0, 1);
			mMainScene.getChild(0).attachChild(lifeTxt);
			break;
		default:
			break;

		}

		/* invisible dummy text */
		dummyText = new ChangeableText(0, 0, mFont1,
				"0123456789.,%abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ?<>;:'!+-= ");
		dummyText2 = new ChangeableText(0, 0, mFont2,
				"0123456789.,%abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ?<>;:'!+-= ");
		mMainScene.getChild(0).attachChild(dummyText);
		mMainScene.getChild(0).attachChild(dummyText2);
		dummyText.setAlpha(0);
		dummyText2.setAlpha(0);
		dummyText.setPosition(-1000, -1000);
		dummyText2.setPosition(-1000, -1000);

		return mMainScene;
	}


    /**
     * Puts every object into the start state of the current mode. The per-mode cannons, bars and
     * dust come first. Then the shared part sets the aim lines, hides the pools, zeroes the scores
     * and places the tips. Last comes each mode's HUD. It needs the sprites from onLoadScene and
     * is called from onLoadComplete before the ready page.
     */
    private void resetGame() {
        planeSpeedScaler = 1;

        if (mode == 0) {
            windArrow.setVisible(false);
            windText.setVisible(false);

            // left cannon
            cannonRed.setPosition(-3, 240 - cannonRed.getHeight()/2);
            // Rotation centre 75, 47 is the point fireRedCannon launches mode 0 rockets from;
            // rotation 180 points the red cannon right, toward the field.
            cannonRed.setRotationCenter(75,47);
            cannonRed.setRotation(180);
            cannonRed.setColor(1,1,1);
            // right cannon
            cannonBlue.setWidth(140);
            cannonBlue.setHeight(93);
            // Blue sits 20 units from the right edge at x = 780 - 140 = 640, vertically centred.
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

            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(false);
                dustAry[i].setPosition(-100, -100);
            }

            // Shop buttons belong to mode 3, so other modes drop their touch areas.
            mMainScene.unregisterTouchArea(campaignBtn1);
            mMainScene.unregisterTouchArea(campaignBtn2);
            mMainScene.unregisterTouchArea(campaignBtn3);
            mMainScene.unregisterTouchArea(campaignBtn4);

        } else if (mode == 1) {
            windArrow.setVisible(false);
            windText.setVisible(false);

            // Mode 1 is played by tapping planes, so both cannons are hidden. They still get
            // positions near the top centre, because createEffectText sends mode 1 score effects
            // to the cannon centres.
            cannonRed.setVisible(false);

            cannonBlue.setWidth(140);
            cannonBlue.setHeight(93);
            cannonBlue.setVisible(false);

            cannonRed.setPosition(370 - cannonRed.getWidth(), 10);
            cannonBlue.setPosition(430, 10);
            // Modes 1 and 5 set extraSize to 0.3; modes 0, 2 and 4 set it to 0; mode 3 leaves it.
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
            // Mode 2 artillery uses the charge bars, the wind display and both cannons on the
            // ground at y 310: red at x 10 and blue at 750 - 140 = 610, both pivoting about 92,
            // 48.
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
            // Tile 1 is the second frame of the cannon sheets.
            cannonRed.setCurrentTileIndex(1);
            cannonBlue.setCurrentTileIndex(1);

            // scatter the dust layers randomly over the field
            for(int i =0; i < dustAry.length; i++){
                dustAry[i].setVisible(true);
                dustAry[i].setPosition(800 * (float)Math.random(), 390 * (float)Math.random());
            }

            // Strength 0 marks that neither side is charging.
            redCannonStrength = 0;
            blueCannonStrength = 0;

            mMainScene.unregisterTouchArea(campaignBtn1);
            mMainScene.unregisterTouchArea(campaignBtn2);
            mMainScene.unregisterTouchArea(campaignBtn3);
            mMainScene.unregisterTouchArea(campaignBtn4);
        } else if(mode == 3) {
            // The flash rectangle is created once and reused by later resets.
            if (exploScreen == null) {
                exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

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
            // Wave 1 spawns one plane; later waves spawn as many planes as their number.
            planeLimit = 1;
            powerBlue.setVisible(false);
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

            // The player's tank is shrunk to 70 by 47 and stands centred on x 400 with its bottom
            // at y 405, pivoting about 46, 24.
            cannonBlue.setWidth(70);
            cannonBlue.setHeight(47);
            cannonBlue.setVisible(true);
            cannonBlue.setCurrentTileIndex(1);
            cannonBlue.setRotationCenter(46,24);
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
                exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

                exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                mMainScene.getChild(0).attachChild(exploScreen);
            }
            // Bullet icons are created once. Tile redRocketLimit - 1 shows the rocket limit, so
            // the starting tile 1 matches the starting limit of 2.
            if(redBulletIcon == null){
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
            // Blue's y uses cannonRed's height, which equals its own 93 here.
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
            // Mode 4 starts with 3 shared lives, kept in singleScore.
            singleScore = 3;
        } else if(mode == 5) {
            if (exploScreen == null) {
                exploScreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
                exploScreen.setVisible(false);
                exploScreen.setColor(1,1,1);

                exploScreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                mMainScene.getChild(0).attachChild(exploScreen);
            }
            windArrow.setVisible(false);
            windText.setVisible(false);

            // left cannon
            cannonRed.setVisible(true);
            // Mode 5 cannons start stacked at 400, 240 and move only by their joysticks in
            // onUpdate.
            cannonRed.setRotationCenter(36,24);
            // right cannon
            cannonBlue.setVisible(true);
            cannonBlue.setRotationCenter(36,24);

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
        // The line starts at cannon x + 75 + 70 with its rotation centre at -70, which puts the
        // pivot at cannon x + 75, the rocket launch point. The extra 180 degrees points the line
        // along the shot. For red in mode 0 at x -3, the line starts at 142 and pivots at 72.
        redLine.setPosition(cannonRed.getX()+ OFFSET_LINE + 75, cannonRed.getY()+ 47);
        redLine.setRotation(cannonRed.getRotation()+ 180);
        redLine.setRotationCenterX(-OFFSET_LINE);
        blueLine.setPosition(cannonBlue.getX()+ OFFSET_LINE + 75, cannonBlue.getY() + 47);
        blueLine.setRotation(cannonBlue.getRotation()+ 180);
        blueLine.setRotationCenterX(-OFFSET_LINE);

        // All planes are hidden, stopped and given 2 hp; mode 3 and mode 5 spawns set hp again.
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

        // Scores are zeroed before the per-mode HUD below, which may set them again; mode 3 sets
        // red to 100.
        blueScore =0;
        redScore =0;
        player1Tip.setText("");
        player2Tip.setText("");
        // Tips are turned 90 and -90 degrees so each reads from its own player's end of the
        // device.
        player1Tip.setPosition(40, 80);
        player1Tip.setRotationCenter(0, 0);
        player1Tip.setRotation(90);
        player2Tip.setPosition(680, 360);
        player2Tip.setRotationCenter(0, 0);
        player2Tip.setRotation(-90);
        // Mode 0 scores are turned toward each player and start at 0.
        if(mode == 0){
            redScoreText.setText("0");
            blueScoreText.setText("0");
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
            // Mode 2 shows remaining hit points, which start at the target score.
            redScoreText.setText(""+GAME_3_SCORE);
            blueScoreText.setText(""+GAME_3_SCORE);
            redScoreText.setRotation(0);
            blueScoreText.setRotation(0);
            redScoreText.setPosition(10, 0);
            blueScoreText.setPosition(800-blueScoreText.getWidth() - 10, 0);
            redScoreText.setColor(1, 0.1f, 0.1f);
            blueScoreText.setColor(0.1f, 0.1f, 1);
        } else if( mode == 3){
            // Mode 3 sets redScore to health 100, blueScore to money 0 and gives one bomb; the red
            // score text shows the bomb count from here on.
            redScore = 100;
            blueScore = 0;
            bombNum = 1;
            redScoreText.setRotation(0);
            redScoreText.setPosition(95, 480-92);
            redScoreText.setColor(0.1f, 0.1f, 0.1f);
            redScoreText.setScaleCenter(0, 0);
            redScoreText.setScale(0.6f);
            redScoreText.setText(""+bombNum);

            blueScoreText.setText("$0");
            blueScoreText.setRotation(0);
            blueScoreText.setPosition(800-blueScoreText.getWidth() - 10, 0-10);
            blueScoreText.setColor(0.1f, 0.1f, 1);

            // Sets the shop labels and button states for the kept upgrade levels and zero money.
            updatePurchaseButtonDisplay();

            // The bullet bar, health bar and bomb button are created and attached on each mode 3
            // reset, not reused; a reset first takes the previous ones off the scene.
            mMainScene.getChild(0).detachChild(bulletBar);
            mMainScene.getChild(0).detachChild(healthBar);
            mMainScene.getChild(0).detachChild(bombBtn);
            mMainScene.unregisterTouchArea(bombBtn);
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
                    // Spends one bomb, and updateBombNum shows the count and disables the button
                    // at 0. Only planes whose centre x lies between 0 and 800 are destroyed.
                    bombNum--;
                    updateBombNum();
                    if(SOUND_ON) mGoodSound.play();
                    for(int t=0; t<redPlanes.length; t++){
                        if(redPlanes[t].isVisible() && redPlanes[t].getX()+redPlanes[t].getWidth()/2> 0
                                && redPlanes[t].getX()+redPlanes[t].getWidth()/2 < 800){
                            redPlanes[t].setVisible(false);
                            createExplosion(redPlanes[t].getX()+redPlanes[t].getWidth()/2, redPlanes[t].getY()+redPlanes[t].getHeight()/2);
                        }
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
            blueScoreText.setPosition(770 - blueScoreText.getWidth(), 0);

            windText.setVisible(true);
            windText.setColor(0, 0, 0);
            windText.setText("Wave 1");
            windText.setPosition(400 - windText.getWidth() / 2 , 0);

            // The lives text sits near the bottom middle in mode 4.
            lifeTxt.setVisible(true);
            lifeTxt.setColor(0,0,0);
            lifeTxt.setText("" + singleScore);
            lifeTxt.setPosition(420,420);

            // each player's bomb destroys all on-screen planes of both sides; a reset first takes
            // the previous pair off the scene
            mMainScene.getChild(0).detachChild(bombBtn);
            mMainScene.getChild(0).detachChild(bombBtn2);
            mMainScene.unregisterTouchArea(bombBtn);
            mMainScene.unregisterTouchArea(bombBtn2);
            // Each player's bomb button sits on that player's side, turned toward them. Either
            // button destroys the visible planes of both colours whose centre x lies between 0 and
            // 800.
            bombBtn = new SpriteButton(10,270,70,70,trBombBtn);
            bombBtn.setRotationCenter(35,35);
            bombBtn.setRotation(90);
            bombBtn.setOnClickListener(new ShapeOnClickListener() {
                @Override
                public void onClick(Shape shape) {
                    // The count does not go below 0; updateBombBtns then disables a spent button.
                    redBomb--;
                    if (redBomb<0) {
                        redBomb=0;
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
            mMainScene.getChild(0).attachChild(bombBtn);
            mMainScene.registerTouchArea(bombBtn);

            bombBtn2 = new SpriteButton(720,270,70,70,trBombBtn);
            bombBtn2.setRotationCenter(35,35);
            bombBtn2.setRotation(-90);
            bombBtn2.setOnClickListener(new ShapeOnClickListener() {
                @Override
                public void onClick(Shape shape) {
                    blueBomb--;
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

            // Mode 4 tips start off-screen; lostRedItem and lostBlueItem place and show them, and
            // onUpdate fades them.
            player1Tip.setPosition(-1000 , -1000);
            player2Tip.setPosition(-1000 , -1000);
            player1Tip.setText("abcdefghijklmnopqrstuvwxyz ");
            player2Tip.setText("abcdefghijklmnopqrstuvwxyz ");
            player1Tip.setRotation(90);
            player2Tip.setRotation(-90);
            // Alpha blending lets the mode 4 fade in onUpdate show.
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

            // Mode 5 starts with 5 shared lives, shown near the top middle.
            singleScore = 5;
            lifeTxt.setVisible(true);
            lifeTxt.setColor(0.95f,0,0);
            lifeTxt.setText("" + singleScore);
            lifeTxt.setPosition(420,-10);

            // Mode 5 uses these counters as weapon timers, so they start at 0.
            player1TipCounter = 0;
            player2TipCounter = 0;
        }
    }

	@Override
	public void onLoadComplete() {
		// The tween engine starts before resetGame and addReadyPage, since the ready page slides
		// in by a tween.
		Tweenlite.init();
		resetGame();
		addReadyPage();
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ads are set up on the UI thread only when both Main flags are false, and they go
				// into the adsContains view of the layout.
				if(!Main.isPremium && !Main.isAdfree){
					adView = (RelativeLayout)findViewById(R.id.adsContains);
					AdWhirlManager.setConfigExpireTimeout(1000 * 60);
					// Optionally specify keywords to be passed along to the ad server
					AdWhirlTargeting.setKeywords("android game free");//comma separated. Ex. "travel, games, education"
					// Optionally enable test mode
					AdWhirlTargeting.setTestMode(false);
					AdWhirlLayout adWhirlLayout = new AdWhirlLayout(Reactor.this, "YOUR_ADWHIRL_SDK_KEY");
					float density = getResources().getDisplayMetrics().density;
					// The ad is capped at 320 by 52 density-independent pixels; on a 1.5 density
					// screen that is 480 by 78 pixels.
					adWhirlLayout.setMaxWidth((int) (320 * density));
					adWhirlLayout.setMaxHeight((int) (52 * density));
					adView.addView(adWhirlLayout);
				}
			}
		});
	}
	
	/**
	 * Mode 4 only, where both bomb buttons exist: each button is enabled while its player's bomb
	 * count is above 0.
	 */
	private void updateBombBtns(){
		if(this.redBomb > 0){
			bombBtn.setEnable(true);
		}else{
			bombBtn.setEnable(false);
		}
		if(this.blueBomb > 0){
			bombBtn2.setEnable(true);
		}else{
			bombBtn2.setEnable(false);
		}
	}
   	
	/**
	 * Mode 3: the red score text doubles as the bomb counter, and the bomb button stays enabled
	 * while bombs remain.
	 */
	private void updateBombNum(){
		redScoreText.setText(""+bombNum);
		if(bombNum > 0){
			bombBtn.setEnable(true);
		}else{
			bombBtn.setEnable(false);
		}
	}
	/**
	 * Refreshes the left score text for the mode. In mode 2 it shows red's remaining hit points,
	 * GAME_3_SCORE - blueScore with 0 as the floor: with target 30 and blueScore 33 it shows 0.
	 */
	private void updateRedScoreDisplay(){
		if(mode == 0){
			redScoreText.setText(""+ redScore);
		}else if(mode == 1){
			redScoreText.setText(""+redScore);
			redScoreText.setRotation(0);
			redScoreText.setPosition(390-redScoreText.getWidth(), 0);
		}else if(mode == 2){
			int score = (GAME_3_SCORE - blueScore > 0)? GAME_3_SCORE - blueScore : 0;
			redScoreText.setText(""+score);
			redScoreText.setPosition(10,0);
		}else if(mode == 3){
			redScoreText.setText("" + redScore);
		}else if(mode == 4){
			redScoreText.setText("" + redScore);
		}else if(mode == 5){
			redScoreText.setText("" + redScore);
		}
	}
	
	/**
	 * Right score text. In mode 3 money is kept in tens, so blueScore 15 shows $150, and 0 shows
	 * $0 rather than $00. Mode 2 shows blue's remaining points, GAME_3_SCORE - redScore, with a
	 * floor of 0.
	 */
	private void updateBlueScoreDisplay(){
		if(mode == 0){
			blueScoreText.setText(""+ blueScore);
		}else if(mode == 1){
			blueScoreText.setText(""+ blueScore);
			blueScoreText.setRotation(0);
			blueScoreText.setPosition(390+20, 0);
		}else if(mode == 2){
			int score = (GAME_3_SCORE - redScore > 0)? GAME_3_SCORE - redScore : 0;
			blueScoreText.setText("" +score);
			blueScoreText.setPosition(800-blueScoreText.getWidth()-30, 0);
		}else if(mode == 3){
			if(this.blueScore != 0){
				blueScoreText.setText("$" + blueScore + "0");
			}else{
				blueScoreText.setText("$0");
			}
			blueScoreText.setPosition(800-blueScoreText.getWidth()-10, -10);
		}else if(mode == 4){
			blueScoreText.setText("" + blueScore);
			blueScoreText.setPosition(800-blueScoreText.getWidth()-30, 0);
		}else if(mode == 5){
			blueScoreText.setText("" + blueScore);
		}
	}
	
	/**
	 * Shows the lives, with any negative count shown as 0.
	 */
	private void updateLifeDisplay(){
		if(singleScore >= 0){
			lifeTxt.setText("" + singleScore);
		}else{
			lifeTxt.setText("0");
		}
	}
	
	/**
	 * The health tile is redScore / 10 in integer division, so 100 shows tile 10 and 65 shows tile
	 * 6. Nothing happens before the first mode 3 reset creates the bar.
	 */
	private void updateHealthBar(){
		if(healthBar != null){
			healthBar.setCurrentTileIndex(redScore / 10);
		}
	}
	/**
	 * Each purchase spends money, counted in tens, only when the next level is affordable;
	 * otherwise it does nothing. Engine levels cost 15, 100 and 200 (labels $150, $1000, $2000)
	 * and stop at level 3.
	 */
	private void purchaseEngine(){
		if(engineLevel == 0){
			if(blueScore >= 15){
				engineLevel = 1;
				blueScore -= 15;
			}
		}else if(engineLevel == 1){
			if(blueScore >= 100){
				engineLevel = 2;
				blueScore -= 100;
			}
		}else if(engineLevel == 2){
			if(blueScore >= 200){
				engineLevel = 3;
				blueScore -= 200;
			}
		}
	}
	/**
	 * Rocket size costs 10, 50 and 200, up to level 3.
	 */
	private void purchaseRocketSize(){
		if(rocketSizeLevel == 0){
			if(blueScore >= 10){
				blueScore -= 10;
				rocketSizeLevel = 1;
			}
		}else if(rocketSizeLevel == 1){
			if(blueScore >= 50){
				blueScore -= 50;
				rocketSizeLevel = 2;
			}
		}else if(rocketSizeLevel == 2){
			if(blueScore >= 200){
				blueScore -= 200;
				rocketSizeLevel = 3;
			}
		}
	}
	/**
	 * Extra rockets cost 40, 180 and 400, up to level 3.
	 */
	private void purchaseExtraRocket(){
		if(extraRocketLevel == 0){
			if(blueScore >= 40){
				blueScore -= 40;
				extraRocketLevel = 1;
			}
		}else if(extraRocketLevel == 1){
			if(blueScore >= 180){
				blueScore -= 180;
				extraRocketLevel = 2;
			}
		}else if(extraRocketLevel == 2){
			if(blueScore >= 400){
				blueScore -= 400;
				extraRocketLevel = 3;
			}
		}
	}
	/**
	 * Reload costs 10, 30, 70, 180 and 350, up to level 5, where the cooldown is 30 - 15 = 15
	 * frames.
	 */
	private void purchaseReload(){
		if(fireReloadLevel == 0){
			if(blueScore >= 10){
				fireReloadLevel = 1;
				blueScore -= 10;
			}
		}else if(fireReloadLevel == 1){
			if(blueScore >= 30){
				fireReloadLevel = 2;
				blueScore -= 30;
			}
		}else if(fireReloadLevel == 2){
			if(blueScore >= 70){
				fireReloadLevel = 3;
				blueScore -= 70;
			}
		}else if(fireReloadLevel == 3){
			if(blueScore >= 180){
				fireReloadLevel = 4;
				blueScore -= 180;
			}
		}else if(fireReloadLevel == 4){
			if(blueScore >= 350){
				fireReloadLevel = 5;
				blueScore -= 350;
			}
		}
	}
	
	/**
	 * Mode 3 shop refresh. Each label shows the next level's cost times ten, or max, and each
	 * button is enabled only when blueScore meets the threshold its purchase method checks, so the
	 * two must change together. The money text is refreshed in every mode.
	 */
	private void updatePurchaseButtonDisplay(){
		if(mode == 3){
			boolean btn1Enable = false;
			boolean btn2Enable = false;
			boolean btn3Enable = false;
			boolean btn4Enable = false;
			if(engineLevel == 0){
				if(blueScore >= 15){
					btn1Enable = true;
				}
				btn1Txt.setText("Lv.1 $150");
			}else if(engineLevel == 1){
				if(blueScore >= 100){
					btn1Enable = true;
				}
				btn1Txt.setText("Lv.2 $1000");	
			}else if(engineLevel == 2){
				if(blueScore >= 200){
					btn1Enable = true;
				}
				btn1Txt.setText("Max $2000");
			}else{
				btn1Txt.setText("MAX");
			}
			
			if(rocketSizeLevel == 0){
				if(blueScore >= 10){
					btn2Enable = true;
				}
				btn2Txt.setText("Lv.1 $100");
			}else if(rocketSizeLevel == 1){
				if(blueScore >= 50){
					btn2Enable = true;
				}
				btn2Txt.setText("Lv.2 $500");	
			}else if(rocketSizeLevel == 2){
				if(blueScore >= 200){
					btn2Enable = true;
				}
				btn2Txt.setText("Max $2000");
			}else{
				btn2Txt.setText("MAX");
			}
			
			if(extraRocketLevel == 0){
				if(blueScore >= 40){
					btn3Enable = true;
				}
				btn3Txt.setText("Lv.1 $400");
			}else if(extraRocketLevel == 1){
				if(blueScore >= 180){
					btn3Enable = true;
				}
				btn3Txt.setText("Lv.2 $1800");	
			}else if(extraRocketLevel == 2){
				if(blueScore >= 400){
					btn3Enable = true;
				}
				btn3Txt.setText("Max $4000");
			}else{
				btn3Txt.setText("Max");
			}
			
			if(fireReloadLevel == 0){
				if(blueScore >= 10){
					btn4Enable = true;
				}
				btn4Txt.setText("Lv.1 $100");
			}else if(fireReloadLevel == 1){
				if(blueScore >= 30){
					btn4Enable = true;
				}
				btn4Txt.setText("Lv.2 $300");	
			}else if(fireReloadLevel == 2){
				if(blueScore >= 70){
					btn4Enable = true;
				}
				btn4Txt.setText("Lv.3 $700");
			}else if(fireReloadLevel == 3){
				if(blueScore >= 180){
					btn4Enable = true;
				}
				btn4Txt.setText("Lv.4 $1800");
			}else if(fireReloadLevel == 4){
				if(blueScore >= 350){
					btn4Enable = true;
				}
				btn4Txt.setText("Max $3500");
			}else{
				btn4Txt.setText("Max");
			}
			
			campaignBtn1.setEnable(btn1Enable);
			campaignBtn2.setEnable(btn2Enable);
			campaignBtn3.setEnable(btn3Enable);
			campaignBtn4.setEnable(btn4Enable);
		}
		this.updateBlueScoreDisplay();
		
	}
	
	/**
	 * Runs when the start button is tapped. It switches to playing and zeroes the counter so the
	 * first spawn comes on the next frame. In modes 3 and 4 it sends the Wave 1 banner from the
	 * centre up off the screen while spawning starts at once.
	 */
	private void startGame(){
    	status = STATUS_PLAYING;
   	 	createCounter = 0;
		loadingText.setVisible(false);
		if(mode == 3){
			windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
			Tweenlite.addMotionTween(Tween.LINEAR, windText, 400-windText.getWidth()/2, 240-windText.getHeight()/2, 
					400-windText.getWidth()/2, -100, 0, 0, 1, 1, false, 45, null);
			allowCreatePlane = true;
		}else if(mode == 4){
			windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
			Tweenlite.addMotionTween(Tween.LINEAR, windText, 400-windText.getWidth()/2, 240-windText.getHeight()/2, 
					400-windText.getWidth()/2, -100, 0, 0, 1, 1, false, 45, null);
			allowCreatePlane = true;
		}
		
	}
	
	/**
	 * Shows the mode's rules on the ready page. Status becomes STATUS_HINT, so touches and game
	 * logic wait. The page is attached to layer 1 with the start button's touch area and drops in
	 * from above with a back-ease tween.
	 */
	private void addReadyPage(){
		status = STATUS_HINT;
		this.readyText.setColor(0.13f,0.13f,0.13f);
		if(mode == 0){
			readyText.setText("- Shoot opponent\u2019s color plane\n- Finger up to fire\n- Being stun if hit own plane.\n- Target: " + GAME_1_SCORE + " score");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png",0,0);
		}else if(mode == 1){
			readyText.setText("- Press opponent\u2019s color plane\n- Target: " + GAME_2_SCORE + " score");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg2.png",0,0);
		}else if(mode == 2){
			readyText.setText("- Drag on screen to tune cannon\n- Finger up to fire\n- Destroy opponent's cannon");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg3.png",0,0);
		}else if(mode == 3){
			readyText.setText("- Tap on screen to fire, press and hold \n  to move left or right\n- Kill enemy to earn money for upgrade\n- See how many wave you can survive");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg4.png",0,0);
		}else if(mode == 4){
			readyText.setText("- Tap on screen to fire, you initially \n  have only one rocket\n- Destroy planes of your color\n- Two players share total 3 life.");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg5.png",0,0);
		}else if(mode == 5){
			readyText.setText("- You are the last 2 tanks on the\n  ground! Kill enemy and survive!\n- Pick items for stronger weapons,\n  score bonus and life bonus!");
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg6.png",0,0);
		}
    	
    	mMainScene.registerTouchArea(startBtn);
    	mMainScene.getLastChild().attachChild(readyPage);
    	D.log("add ready page");
    	Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, readyPage, 0, -CAMERA_HEIGHT, 0, 0, 0, 0, 1, 1, 15);
    	if(adView != null){
    		this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
			    	adView.setVisibility(View.VISIBLE);
			    	System.gc();
				}});
    	}
	}
	
	/**
	 * Ends a game. It sets status, writes the title and score for the mode and slides the result
	 * page in. In modes 3 to 5 it also opens the save dialog one second later.
	 */
	private void addResultPage(){
		status = STATUS_RESULT;
		// Minigames compare the raw scores. In mode 2 those are damage dealt, so the side that
		// dealt more damage wins, decided before the conversion below.
		if(mode == 0 || mode == 1 || mode == 2){
			if(redScore > blueScore){
				resultTitle.setText("Player 1 win!");
				resultTitle.setColor(1,0,0);
			}else if(redScore < blueScore){
				resultTitle.setText("Player 2 win!");
				resultTitle.setColor(0,0,1);
			}else{
				resultTitle.setColor(0,1,0);
				resultTitle.setText("Draw!");
			}
		}else if(mode == 3){
			resultTitle.setColor(0,0,0);
			resultTitle.setText("Wave: " + wave);
		}else if(mode == 4){
			resultTitle.setColor(0,0,0);
			resultTitle.setText("Wave: " + wave);
		}else if(mode == 5){
			resultTitle.setColor(0,0,0);
			resultTitle.setText("Level: " + wave);
		}
		
		if(mode == 0){
			scoreText.setText(redScore + " : " + blueScore);
		}else if(mode == 1){
			scoreText.setText(redScore + " : " + blueScore);
		}else if(mode == 2){
			// Mode 2 turns damage into remaining hit points and swaps the order. With target 30,
			// red dealing 30 and blue 12, the title says Player 1 wins and the text reads 18 : 0,
			// red's remaining points first.
			redScore = GAME_3_SCORE - redScore;
			blueScore = GAME_3_SCORE - blueScore;
			redScore = redScore < 0 ? 0 : redScore;
			blueScore = blueScore < 0 ? 0 : blueScore;
			scoreText.setText(blueScore + " : " + redScore );
		}else if(mode == 3){
			scoreText.setText("Killed: " + this.singleScore);
		}else if(mode == 4){
			scoreText.setText("Score: " + (redScore + blueScore));
		}else if(mode == 5){
			scoreText.setText("Score: " + (redScore + blueScore));
		}
		
		scoreText.setColor(0,0,0);
		
		// Scaling by 1.5 about the centre keeps the text centred on x 400, since the position uses
		// the unscaled width.
		scoreText.setScaleCenter(scoreText.getWidth()/2, scoreText.getHeight()/2);
		scoreText.setScale(1.5f);
		scoreText.setPosition(400-scoreText.getWidth()/2, 240);
		resultTitle.setPosition(400-resultTitle.getWidth()/2, 160);
    	mMainScene.registerTouchArea(okBtn);
    	mMainScene.getLastChild().attachChild(resultPage);
    	Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, resultPage, 0, -CAMERA_HEIGHT, 0, 0, 0, 0, 1, 1, 15);
    	if(adView != null){
    		this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
			    	adView.setVisibility(View.VISIBLE);
				}});
    	}
    	// The Handler is created on the UI thread, so the dialog opens there 1000 ms after the
    	// page starts to slide in.
    	if(mode == 3){
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable(){
						@Override
						public void run() {
							Reactor.this.showDialog(DIALOG_SAVESCORE);
						}}, 1000);
				}});
			
		}else if(mode == 4){
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable(){
						@Override
						public void run() {
							Reactor.this.showDialog(DIALOG_SAVESCORE);
						}}, 1000);
				}});
			
		}else if(mode == 5){
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Handler h = new Handler();
					h.postDelayed(new Runnable(){
						@Override
						public void run() {
							Reactor.this.showDialog(DIALOG_SAVESCORE);
						}}, 1000);
				}});
			
		}
	}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// The menu is cleared each time, so no items appear, and any selection is reported as
			// handled.
			menu.clear();
			return super.onPrepareOptionsMenu(menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			return true;
		}


		
		@Override
		public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
			// Back shows a confirmation dialog instead of closing; STATUS_LOADING (0) lasts only
			// until the ready page appears.
			if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if(this.status == STATUS_LOADING){
					this.showDialog(DIALOG_LEAVE);
				}else{
					this.showDialog(DIALOG_BACKCOVER);
				}
				return true;
			}else{
				return super.onKeyDown(pKeyCode, pEvent);
			}
		}


    @Override
    protected Dialog onCreateDialog(int id) {
        // Android keeps each dialog made here by id after the first showDialog, so each of the
        // three is built once per activity.
        Dialog dialog = null;
        switch (id) {
            case DIALOG_LEAVE:
                AlertDialog.Builder d = new AlertDialog.Builder(this);
                // Neither confirm dialog can be cancelled with back. Yes calls Tweenlite.destory
                // and closes the activity, and No just closes the dialog.
                d.setCancelable(false);
                d.setIcon(R.drawable.d_logo);
                d.setTitle("Leave game?");
                d.setPositiveButton("Yes",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Tweenlite.destory();
                                finish();
                            }
                        });
                d.setNegativeButton("No",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                dialog = d.create();
                break;
            case DIALOG_BACKCOVER:
                AlertDialog.Builder dd = new AlertDialog.Builder(this);
                dd.setIcon(R.drawable.d_logo);
                dd.setCancelable(false);
                dd.setTitle("Back to title?");
                dd.setPositiveButton("Yes",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Tweenlite.destory();
                                finish();
                            }
                        });
                dd.setNegativeButton("No",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                dialog = dd.create();
                break;
            case DIALOG_SAVESCORE:
                AlertDialog.Builder d2 = new AlertDialog.Builder(this);
                d2.setIcon(R.drawable.d_logo);
                // The save dialog holds a text field prefilled with Player; OK reads it at click
                // time.
                final EditText scoreName = new EditText(this);
                if (mode == 4 || mode == 5) {
                    scoreName.setHint("Input your team name.");
                } else {
                    scoreName.setHint("Input your name.");
                }
                scoreName.setText("Player");
                d2.setView(scoreName);
                d2.setCancelable(true);
                d2.setTitle("Save scores as ...");
                d2.setPositiveButton("OK",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                String name = scoreName.getText().toString();
                                ArrayList<ScoreRecord> list;
                                // Each mode keeps its own stored list, read with an empty list as
                                // the fallback. The new record holds the name, the wave and the
                                // mode's score: the hit counter in mode 3, both players' points in
                                // modes 4 and 5.
                                if (mode == 3) {
                                    list = DataMgr
                                            .getInstance()
                                            .getScoreRecordList("scorelist",
                                                    new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, singleScore));
                                } else if (mode == 4) {
                                    list = DataMgr.getInstance().getScoreRecordList("scorelist4", new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, redScore + blueScore));
                                } else if (mode == 5) {
                                    list = DataMgr.getInstance().getScoreRecordList("scorelist5", new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, redScore + blueScore));
                                } else {
                                    list = new ArrayList<ScoreRecord>();
                                }
                                // Higher wave first, then higher score
                                Collections.sort(list,
                                        new Comparator<ScoreRecord>() {

                                            @Override
                                            public int compare(
                                                    ScoreRecord object1,
                                                    ScoreRecord object2) {
                                                if (object1.wave > object2.wave) {
                                                    return -1;
                                                } else {
                                                    if (object1.wave == object2.wave) {
                                                        if (object1.score > object2.score) {
                                                            return -1;
                                                        } else {
                                                            if (object1.score == object2.score) {
                                                                return 0;
                                                            } else {
                                                                return 1;
                                                            }
                                                        }
                                                    } else {
                                                        return 1;
                                                    }
                                                }
                                            }
                                        });
                                // Keep only the top ten records
                                ArrayList<ScoreRecord> list1;
                                // After sorting, only the first ten records are kept.
                                if (list.size() > 10) {
                                    list1 = new ArrayList<ScoreRecord>();
                                    for (int i = 0; i < 10; i++) {
                                        list1.add(list.get(i));
                                    }
                                } else {
                                    list1 = (ArrayList<ScoreRecord>) list
                                            .clone();
                                }
                                // The trimmed list is saved back under the same key, and the
                                // result code marks the mode: 200, 300 or 400. Skip sets 100.
                                if (mode == 3) {
                                    DataMgr.getInstance().setScoreRecordList("scorelist", list1);
                                    DataMgr.getInstance().save();
                                    setResult(200);
                                } else if (mode == 4) {
                                    DataMgr.getInstance().setScoreRecordList("scorelist4", list1);
                                    DataMgr.getInstance().save();
                                    setResult(300);
                                    D.log("result = 300");
                                } else {
                                    DataMgr.getInstance().setScoreRecordList("scorelist5", list1);
                                    DataMgr.getInstance().save();
                                    setResult(400);
                                    D.log("result = 400");
                                }
                            }
                        });
                d2.setNegativeButton("Skip",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                setResult(100);
                            }
                        });
                dialog = d2.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Fires at most one rocket per call, except the mode 5 spread shot, which fires up to three.
     * Nothing fires in mode 4 at the rocket limit, or while the cooldown counter is above 0. If no
     * rocket is hidden, nothing fires and the cooldown stays unset.
     */
    private void fireRedCannon() {
        if (mode == 4 && redRocketNum >= redRocketLimit) {
            return;
        }
        if (player1ShootCounter > 0) {
            return;
        }
        // The first hidden rocket is used. The cooldown depends on mode: 5 frames in modes 0 and 4
        // and 15 in the others, and mode 5 weapons set their own below.
        for (int i = 0; i < rockets.length; i++) {
            if (!rockets[i].isVisible()) {
                if (mode == 0 || mode == 4) {
                    player1ShootCounter = 5;
                } else if (mode == 1 || mode == 2 || mode == 3) {
                    player1ShootCounter = 15;
                } else if (mode == 5) {
                    player1ShootCounter = 15;
                }
                // The big weapon's size is set before the launch point is worked out, so the
                // rocket is centred on the muzzle at its final size.
                if (mode == 5) {
                    if (redWeapon == 2) {
                        rockets[i].setWidth(13.5f);
                        rockets[i].setHeight(42f);
                    }
                }
                rockets[i].wakeup();
                rockets[i].setRotation(0);
                float x = 0;
                float y = 0;
                // Cannon rotation in radians; mode 2 launches 125 units out along the barrel.
                float deg = cannonRed.getRotation() / 180f * 3.1415f;
                if (mode == 0) {
                    x = cannonRed.getX() + 75 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 47 - rockets[i].getHeight() / 2;
                } else if (mode == 2) {
                    x = cannonRed.getX() + 90 - rockets[i].getWidth() / 2 - 125 * (float) Math.cos(deg);
                    y = cannonRed.getY() + 44 - rockets[i].getHeight() / 2 - 125 * (float) Math.sin(deg);
                } else if (mode == 4) {
                    x = cannonRed.getX() + 75 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 47 - rockets[i].getHeight() / 2;
                } else if (mode == 5) {
                    x = cannonRed.getX() + cannonRed.getWidth() / 2 + 3 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 3 + cannonRed.getHeight() / 2 - rockets[i].getHeight() / 2;
                }
                rockets[i].setPosition(x, y);
                // Rotation + 270 turns the rocket art along the shot, which travels at rotation +
                // 180 degrees.
                rockets[i].setRotation(cannonRed.getRotation() + 270);
                rockets[i].setVisible(true);
                rockets[i].type = 0;
                if (SOUND_ON && mode != 5) {
                    mButtonSound.play();
                }
                // Mode 2 speed grows with the charge: strength 0.5 gives 20 x 0.8 = 16 per frame.
                // Other modes use 20; in mode 0 a touch at y 240 gives rotation 180, so the rocket
                // moves 20 to the right and 0 vertically.
                if (mode == 2) {
                    rockets[i].speedX = (0.3f + redCannonStrength) * 20
                            * (float) Math.cos((180 + cannonRed.getRotation())
                            * Math.PI / 180);
                    rockets[i].speedY = (0.3f + redCannonStrength) * 20
                            * (float) Math.sin((180 + cannonRed.getRotation())
                            * Math.PI / 180);
                } else if (mode == 0 || mode == 1 || mode == 3 || mode == 4) {
                    rockets[i].speedX = 20
                            * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                    rockets[i].speedY = 20
                            * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                } else if (mode == 5) {
                    // Mode 5 weapons override the cooldown: 15 frames for the default and spread
                    // shots, 10 for the big rocket, 5 for rapid fire. The big rocket is red, 13.5
                    // by 42 and flies at 26; rapid shots are yellow.
                    switch (redWeapon) {
                        default:
                            player1ShootCounter = 15;
                            rockets[i].setColor(1, 1, 1);
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                        case 1:
                            // Spread shot: the main rocket plus two at -5 and +5 degrees
                            rockets[i].setColor(1, 1, 1);
                            player1ShootCounter = 15;
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);

                            // Each extra rocket is shown before the next lookup, so the two side
                            // rockets take two different free slots. They start at the same x, y
                            // as the main rocket. A side rocket is skipped when no hidden slot is
                            // left.
                            int i2 = getFreeRocketIndex();
                            if (i2 != -1) {
                                rockets[i2].setColor(1, 1, 1);
                                rockets[i2].setWidth(9f);
                                rockets[i2].setHeight(28f);
                                rockets[i2].setVisible(true);
                                rockets[i2].setPosition(x, y);
                                rockets[i2].setRotation(cannonRed.getRotation() + 270 - 5);
                                rockets[i2].speedX = 20
                                        * (float) Math.cos((180 - 5 + cannonRed.getRotation()) * Math.PI / 180);
                                rockets[i2].speedY = 20
                                        * (float) Math.sin((180 - 5 + cannonRed.getRotation()) * Math.PI / 180);
                            }

                            i2 = getFreeRocketIndex();
                            if (i2 != -1) {
                                rockets[i2].setColor(1, 1, 1);
                                rockets[i2].setWidth(9f);
                                rockets[i2].setHeight(28f);
                                rockets[i2].setVisible(true);
                                rockets[i2].setPosition(x, y);
                                rockets[i2].setRotation(cannonRed.getRotation() + 270 + 5);
                                rockets[i2].speedX = 20
                                        * (float) Math.cos((180 + 5 + cannonRed.getRotation()) * Math.PI / 180);
                                rockets[i2].speedY = 20
                                        * (float) Math.sin((180 + 5 + cannonRed.getRotation()) * Math.PI / 180);
                            }
                            break;
                        case 2:
                            rockets[i].setColor(1, 0, 0);
                            player1ShootCounter = 10;
                            rockets[i].setWidth(13.5f);
                            rockets[i].setHeight(42f);
                            rockets[i].speedX = 26
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 26
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                        case 3:
                            rockets[i].setColor(1, 1, 0);
                            player1ShootCounter = 5;
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                    }
                }

                // One trigger fires at most one main rocket, then the loop ends.
                return;
            }
        }
    }

    /**
     * Index of the first hidden rocket, or -1 when all are in flight.
     */
    private int getFreeRocketIndex() {
        int i = -1;
        for (int j = 0; j < rockets.length; j++) {
            if (!rockets[j].isVisible()) {
                i = j;
                break;
            }
        }
        return i;
    }


	private void fireBlueCannon()
	{
		// Blue counterpart of fireRedCannon, also used for the mode 3 tank. It fires only when the
		// cooldown is 0 or below and, in mode 4, when blue's rockets on screen are under its
		// limit.
		if (player2ShootCounter <= 0 && (mode != 4 || blueRocketNum < blueRocketLimit))
		{

			for (int i = 0; i < this.rockets.length; i++)
			{
				if (!this.rockets[i].isVisible())
				{
					if (mode == 0 || mode == 4)
					{
						player2ShootCounter = 5;
					}
					else if (mode == 1 || mode == 2)
					{
						player2ShootCounter = 15;
					}
					else if (mode == 3)
					{
						// The mode 3 cooldown shrinks 3 frames per reload level, from 30 at level
						// 0 to 15 at level 5; mode 5 sets its own below.
						player2ShootCounter = 30 - fireReloadLevel * 3;
					}

					// This local shadows the field of the same name and adds 0.3 per rocket size
					// level, so level 2 makes mode 3 rockets 1.6 times 9 by 28, about 14.4 by
					// 44.8.
					float extraSize = 0.3f * this.rocketSizeLevel;

					if (mode == 3)
					{
						this.rockets[i].setWidth(9f * (1 + extraSize));
						this.rockets[i].setHeight(28f * (1 + extraSize));
					}
					else if (mode == 5 && this.blueWeapon == 2)
					{
						this.rockets[i].setWidth(13.5f);
						this.rockets[i].setHeight(42f);
					}

					this.rockets[i].wakeup();

					this.rockets[i].setRotation(0f);

					float tx = 0;
					float ty = 0;

					float deg = this.cannonBlue.getRotation() / 180f * 3.1415f;
					if (mode == 0)
					{
						tx = this.cannonBlue.getX() + 75f - this.rockets[i].getWidth() / 2f;
						ty = this.cannonBlue.getY() + 47f - this.rockets[i].getHeight() / 2f;
					}
					else if (mode == 2)
					{
						tx = this.cannonBlue.getX() + 90f - this.rockets[i].getWidth() / 2f
								- 125f * (float) Math.cos(deg);
						ty = this.cannonBlue.getY() + 44f - this.rockets[i].getHeight() / 2f
								- 125f * (float) Math.sin(deg);
					}
					else if (mode == 3)
					{
						// Mode 3 launch point: 60 units out along the barrel from near the tank's
						// pivot.
						tx = this.cannonBlue.getX() + 45f - this.rockets[i].getWidth() / 2f
								- 60f * (float) Math.cos(deg);
						ty = this.cannonBlue.getY() + 20f - this.rockets[i].getHeight() / 2f
								- 60f * (float) Math.sin(deg);
					}
					else if (mode == 4)
					{
						tx = this.cannonBlue.getX() + 75f - this.rockets[i].getWidth() / 2f;
						ty = this.cannonBlue.getY() + 47f - this.rockets[i].getHeight() / 2f;
					}
					else if (mode == 5)
					{
						tx = this.cannonBlue.getX() + 3f + this.cannonBlue.getWidth() / 2
								- this.rockets[i].getWidth() / 2;
						ty = this.cannonBlue.getY() + 8f + this.cannonBlue.getHeight() / 2
								- this.rockets[i].getHeight() / 2;
					}

					this.rockets[i].setPosition(tx, ty);

					this.rockets[i].setRotation(this.cannonBlue.getRotation() + 270f);
					this.rockets[i].setVisible(true);
					this.rockets[i].type = 1;
					if (SOUND_ON && mode != 5)
					{
						this.mButtonSound.play();
					}

					if (mode == 2)
					{
						this.rockets[i].speedX = 20
								* (0.3f + blueCannonStrength)
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 20
								* (0.3f + blueCannonStrength)
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
					}
					else if (mode == 3)
					{
						// Mode 3 rockets start at 22 per frame and onUpdate adds 1 per frame
						// downward, so shots arc.
						this.rockets[i].speedX = 22
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 22
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						// Extra rockets share the launch point and the main rocket's size. Level 1
						// adds one at -2 degrees, level 2 two at plus and minus 5, and level 3
						// four at plus and minus 5 and 10.
						if (this.extraRocketLevel > 0)
						{
							if (this.extraRocketLevel == 1)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 2f);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 2f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 2f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
							else if (this.extraRocketLevel == 2)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
							else if (this.extraRocketLevel == 3)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 10f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 10f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
						}
					}
					else if (mode == 0 || mode == 1 || mode == 4)
					{
						// Modes 0, 1 and 4 fire straight at 20 per frame along rotation + 180.
						this.rockets[i].speedX = 20
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 20
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
					}
					else if (mode == 5)
					{
						int index;
						if (this.blueWeapon == 1)
						{
							// Mode 5 skips the reload values set above, so each weapon sets its
							// own here. Weapon 1 also fires up to two extra rockets at ±5
							// degrees.
							player2ShootCounter = 15;
							this.rockets[i].setColor(1, 1, 1);
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);

							// A side rocket is skipped when no hidden slot is left.
							index = getFreeRocketIndex();
							if (index != -1)
							{
								this.rockets[index].setColor(1, 1, 1);
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);

								this.rockets[index].setWidth(9f);
								this.rockets[index].setHeight(28f);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 5f);
								this.rockets[index].speedX = 20
										* (float) Math.cos((180f - 5f + this.cannonBlue.getRotation())
												* Math.PI / 180.0);
								this.rockets[index].speedY = 20
										* (float) Math.sin((180f - 5f + this.cannonBlue.getRotation())
												* Math.PI / 180.0);
							}

							index = getFreeRocketIndex();
							if (index != -1)
							{
								this.rockets[index].setColor(1, 1, 1);
								this.rockets[index].setWidth(9f);
								this.rockets[index].setHeight(28f);
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 5f);
								this.rockets[index].speedX = 20
										* (float) Math.cos((180f + 5f + this.cannonBlue.getRotation())
												* Math.PI / 180.0);
								this.rockets[index].speedY = 20
										* (float) Math.sin((180f + 5f + this.cannonBlue.getRotation())
												* Math.PI / 180.0);
							}
						}
						else if (this.blueWeapon == 2)
						{
							// Blue's big rocket has a 10-frame cooldown, measures 13.5 by 42,
							// flies at 26 and is tinted red like red's version.
							player2ShootCounter = 10;
							this.rockets[i].setWidth(13.5f);
							this.rockets[i].setHeight(42f);
							this.rockets[i].speedX = 26
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 26
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].setColor(1, 0, 0);
						}
						else if (this.blueWeapon == 3)
						{
							// Rapid fire: a 5-frame cooldown, normal size, yellow.
							player2ShootCounter = 5;
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].setColor(1, 1, 0);
						}
						else
						{
							player2ShootCounter = 15;
							this.rockets[i].setColor(1, 1, 1);
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Plays the first idle explosion, centred on pX, pY. The sprite hides itself when its
	 * non-looping animation ends, which frees the slot; with all ten busy nothing is shown.
	 */
	private void createExplosion(float pX, float pY)
	{
		final AnimatedSprite e;
		for (int i = 0; i < explosions.length; i++)
		{
			if (!explosions[i].isVisible())
			{
				e = explosions[i];
				e.setVisible(true);
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				e.animate(explosionFrames, false, new AnimatedSprite.IAnimationListener()
				{

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
					{
						e.setVisible(false);
					}
				});
				break;
			}
		}
	}

	/**
	 * Drops a mode 3 tank centred on the point, with difficulty + 1 hp, and makes it drive toward
	 * the player: a spawn left of the cannon's centre sets left to false and moves right. The tank
	 * is turned -90 degrees, so a vertical flip of its own cloned region mirrors it left to right
	 * on screen.
	 */
	private void createTank(float pX, float pY)
	{
		final Tank e;
		for (int i = 0; i < tanks.length; i++)
		{
			if (!tanks[i].isVisible())
			{
				e = tanks[i];
				this.tanks[i].hp = difficulty + 1;
				e.setVisible(true);
				if (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2f > pX)
				{
					e.left = false;
					e.getTextureRegion().setFlippedVertical(true);
				}
				else
				{
					e.left = true;
					e.getTextureRegion().setFlippedVertical(false);
				}
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				break;
			}
		}

	}

	/**
	 * Shows the first free bomb centred on the point; onUpdate drops it 9 units a frame.
	 */
	private void createBomb(float pX, float pY)
	{
		for (int i = 0; i < bombAry.length; i++)
		{
			if (!bombAry[i].isVisible())
			{
				bombAry[i].setVisible(true);
				bombAry[i].setPosition(pX - bombAry[i].getWidth() / 2,
						pY - bombAry[i].getHeight() / 2);
				break;
			}
		}
	}

	/**
	 * Fires a mode 3 bullet from the point toward the cannon's centre at 3 units per frame. For a
	 * drop at 500, 100 with the centre at 400, 381.5: xx = 100, yy = -281.5, length about 298.7,
	 * speed about -1.0, 2.83.
	 */
	private void createBullet(float pX, float pY)
	{
		for (int i = 0; i < bulletAry.length; i++)
		{
			if (!bulletAry[i].isVisible())
			{
				bulletAry[i].setVisible(true);
				bulletAry[i].setPosition(pX - bulletAry[i].getWidth() / 2, pY
						- bulletAry[i].getHeight() / 2);

				// The rotation is set only when the horizontal offset is not 0, which keeps the
				// atan argument finite. The sign of the offset picks -90 or +90 so the art faces
				// the cannon.
				if ((pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2)) != 0)
				{

					float deg = (float) Math.atan((pY - (this.cannonBlue.getY() + this.cannonBlue
							.getHeight() / 2))
							/ (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2)));
					if (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2) > 0)
					{
						bulletAry[i].setRotation((deg) / 3.14f * 180f - 90f);
					}
					else
					{
						bulletAry[i].setRotation((deg) / 3.14f * 180f + 90f);
					}
				}
				float xx = (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2));
				float yy = (pY - (this.cannonBlue.getY() + this.cannonBlue.getHeight() / 2));

				float len = (float) Math.sqrt(xx * xx + yy * yy);
				bulletAry[i].speedX = -xx / len * 3;
				bulletAry[i].speedY = -yy / len * 3;
				break;
			}
		}
	}

	/**
	 * The tile shown is number - 1, so number counts from 1. Which colour side 0 gets depends on
	 * mode: red in modes 0 to 2, blue in modes 3 to 5.
	 */
	private void createEffectText(float pX, float pY, int side, final int number, float deg)
	{
		if (!TEXT_EFFECT_ON)
		{
			return;
		}
		for (int j = 0; j < effectTexts.length; j++)
		{
			if (!effectTexts[j].isVisible())
			{
				final TiledSprite e = effectTexts[j];
				e.setVisible(true);
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				// Each effect flies from the hit point to a target. In modes 0 and 1 that is the
				// scoring side's cannon centre; in the other modes it is a top corner, 0, 0 or
				// 800, 0.
				float tx = 0, ty = 0;
				if (mode == 0 || mode == 1)
				{
					if (side == 0)
					{
						e.setColor(1, 0, 0);
						tx = cannonRed.getX() + cannonRed.getWidth() / 2;
						ty = cannonRed.getY() + cannonRed.getHeight() / 2;
					}
					else
					{
						e.setColor(0, 0, 1);
						tx = cannonBlue.getX() + cannonBlue.getWidth() / 2;
						ty = cannonBlue.getY() + cannonBlue.getHeight() / 2;
					}
				}
				else if (mode == 2)
				{
					if (side == 0)
					{
						e.setColor(1, 0, 0);
						tx = 0;
						ty = 0;
					}
					else
					{
						e.setColor(0, 0, 1);
						tx = 800f;
						ty = 0f;
					}
				}
				else if (mode == 3)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);
					}
					else
					{
						e.setColor(1, 0, 0);
					}
					tx = 800;
					ty = 0;
				}
				else if (mode == 4)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);

						tx = 800;
						ty = 0;
					}
					else
					{
						e.setColor(1, 0, 0);
						tx = 0f;
						ty = 0f;
					}
				}
				else if (mode == 5)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);
						tx = 800;
						ty = 0;
					}
					else
					{
						e.setColor(1, 0, 0);
						tx = 0;
						ty = 0;
					}
				}
				e.setCurrentTileIndex(number - 1);

				// The tween runs 30 steps with the rotation held at deg. The listener lowers alpha
				// by 1/30 each step and hides the sprite at the end, which frees the slot.
				Tweenlite.addMotionTween(Tween.CIRC_EASE_IN, e, pX - e.getWidth() / 2, pY - e.getHeight() / 2, tx,
						ty, deg, deg, 1, 1, false, 30, new Tweenlistener()
						{
							int counter = 30;

							@Override
							public void onAnimationEnd()
							{
								e.setVisible(false);
							}

							@Override
							public void onAnimationUpdate()
							{
								counter--;
								e.setAlpha(counter / 30f);
							}
						});
				break;
			}
		}
	}

	@Override
	protected int getLayoutID()
	{
		// The layout holds the render surface and the ad container that onLoadComplete looks up.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	
  	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Handles touches only while playing and returns true then; in any other status it returns
		// false. The mode picks the control scheme below.
		boolean ret = false;
		if (status==STATUS_PLAYING) { // playing
			ret = true;
			mx = pSceneTouchEvent.getX();
			my = pSceneTouchEvent.getY();
			
			//no strength bar for touch
			if(mode ==0 )
			{                                                    
				// Mode 0: the left strip (x below 145) aims red and the right strip (x above 655)
				// aims blue; a press or drag aims and lifting fires. Touch y maps to -90 to 90
				// degrees, so y 120 gives -45 and a red rotation of 225.
				if(mx>0 && mx<145){
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						// A stunned player cannot fire and hears the bad sound instead.
						if (player1TipCounter<=0)
						{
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
				// Mode 1: every visible plane under the finger explodes. Tapping a blue plane
				// scores for red and a red plane for blue, worth 3 - type points: small type 0
				// gives 3, type 1 gives 2 and large type 2 gives 1.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
					for (int i=0; i<bluePlanes.length; i++) {
						if (bluePlanes[i].isVisible()) {
							if (bluePlanes[i].contains(mx, my)) {
								if (SOUND_ON) {
									mGoodSound2.play();
								}
								createExplosion(bluePlanes[i].getX()+bluePlanes[i].getWidth()/2, bluePlanes[i].getY()+bluePlanes[i].getHeight()/2);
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
				// Mode 2: a press on the left half starts red's charge and a press on the right
				// half blue's, recording the start angle and point.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if (mx>0 && mx<400) {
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
					// While only one cannon is charging, the finger that charges it may cross the
					// middle and still aims and fires it; else the half of the screen decides.
					if ((redCannonStrength>0) != (blueCannonStrength>0) ? redCannonStrength>0 : mx>0 && mx<400) {
						// Red's angle is the start rotation plus the vertical drag x 180 / 480,
						// with the sign set by the control flag, clamped to 91 to 179. Dragging
						// down 120 with the flag on turns 135 to 90, which clamps to 91.
						float redDeg = redLastDeg + (my-redLastY)/480*180*(PLAYER_RED_CONTROL?-1:1); 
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
					// Lifting sets the final angle, fires with the current charge and ends that
					// side's charge.
					if ((redCannonStrength>0) != (blueCannonStrength>0) ? redCannonStrength>0 : mx>0 && mx<400) {
						float redDeg = redLastDeg + (my-redLastY)/480*180*(PLAYER_RED_CONTROL?-1:1); 
						if (redDeg>179) redDeg=179;
						else if (redDeg<91) redDeg=91;
						cannonRed.setRotation(redDeg);
						fireRedCannon();
						redCannonStrength = 0;
					}else {
						float blueDeg = blueLastDeg + (blueLastY-my)/480*180*(PLAYER_BLUE_CONTROL?-1:1); 
						if (blueDeg>89) blueDeg=89;
						else if (blueDeg<1) blueDeg=1;
						cannonBlue.setRotation(blueDeg);
						fireBlueCannon();
						blueCannonStrength = 0;
					}
				}
			}else
			if(mode==3){
				// Mode 3 measures the angle from the tank's centre to the touch, from 0 to 180. A
				// touch above the centre uses atan, moving negative results up by 180, while a
				// touch level with or below the centre snaps to 0 or 180. Rotation 90 fires
				// straight up; a touch 100 right of and 100 above the centre gives atan(-1) = -45,
				// so 135, up and to the right.
				float xC = cannonBlue.getX()+cannonBlue.getWidth()/2;
				float yC = cannonBlue.getY()+cannonBlue.getHeight()/2;

				// angle from the blue cannon's centre to the touch point
				float deg;
				if ((my-yC)<=0) {
					if ((my-yC)==0) deg = 0;
					else if ((mx-xC)==0) deg = 90;
					else {
						deg = (float) Math.atan((my-yC)/(mx-xC)) / 3.1415f * 180.0f;
						if (deg<0) deg += 180.0f;
					}
				}else{
					if (mx>=xC) deg = 180;
					else deg = 0;
				}

				// While a hold is active, every touch event turns the tank toward the finger.
				if (blueCannonStrength>0) cannonBlue.setRotation(deg);

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					// Presses in the bottom strip, y 400 and more, where the shop buttons sit,
					// start no hold.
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
					// Release fires unless the hold lasted long enough to start walking; strength
					// passes 5 after about five frames in onUpdate. A quick tap fires, and a long
					// hold only moves the tank.
					if (!isWalking) fireBlueCannon();
					isWalking = false;
					blueCannonStrength = 0;
				}
			}else
			if(mode==4){
				// Mode 4: a press on either half fires that side's cannon, and aiming is
				// automatic.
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
				// Mode 5: touches in red's bottom-left and blue's top-right 180-unit corner pads
				// set each cannon's joystick point, and touches elsewhere are ignored.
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
	
	/**
	 * Raises plane speed as the leading score grows, where max is the mode's target, or 100 in
	 * modes 3 to 5. With target 30, a score of 10 passes 9 and gives 1.2, and a score of 22 passes
	 * 21 and gives 1.5.
	 */
	private void updatePlaneGlobalSpeed() {
		int max = 100;
		if (mode==0) {
			max = GAME_1_SCORE;
		}else if (mode==1) {
			max = GAME_2_SCORE;
		}else if (mode==2) {
			max = GAME_3_SCORE;
		}
		if (redScore>max*0.7f || blueScore>max*0.7f) {
			planeSpeedScaler = PLANE_SPEED_SCALE_3;
		}else if (redScore>max*0.3f || blueScore>max*0.3f) {
			planeSpeedScaler = PLANE_SPEED_SCALE_2;
		}else {
			planeSpeedScaler = PLANE_SPEED_SCALE_1;
		}
	}
	
	/**
	 * While a side charges, its strength grows by 0.025 a frame and wraps from just over 1.0 back
	 * to 0.025, so holding cycles the charge about every 40 frames. The bar tile is strength x 40.
	 */
	private void updateStrengthBar() {
		if (redCannonStrength>0) {
			redCannonStrength += 0.025f;
			if (redCannonStrength>1.0f) 
				redCannonStrength = 0.025f;

			powerRed.setCurrentTileIndex((int)(redCannonStrength * 40));
		}else {
			powerRed.setCurrentTileIndex(0);
		}
		
		// Blue's bar is skipped in mode 3, where blueCannonStrength counts hold frames instead.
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
	
	/**
	 * Shows the first hidden dust sprite at full alpha, with its bottom centre at x, y.
	 */
	private void createDust(float x, float y) {
		for (int i=0; i<dustAry.length; i++) {
			if (!dustAry[i].isVisible()) {
				dustAry[i].setAlpha(1.0f);
				dustAry[i].setPosition(x-dustAry[i].getWidth()/2, y-dustAry[i].getHeight());
				dustAry[i].setVisible(true);
				break;
			}
		}
	}


	
	// Per-frame game logic: moves planes, items, rockets and cannons for the current mode,
	// then checks scoring and game over.
	@Override
	public void onUpdate(float pSecondsElapsed) {
		updateCounter ++;
		// Tweens advance first in every frame and every status, so page slides and banners keep
		// moving when play has stopped.
		Tweenlite.processTweens();
		D.log("onUpdate::processTween");
		
		// Tip counters fall in every status. At 0 the tip is cleared and the cannon's colour
		// restored; while above 0 the cannon is greyed as stunned, except in mode 5.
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
		
		if(status==STATUS_PLAYING){
			// Cooldowns count down during play only.
			if(player1ShootCounter>=0){
				player1ShootCounter--;
			}
			if(player2ShootCounter>=0){
				player2ShootCounter--;
			}
			if(mode==0){
				// Mode 0 spawning: when the counter runs out, the bonus item may launch, then one
				// red and one blue plane spawn, and the next spawn waits 10 to 39 frames.
				createCounter--;
				int r = (int) (100*Math.random());
				if(createCounter<0){
					if(item1.isVisible()==false){
						// The item appears on one roll in five. A roll above 50 sends it down from
						// above and otherwise up from below, shifted from the centre by -49 to 50.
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
					
					// Plane size and type: 20% large type 2 (worth 1), 20% small type 0 (worth 3),
					// 60% middle type 1 (worth 2).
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
					// A roll above 50 starts a plane above the screen flying down, otherwise below
					// it flying up. Both colours take their speed from r1, and x falls between 170
					// and 570, between the cannons.
					if((int)(100*r1)>50){
						redSpeed = SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yRed = -50-100*r1;
					}else{
						redSpeed = -SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yRed = 480+100*r1;
					}
					if((int)(100*r2)>50){
						blueSpeed = SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yBlue = -50-100*r2;
					}else{
						blueSpeed = -SPEED_LIST[(int)(100*r1)%4]*planeSpeedScaler;
						yBlue = 480+100*r2;
					}
					xRed = 170+400*r3;
					xBlue = 170+400*r4;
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
					createCounter = (int) (10+30*Math.random());
				}
				
				
				// The bonus item is worth 5 to whoever shoots it, and it leaves once 400 units
				// outside the screen.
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
				// Planes are freed once they are 400 units beyond any screen edge.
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
				// Rockets are freed once 150 beyond the screen. A hit on a red plane scores for
				// blue and a hit on a blue plane scores for red, whoever fired: red hitting a red
				// plane gives blue the points and stuns red for 50 frames.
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
								int s = 3-redPlanes[k].type;
								blueScore+=s;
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
						// The rocket is removed only after both loops, so one rocket can destroy
						// several planes in the same frame.
						if(hit)
							rockets[i].setVisible(false);
					}
				}
			}else if(mode==1){
				
				// Mode 1: each spawn puts one plane of each colour on a circle 520 to 600 units
				// around the screen centre, flying straight through 400, 240, with both speeds
				// taken from r3. The next spawn comes in 10 to 24 frames.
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
							bluePlanes[i].speedY = -(float) (Math.sin(3.1415f*blueDeg/180)*SPEED_LIST[(int)(100*r3)%4]*planeSpeedScaler);
							bluePlanes[i].setRotation(blueDeg-90);
							bluePlanes[i].setScale(size);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					createCounter = (int) (10+30*Math.random()/2);
				}
				
				
				
				
				// Planes that fly 400 units beyond the screen are freed.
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
				
				
				// Mode 2 first advances the charge bars.
				updateStrengthBar();

				
				// A new bonus crate drops from above when none is out and the wind counter is at 0
				// or -1, the frames around each wind change. It falls with gravity 0.02 and drifts
				// with the wind.
				if(item2.isVisible()==false && windCounter<=0){
					int rr = 50-(int)(100*Math.random());
					item2.setPosition(400-item2.getWidth()/2+rr, -200);
					item2.speedX = 0;
					item2.speedY = 0;
					item2.setVisible(true);
				}
				if(item2.isVisible()){
					item2.speedX+=windForce*0.1f;
					item2.speedY+=0.02f;
					item2.setPosition(item2.getX()+item2.speedX, item2.getY()+item2.speedY);
					// The crate explodes when its centre reaches ground level, y 400.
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
									
									// Shooting the crate heals the shooter. Red's rocket lowers
									// blueScore, the damage blue has dealt, by 5 with 0 as the
									// floor, so red's shown points rise by 5.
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
				
				// Dust streaks stretch to twice the wind strength and drift 20 x wind per frame,
				// wrapping across x 0 and 800.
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
				
				// Rockets move, then gravity 0.5 and 0.6 x wind change their speed. The art turns
				// to the velocity, 57.29747 being degrees per radian, and points straight down or
				// up when the horizontal speed is 0.
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						rockets[i].update();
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
						
						// Collisions are tested only after rockets[i].frame passes 5. Two rockets
						// that meet destroy each other, and the return ends this frame's update
						// there, so the remaining rockets, the wind and the end checks wait for
						// the next frame.
						if(rockets[i].frame>5){
							float rx = rockets[i].getX()+rockets[i].getWidth()/2;
							float ry = rockets[i].getY()+rockets[i].getHeight()/2;
							for(int k=0;k<rockets.length;k++){
								if(rockets[k].isVisible() && k!=i && rockets[k].collidesWith(rockets[i])){
									rockets[k].setVisible(false);
									rockets[i].setVisible(false);
									createExplosion( rx , ry);
									return;
								}
							}
							// collidesWithRocket returns 0 for a miss. A value of 1 gives the
							// shooter 3 points and effect number 8, and any other positive value
							// gives 5 points and number 10. Hitting red scores for blue.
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
							// Ground impacts are the centre wall (x 385 to 425, below y 324) and
							// the ground beside each cannon (x below 200 or above 587, below y
							// 400).
							if((rx>385 && rx<425 && ry>324) || (rx<200 && ry>400) || (rx>587 && ry>400)){
								rockets[i].setVisible(false);
								if(SOUND_ON)	
									mBadSound.play();
								createExplosion( rx , ry);
							}
						}
					}
				}
				
				// Wind changes every 142 frames to a value in (-0.5, 0.5]. The text shows 200 x
				// wind as a whole number, so 0.3 shows 60, and the arrow flips for positive wind.
				if(windCounter--<0){
					windCounter = 140;
					windForce = 0.5f-(float)Math.random();
					windText.setText(""+(int)(200*windForce));
					windText.setPosition(400-windText.getWidth()/2, windText.getY());
					if(windForce>0)
						windArrow.getTextureRegion().setFlippedHorizontal(true);
					else
						windArrow.getTextureRegion().setFlippedHorizontal(false);
				}
				
			}else if(mode==3){
				
				// Mode 3: red never charges here, so this only keeps red's bar at tile 0.
				updateStrengthBar();
				createCounter--;
				// Dust puffs rise 3 units a frame and fade by 0.1 a frame, gone after about nine
				// frames.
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
				// While walking, the tank moves 5 + engineLevel units a frame toward the side of
				// the last touch and leaves dust near its base every third frame.
				if(isWalking){
					float kx;
					float ky;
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
	
				// A held touch counts up by 1 a frame, and past 5 the hold becomes a walk.
				if(blueCannonStrength>0){
					blueCannonStrength+=1;
					if(blueCannonStrength>5)
						isWalking = true;
				}
				
				// Reload meter: index = cooldown x 9 / (30 - 3 x fireReloadLevel) in integer
				// maths, shown as tile 9 - index. At level 0 a fresh cooldown of 30 shows tile 0,
				// 15 shows tile 5, and -1 gives index 0 and a full tile 9.
				int index = (int) Math.floor(player2ShootCounter*9/(30-fireReloadLevel*3));
				bulletBar.setCurrentTileIndex(9-index);
				
				// Mode 3 spawns one plane per delay while the wave has planes left: 30% type 2
				// (drops bombs), 30% type 0 (drops tanks), 40% type 1 (fires bullets). It enters
				// from the left heading right or from the right heading left, at y 10 to 190, with
				// fire_time 90 to 99 and difficulty + 2 hp.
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
							// Mode 3 planes use tiles 3 to 5, the second half of the plane sheet.
							redPlanes[i].setCurrentTileIndex(type+3);
							redPlanes[i].setHp(difficulty+2);
							redPlanes[i].setMaxhp(difficulty+2);
							redPlanes[i].updateHpbar();
							
							planeLimit--;
							break;
						}
					}
					createCounter = (int) (10+30*Math.random());
				}
				

				// In waves divisible by 3, one supply crate falls from above at 1.5 units a frame.
				if(item2.isVisible()==false && wave%3==0 && createdItem1==false){
					createdItem1= true;
					item2.setVisible(true);
					item2.setPosition(100+(float)Math.random()*500, -100);
				}
				if(item2.isVisible()){
					item2.setPosition(item2.getX(),item2.getY()+1.5f);
				}
				
				
				// Bombs fall 9 units a frame and burst on the ground past y 370; a bomb that
				// reaches the tank costs 30 health and flashes the screen red.
				for(int i=0;i<bombAry.length;i++){
					if(bombAry[i].isVisible()){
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
				// Tanks fall 3 units a frame until below y 340, then drive 6 a frame. They leave
				// past either edge, and ramming the player costs 40 health. Width and height are
				// swapped in these tests because the tank is turned -90 degrees.
				for(int i=0;i<tanks.length;i++){
					if(tanks[i].isVisible()){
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
				// Enemy bullets travel at their aimed speed, burst at y 370 and cost 20 health on
				// a hit.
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
				// Player rockets get gravity 1 a frame and turn to their velocity.
				for(int i=0;i<rockets.length;i++){
					if(rockets[i].isVisible()){
						
						rockets[i].setPosition(rockets[i].getX()+rockets[i].speedX, rockets[i].getY()+rockets[i].speedY);
						rockets[i].update();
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
						
						// Shooting the crate gives one of three rewards with equal odds: 50 health
						// capped at 100, 10 money ($100), or a bomb capped at 9. The matching text
						// tile rises 200 units and fades.
						if(item2.isVisible() && item2.contains(rx, ry)){
							if(SOUND_ON)	
								mGoodSound2.play();
							rockets[i].setVisible(false);
							item2.setVisible(false);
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
							Tweenlite.addMotionTween(Tween.LINEAR,itemEffect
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
						
						// Each rocket hit on a plane earns 1 money and 1 on the hit counter and
						// takes 2 + rocketSizeLevel hp. A 2 hp plane falls to one rocket, while a
						// 3 hp plane at difficulty 1 needs two at level 0. The rocket stops at the
						// first plane it touches.
						for(int k=0;k<redPlanes.length;k++){
							if(redPlanes[k].isVisible() && redPlanes[k].contains(rx , ry)){
								blueScore+=1;
								
								singleScore +=1;
								updateBlueScoreDisplay();
								updatePurchaseButtonDisplay();
								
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
						// Rockets also destroy bombs. A rocket touching a tank hides it; the
						// tank's hp then only decides whether the explosion appears at the tank or
						// at the rocket.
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
						// A rocket still flying is freed far off screen, or bursts on the ground
						// below y 380.
						if(rockets[i].isVisible()){
							if(ry<-50 || ry>630
									|| rx<-50 || rx>950){
								rockets[i].setVisible(false);
								continue;
							}
							if(ry>380){
								rockets[i].setVisible(false);
								if(SOUND_ON)	
									mBadSound.play();
								createExplosion( rx , ry);
							}
						}
					}
				}
				
				// Planes turn back 200 units beyond either edge, flipping their art. While a
				// plane's right edge lies between 100 and 700, its update runs, and it drops its
				// type's weapon at its bottom-right corner each time curms passes fire_time.
				int distanceCheck = 200;
				int existPlaneNum = 0;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						existPlaneNum++;
						redPlanes[i].setPosition(redPlanes[i].getX()+redPlanes[i].speedX,
								redPlanes[i].getY()+redPlanes[i].speedY);
						float x = redPlanes[i].getX()+redPlanes[i].getWidth()/2;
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

				// A wave ends when every plane has spawned and none is left. Difficulty rises
				// after waves that are multiples of 8, the next wave gets as many planes as its
				// number, and spawning resumes when its banner tween ends.
				if(existPlaneNum<=0 && planeLimit<=0){
					allowCreatePlane = false;

					if(wave%8==0)
						difficulty++;
					wave++;
					createdItem1 = false;
					windText.setText("Wave "+wave);
					windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
					Tweenlite.addMotionTween(Tween.LINEAR,windText, 400-windText.getWidth()/2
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
					planeLimit = wave;
				}
				
			}else if(mode==4){
				// Mode 4 cannons sweep on their own, red between 91 and 179 degrees and blue
				// between 1 and 89. They reverse at each end with speed 2 + bonus, so a bonus of 1
				// turns 3 degrees a frame.
				createCounter--;
				float redDeg = cannonRed.getRotation();
				float blueDeg = cannonBlue.getRotation();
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
				
				// In waves divisible by 3, the first due spawn also drops two items into random
				// lanes with random types 0 to 5; genItem keeps this to one batch per wave.
				if(allowCreatePlane && wave%3==0 && genItem==0 && createCounter<0 && planeLimit>0){
					
					while (genItem<2) {
						genItem ++;
						int rrr = (int) (100*Math.random());
						
						for(int i=0;i<items.length;i++){
							if(items[i].isVisible()==false){
								items[i].setVisible(true);
								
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
				// Items fall, get a new sideways drift every 60 frames, and leave below y 480.
				for(int i=0;i<items.length;i++){
					if(items[i].isVisible()){
						items[i].setPosition(items[i].getX()+items[i].speedX,items[i].getY()+items[i].speedY);
						if(updateCounter%60==0)
							items[i].speedX = Math.random()>0.5? (float) Math.random()/2 : -(float) Math.random()/2;
						if(items[i].getY()>480){
							items[i].setVisible(false);
						}
					}
				}
				
				
				// Each spawn uses one of the wave's planes and drops a red and a blue plane of the
				// same type and speed from above, in random lanes. The next spawn waits 10 to 129
				// frames.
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
					createCounter = (int) (10+30*Math.random()*4);
				}
				
				// A plane touching a cannon is destroyed without score. One that passes y 490
				// costs a shared life, flashes the screen in its colour and takes one upgrade from
				// the player of that colour.
				int distanceCheck = 10;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						planeExist =true;
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						if(cannonRed.collidesWith(redPlanes[i])){
							redPlanes[i].setVisible(false);
							createExplosion( redPlanes[i].getX()+redPlanes[i].getWidth()/2 , redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
						if(cannonBlue.collidesWith(redPlanes[i])){
							redPlanes[i].setVisible(false);
							createExplosion( redPlanes[i].getX()+redPlanes[i].getWidth()/2 , redPlanes[i].getY()+redPlanes[i].getHeight()/2);
						}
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
				
				// Rocket counts per side are rebuilt here every frame, and the fire methods
				// compare them with the limits.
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
						
						// A rocket that hits an item uses up both, and the shooter gets the item's
						// upgrade.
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
						// A red plane hit by a blue rocket is only pushed left by half its width,
						// and the rocket is spent. A red rocket destroys it for 3 - type points,
						// and without armor piercing that rocket is spent too.
						for(int k=0;k<redPlanes.length;k++){
							if(redPlanes[k].isVisible() && redPlanes[k].collidesWithBullet(rockets[i],1)){
								if(rockets[i].type==1){
									hit =true;
									createExplosion( rockets[i].getX()+rockets[i].getWidth()/2 , rockets[i].getY()+rockets[i].getHeight()/2);
									redPlanes[k].setPosition(redPlanes[k].getX()-redPlanes[k].getWidth()/2, redPlanes[k].getY());
									if(SOUND_ON)	
										mBadSound.play();
									break;
								}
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
						// Blue mirror: a red rocket pushes the plane right, and a blue rocket
						// destroys it.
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
				
				// The wave ends as soon as spawning is allowed and no plane is visible, even when
				// planeLimit still has planes left. Items reset, planes speed up by 0.1, the next
				// wave gets as many spawns as its number, and spawning resumes when the banner
				// tween ends.
				if(allowCreatePlane && planeExist==false){
					genItem = 0;
					allowCreatePlane = false;
					wave++;
					planeSpeedScaler+=0.1f;
					planeLimit = wave;
					windText.setText("Wave "+wave);
					windText.setVisible(true);
					Tweenlite.addMotionTween(Tween.LINEAR,windText, 400-windText.getWidth()/2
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
				
				
				// Mode 4 tips fade by 0.01 a frame and hide at 0, so a message lasts about 100
				// frames.
				if(player1Tip.isVisible()){
					if(player1Tip.getAlpha()>0){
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
				
				// Mode 5 joystick: the vector from red's pad centre (90, 390) to the touch sets
				// the facing, and the tank moves 3 units a frame that way. A touch at 140, 340
				// gives atan(-50 / 50) = -45, plus 180 makes 135, so the tank moves up and to the
				// right. Its position is kept within x 0 to 735 and y 10 to 425.
				if(lastRedX!=0 || lastRedY!=0){
					float redX = lastRedX-90;
					float redY = lastRedY-390;
					
					
					float redDeg ;
					if(redY==0){
						if(redX>0)
							redDeg = 180;
						else
							redDeg = 0;
					}else{
						redDeg= (float)Math.atan(redY/redX)*180/3.1415f;
						if(redX>=0){
							redDeg = 180+redDeg;
						}
					}
					
					cannonRed.setRotation(redDeg);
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
				// Blue's pad is centred at 710, 90 in the top-right corner, with the same
				// clamping.
				if(lastBlueX!=0 || lastBlueY!=0){
					
					float blueX = lastBlueX-710;
					float blueY = lastBlueY-90;
					float blueDeg ;
					// Unlike red, blue treats blueX==0 on this axis as positive and picks 180.
					if(blueY==0){
						if(blueX>=0)
							blueDeg = 180;
						else
							blueDeg = 0;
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
				// Weapons go back to 0 when a timer reaches 0 here.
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
				// Mode 5 spawn: 40% large type 2 (speed 1.5), 40% small type 0 (speed 3), 20% type
				// 1 with 2 hp (speed 0.5). A roll above 60 aims at blue, 31 to 60 at red, and
				// lower rolls at the centre; planes start 680 to 760 units away and head for that
				// point. The next spawn comes in 30 to 59 frames.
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
					float distance = 680+80*r6;// fly from circle
					
					float tx=400f;
					float ty=240f;
					if(r1>60){
						tx = cannonBlue.getX();
						ty = cannonBlue.getY();
					}else if(r1>30){
						tx = cannonRed.getX();
						ty = cannonRed.getY();
					}
					
					// A roll divisible by 7 sends a row of blue, red, blue planes 70 apart. One
					// divisible by 9 but not by 7 sends a column of red, blue, red. Both move at
					// double speed along the red angle, and 63 picks the row. Other rolls send one
					// plane of each colour from separate angles.
					if(r1%7==0 ? !formationFits(bluePlanes, redPlanes) : r1%9==0 && !formationFits(redPlanes, bluePlanes)){
						// a formation that the plane pools can't fill is skipped
					}else if(r1%7==0){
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
				
				
				
				
				// Any plane touching a cannon costs a shared life and flashes the screen red, and
				// at 0 lives that cannon turns grey. Planes are freed 50 units past the edge they
				// are heading out through.
				int distanceCheck = 50;
				for(int i=0;i<redPlanes.length;i++){
					if(redPlanes[i].isVisible()){
						float cx = redPlanes[i].getX()+redPlanes[i].speedX;
						float cy = redPlanes[i].getY()+redPlanes[i].speedY;
						redPlanes[i].setPosition(cx,cy);
						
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
				
				
				// Items are picked up by driving over them, red first when both touch. Type 0
				// gives 2 points, 1 gives 5 and 2 a life capped at 9, while 3, 4 and 5 give the
				// spread, rapid and big weapons for a 500 timer.
				for(int i=0;i<items.length;i++){
					if(items[i].isVisible()){
						boolean eat = false;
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

				
				// Both cannons fire on their own every frame, and the cooldowns set the rate.
				fireRedCannon();
				fireBlueCannon();
				
				// Rockets leave 50 units past the screen. A hit that brings a plane to 0 hp kills
				// it, scores 3 - type for the shooter and may drop an item; any other hit takes 1
				// hp. The big weapon's rocket flies on after a kill, while every other hit spends
				// the rocket and counts toward the level.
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
						if(hit){
							mode5_counter++;
							rockets[i].setVisible(false);
						}
					}
				}
				
				
				// Every 31 spent rockets raise the level, speed planes up by 0.1 and show the
				// level banner.
				if(mode5_counter>30){
					mode5_counter = 0;
					wave++;
					planeSpeedScaler+=0.1f;
					windText.setAlpha(1f);
					windText.setText("Level "+wave);
					
					windText.setVisible(true);
					Tweenlite.addMotionTween(Tween.LINEAR,windText, 400-windText.getWidth()/2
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
			
			// Weapon labels follow each player's weapon number.
			if(mode==5){
				redWeaponText.setCurrentTileIndex(redWeapon);
				blueWeaponText.setCurrentTileIndex(blueWeapon);
			}
			// Minigames end when either side reaches the target, mode 3 when health is 0, and
			// modes 4 and 5 when the lives are gone. Game Over then shows, and the result page
			// follows 40 frames later.
			if(mode==0 || mode==1 || mode==2){
				int limit = 30;
				if(mode==0)
					limit = GAME_1_SCORE;
				else if(mode==1)
					limit = GAME_2_SCORE;
				else if(mode==2)
					limit = GAME_3_SCORE;
				if(redScore>=limit || blueScore>=limit){
					status = STATUS_RESULT;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==3){
				if(redScore<=0){
					status = STATUS_RESULT;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==4){
				if(singleScore<=0){
					status = STATUS_RESULT;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}else if(mode==5){
				if(singleScore<=0){
					status = STATUS_RESULT;
					gameoverCounting = 40;
					loadingText.setVisible(true);
					loadingText.setText("Game Over");
				}
			}
		}else if(status==STATUS_RESULT){
			// The result page is added in the frame the countdown reaches 0, and -1 keeps it from
			// being added again.
			gameoverCounting--;
			if(gameoverCounting==0){
				gameoverCounting = -1;
				addResultPage();
			}
		}
		// The flash fades by 0.1 a frame in every status.
		if(exploScreen!=null && exploScreen.isVisible()){
			if(exploScreen.getAlpha()>0.1f){
				exploScreen.setAlpha(exploScreen.getAlpha()-0.1f);
			}
			else
				exploScreen.setVisible(false);
		}
	}


	/**
	 * First hidden red plane, or null when all 18 are out; mode 5 checks formationFits before
	 * taking planes this way.
	 */
	private MovingTiledSprite getAvailableRedPlane(){
		for(int i=0;i<redPlanes.length;i++){
			if(!redPlanes[i].isVisible()){
				return redPlanes[i];
			}
		}
		return null;
	}
	
	private MovingTiledSprite getAvailableBluePlane(){
		for(int i=0;i<bluePlanes.length;i++){
			if(!bluePlanes[i].isVisible()){
				return bluePlanes[i];
			}
		}
		return null;
	}
	
	/**
	 * True when pairPool has two hidden planes and otherPool one, as a formation needs.
	 */
	private boolean formationFits(MovingTiledSprite[] pairPool, MovingTiledSprite[] otherPool){
		int pair=0, other=0;
		for(int i=0;i<pairPool.length;i++){
			if(!pairPool[i].isVisible()) pair++;
		}
		for(int i=0;i<otherPool.length;i++){
			if(!otherPool[i].isVisible()) other++;
		}
		return pair>1 && other>0;
	}
	
	// Drops an item on roughly one roll in ten; the roll also picks the item type
	private void createItemAt(float x, float y){
		// Only rolls that are multiples of 10 pass, 10 of the 100 values, and the same roll picks
		// the type below.
		int r = (int) (Math.random()*100);
		
		if(r%10 != 0) return;
		
		for(int i=0;i<items.length;i++){
			if(!items[i].isVisible()){
				items[i].setVisible(true);
				items[i].setPosition(x-items[i].getWidth()/2, y-items[i].getHeight()/2);
				// 80 and 90 give type 0, 60 and 70 type 1, 50 type 2, 30 and 40 type 3, 20 type 4,
				// 10 and 0 type 5.
				if(r>75){
					items[i].type=0;
					items[i].setCurrentTileIndex(0);
				}else if(r>50){
					items[i].type=1;
					items[i].setCurrentTileIndex(1);
				}else if(r>40){
					items[i].type=2;
					items[i].setCurrentTileIndex(2);
				}else if(r>27){
					items[i].type=3;
					items[i].setCurrentTileIndex(3);
				}else if(r>13){
					items[i].type=4;
					items[i].setCurrentTileIndex(4);
				}else{
					items[i].type=5;
					items[i].setCurrentTileIndex(5);
				}
				break;
			}
		}
	}
	
	/**
	 * Takes one upgrade from red when a red plane gets past in mode 4. Armor piercing goes first,
	 * then a rocket down to the minimum of 1, then the bomb, then 0.5 of any sweep bonus above
	 * 0.5. The tip appears 200 units above the given point and fades in onUpdate.
	 */
	private void lostRedItem(float x, float y){
		player1Tip.setColor(1.0f, 0.0f, 0.0f);
		if(redArmorPiercing==1){
			redArmorPiercing=0;
			redBulletIcon.setColor(1.0f, 1.0f, 1.0f);
			player1Tip.setText("Lost Armor Piercing");
			
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1.0f);
			player1Tip.setPosition(x-player1Tip.getWidth()/2, y-player1Tip.getHeight()/2-200f);
		}else if(redRocketLimit>1){
			redRocketLimit--;
			redBulletIcon.setCurrentTileIndex(redRocketLimit-1);
			player1Tip.setText("Lost one rocket");
			
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1.0f);
			player1Tip.setPosition(x-player1Tip.getWidth()/2, y-player1Tip.getHeight()/2-200f);
		}else if(redBomb==1){
			redBomb=0;
			updateBombBtns();
			
			player1Tip.setText("Lost bomb");
			
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1.0f);
			player1Tip.setPosition(x-player1Tip.getWidth()/2, y-player1Tip.getHeight()/2-200f);
		}else if(redRotSpeed>0.5f){
			redRotSpeed-=0.5f;
			player1Tip.setText("Speed down");
			
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1.0f);
			player1Tip.setPosition(x-player1Tip.getWidth()/2, y-player1Tip.getHeight()/2-200f);
		}
	}
	/**
	 * Blue mirror of lostRedItem, with the tip in blue.
	 */
	private void lostBlueItem(float x, float y){
		player2Tip.setColor(0.0f, 0.0f, 1.0f);
		if(blueArmorPiercing==1){
			blueArmorPiercing=0;
			blueBulletIcon.setColor(1.0f, 1.0f, 1.0f);
			player2Tip.setText("Lost Armor Piercing");
			
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1.0f);
			player2Tip.setPosition(x-player2Tip.getWidth()/2, y-player2Tip.getHeight()/2-200f);
		}else if(blueRocketLimit>1){
			blueRocketLimit--;
			blueBulletIcon.setCurrentTileIndex(blueRocketLimit-1);
			player2Tip.setText("Lost one rocket");
			
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1.0f);
			player2Tip.setPosition(x-player2Tip.getWidth()/2, y-player2Tip.getHeight()/2-200f);
		}else if(blueBomb==1){
			blueBomb=0;
			updateBombBtns();
			
			player2Tip.setText("Lost bomb");
			
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1.0f);
			player2Tip.setPosition(x-player2Tip.getWidth()/2, y-player2Tip.getHeight()/2-200f);
		}else if(blueRotSpeed>0.5f){
			blueRotSpeed-=0.5f;
			player2Tip.setText("Speed down");
			
			player2Tip.setVisible(true);
			player2Tip.setAlpha(1.0f);
			player2Tip.setPosition(x-player2Tip.getWidth()/2, y-player2Tip.getHeight()/2-200f);
		}
	}
	
	/**
	 * Required by IUpdateHandler; the engine's reset has nothing to clear here.
	 */
	@Override
	public void reset(){
	}

	@Override
	protected void onDestroy() {
		D.log("onDestroy");
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 0 re-reads the preferences into the static flags.
		switch(requestCode) {
			case 0: {
				reloadPreference();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void reloadPreference(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads the effect, sound and control settings and the three target scores; the targets
		// are stored as strings and parsed as integers.
		TEXT_EFFECT_ON = sp.getBoolean("anieffect", true);
		SOUND_ON = sp.getBoolean("soundon", true);
		
		PLAYER_RED_CONTROL = sp.getBoolean("control1", true);
		PLAYER_BLUE_CONTROL = sp.getBoolean("control2", true);
		
		GAME_1_SCORE = Integer.parseInt(sp.getString("minigame1_score", "30"));
		GAME_2_SCORE = Integer.parseInt(sp.getString("minigame2_score", "50"));
		GAME_3_SCORE = Integer.parseInt(sp.getString("minigame3_score", "30"));
	}
	
	/**
	 * Sends one page view named "/" + scenename; any exception, including one from a null tracker,
	 * is caught and ignored.
	 */
	protected void trace(String scenename){
		try{
			tracker.trackPageView("/"+scenename);
			tracker.dispatch();
		}catch(Exception e){
			
		}
	}
}
