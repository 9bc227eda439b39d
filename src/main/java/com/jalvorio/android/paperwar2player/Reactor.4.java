package com.jalvorio.android.paperwar2player;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.andengine.extension.D;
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

public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler{
	
	// Game mode, 0 to 5; selects rules, ready page and score display
	public static int mode = 2;
	static int GAME_1_SCORE = 30;
	static int GAME_3_SCORE = 30;
	SpriteButton bombBtn, bombBtn2;
	private RelativeLayout adView = null;
	int redBomb = 1;
	int blueBomb = 1;
 	
    private Texture mReadyTexture;
    private TextureRegion trReadyBg;
    
    private ChangeableText readyText;
    Sprite readyPage;
    private ChangeableText loadingText;
    private SpriteButton campaignBtn1;
    private SpriteButton campaignBtn2;
    private SpriteButton campaignBtn3;
    private SpriteButton campaignBtn4;
    private ChangeableText btn1Txt;
    private ChangeableText btn2Txt;
    private ChangeableText btn3Txt;
    private ChangeableText btn4Txt;
    private int singleScore;
    private ChangeableText lifeTxt = null;
    int wave = 1;
    
    //1: ready page, 2: playing, 3: result page
    private int status = 0;
    private int createCounter = 0;
	
   	private Scene mMainScene;
   	private int redScore;
   	private int blueScore;
   	private boolean allowCreatePlane = false;
   	private ChangeableText redScoreText;
   	private ChangeableText blueScoreText;
   	private int bombNum;
   	Sprite resultPage;
   	ChangeableText resultTitle;
   	ChangeableText scoreText;
   	ChangeableText windText;
   	TiledSpriteButton startBtn, okBtn;
   	TiledSprite healthBar;
	@Override
	public void onLoadComplete() {
		Tweenlite.init();
		resetGame();
		addReadyPage();
		// Views may only be changed on the UI thread. adView stays null in premium or ad-free
		// builds, and later code checks for that before showing it.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!Main.isPremium && !Main.isAdfree){
					adView = (RelativeLayout)findViewById(R.id.adsContains);
					AdWhirlManager.setConfigExpireTimeout(1000 * 60);
					// Optionally specify keywords to be passed along to the ad server
					AdWhirlTargeting.setKeywords("android game free");//comma separated. Ex. "travel, games, education"
					// Optionally enable test mode
					AdWhirlTargeting.setTestMode(false);
					AdWhirlLayout adWhirlLayout = new AdWhirlLayout(Reactor.this, "YOUR_ADWHIRL_SDK_KEY");
					float density = getResources().getDisplayMetrics().density;
					// The size is given in dp and converted to pixels. At density 1.5 this gives
					// 480 x 78.
					adWhirlLayout.setMaxWidth((int) (320 * density));
					adWhirlLayout.setMaxHeight((int) (52 * density));
					adView.addView(adWhirlLayout);
				}
			}
		});
	}
	
	/**
	 * Each button stays enabled while its side still has at least one bomb.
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
	 * This reuses redScoreText for the bomb count and only gates the first bomb button.
	 */
	private void updateBombNum(){
		redScoreText.setText(""+bombNum);
		if(bombNum > 0){
			bombBtn.setEnable(true);
		}else{
			bombBtn.setEnable(false);
		}
	}
	private void updateRedScoreDisplay(){
		if(mode == 0){
			redScoreText.setText(""+ redScore);
		}else if(mode == 1){
			redScoreText.setText(""+redScore);
			redScoreText.setRotation(0);
			redScoreText.setPosition(390-redScoreText.getWidth(), 0);
		}else if(mode == 2){
			// Mode 2 counts down: each side shows what is left of GAME_3_SCORE after the
			// opponent's score, floored at 0. With GAME_3_SCORE 30 and blueScore 12, red shows 18.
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
				// Shows ten times the stored amount, so 15 reads "$150". The purchase labels use
				// the same scale. Zero is handled separately to give "$0" rather than "$00".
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
	
	private void updateLifeDisplay(){
		// Negative values are shown as 0.
		if(singleScore >= 0){
			lifeTxt.setText("" + singleScore);
		}else{
			lifeTxt.setText("0");
		}
	}
	
	private void updateHealthBar(){
		if(healthBar != null){
			// Integer division gives one tile per 10 points, so redScore 25 selects tile 2.
			// Skipped when no health bar exists.
			int index = redScore / 10;
			healthBar.setCurrentTileIndex(index);
		}
	}
	
	int engineLevel = 0;
	/**
	 * Each call raises the level by at most one and deducts its cost. If blueScore is too low, or
	 * the level is already 3, nothing changes.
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
	
	int rocketSizeLevel = 0;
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
	
	int extraRocketLevel = 0;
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
	
	int fireReloadLevel = 0;
	/**
	 * The same pattern with five levels. Costs must stay in step with the button thresholds.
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
	
	private void updatePurchaseButtonDisplay(){
		if(mode == 3){
			boolean btn1Enable = false;
			boolean btn2Enable = false;
			boolean btn3Enable = false;
			boolean btn4Enable = false;
			// Each threshold must match the deduction in the matching purchase method, and each
			// label is ten times that amount. For example, engine Lv.1 costs 15 and reads "$150".
			// A button is enabled only when the next level is affordable. At top level it stays
			// disabled.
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
		// Runs in every mode, so the score refreshes even when there are no shop buttons to
		// update.
		this.updateBlueScoreDisplay();
		
	}
	
	private void startGame(){
    	// createCounter restarts at zero for each round.
    	status = 2;
   	 	createCounter = 0;
		loadingText.setVisible(false);
		if(mode == 3){
			// Layout assumes an 800 x 480 scene, so 400/240 is the centre. The text then tweens
			// straight up to y = -100, off screen.
			windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
			Tweenlite.addMotionTween(0, windText, 400-windText.getWidth()/2, 240-windText.getHeight()/2, 
					400-windText.getWidth()/2, -100, 0, 0, 1, 1, false, 45, null);
			// Only modes 3 and 4 turn on plane creation here.
			allowCreatePlane = true;
		}else if(mode == 4){
			windText.setPosition(400-windText.getWidth()/2, 240-windText.getHeight()/2);
			Tweenlite.addMotionTween(0, windText, 400-windText.getWidth()/2, 240-windText.getHeight()/2, 
					400-windText.getWidth()/2, -100, 0, 0, 1, 1, false, 45, null);
			allowCreatePlane = true;
		}
		
	}
	
	/**
	 * Puts the game into status 1. Because onLoadComplete calls this, status is no longer 0 once
	 * loading has finished.
	 */
	private void addReadyPage(){
		status = 1;
		this.readyText.setColor(0.13f,0.13f,0.13f);
		if(mode == 0){
			readyText.setText("- Shoot opponent\u2019s color plane\n- Finger up to fire\n- Being stun if hit own plane.\n- Target: " + GAME_1_SCORE + " score");
			// Each mode loads its own background into mReadyTexture at 0,0.
			this.trReadyBg = TextureRegionFactory.createFromAsset(this.mReadyTexture, this, "gfx/attack_ready_bg.png",0,0);
		}else if(mode == 1){
			readyText.setText("- Press opponent\u2019s color plane\n- Target: " + GAME_1_SCORE + " score");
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
    	
    	// The start button only becomes touchable while the ready page is attached.
    	mMainScene.registerTouchArea(startBtn);
    	mMainScene.getLastChild().attachChild(readyPage);
    	D.log("add ready page");
    	// Slides the page down from one screen height above (y = -480) to 0.
    	Tweenlite.addMotionTween(2, readyPage, 0, -480, 0, 0, 0, 0, 1, 1, 15);
    	if(adView != null){
    		this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
			    	adView.setVisibility(View.VISIBLE);
			    	System.gc();
				}});
    	}
	}
	
	private void addResultPage(){
		status = 3;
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
			// The winner above is decided on raw scores, before they are turned into what is left
			// of GAME_3_SCORE here. These fields are overwritten, so anything reading them
			// afterwards sees the remaining values.
			redScore = GAME_3_SCORE - redScore;
			blueScore = GAME_3_SCORE - blueScore;
			redScore = redScore < 0 ? 0 : redScore;
			blueScore = blueScore < 0 ? 0 : blueScore;
			// After the conversion the order is blue first, then red.
			scoreText.setText(blueScore + " : " + redScore );
		}else if(mode == 3){
			scoreText.setText("Killed: " + this.singleScore);
		}else if(mode == 4){
			scoreText.setText("Score: " + (redScore + blueScore));
		}else if(mode == 5){
			scoreText.setText("Score: " + (redScore + blueScore));
		}
		
		scoreText.setColor(0,0,0);
		
		// Scaling is done about the centre before positioning, so the 400 - width/2 centring still
		// holds after the 1.5x scale.
		scoreText.setScaleCenter(scoreText.getWidth()/2, scoreText.getHeight()/2);
		scoreText.setScale(1.5f);
		scoreText.setPosition(400-scoreText.getWidth()/2, 240);
		resultTitle.setPosition(400-resultTitle.getWidth()/2, 160);
    	// The OK button is registered together with the result page.
    	mMainScene.registerTouchArea(okBtn);
    	mMainScene.getLastChild().attachChild(resultPage);
    	Tweenlite.addMotionTween(2, resultPage, 0, -480, 0, 0, 0, 0, 1, 1, 15);
    	if(adView != null){
    		this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
			    	adView.setVisibility(View.VISIBLE);
				}});
    	}
    	if(mode == 3){
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// The Handler is created inside runOnUiThread so it binds to the main looper.
					// Dialog 2 then opens one second after the result page starts sliding in.
					Handler h = new Handler();
					h.postDelayed(new Runnable(){
						@Override
						public void run() {
							Reactor.this.showDialog(2);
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
							Reactor.this.showDialog(2);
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
							Reactor.this.showDialog(2);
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
			// Clearing the menu on every prepare leaves it empty.
			menu.clear();
			return super.onPrepareOptionsMenu(menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Reports every item as handled without acting on it.
			return true;
		}


		
		@Override
		public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
			boolean result;
			if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				// Status 0 only exists before the first ready page is added. Every later state
				// gets dialog 1.
				if(this.status == 0){
					this.showDialog(0);
				}else{
					this.showDialog(1);
				}
				// The back press is always consumed, so it never falls through to the default
				// finish.
				result = true;
			}else{
				result = super.onKeyDown(pKeyCode, pEvent);
			}
			return result;
		}
	
}
