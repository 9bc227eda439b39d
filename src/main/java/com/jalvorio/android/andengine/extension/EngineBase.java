/*
 * Abstract AndEngine game activity that subclasses extend to supply their engine, resources and
 * scene. It sends the hardware volume keys to the music stream and passes the other lifecycle and
 * menu calls on to BaseGameActivity.
 */
package com.jalvorio.android.andengine.extension;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * 
 * 遊戲主體類別，需將此類別 extends下去來使用
 *
 */
public abstract class EngineBase extends BaseGameActivity {
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Set during onCreate so the volume keys control game music for the life of the activity.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	}	

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		
		return super.onCreateOptionsMenu(pMenu);
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu pMenu) {
		return super.onPrepareOptionsMenu(pMenu);
	}
	
	@Override
	public boolean onMenuItemSelected(final int pFeatureId,
			final MenuItem pItem) {
		
		// Returns false without acting, so a selected menu item is reported as not handled.
		return false;
	}
	
	private static final int MENU_RESET = Menu.FIRST;

	public void reset()
	{		
		
	}
		
	@Override
	protected void onDestroy() {	
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
