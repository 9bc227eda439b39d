package com.jalvorio.android.paperwar2player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jalvorio.android.andengine.extension.Tweenlite;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class ReactorBk extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener, IUpdateHandler{

	static boolean TEXT_EFFECT_ON=true;
	static boolean SOUND_ON=true;
	static boolean PLAYER_RED_CONTROL=true;
	static boolean PLAYER_BLUE_CONTROL=true;
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;
	
	GoogleAnalyticsTracker tracker = null;

	// 纸飞机
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;
	
	// 道具
	private MovingTiledSprite[] items;
	
	int redRocketLimit = 2;
	int blueRocketLimit = 2;
	int redArmorPiercing = 0;
	int blueArmorPiercing = 0;
	int redBomb = 1;
	int blueBomb = 1;
	float redRotSpeed = 0;
	float blueRotSpeed = 0;
	
	private TiledSprite redBulletIcon;
	private TiledSprite blueBulletIcon;
	
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	
	
	

	// 可用飞机
	private MovingTiledSprite getAvailableRedPlane() {
		// A plane counts as free while it is hidden. Returns null when every plane is in flight,
		// so callers must check for null.
		for (int i = 0; i < redPlanes.length; i++) {
			if (redPlanes[i].isVisible() == false) {
				return redPlanes[i];
			}
		}
		return null;
	}

	// 可用飞机
	private MovingTiledSprite getAvailableBluePlane() {
		for (int i = 0; i < bluePlanes.length; i++) {
			if (bluePlanes[i].isVisible() == false) {
				return bluePlanes[i];
			}
		}
		return null;
	}
	
	
	private void createItemAt(float x, float y){
		
		// r is in 0..99. Only the multiples of ten pass the check below, which gives the 10%
		// chance.
		int r = (int) (Math.random() * 100);
		// 有10%几率
		if(r % 10 != 0){
			return;
		}
		
		// Reuses the first hidden item slot. If every slot is visible, nothing is spawned.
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
				}else if (r > 0 ){
					items[i].type = 5;
					items[i].setCurrentTileIndex(5);
				}
				return;
			}
		}
	}

	
	/**
	 * Each hit takes away only one upgrade, in this order: armor piercing, then one rocket, then
	 * the bomb, then speed.
	 */
	private void lostRedItem(float x, float y){
		player1Tip.setColor(1, 0, 0);
		
		if(redArmorPiercing == 1){
			redArmorPiercing = 0;
			
			redBulletIcon.setColor(1, 1, 1);
			
			player1Tip.setText("Lost Armor Piercing");
			player1Tip.setVisible(true);
			player1Tip.setAlpha(1f);			
			// Centres the tip on the hit point, 200 pixels above it.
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
	 * Same loss order as lostRedItem.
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
	
	public void reset() {

	}
	
	
	




	protected void onDestroy() {
		Tweenlite.destory();
		super.onDestroy();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one that reloads settings.
		if(requestCode == 0 ){
			reloadPreference();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void reloadPreference() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		TEXT_EFFECT_ON=prefs.getBoolean("anieffect", true);
		SOUND_ON=prefs.getBoolean("soundon", true);
		PLAYER_RED_CONTROL=prefs.getBoolean("control1", true);
		PLAYER_BLUE_CONTROL=prefs.getBoolean("control2", true);
		
		// Scores are stored as strings. Text that is not a number makes parseInt throw
		// NumberFormatException.
		GAME_1_SCORE = Integer.parseInt(prefs.getString("minigame1_score", "30"));
		// Falls back to 50 when unset, while the field starts at 30.
		GAME_2_SCORE = Integer.parseInt(prefs.getString("minigame2_score", "50"));
		GAME_3_SCORE = Integer.parseInt(prefs.getString("minigame3_score", "30"));

	}

	protected void trace(String name) {
		// Any exception, including a null tracker, is swallowed here, so tracking never interrupts
		// the caller.
		try {
			tracker.trackPageView("/" + name);
			tracker.dispatch();
		} catch (Exception e) {
		}
		;
	}
}
