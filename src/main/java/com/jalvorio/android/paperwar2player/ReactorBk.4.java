package com.jalvorio.android.paperwar2player;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.andengine.extension.SpriteButton;
import com.jalvorio.android.andengine.extension.TiledSpriteButton;
import com.jalvorio.android.andengine.extension.Tweenlite;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Activity that runs several game modes picked by the static mode field (0 to 5). Layout positions
 * assume an 800x480 scene. The status field follows the screen: 1 is the ready page, 2 is playing
 * and 3 is the result page.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {
	public static int mode = 2;
	static int GAME_1_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	private int redScore;
	private ChangeableText redScoreText;
	
	private int blueScore;
	private ChangeableText blueScoreText;
	
	private int singleScore;
	private int bombNum;
		
	private ChangeableText readyText;

	private ChangeableText btn1Txt, btn2Txt, btn3Txt, btn4Txt;
	private ChangeableText lifeTxt = null;
	
	private Texture mReadyTexture;
	private TextureRegion trReadyBg;
	
	ChangeableText resultTitle;
	ChangeableText scoreText;
		
	private SpriteButton campaignBtn1, campaignBtn2, campaignBtn3, campaignBtn4;	
	TiledSprite healthBar;
	Sprite readyPage;
	Sprite resultPage;
	
	TiledSpriteButton startBtn;
	TiledSpriteButton okBtn;
	SpriteButton bombBtn, bombBtn2;
	
	int redBomb = 1;
	int blueBomb = 1;
	
	private ChangeableText loadingText;
	ChangeableText windText;
	
	private Scene mMainScene;
	
	private RelativeLayout adView = null;
	
	int wave = 1;
	private int createCounter = 0;
	
	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	
	int fireReloadLevel = 0;
	
	/**
	 * Buys the next reload tier if blueScore covers it. The costs are 10, 30, 70, 180 and 350, and
	 * level 5 is the top. Without enough score nothing changes. These thresholds must match the
	 * ones in updatePurchaseButtonDisplay, or a button would be enabled for a purchase that then
	 * does nothing.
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
	
	int engineLevel = 0;
	/**
	 * Engine tiers cost 15, 100 and 200, and level 3 is the top. Like the other purchase methods,
	 * it deducts only when the full cost is available, so blueScore never goes negative here.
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
	 * Shop buttons exist only in mode 3. Labels show cost times ten to match the money display, so
	 * a cost of 15 reads "$150". A button is enabled only when blueScore reaches the same
	 * threshold its purchase method checks.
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
		// Runs in every mode, so the score text is refreshed even when there is no shop.
		updateBlueScoreDisplay();
	}
	
	private void updateHealthBar()
	{
		if(healthBar != null)
		{
			// One tile per 10 points of redScore: a score of 25 selects tile 2. The tiled texture
			// must have enough tiles for the highest score reached.
			int newIndex = redScore / 10;
			healthBar.setCurrentTileIndex(newIndex);
		}
	}
	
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
	
	private void updateBombNum()
	{
		// Reuses redScoreText to show the bomb count, so this overwrites any score shown there.
		redScoreText.setText(new StringBuilder(String.valueOf(bombNum)).toString());
		if(bombNum > 0)
		{
			bombBtn.setEnable(true);
		}else
		{
			bombBtn.setEnable(false);
		}
	}
	
	private void updateRedScoreDisplay()
	{
		if(mode == 0)
		{
			redScoreText.setText(redScore+"");
		}else if(mode == 1)
		{
			redScoreText.setText(redScore+"");
			redScoreText.setRotation(0f);
			// Right-aligns the red score to end at x=390. Blue starts at x=410, leaving a gap
			// around the centre line at 400.
			redScoreText.setPosition(390 - redScoreText.getWidth() , 0);
		}else if(mode == 2)
		{
			// Mode 2 shows what is left rather than the score. Red's text is GAME_3_SCORE minus
			// blue's hits, clamped at 0: with blueScore 12 it shows 18.
			redScoreText.setText(""+ (GAME_3_SCORE - blueScore > 0? GAME_3_SCORE - blueScore:0));
			redScoreText.setPosition(10, 0);
		}else if(mode == 3)
		{
			redScoreText.setText(new StringBuilder(String.valueOf(redScore)).toString());
		}else if(mode == 4)
		{
			redScoreText.setText(redScore+"");
		}else if(mode == 5)
		{
			redScoreText.setText(redScore+"");
		}
	}
	
	private void updateLifeDisplay()
	{
		if(singleScore >= 0)
		{
			// Negative values are shown as "0".
			lifeTxt.setText(singleScore+"");
		}else
		{
			lifeTxt.setText("0");
		}
	}
	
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
			// Right-aligned with a 30 px margin from the 800 px edge.
			blueScoreText.setPosition((800 - blueScoreText.getWidth()) -30, 0);
		}else if(mode == 3)
		{
			// money is shown as ten times the score
			if(blueScore != 0)
			{
				blueScoreText.setText("$" + blueScore + "0");
			}else
			{
				// Separate branch so a zero balance reads "$0", not "$00".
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
	
	private boolean allowCreatePlane = false;

	private int status = 0;
	
	private void startGame()
	{
		// Marks play as started. In modes 3 and 4 it also lets planes spawn and slides the wind
		// text from the centre up to y=-100.
		status = 2;
		createCounter = 0;
		loadingText.setVisible(false);
		
		if(mode==3)
		{
			windText.setPosition(400 - windText.getWidth()/2, 240 - windText.getHeight()/2);
			Tweenlite.addMotionTween(0, windText, 400 - windText.getWidth()/2, 240 - windText.getHeight()/2, 400 - windText.getWidth()/2, -100, 0.0f, 0.0f, 1.0f, 1.0f ,false, 45, null);
			allowCreatePlane = true;
		}else if(mode == 4)
		{
			windText.setPosition(400 - windText.getWidth()/2, 240 - windText.getHeight()/2);
			Tweenlite.addMotionTween(0, windText, 400 - windText.getWidth()/2, 240 - windText.getHeight()/2, 400 - windText.getWidth()/2, -100, 0.0f, 0.0f, 1.0f, 1.0f ,false, 45, null);
			allowCreatePlane = true;
		}
	}
	
	private void addReadyPage()
	{
		// Reused for every mode. The text and background are replaced each time, and the page
		// slides in from y=-480 (one screen height above) down to 0.
		status = 1;
		readyText.setColor(0.13f, 0.13f, 0.13f);
		if(mode == 0)
		{
			readyText.setText("- Shoot opponent’s color plane\n- Finger up to fire\n- Being stun if hit own plane.\n- Target: " + GAME_1_SCORE + " score");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture, this, "gfx/attack_ready_bg.png", 0, 0);
		}else if(mode == 1)
		{
			readyText.setText("- Press opponent’s color plane\n- Target: " + GAME_1_SCORE + " score");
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
		
		
		mMainScene.registerTouchArea(startBtn);
		mMainScene.getLastChild().attachChild(readyPage);

		Tweenlite.addMotionTween(2, readyPage, 0, -480 , 0, 0, 0.0f, 0.0f, 1.0f, 1.0f, 15);
		
		// On the first load adView is still null here, because onLoadComplete assigns it later on
		// the UI thread. Views may only be changed on the UI thread, hence runOnUiThread.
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
	 * The winner for modes 0 to 2 is decided before mode 2 rewrites the scores below. Moving that
	 * step earlier would compare remaining values instead of hits.
	 */
	private void addResultPage()
	{
		status = 3;
		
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
			// Turns hits into remaining values clamped at 0, overwriting the fields. For example
			// red 30 and blue 12 become red 0 and blue 18, shown as "18 : 0".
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
		
		// Scaling about the centre keeps the enlarged text centred on x=400.
		scoreText.setScaleCenter(scoreText.getWidth()/2, scoreText.getHeight()/2);
		scoreText.setScale(1.5f);
		scoreText.setPosition(400 - scoreText.getWidth()/2, 240);
		resultTitle.setPosition(400 - resultTitle.getWidth()/2, 160);
		
		mMainScene.registerTouchArea(okBtn);
		mMainScene.getLastChild().attachChild(resultPage);

		Tweenlite.addMotionTween(2, resultPage, 0, -480 , 0, 0, 0.0f, 0.0f, 1.0f, 1.0f, 15);
		
		if(adView != null)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adView.setVisibility(RelativeLayout.VISIBLE);
					
				}
			});

		}
		
		if(mode == 3)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// This Handler is created inside the UI runnable, so it posts to the main
					// looper. The dialog appears 1000 ms after the result page starts sliding in.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							showDialog(2);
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
							showDialog(2);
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
							showDialog(2);
						}
					}, 1000);
				}
			});
		}
	}
	
	@Override
	public void onLoadComplete() {
		// The tween system is initialised before resetGame and addReadyPage, which start tweens.
		Tweenlite.init();
		resetGame();
		addReadyPage();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Ads are set up only when the player is neither premium nor ad-free. Otherwise
				// adView stays null and every visibility call is skipped.
				if(!Main.isPremium && !Main.isAdfree)
				{
					adView = (RelativeLayout) findViewById(R.id.adsContains);
					
					AdWhirlManager.setConfigExpireTimeout(60000);
					AdWhirlTargeting.setKeywords("android game free");       
					AdWhirlTargeting.setTestMode(false);

					AdWhirlLayout adWhirlLayout = new AdWhirlLayout(ReactorBk.this, "YOUR_ADWHIRL_KEY");     
					// Ad size is fixed in dip and converted to pixels. At density 1.5 that is
					// 480x78 px.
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

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
	    // Clearing on every prepare keeps the menu empty whatever onCreateOptionsMenu added.
	    menu.clear();
	    return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{        
	    // Consumes every selection without acting on it.
	    return true;
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean toReturn = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) { 
			// On the back key, status 0 shows dialog 0 and any other status shows dialog 1. The
			// key is consumed either way, so back never closes the activity directly.
			if(status==0)
			{
				showDialog(0);
			}else
			{
				showDialog(1);
			}
			toReturn = true;
		} else{
			toReturn = super.onKeyDown(pKeyCode, pEvent);
		}
		return toReturn;
	}
}
