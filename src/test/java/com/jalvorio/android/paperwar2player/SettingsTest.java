/*
 * Checks that choices made on the Settings screen reach the games. openSettings and click drive
 * the preference rows as a user would, and setTicked uses them to set one checkbox before a game
 * is opened from Main. The games then read those stored values, and their score, sounds, effect
 * texts and cannon angles are checked. Each preference is addressed by its row position, so the
 * constants must follow the screen's order.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	// positions on the screen, as preferences.xml lists them
	static final int SOUND = 0, EFFECTS = 1, CONTROL1 = 2, CONTROL2 = 3, GAME1 = 4;

	/** Opens Settings with the cover's Settings button. */
	static ActivityController<Settings> openSettings() {
		// Settings is reached through Main's button, and the test checks that the started intent
		// really names Settings.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.setting_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Settings.class, intent).setup();
	}

	/** Taps the preference at this position of the screen, as a user taps a row. */
	@SuppressWarnings("deprecation")
	static void click(Settings s, int position) {
		PreferenceScreen screen = s.getPreferenceScreen();
		// Goes through the screen's own item-click handling, so the row behaves as a tap on it
		// would. The looper is then idled so a dialog or a stored change it posts is in place
		// before the caller checks it.
		screen.onItemClick(null, null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("deprecation")
	static void setTicked(int position, boolean ticked) {
		ActivityController<Settings> c = openSettings();
		Settings s = c.get();
		// Clicks only when the box differs from the wanted state, since every click toggles it.
		if (((CheckBoxPreference) s.getPreferenceScreen().getPreference(position)).isChecked() != ticked) {
			click(s, position);
		}
		// The activity is closed, but the choice stays in the shared preferences that the next
		// game reads.
		c.pause().stop().destroy();
	}

	@Test
	@SuppressWarnings("deprecation")
	public void targetChosenOnSettingsEndsTheMinigameThere() {
		ActivityController<Settings> c = openSettings();
		Settings s = c.get();
		PreferenceScreen screen = s.getPreferenceScreen();
		// Confirms the count and key order, which the position constants rely on.
		assertEquals(7, screen.getPreferenceCount());
		String[] keys = { "soundon", "anieffect", "control1", "control2", "minigame1_score", "minigame2_score",
				"minigame3_score" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], screen.getPreference(i).getKey());
		}
		click(s, GAME1);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing the list's first entry stores the string "10" under minigame1_score.
		shadowOf(list).clickOnItem(0); // "10 points"
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10", PreferenceManager.getDefaultSharedPreferences(s).getString("minigame1_score", null));
		c.pause().stop().destroy();

		GameDriver d = GameDriver.fromMain(R.id.game1_btn);
		d.frames(20);
		assertTrue(String.join("|", d.texts()).contains("Target: 10 score"));
		d.pressStart();
		// The score is written directly: at 9 the game stays in status 2, and one frame after 10
		// it ends, so 10 is the exact target.
		d.set("redScore", 9);
		d.frames(2);
		assertEquals(2, d.status());
		d.set("redScore", 10);
		d.frames(1);
		assertEquals(3, d.status());
		d.frames(45);
		assertTrue(d.texts().contains("Player 1 win!"));
		assertTrue(d.texts().contains("10 : 0"));
	}

	/** Starts the plane smasher, presses Start and taps one blue plane; returns the game. */
	static GameDriver smashOnePlane() {
		GameDriver d = GameDriver.fromMain(R.id.game2_btn);
		d.pressStart();
		// Same large createCounter as the other tests; together with the zero speed below it keeps
		// the plane where the touch lands.
		d.set("createCounter", 10000);
		MovingTiledSprite plane = ((MovingTiledSprite[]) d.get("bluePlanes"))[0];
		plane.setVisible(true);
		plane.setPosition(380, 200);
		plane.speedX = plane.speedY = 0;
		plane.type = 0;
		// Presses and releases on the plane's centre, its top-left corner plus half its size.
		d.touch(MotionEvent.ACTION_DOWN, 380 + plane.getWidth() / 2, 200 + plane.getHeight() / 2);
		d.touch(MotionEvent.ACTION_UP, 380 + plane.getWidth() / 2, 200 + plane.getHeight() / 2);
		// Checked as at least 3 because a type-0 plane is worth 3.
		assertTrue(d.<Integer>get("redScore") >= 3);
		return d;
	}

	static boolean played(GameDriver d, String path) {
		// Asks Robolectric's shadow of the engine's SoundPool whether that file was played.
		return shadowOf(d.game.getEngine().getSoundManager().getSoundPool()).wasPathPlayed(path);
	}

	static boolean anyEffectText(GameDriver d) {
		for (Shape e : (Shape[]) d.get("effectTexts")) {
			if (e.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void soundAndTextEffectsOffOnSettingsAreHonoured() {
		// Both boxes are turned off first, then on, so each half of the test sees a known state.
		setTicked(SOUND, false);
		setTicked(EFFECTS, false);
		GameDriver d = smashOnePlane();
		assertFalse(played(d, "mfx/btn_sound.ogg"));
		assertFalse(played(d, "mfx/btn_sound2.ogg"));
		assertFalse(anyEffectText(d));
		// The first game is destroyed before the second one is opened.
		d.controller.pause().stop().destroy();

		setTicked(SOUND, true);
		setTicked(EFFECTS, true);
		d = smashOnePlane();
		assertTrue(played(d, "mfx/btn_sound.ogg"));
		assertTrue(played(d, "mfx/btn_sound2.ogg"));
		assertTrue(anyEffectText(d));
	}

	@Test
	public void controlOffOnSettingsReversesThatPlayersAim() {
		setTicked(CONTROL1, false);
		GameDriver d = GameDriver.fromMain(R.id.game1_btn);
		d.pressStart();
		// a touch 120 px above the middle on each side aims that player's cannon
		d.touch(MotionEvent.ACTION_DOWN, 50, 120);
		d.touch(MotionEvent.ACTION_MOVE, 700, 120);
		float red = ((Shape) d.get("cannonRed")).getRotation();
		float blue = ((Shape) d.get("cannonBlue")).getRotation();
		// Turning control 1 off flips only red's angle, and blue keeps its normal -45.
		assertEquals(135f, red, 0.01f); // reversed: 180 - 45
		assertEquals(-45f, blue, 0.01f); // as set: the touch's own direction
		d.controller.pause().stop().destroy();

		setTicked(CONTROL1, true);
		// Control 1 is set back on, so only control 2 differs in this second game.
		setTicked(CONTROL2, false);
		d = GameDriver.fromMain(R.id.game1_btn);
		d.pressStart();
		d.touch(MotionEvent.ACTION_DOWN, 50, 120);
		d.touch(MotionEvent.ACTION_MOVE, 700, 120);
		// With both players at their usual setting red reads 225, and blue is now mirrored to 45.
		assertEquals(225f, ((Shape) d.get("cannonRed")).getRotation(), 0.01f);
		assertEquals(45f, ((Shape) d.get("cannonBlue")).getRotation(), 0.01f);
	}
}
