/*
 * Robolectric tests of the game screen: each cover button must open the screen in its own mode,
 * and the back key must ask before leaving. The first test opens each of the six modes through
 * GameDriver.fromMain. For each mode it checks the ready page, the page view logged with the
 * analytics tracker and the ad view, then presses start and runs frames. The second test answers
 * the back-key dialogs both before and after start.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void eachCoverButtonOpensReactorInItsModeAndStartPlays() {
		// The three arrays are matched by index, one entry per mode: index 2 pairs game3_btn with
		// "Drag on screen" and the page "minigame_cannonbattle".
		int[] buttons = { R.id.game1_btn, R.id.game2_btn, R.id.game3_btn, R.id.single_play_btn,
				R.id.alliance_defense_btn, R.id.alliance_survive_btn };
		String[] ready = { "Finger up to fire", "Press opponent", "Drag on screen", "Tap on screen to fire",
				"Two players share", "last 2 tanks" };
		String[] pages = { "minigame_aircraft", "minigame_planesmasher", "minigame_cannonbattle", "singleplay",
				"alliance_defense", "alliance_survive" };
		for (int mode = 0; mode < 6; mode++) {
			GameDriver d = GameDriver.fromMain(buttons[mode]);
			assertEquals(mode, Reactor.mode);
			assertEquals(1, d.status());
			// The message is the joined screen text, so a failure shows what was actually on
			// screen.
			assertTrue(String.join("|", d.texts()), String.join("|", d.texts()).contains(ready[mode]));
			// The tracker is one shared instance that keeps every page view since startup, so only
			// the newest entry belongs to this mode.
			assertEquals("/" + pages[mode], last(GoogleAnalyticsTracker.getInstance().getPageViews()));
			ViewGroup ads = (ViewGroup) d.game.findViewById(R.id.adsContains);
			assertTrue(ads.getChildAt(0) instanceof AdWhirlLayout);
			d.pressStart();
			assertEquals(2, d.status());
			assertFalse(d.texts().contains("Loading..."));
			d.frames(30);
			// Each mode's activity is paused, stopped and destroyed before the next mode opens a
			// new one.
			d.controller.pause().stop().destroy();
		}
	}

	/**
	 * An empty list throws IndexOutOfBoundsException here.
	 */
	private static String last(List<String> l) {
		return l.get(l.size() - 1);
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		GameDriver.allowMultiTouch();
		// Reactor.mode is static, so it has to be set before the activity is built.
		Reactor.mode = 0;
		// before the ready page is up
		Reactor early = Robolectric.buildActivity(Reactor.class).create().get();
		early.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave game?", shadowOf(leave).getTitle().toString());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's queue lets the button click's message reach the dialog's
		// listener before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(early.isFinishing());

		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		d.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Back to title?", shadowOf(back).getTitle().toString());
		back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One frame runs before the check, so whatever the "no" answer set off is done and the
		// game must still be open.
		d.frames(1);
		assertFalse(d.game.isFinishing());
		d.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button on the second dialog is the one that must close the game.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.frames(1);
		assertTrue(d.game.isFinishing());
	}
}
