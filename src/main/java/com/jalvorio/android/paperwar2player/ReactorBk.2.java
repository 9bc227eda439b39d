package com.jalvorio.android.paperwar2player;
import android.widget.RelativeLayout;
import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.SpriteButton;
import com.jalvorio.android.andengine.extension.TiledSpriteButton;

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

/**
 * Game activity that builds the whole battle scene in onLoadScene. It is registered as the scene's
 * touch listener and as its per-frame update handler.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler
{
	static boolean SOUND_ON = true;

	public static int mode = 2;//3 campaign

	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;

	private MovingSprite[] rockets;
	private Bullet[] bombAry;
	private Bullet[] bulletAry;
	private Tank[] tanks;

	private Cannon cannonRed;
	private Cannon cannonBlue;

	private AnimatedSprite[] explosions;
	private Sprite[] dustAry;
	private TiledSprite[] effectTexts;
	private TiledSprite itemEffect;

	private TiledSprite powerRed;
	private TiledSprite powerBlue;

	private MovingSprite item1;
	private MovingSprite item2;
	private MovingTiledSprite[] items;

	private TiledTextureRegion ttrPlaneRed;
	private TiledTextureRegion ttrPlaneBlue;
	private TiledTextureRegion ttrCannonRed;
	private TiledTextureRegion ttrCannonBlue;
	private TiledTextureRegion ttrExplosion;
	private TiledTextureRegion ttrPower;
	private TiledTextureRegion ttrWeaponTxt;
	TiledSprite blueWeaponText;
	TiledSprite redWeaponText;
	private TextureRegion trBomb;
	private TextureRegion trArrow;
	private TextureRegion trBullet;
	private TextureRegion trTank;
	private TextureRegion trDust;
	
	private TextureRegion trReadyBg;
	private TextureRegion trGlobalBg;
	private TiledTextureRegion ttrStartBtn;
	
	private TiledTextureRegion ttrScores;
	private TiledTextureRegion ttrItem;
	private TextureRegion trRocket;
	private TiledTextureRegion ttrItemEffect;
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	private Font mFont1;
	private Font mFont2;

	private ChangeableText redScoreText;
	private ChangeableText blueScoreText;
	ChangeableText windText;
	private ChangeableText dummyText;
	private ChangeableText loadingText;
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;

	private Scene mMainScene;

	Rectangle redLine = null;
	Rectangle blueLine = null;

	Sprite readyPage;

	TiledSpriteButton startBtn;
	TiledSpriteButton okBtn;
	private ChangeableText readyText;
	private TextureRegion trResultBg;
	ChangeableText resultTitle;
	ChangeableText scoreText;
	Sound mButtonSound;
	Sprite windArrow;
	Sprite resultPage;

	private TextureRegion trCampaginBtn1;
	private TextureRegion trCampaginBtn2;
	private TextureRegion trCampaginBtn3;
	private TextureRegion trCampaginBtn4;

	private ChangeableText btn1Txt;
	private ChangeableText btn2Txt;
	private ChangeableText btn3Txt;
	private ChangeableText btn4Txt;

	private SpriteButton campaignBtn1;
	private SpriteButton campaignBtn2;
	private SpriteButton campaignBtn3;
	private SpriteButton campaignBtn4;
	
	private TiledTextureRegion ttrOkBtn;
	private RelativeLayout adView = null;
	private ChangeableText lifeTxt = null;
	
	@Override
	public Scene onLoadScene()
	{			
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers. Layer 0 holds planes, cannons, rockets and HUD. Layer 1 holds explosions,
		// effect texts and the loading text, so these draw over layer 0.
		this.mMainScene = new Scene(2);
		this.mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0, 800, 480, trGlobalBg)));
		
		int i;
		//비행기 추가
		redPlanes = new MovingTiledSprite[18];
		bluePlanes = new MovingTiledSprite[18];
		
		// Every plane is built up front at (-1000, -1000) and hidden. The pool of 18 per side is
		// reused during play, not allocated per shot.
		for (i= 0;i<18;i++)
		{
			if (mode != 5)
			{
				// Each sprite gets its own clone of the tiled region because AndEngine keeps the
				// current tile index on the region. A shared region would make all planes show the
				// same frame.
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 60, 72.8f, this.ttrPlaneRed.clone());
			}
			else
			{
				// Mode 5 uses smaller sprites throughout: planes 37.5x45.5 instead of 60x72.8,
				// cannons 70x46 instead of 140x93, rockets 9x28.
				redPlanes[i] = new MovingTiledSprite(-1000, -1000, 37.5f, 45.5f, this.ttrPlaneRed.clone());
			}
			// Rotate about the centre so a plane turns in place instead of swinging around its
			// corner.
			redPlanes[i].setRotationCenter(redPlanes[i].getWidth()/2, redPlanes[i].getHeight()/2);
			redPlanes[i].setVisible(false);
			// Only red planes get an HP bar, and only in mode 3.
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
			
			this.mMainScene.getChild(0).attachChild(redPlanes[i]);
			this.mMainScene.getChild(0).attachChild(bluePlanes[i]);
		}

        this.dustAry = new Sprite[15];
        for (i= 0;i<this.dustAry.length;i++)
		{
        	if (mode != 3)
        	{
        		// Dust is a one-pixel-high streak with a random width between 1 and 1 + the
        		// texture width. In mode 3 it is a 60x60 sprite instead.
        		this.dustAry[i] = new Sprite(-1000, -1000, 1+trDust.getWidth()*((float)Math.random()), 1, this.trDust);
			}
        	else
        	{
        		this.dustAry[i] = new Sprite(-1000, -1000, 60, 60, this.trDust);
        	}
			this.dustAry[i].setColor(0,0,0);
			
			this.mMainScene.getChild(0).attachChild(dustAry[i]);
		}
		
        // Bombs, bullets and tanks exist only in mode 3. In other modes these arrays stay null.
        if (mode == 3)
        {
        	bombAry = new Bullet[30];
    		for (i= 0;i<bombAry.length;i++)
    		{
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
    			// Tanks are 80% of texture size, rotated -90, and start with 1 hp.
    			this.tanks[i] = new Tank(-1000, -1000, 0.8f*this.trTank.getWidth(), 0.8f*this.trTank.getHeight(), this.trTank.clone());
    			this.tanks[i].setRotation(-90);
    			this.tanks[i].hp = 1;
    			this.mMainScene.getChild(0).attachChild(tanks[i]);
    		}
        }

		//power
		this.powerRed = new TiledSprite(0, 0, 50, 280, this.ttrPower);
		this.powerRed.setRotation(270);
		// Both power bars rotate about their top-left corner, so setPosition places that corner.
		// They rotate opposite ways (270 and 90) so each bar faces its own side.
		this.powerRed.setRotationCenter(0,0);
		this.powerRed.setPosition(30, 120);
		this.powerRed.setCurrentTileIndex(0);
		
		// Cloned so the red and blue bars can show different tile indices.
		this.powerBlue = new TiledSprite(0, 0, 50, 280, this.ttrPower.clone());
		this.powerBlue.setRotationCenter(0,0);
		this.powerBlue.setRotation(90);
		this.powerBlue.setPosition(770, 70);
		this.powerBlue.setCurrentTileIndex(0);
		
		this.mMainScene.getChild(0).attachChild(this.powerRed);
		this.mMainScene.getChild(0).attachChild(this.powerBlue);
		
		this.powerRed.setVisible(false);
		this.powerBlue.setVisible(false);
		
		//windArrow
		windArrow = new Sprite(0,0, 138, 93, trArrow);
		// Centred on the 800-wide screen: 400 - 138/2 = 331.
		windArrow.setPosition(400-windArrow.getWidth()/2, 40);
		windArrow.setVisible(false);
		this.mMainScene.getChild(0).attachChild(windArrow);
		
		// The initial text sets the maximum length of a ChangeableText, so this reserves 12
		// characters. The centring below uses the width of this placeholder.
		windText = new ChangeableText(0,0, this.mFont1, "01233456789-");
		windText.setColor(0,0,0);
		windText.setVisible(false);
		windText.setPosition(400-windText.getWidth()/2, 120);
		this.mMainScene.getChild(0).attachChild(windText);
		
		//item
		if (this.trItem1 != null)
		{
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
		
		
		if (this.ttrItem != null)
		{
			int itemcount;
			// One item by default, 4 in mode 4, 20 in mode 5.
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
				items[i] = new MovingTiledSprite(-1000, -1000, 60, 60, this.ttrItem.clone());
				items[i].setScale(1.0f);
				items[i].setVisible(false);
				this.mMainScene.getChild(0).attachChild(this.items[i]);
			}
		}
		
		int rocketcount;
		// Rocket pool is 15, or 40 in mode 3.
		if (mode != 3)	rocketcount = 15;
		else
			rocketcount = 40;
		//rocket
		rockets = new MovingSprite[rocketcount];
		for (i= 0;i<rockets.length;i++)
		{
			// The branches only cover modes 0 to 5, so mode must be in that range for every rocket
			// slot to be filled.
			if (mode == 0 || mode == 1 || mode == 2 || mode == 3)
				rockets[i] = new MovingSprite(-1000, -1000, 19, 56, this.trRocket);
			else if (mode == 4)
				rockets[i] = new MovingSprite(-1000, -1000, 0.25f*36, 0.25f*112, this.trRocket);
			else if (mode == 5)
				rockets[i] = new MovingSprite(-1000, -1000, 0.25f*36, 0.25f*112, this.trRocket);
			
			rockets[i].setVisible(false);
			this.mMainScene.getChild(0).attachChild(rockets[i]);
		}
		
		//대포
		if (mode != 5)
		{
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
        
		explosions = new AnimatedSprite[10];
		for (i= 0;i<explosions.length;i++)
		{
			explosions[i] = new AnimatedSprite(-1000, -1000, 64, 64, this.ttrExplosion.clone());
			explosions[i].setVisible(false);
			this.mMainScene.getChild(1).attachChild(explosions[i]);
		}

		this.effectTexts = new TiledSprite[10];
		for (i= 0;i<effectTexts.length;i++)
		{
			// Integer division: 191/3 is 63 and 300/3 is 100.
			if (mode != 3)	effectTexts[i] = new TiledSprite(-1000, -1000, 191/3, 36, this.ttrScores.clone());
			else
			{
				effectTexts[i] = new TiledSprite(-1000, -1000, 300/3, 36, this.ttrScores.clone());
			}
			// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the standard alpha
			// blending.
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
			// Mode 5 only. The two labels are rotated opposite ways, red at the top-left edge and
			// blue at (760, 480), so each reads from its own side of the screen.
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
		
		// The long placeholder reserves room for 23 characters. The position is set after the
		// shorter "Loading..." text so that the shorter text is centred.
		loadingText = new ChangeableText(-1000, -1000, this.mFont1, "Loading................");
		loadingText.setColor(0.1f, 0.1f, 0.1f);
		this.mMainScene.getChild(1).attachChild(loadingText);
		loadingText.setText("Loading...");
		loadingText.setPosition(400 - loadingText.getWidth()/2, 240 - loadingText.getHeight()/2);
		
		player1Tip = new ChangeableText(-1000, -1000, this.mFont2, "Hit wrong plane!");
		player2Tip = new ChangeableText(-1000, -1000, this.mFont2, "Hit wrong plane!");
		this.mMainScene.getChild(0).attachChild(this.player1Tip);
		this.mMainScene.getChild(0).attachChild(this.player2Tip);
		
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
		
		// The ready page starts exactly one screen height above the visible area.
		readyPage = new Sprite(0,-480, 800, 480, this.trReadyBg);
		
		// The constructor position is overridden below. It ends up at x = 400 - 207/2 = 296.5, y =
		// 300.
		startBtn = new TiledSpriteButton(346, 326-0, 207, 79, this.ttrStartBtn.clone());
		readyPage.attachChild(startBtn);
		startBtn.setPosition(400-startBtn.getWidth()/2, 300);
		startBtn.setOnClickListener(new ShapeOnClickListener()
		{
			@Override
			public void onClick(final Shape pShape)
			{
				// Detaching from the scene runs on the update thread so the scene graph is not
				// changed while the engine walks it.
				ReactorBk.this.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (SOUND_ON) mButtonSound.play();
						// Expects readyPage to have been attached to the top layer elsewhere.
						mMainScene.getLastChild().detachChild(readyPage);
						mMainScene.unregisterTouchArea(startBtn);

	                    
						startGame();
					}
				});
				
				if (adView != null)
				{
					// The ad view is an Android view, so it must be changed on the UI thread.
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
		
		// The explicit 150 is the maximum character count for later text changes.
		readyText = new ChangeableText(168+0, 126, this.mFont2, "Ready", 150);
		readyPage.attachChild(readyText);

		//win, lose text
		resultPage = new Sprite(0,-480, 800, 480, this.trResultBg);
		resultTitle = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		scoreText = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		// Ends up at x = 296.5, y = 320 after setPosition below.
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
			// Four buttons 130 wide, spaced 140 apart, leaving a 10-pixel gap between each.
			this.campaignBtn1 = new SpriteButton(232, 400, 130,84, this.trCampaginBtn1);
			this.campaignBtn2 = new SpriteButton(372, 400, 130,84, this.trCampaginBtn2);
			this.campaignBtn3 = new SpriteButton(512, 400, 130,84, this.trCampaginBtn3);
			this.campaignBtn4 = new SpriteButton(652, 400, 130,84, this.trCampaginBtn4);

			
			// Eighteen spaces reserve the label length for later setText calls.
			btn1Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn2Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn3Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");
			btn4Txt = new ChangeableText(-10, 3, this.mFont2, "                  ");

			btn1Txt.setColor(0,0,0);
			btn2Txt.setColor(0,0,0);
			btn3Txt.setColor(0,0,0);
			btn4Txt.setColor(0,0,0);
			
			btn1Txt.setScale(0.7f);
			btn2Txt.setScale(0.7f);
			btn3Txt.setScale(0.7f);
			btn4Txt.setScale(0.7f);

			campaignBtn1.attachChild(btn1Txt);
			campaignBtn2.attachChild(btn2Txt);
			campaignBtn3.attachChild(btn3Txt);
			campaignBtn4.attachChild(btn4Txt);
			
			// Buttons start disabled and hidden; other code has to enable and show them.
			campaignBtn1.setEnable(false);
			campaignBtn2.setEnable(false);
			campaignBtn3.setEnable(false);
			campaignBtn4.setEnable(false);
			
			campaignBtn1.setVisible(false);
			campaignBtn2.setVisible(false);
			campaignBtn3.setVisible(false);
			campaignBtn4.setVisible(false);
			
			campaignBtn1.setOnClickListener(new ShapeOnClickListener()
			{				
				@Override
				public void onClick(Shape pShape)
				{
					// Each purchase is followed by a display refresh so the button labels show the
					// new state.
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
			// Mode 4 reserves a one-character life counter. Mode 5 reserves ten characters and
			// draws the counter in red.
			lifeTxt = new ChangeableText(-1000,-1000, mFont1, "3");
			lifeTxt.setColor(0,0,0, 1);
			this.mMainScene.getChild(0).attachChild(lifeTxt);
		}
		else if (mode == 5)
		{
			lifeTxt = new ChangeableText(-1000,-1000, mFont1, "0123456789");
			lifeTxt.setColor(0.95f,0,0, 1);
			this.mMainScene.getChild(0).attachChild(lifeTxt);
		}
		
		dummyText = new ChangeableText(0,0, this.mFont2, "%01233456789");
		return this.mMainScene;
	}
}
