package com.jalvorio.android.paperwar2player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jalvorio.android.andengine.extension.D;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;
	
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	GoogleAnalyticsTracker tracker=null;
	
	int redRocketLimit = 2;
	int blueRocketLimit = 2;
	
	int redArmorPiercing = 0;
	int blueArmorPiercing = 0;
	
	int redBomb = 1;
	int blueBomb = 1;
	
	float redRotSpeed = 0;
	float blueRotSpeed = 0;
	
	// Battle layer, red planes & blue planes
	private MovingTiledSprite[] redPlanes;

	private MovingTiledSprite[] bluePlanes;

	// Items
	private MovingTiledSprite[] items;
	
	// Ammo mark
	private TiledSprite redBulletIcon;
	private TiledSprite blueBulletIcon;	
	
	// Player 1 player 2 tooltip message
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;

	/**
	 * Returns the first hidden plane for reuse, or null when all are in play.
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
	
	// Drops an item on roughly one roll in ten; the roll also picks the item type
	private void createItemAt(float x, float y){
		// r is an integer from 0 to 99, so only 0, 10, 20 … 90 pass the check below.
		int r = (int) (Math.random()*100);
		
		if(r%10 != 0) return;
		
		// The first hidden item is reused; if every item is visible, nothing drops.
		for(int i=0;i<items.length;i++){
			if(!items[i].isVisible()){
				items[i].setVisible(true);
				items[i].setPosition(x-items[i].getWidth()/2, y-items[i].getHeight()/2);
				// 80 and 90 give type 0, 60 and 70 type 1, 50 type 2, 30 and 40 type 3, 20 type 4,
				// 10 type 5. For 0 the item is shown with whatever type and tile it last had.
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
				}else if(r>0){
					items[i].type=5;
					items[i].setCurrentTileIndex(5);
				}
				break;
			}
		}
	}
	
	/**
	 * Strips one upgrade per hit in a fixed order: armor piercing, then rockets down to one, then
	 * the bomb, then speed in 0.5 steps. With nothing left to lose, only the tip colour changes.
	 * The tip is centred 200 units above the hit point.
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
			// The icon tile is the limit minus one, so a limit of 2 shows tile 1.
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
	 * Same loss order as lostRedItem, applied to blue.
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
		// Only request code 0 reloads preferences; other results are passed on untouched.
		switch(requestCode) {
			case (0) : {
				reloadPreference();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void reloadPreference(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		TEXT_EFFECT_ON = sp.getBoolean("anieffect", true);
		SOUND_ON = sp.getBoolean("soundon", true);
		
		PLAYER_RED_CONTROL = sp.getBoolean("control1", true);
		PLAYER_BLUE_CONTROL = sp.getBoolean("control2", true);
		
		// A stored non-numeric string makes parseInt throw. A missing game 2 key gives 50, not the
		// field's initial 30.
		GAME_1_SCORE = Integer.parseInt(sp.getString("minigame1_score", "30"));
		GAME_2_SCORE = Integer.parseInt(sp.getString("minigame2_score", "50"));
		GAME_3_SCORE = Integer.parseInt(sp.getString("minigame3_score", "30"));
	}
	
	protected void trace(String scenename){
		// A null tracker or any tracking failure is swallowed, so play goes on untracked.
		try{
			tracker.trackPageView("/"+scenename);
			tracker.dispatch();
		}catch(Exception e){
			
		}
	}
}
