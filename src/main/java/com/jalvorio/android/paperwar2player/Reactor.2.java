package com.jalvorio.android.paperwar2player;
import android.view.View;
import android.widget.RelativeLayout;
import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.SpriteButton;
import com.jalvorio.android.andengine.extension.TiledSpriteButton;
import com.jalvorio.android.andengine.extension.Tweenlite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {
	/**
	 * Read while the scene is built, so it must be set before onLoadScene runs; it decides pool
	 * sizes, sprite sizes and which objects exist.
	 */
	public static int mode = 2;

	static boolean SOUND_ON = true;

	/* ads */
	private RelativeLayout adView = null;

	/** engine objects **/
	private Font mFont1;
	private Font mFont2;
	Sound mButtonSound;
	private Scene mMainScene;
	private MovingSprite[] rockets;
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;

	private Sprite[] dustAry;
	private Bullet[] bombAry;
	private Bullet[] bulletAry;
	private Tank[] tanks;
	private ChangeableText redScoreText;
	private ChangeableText blueScoreText;

	private Cannon cannonRed;
	private Cannon cannonBlue;

	private TiledSprite powerRed;
	private TiledSprite powerBlue;

	private AnimatedSprite[] explosions;
	private TiledSprite[] effectTexts;
	private MovingSprite item1;
	private MovingSprite item2;
	private MovingTiledSprite items[];

	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	Rectangle redLine = null;
	Rectangle blueLine = null;

	Sprite windArrow;
	ChangeableText windText;
	private ChangeableText lifeTxt = null;
	private ChangeableText dummyText;
	private ChangeableText dummyText2;

	/** ui objects **/
	private ChangeableText loadingText;
	Sprite readyPage;
	private ChangeableText readyText;
	TiledSpriteButton startBtn;

	/* campagin mode */
	private ChangeableText btn1Txt;
	private ChangeableText btn2Txt;
	private ChangeableText btn3Txt;
	private ChangeableText btn4Txt;
	private SpriteButton campaignBtn1;
	private SpriteButton campaignBtn2;
	private SpriteButton campaignBtn3;
	private SpriteButton campaignBtn4;
	/* campagin mode end */

	Sprite resultPage;
	TiledSpriteButton okBtn;
	ChangeableText resultTitle;
	ChangeableText scoreText;

	/** texture resources **/
	private TiledTextureRegion ttrPlaneRed;
	private TiledTextureRegion ttrPlaneBlue;

	private TextureRegion trGlobalBg;
	private TextureRegion trRocket;
	private TiledTextureRegion ttrCannonRed;
	private TiledTextureRegion ttrCannonBlue;
	private TiledTextureRegion ttrExplosion;
	private TiledTextureRegion ttrScores;

	private TiledTextureRegion ttrStartBtn;
	private TextureRegion trReadyBg;
	TiledSprite blueWeaponText;
	TiledSprite redWeaponText;

	private TiledTextureRegion ttrOkBtn;
	private TextureRegion trResultBg;
	private TextureRegion trDust;
	private TiledTextureRegion ttrPower;
	private TextureRegion trArrow;
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	private TiledTextureRegion ttrItem;
	private TextureRegion trBomb;
	private TextureRegion trBullet;
	private TextureRegion trTank;

	private TextureRegion trCampaginBtn1;
	private TextureRegion trCampaginBtn2;
	private TextureRegion trCampaginBtn3;
	private TextureRegion trCampaginBtn4;

	private TiledTextureRegion ttrWeaponTxt;

	private TiledTextureRegion ttrItemEffect;
	private TiledSprite itemEffect;

	// 构建主场景，预先创建各个对象池
	@Override
	public Scene onLoadScene() {
		// 注册FPSLogger，记录帧数
		mEngine.registerUpdateHandler(new FPSLogger());

		// Scene entities are built from fonts and regions that must already be loaded; every
		// region used here without a null check must be non-null.
		mMainScene = new Scene(2); //定义2个layer，区分前景或背景
		// 背景大小为800x480
		mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				800f, 480f,
				trGlobalBg))); //设置背景

		/** planes init **/
		redPlanes = new MovingTiledSprite[18]; //申请这么大一片数组，总共18个
		bluePlanes = new MovingTiledSprite[18];
		// Every pooled object is created hidden at (-1000, -1000), off screen, and reused later
		// rather than allocated during play.
		for (int i = 0; i < 18; i++) {
			if (mode == 5) { //区分不同的模式
				// Mode 5 uses planes at 0.625 of normal size: 60 x 72.8 becomes 37.5 x 45.5.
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
			mMainScene.getChild(0).attachChild(redPlanes[i]);
			mMainScene.getChild(0).attachChild(bluePlanes[i]);
		}

		/** dust init **/
		dustAry = new Sprite[15];
		// Outside mode 3 each dust sprite is a 1-pixel-high line from 1 to 1 + texture width wide;
		// a 60-wide texture gives widths between 1 and 61.
		for (int i = 0; i < dustAry.length; i++) {
			if (mode != 3) {
				// 随机宽度的细线
				dustAry[i] = new Sprite(-1000, -1000,
						1 + (float) trDust.getWidth() * (float) Math.random(),
						1f, trDust);
			} else {
				dustAry[i] = new Sprite(-1000, -1000, 60f, 60f, trDust);
			}

			dustAry[i].setColor(0, 0, 0);
			mMainScene.getChild(0).attachChild(dustAry[i]);
		}

		/** for campagin mode **/
		if (mode == 3) {
			// Bombs, bullets and tanks exist only in mode 3; in every other mode these arrays stay
			// null.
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
		// With the rotation centre at the top-left corner, setPosition places that corner and the
		// bar swings around it.
		powerRed.setRotation(270f);
		powerRed.setRotationCenter(0, 0);
		powerRed.setPosition(30f, 120f);
		powerRed.setCurrentTileIndex(0);
		// TiledSprite keeps its current tile in the texture region, so each tiled sprite sharing a
		// region needs its own clone; without it both power bars would always show the same tile.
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
		// Centres the arrow on the 800-wide screen: 400 - 138 / 2 = 331.
		windArrow.setPosition(400f - windArrow.getWidth() / 2, 40f);
		windArrow.setVisible(false);
		mMainScene.getChild(0).attachChild(windArrow);
		// ChangeableText can never show more characters than its initial string had, so this
		// string reserves room for the wind value and its sign; longer text set later will not
		// fit.
		windText = new ChangeableText(0, 0, mFont1, "01233456789-");
		windText.setColor(0, 0, 0);
		windText.setVisible(false);
		windText.setPosition(400f - windText.getWidth() / 2, 120f);
		mMainScene.getChild(0).attachChild(windText);

		/* init items */
		if (trItem1 != null) { //道具一
			// Each item pool is built only when its texture region exists; otherwise the field
			// stays null.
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

			switch (mode) {
			case 4:
				itemCunt = 4;
				break;
			// Case 5 falls into default, which only breaks, so the count stays 20; any code added
			// to default would also run for mode 5.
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
		// Pool size is 40 rockets in mode 3 and 15 otherwise; modes 4 and 5 use half-size rockets,
		// 9 x 28 instead of 19 x 56.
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
			cannonRed = new Cannon(-1000, -1000, 130f + 10f, 93f, ttrCannonRed);
			cannonBlue = new Cannon(-1000, -1000, 130f + 10f, 93f, ttrCannonBlue);
		} else {
			// Mode 5 cannons are half width plus 5: 130 * 0.5 + 5 = 70 wide, against 140 in other
			// modes.
			cannonRed = new Cannon(-1000, -1000, 130f * 0.5f + 5f,
					46f, ttrCannonRed);
			cannonBlue = new Cannon(-1000, -1000, 130f * 0.5f + 5f,
					46f, ttrCannonBlue);
		}

		mMainScene.getChild(0).attachChild(cannonRed);
		mMainScene.getChild(0).attachChild(cannonBlue);

		/* explosions */
		explosions = new AnimatedSprite[10];
		// Explosions and score effects go on layer 1, which draws after layer 0, so they appear
		// above planes and cannons.
		for (int i = 0; i < explosions.length; i++) {
			explosions[i] = new AnimatedSprite(-1000, -1000, 64f, 64f,
					ttrExplosion.clone());
			explosions[i].setVisible(false);
			mMainScene.getChild(1).attachChild(explosions[i]);
		}

		/* score effects */
		effectTexts = new TiledSprite[10];
		for (int i = 0; i < effectTexts.length; i++) {
			if (mode != 3) {
				effectTexts[i] = new TiledSprite(-1000, -1000, 63f, 36f,
						ttrScores.clone());
			} else {
				effectTexts[i] = new TiledSprite(-1000, -1000, 100f, 36f,
						ttrScores.clone());
			}

			// Standard alpha blending, so the sprites' alpha values take effect.
			effectTexts[i].setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			effectTexts[i].setVisible(false);
			mMainScene.getChild(1).attachChild(effectTexts[i]);
		}

		/* item effects text */
		itemEffect = new TiledSprite(-1000, -1000, 150f, 50f, ttrItemEffect);
		mMainScene.getChild(0).attachChild(itemEffect);

		/* weapons */
		if (mode == 5) {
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
		redScoreText.setColor(0.1f, 0.1f, 0.1f);
		// Ten-character initial strings reserve room for the score values.
		blueScoreText = new ChangeableText(-1000, -1000, mFont1, "0123456789");
		blueScoreText.setColor(0.1f, 0.1f, 0.1f);

		mMainScene.getChild(0).attachChild(redScoreText);
		mMainScene.getChild(0).attachChild(blueScoreText);

		/* loading text */
		loadingText = new ChangeableText(-1000, -1000, mFont1,
				"Loading................");
		loadingText.setColor(0.1f, 0.1f, 0.1f);
		mMainScene.getChild(1).attachChild(loadingText);
		// The long initial string only reserves capacity; the shown text is shorter and is centred
		// using its current width.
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
		// The scene forwards touches and per-frame updates to this activity.
		mMainScene.registerUpdateHandler(this);

		/* red and blue lines */
		redLine = new Rectangle(0, 0, 800f, 2f);
		redLine.setColor(1, 0, 0, 0.3f);
		// Rotating about the left end lets each 800-wide line be aimed from its start point.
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
		readyPage = new Sprite(0, -480f, 800f, 480f,
				trReadyBg);

		startBtn = new TiledSpriteButton(346f, 326f, 207f, 79f, ttrStartBtn.clone());
		// Both pages start at y = -480, one full screen height above the visible area.
		readyPage.attachChild(startBtn);
		startBtn.setPosition(400f - startBtn.getWidth() / 2, 300f);
		startBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(Shape pTouchedShape) {
				// Entities are detached on the update thread so the scene graph does not change
				// while the engine is iterating it.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (SOUND_ON) {
							mButtonSound.play(); //发出声音
						}
						// With a two-layer scene the last child is layer 1, so readyPage must have
						// been attached to that layer for this detach to remove it.
						mMainScene.getLastChild().detachChild(readyPage);
						mMainScene.unregisterTouchArea(startBtn);
						startGame(); //开始游戏
					}
				});

				if (adView != null) {
					// Android views may only be touched on the UI thread, so the ad is hidden
					// through runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.setVisibility(View.GONE); //去掉广告
						}
					});
				}
			}

		});

		// The last argument sets the capacity directly, 150 characters.
		readyText = new ChangeableText(168f, 126f, mFont2, "Ready", 150);
		readyPage.attachChild(readyText);

		/* result page */
		resultPage = new Sprite(0, -480f, 800f, 480f,
				trResultBg);
		resultTitle = new ChangeableText(0, 0, mFont1, "Player 1 win!");
		scoreText = new ChangeableText(0, 0, mFont1, "Player 1 win!");
		okBtn = new TiledSpriteButton(346f, 366f, 207f, 79f, ttrOkBtn.clone());
		resultPage.attachChild(scoreText);
		resultPage.attachChild(resultTitle);
		okBtn.setPosition(400f - okBtn.getWidth() / 2, 320f);
		resultPage.attachChild(okBtn);
		okBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(Shape pTouchedShape) { //结果页面，点击后结束当前Activity
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SOUND_ON) {
							mButtonSound.play();
						}
						// Tweens are destroyed before finish so none keep running against this
						// activity.
						Tweenlite.destory();
						finish();
					}
				});
			}
		});

		/* for campagin mode */
		if (mode == 3) {
			// Buttons are 130 wide and start 140 apart, leaving a 10-pixel gap.
			campaignBtn1 = new SpriteButton(232f, 400f, 130f, 84f, trCampaginBtn1);
			campaignBtn2 = new SpriteButton(372f, 400f, 130f, 84f, trCampaginBtn2);
			campaignBtn3 = new SpriteButton(512f, 400f, 130f, 84f, trCampaginBtn3);
			campaignBtn4 = new SpriteButton(652f, 400f, 130f, 84f, trCampaginBtn4);

			/* blank text reserves the text length */
			btn1Txt = new ChangeableText(-10, 3, mFont2, "                  ");
			// Eighteen spaces reserve the text length for each campaign button label.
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

			// Campaign buttons start disabled and hidden.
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
		// lifeTxt exists only in modes 4 and 5 and is null otherwise; mode 4 reserves a single
		// character, mode 5 ten.
		case 4:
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
		// Both fonts get every glyph the game prints, on text kept invisible by alpha 0 and the
		// off-screen position, so the glyphs are prepared before play instead of on first use.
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

}
