/*
 * Plays modes 3, 4 and 5 through Main and Reactor, using GameDriver to step frames, send taps and
 * touches, and read or set game fields by name. Each test stages a situation by placing pooled
 * sprites directly and running frames until a condition holds. The saving tests then answer the
 * save dialog and pass Reactor's result code back into Main, so the saved list and Main's
 * leaderboard text can be checked together. Status 3 goes with the Game Over text, and 2 with play
 * that continues.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;
import com.jalvorio.android.andengine.extension.SpriteButton;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Modes 3, 4 and 5 played to the end through the game view, and their scores saved. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
	/**
	 * Kept so the game's result can be delivered back to the activity that started it.
	 */
	private Main main;
	/**
	 * The intent Main started Reactor with; receiveResult needs it to match the request.
	 */
	private Intent intent;

	/** As GameDriver.fromMain, keeping Main and its intent for the result; then Start. */
	private GameDriver open(int button) {
		GameDriver.allowMultiTouch();
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Clicking a mode button sets Reactor.mode and starts Reactor for a result; the shadow
		// then hands over that intent.
		main.findViewById(button).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		GameDriver d = new GameDriver(Robolectric.buildActivity(Reactor.class, intent).setup());
		d.pressStart();
		return d;
	}

	/**
	 * Checks the condition before each frame and runs at most max frames, then asserts it, so a
	 * missed condition fails instead of looping forever.
	 */
	private static void until(GameDriver d, BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++) {
			d.frames(1);
		}
		assertTrue(c.getAsBoolean());
	}

	/**
	 * Positions by centre and shows the sprite, since a visible pooled sprite counts as in use.
	 */
	private static void put(Shape s, float cx, float cy) {
		s.setPosition(cx - s.getWidth() / 2, cy - s.getHeight() / 2);
		s.setVisible(true);
	}

	private static float cx(Shape s) {
		return s.getX() + s.getWidth() / 2;
	}

	private static float cy(Shape s) {
		return s.getY() + s.getHeight() / 2;
	}

	private static double dist(Shape a, Shape b) {
		return Math.hypot(cx(a) - cx(b), cy(a) - cy(b));
	}

	private static int score(GameDriver d, String field) {
		return d.<Integer>get(field);
	}

	/** The visible rocket of a colour (0 red, 1 blue) nearest its cannon: the one just fired. */
	private static MovingSprite rocket(GameDriver d, int type) {
		// Picks, among visible rockets of that colour, the one closest to its cannon; returns null
		// when that colour has none in flight.
		Shape cannon = d.get(type == 0 ? "cannonRed" : "cannonBlue");
		MovingSprite best = null;
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) {
			if (r.isVisible() && r.type == type && (best == null || dist(r, cannon) < dist(best, cannon))) {
				best = r;
			}
		}
		return best;
	}

	/** Puts a standing plane k frames ahead on a rocket's way. */
	private static void aim(MovingTiledSprite plane, MovingSprite r, int k) {
		plane.speedX = 0;
		plane.speedY = 0;
		put(plane, cx(r) + k * r.speedX, cy(r) + k * r.speedY);
	}

	/** Waits for the save dialog, saves as name (null: Skip), presses the result page's OK; the result code. */
	private static int answer(GameDriver d, String name) {
		// Up to 120 frames for the end screens to open the save dialog with this title.
		until(d, () -> {
			AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
			return a != null && a.isShowing() && "Save scores as ...".equals(String.valueOf(shadowOf(a).getTitle()));
		}, 120);
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		if (name != null) {
			((EditText) shadowOf(a).getView()).setText(name);
		}
		// The positive button saves under the typed name; the negative one skips.
		a.getButton(name != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		// One frame lets the dialog's choice take effect; after OK on the result page, two more
		// frames let the activity finish.
		d.frames(1);
		d.tap(d.<Shape>get("okBtn"));
		d.frames(2);
		assertTrue(d.game.isFinishing());
		// 100 for a skip; otherwise 200, 300 or 400 for modes 3, 4 and 5.
		return shadowOf(d.game).getResultCode();
	}

	/** Main gets the game's result; what its leaderboard shows (null while hidden). */
	private String board(int code) {
		// Runs Main's onActivityResult; the three lines are joined with "|" and substring drops
		// the leading one.
		shadowOf(main).receiveResult(intent, code, null);
		if (main.findViewById(R.id.leaderboardContainer).getVisibility() != View.VISIBLE) {
			return null;
		}
		String s = "";
		for (int id : new int[] { R.id.line1, R.id.line2, R.id.line3 }) {
			s += "|" + ((TextView) main.findViewById(id)).getText();
		}
		return s.substring(1);
	}

	/** Mode 3: little health left and a bullet on the tank. */
	private static void endSingle(GameDriver d) {
		// In mode 3, redScore serves as the tank's health, shown by the health bar as health/10.
		d.set("redScore", 10);
		Bullet b = d.<Bullet[]>get("bulletAry")[0];
		b.speedX = 0;
		b.speedY = 0;
		// A stopped bullet centred on the tank at 400,365 takes the last 10 health within two
		// frames.
		put(b, 400, 365);
		until(d, () -> d.status() == 3, 2);
		assertTrue(d.texts().contains("Game Over"));
	}

	/**
	 * A null default, so a list that was never saved reads as null.
	 */
	private static ArrayList<ScoreRecord> saved(String key) {
		return DataMgr.getInstance().getScoreRecordList(key, null);
	}

	@Test
	public void singlePlayerTapFiresHoldWalksKillsPayWavesAndBombClears() {
		GameDriver d = open(R.id.single_play_btn);
		MovingTiledSprite[] planes = d.get("redPlanes");
		MovingTiledSprite p = planes[0];
		assertTrue(p.isVisible()); // wave 1's one plane
		p.speedX = 0;
		// The plane stays directly above the tank, and a tap at 400,100 fires straight up at it.
		p.setPosition(380, 114); // straight above the tank
		d.tap(400, 100);
		until(d, () -> !p.isVisible(), 20);
		// singleScore counts kills and blueScore holds money, shown as ten times its value, so 1
		// reads "$10".
		assertEquals(1, score(d, "singleScore"));
		assertEquals(1, score(d, "blueScore"));
		assertTrue(d.texts().contains("$10"));
		// Wave 1 has a single plane, so this kill moves play to wave 2.
		assertEquals(2, score(d, "wave"));
		assertTrue(d.texts().contains("Wave 2"));

		Shape tank = d.get("cannonBlue");
		float x0 = tank.getX();
		// Waits until the reload counter allows another shot.
		until(d, () -> score(d, "player2ShootCounter") <= 0, 40); // reloaded
		// Held for ten frames, the touch walks the tank right by more than 20 pixels instead of
		// firing.
		d.touch(MotionEvent.ACTION_DOWN, 700, 100);
		d.frames(10);
		d.touch(MotionEvent.ACTION_UP, 700, 100);
		assertTrue(tank.getX() > x0 + 20);
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) {
			assertFalse(r.isVisible()); // walking does not fire
		}

		// planes[1] is on screen, while planes[2] at x −300 is still beyond the left edge.
		put(planes[1], 300, 100);
		put(planes[2], -300, 100); // still off the edge
		SpriteButton bomb = d.get("bombBtn");
		// The bomb removes only on-screen planes, uses up the one bomb and disables its button.
		d.tap(bomb);
		assertFalse(planes[1].isVisible());
		assertTrue(planes[2].isVisible());
		assertEquals(0, score(d, "bombNum"));
		assertFalse(bomb.isEnable());
		assertEquals(1, score(d, "singleScore")); // the bomb earns nothing
	}

	@Test
	public void singlePlayerShopShowsPricesEnablesWhatIsAffordableAndBuys() {
		// Mode set directly and Reactor started without Main, since no result is checked.
		Reactor.mode = 3;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		SpriteButton[] b = new SpriteButton[4];
		ChangeableText[] t = new ChangeableText[4];
		for (int i = 0; i < 4; i++) {
			b[i] = d.get("campaignBtn" + (i + 1));
			t[i] = d.get("btn" + (i + 1) + "Txt");
			assertFalse(b[i].isEnable());
		}
		// Lv.1 prices are 150, 100, 400 and 100 dollars, and none is affordable with no money.
		assertEquals("Lv.1 $150|Lv.1 $100|Lv.1 $400|Lv.1 $100", t[0].getText() + "|" + t[1].getText() + "|" + t[2].getText() + "|" + t[3].getText());

		MovingTiledSprite[] planes = d.get("redPlanes");
		planes[0].speedX = 0;
		planes[0].setPosition(380, 114);
		// 39 plus one kill gives 40, shown as $400, which covers every Lv.1 price.
		d.set("blueScore", 39);
		d.tap(400, 100);
		until(d, () -> !planes[0].isVisible(), 20);
		// planeLimit 0 stops wave 2 from spawning planes.
		d.set("planeLimit", 0); // no more random planes in wave 2
		assertTrue(d.texts().contains("$400"));
		for (int i = 0; i < 4; i++) {
			assertTrue(b[i].isEnable());
		}

		// $400 buys the extra rocket, leaves 0 and raises its price to $1800, so every button
		// greys out.
		d.tap(b[2]); // extra rocket, $400
		assertEquals(1, score(d, "extraRocketLevel"));
		assertEquals(0, score(d, "blueScore"));
		assertEquals("Lv.2 $1800", t[2].getText());
		assertTrue(d.texts().contains("$0"));
		for (int i = 0; i < 4; i++) {
			assertFalse(b[i].isEnable());
		}

		// 29 plus one kill gives 30, shown as $300: every item except the $1800 rocket is
		// affordable.
		d.set("blueScore", 29);
		until(d, () -> score(d, "player2ShootCounter") <= 0, 40);
		planes[1].setPosition(380, 114);
		planes[1].setVisible(true);
		d.tap(400, 100);
		assertEquals(2, d.visible("rockets")); // the bought extra rocket flies too
		until(d, () -> !planes[1].isVisible(), 20);
		assertEquals(30, score(d, "blueScore"));
		assertTrue(b[0].isEnable() && b[1].isEnable() && !b[2].isEnable() && b[3].isEnable());

		d.tap(b[3]); // reload Lv.1 for $100 leaves $200, short of Lv.2's $300
		assertEquals(1, score(d, "fireReloadLevel"));
		assertEquals(20, score(d, "blueScore"));
		assertEquals("Lv.2 $300", t[3].getText());
		assertFalse(b[3].isEnable());
		assertTrue(b[0].isEnable());
		// A tap on a disabled button buys nothing.
		d.tap(b[3]);
		assertEquals(1, score(d, "fireReloadLevel"));
		// $200 − $150 leaves $50, which is blueScore 5.
		d.tap(b[0]); // engine Lv.1, $150
		assertEquals(1, score(d, "engineLevel"));
		assertEquals(5, score(d, "blueScore"));
		assertEquals("Lv.2 $1000", t[0].getText());
	}

	@Test
	public void singlePlayerBombsTanksAndBulletsCostHealthUntilGameOverAndSkipSavesNothing() {
		// Drops the singleton so this test's DataMgr instance is built anew.
		DataMgr.getInstance().destroy();
		GameDriver d = open(R.id.single_play_btn);
		MovingTiledSprite p = d.<MovingTiledSprite[]>get("redPlanes")[0];
		p.speedX = 0;
		// The plane is stopped where its drops hit the tank.
		p.setPosition(340, 100); // drops on the tank
		// Each round sets what the plane drops and forces another drop by setting curms to
		// fire_time, then waits for the health value; health steps 70, 30, 10, 0, so a dropped
		// tank costs 40 and each bullet 20.
		int[] types = { 2, 0, 1, 1 }; // bomb, tank, bullet, bullet
		int[] health = { 70, 30, 10, 0 };
		for (int k = 0; k < 4; k++) {
			p.type = types[k];
			p.curms = p.fire_time;
			final int h = health[k];
			until(d, () -> score(d, "redScore") == h, 90);
			// The bar tile is health/10, for example 70 gives tile 7.
			assertEquals(h / 10, d.<TiledSprite>get("healthBar").getCurrentTileIndex());
		}
		assertEquals(3, d.status());
		assertTrue(d.texts().contains("Game Over"));
		// Sixty frames let the summary text appear before the dialog is awaited.
		d.frames(60);
		assertTrue(d.texts().contains("Wave: 1") && d.texts().contains("Killed: 0"));
		// A skipped save writes no list, and code 100 leaves Main's leaderboard hidden.
		assertEquals(100, answer(d, null));
		assertNull(saved("scorelist"));
		assertNull(board(100));
	}

	@Test
	public void saveKeepsTopTenByWaveThenScoreMainShowsItAndItSurvivesRestart() {
		DataMgr.getInstance().destroy();
		// Ten old records: a (wave 2, 5), b (wave 2, 1) and c0 to c7 on wave 1 scoring 90 down to
		// 20.
		ArrayList<ScoreRecord> old = new ArrayList<ScoreRecord>();
		old.add(new ScoreRecord("a", 2, 5));
		old.add(new ScoreRecord("b", 2, 1));
		for (int i = 0; i < 8; i++) {
			old.add(new ScoreRecord("c" + i, 1, 90 - 10 * i));
		}
		DataMgr.getInstance().setScoreRecordList("scorelist", old);
		DataMgr.getInstance().save();
		DataMgr.getInstance().destroy();

		GameDriver d = open(R.id.single_play_btn);
		// Wave 2 with 3 places the new record between a and b; keeping ten then drops c7, the
		// lowest.
		d.set("wave", 2);
		d.set("singleScore", 3);
		endSingle(d);
		assertEquals(200, answer(d, "Ann"));
		assertEquals(10, saved("scorelist").size());
		assertNull(saved("scorelist4"));
		String shown = board(200);
		assertTrue(shown, shown.startsWith("Single Player|1. a\n2. Ann\n3. b\n4. c0"));
		assertTrue(shown, shown.contains("10. c6|")); // c7 (wave 1, 20) dropped
		assertTrue(shown, shown.contains("|wave 2  score 5\nwave 2  score 3\nwave 2  score 1\nwave 1  score 90"));
		// The first game is shut down before a second one is opened.
		d.controller.pause().stop().destroy();

		DataMgr.getInstance().destroy(); // the app restarts
		d = open(R.id.single_play_btn);
		// With wave 3, Bo goes first even though its score is 0.
		d.set("wave", 3);
		endSingle(d);
		assertEquals(200, answer(d, "Bo"));
		shown = board(200);
		assertTrue(shown, shown.startsWith("Single Player|1. Bo\n2. a\n3. Ann\n4. b"));
		assertEquals(10, saved("scorelist").size());
	}

	@Test
	public void allianceDefenseEachSideScoresOnlyOnItsOwnColourAndWavesAdvance() {
		Reactor.mode = 4;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		d.set("planeLimit", 0);
		MovingTiledSprite red = d.<MovingTiledSprite[]>get("redPlanes")[0];
		MovingTiledSprite blue = d.<MovingTiledSprite[]>get("bluePlanes")[0];
		assertTrue(red.isVisible() && blue.isVisible());
		Shape redCannon = d.get("cannonRed");
		// Waits until the red cannon's rotation is within 2.5 degrees of 135 before firing.
		until(d, () -> Math.abs(redCannon.getRotation() - 135) <= 2.5f, 60);

		// A tap on the left half fires only red, so no blue rocket exists.
		d.tap(100, 200); // left half: red fires
		assertNull(rocket(d, 1));
		MovingSprite r = rocket(d, 0);
		aim(blue, r, 10);
		float bx = blue.getX();
		until(d, () -> !r.isVisible(), 15);
		assertTrue(blue.isVisible()); // the wrong colour is only shoved
		// A hit on the other colour pushes the plane half its width, right for a red rocket and
		// left for a blue one, and scores nothing.
		assertEquals(bx + blue.getWidth() / 2, blue.getX(), 0.01f);
		d.tap(700, 200);
		MovingSprite rb = rocket(d, 1);
		aim(red, rb, 10);
		float rx = red.getX();
		until(d, () -> !rb.isVisible(), 15);
		assertTrue(red.isVisible());
		assertEquals(rx - red.getWidth() / 2, red.getX(), 0.01f);
		assertEquals(0, score(d, "redScore") + score(d, "blueScore"));

		d.tap(100, 200);
		aim(red, rocket(d, 0), 10);
		until(d, () -> !red.isVisible(), 15);
		// A kill on its own colour scores 3 − type: 3 for type 0, 2 for type 1.
		assertEquals(3 - red.type, score(d, "redScore"));

		d.tap(700, 200); // right half: blue fires
		aim(blue, rocket(d, 1), 10);
		until(d, () -> !blue.isVisible(), 15);
		assertEquals(3 - blue.type, score(d, "blueScore"));
		// With planeLimit 0, both wave-1 planes are gone, and the next frame starts wave 2.
		d.frames(1);
		assertEquals(2, score(d, "wave"));
		assertTrue(d.texts().contains("Wave 2"));
		assertEquals("" + score(d, "blueScore"), d.<ChangeableText>get("blueScoreText").getText());
	}

	@Test
	public void allianceDefenseTwoItemsFallTogether() {
		Reactor.mode = 4;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		d.set("planeLimit", 0);
		MovingTiledSprite[] items = d.get("items");
		for (int k = 0; k < 2; k++) {
			items[k].speedX = 0;
			items[k].speedY = 2;
			put(items[k], 200 + 300 * k, 200);
		}
		d.frames(1);
		assertEquals(202, cy(items[0]), 0.01f);
		assertEquals(202, cy(items[1]), 0.01f);
	}

	@Test
	public void allianceDefenseBombsClearAndPassingPlanesCostTheThreeSharedLivesThenSave() {
		DataMgr.getInstance().destroy();
		GameDriver d = open(R.id.alliance_defense_btn);
		d.set("planeLimit", 0);
		MovingTiledSprite[] reds = d.get("redPlanes");
		MovingTiledSprite[] blues = d.get("bluePlanes");
		assertEquals("3", d.<ChangeableText>get("lifeTxt").getText());
		SpriteButton bomb = d.get("bombBtn");
		SpriteButton bomb2 = d.get("bombBtn2");
		// In mode 4, singleScore holds the three shared lives shown by lifeTxt; this bomb clears
		// both colours and disables only its own button.
		d.tap(bomb);
		assertFalse(reds[0].isVisible() || blues[0].isVisible());
		assertFalse(bomb.isEnable());
		assertTrue(bomb2.isEnable());
		assertEquals(3, score(d, "singleScore"));

		// y 489 with speed 2 carries each plane past the bottom of the 480-high scene; each one
		// passing costs a life, so two take 3 down to 1.
		for (MovingTiledSprite p : new MovingTiledSprite[] { reds[1], blues[1] }) {
			p.speedY = 2;
			p.setPosition(300, 489);
			p.setVisible(true);
		}
		d.frames(1);
		assertEquals(1, score(d, "singleScore"));
		assertEquals("1", d.<ChangeableText>get("lifeTxt").getText());
		assertTrue(d.texts().contains("Lost one rocket"));
		assertEquals(2, d.status());
		// The third passing plane takes the last life and ends the game.
		reds[2].speedY = 2;
		reds[2].setPosition(300, 489);
		reds[2].setVisible(true);
		d.frames(1);
		assertEquals(3, d.status());
		d.frames(60);
		// Score 0, because the bomb kills earned nothing.
		assertTrue(d.texts().contains("Score: 0"));
		// Code 300 saves under scorelist4 only.
		assertEquals(300, answer(d, "Team"));
		assertEquals("Team", saved("scorelist4").get(0).name);
		assertNull(saved("scorelist"));
		String shown = board(300);
		assertTrue(shown, shown.startsWith("Alliance Defense|1. Team|wave " + score(d, "wave") + "  score 0"));
	}

	/** Two fingers down at once, one in each player's square. */
	private static void twoFingers(GameDriver d, float x1, float y1, float x2, float y2) {
		// Scene coordinates are on an 800 by 480 grid and are scaled to view pixels, with scale 1
		// while the view has no size yet.
		View v = d.game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		float sx = v.getWidth() > 0 ? v.getWidth() / 800f : 1;
		float sy = v.getHeight() > 0 ? v.getHeight() / 480f : 1;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
		float[] xy = { x1, y1, x2, y2 };
		for (int i = 0; i < 2; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i] * sx;
			pc[i].y = xy[2 * i + 1] * sy;
		}
		long t = SystemClock.uptimeMillis();
		// The first finger arrives as ACTION_DOWN with one pointer; the second arrives as
		// POINTER_DOWN carrying pointer index 1 and a count of two.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		d.frames(1);
	}

	private static void clear(GameDriver d, String pool) {
		for (Sprite s : d.<Sprite[]>get(pool)) {
			s.setVisible(false);
		}
	}

	@Test
	public void allianceSurviveJoysticksSteerAndFireItemsGiveScoreLifeAndWeapons() {
		Reactor.mode = 5;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		// A large createCounter keeps random planes from spawning, so only planes placed by the
		// test take part.
		d.set("createCounter", 100000); // only the planes placed here
		clear(d, "redPlanes");
		clear(d, "bluePlanes");
		Shape red = d.get("cannonRed");
		Shape blue = d.get("cannonBlue");
		// A touch outside both control squares leaves the cannons at x 400.
		d.tap(300, 240); // outside both squares: nothing
		d.frames(2);
		assertEquals(400, red.getX(), 0.01f);
		assertEquals(400, blue.getX(), 0.01f);

		twoFingers(d, 170, 470, 630, 10); // red steers down-right, blue up-left
		// Nine frames of holding turn red to 225 degrees and blue to 45 and move each away from
		// the centre.
		d.frames(9);
		assertEquals(225, red.getRotation(), 0.5f);
		assertEquals(45, blue.getRotation(), 0.5f);
		assertTrue(red.getX() > 415 && red.getY() > 255);
		assertTrue(blue.getX() < 385 && blue.getY() < 225);

		MovingTiledSprite p1 = d.<MovingTiledSprite[]>get("bluePlanes")[0];
		MovingTiledSprite p2 = d.<MovingTiledSprite[]>get("redPlanes")[0];
		for (MovingTiledSprite p : new MovingTiledSprite[] { p1, p2 }) {
			p.speedX = p.speedY = 0;
			// One hit point, so a single rocket kills.
			p.setHp(1);
		}
		// Each plane sits 120 pixels along both axes from its cannon, in the direction that cannon
		// faces.
		put(p1, cx(red) + 120, cy(red) + 120); // on red's line of fire
		put(p2, cx(blue) - 120, cy(blue) - 120);
		until(d, () -> !p1.isVisible() && !p2.isVisible(), 60);
		assertEquals(3 - p1.type, score(d, "redScore"));
		assertEquals(3 - p2.type, score(d, "blueScore"));
		clear(d, "items"); // a kill may drop one at random

		MovingTiledSprite[] items = d.get("items");
		items[0].type = 1; // +5
		items[1].type = 2; // a life
		items[2].type = 3; // spread shot, for red
		put(items[0], cx(red), cy(red));
		put(items[1], cx(blue), cy(blue));
		int redBefore = score(d, "redScore");
		d.frames(1);
		// +5 goes to red, who picked the item up; the life item raises mode 5's five lives to 6,
		// and lifeTxt follows.
		assertEquals(redBefore + 5, score(d, "redScore"));
		assertEquals(6, score(d, "singleScore"));
		assertEquals("6", d.<ChangeableText>get("lifeTxt").getText());
		assertTrue(d.texts().contains("" + (redBefore + 5)));
		put(items[2], cx(red), cy(red));
		d.frames(1);
		// The spread-shot item switches red to weapon 1, which its weapon tile also shows.
		assertEquals(1, score(d, "redWeapon"));
		assertEquals(1, d.<TiledSprite>get("redWeaponText").getCurrentTileIndex());
		// The counter reads 15 only just after a shot; three rockets within 45 pixels of red show
		// that one shot fired three.
		until(d, () -> score(d, "player1ShootCounter") == 15, 20);
		int near = 0;
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) {
			near += r.isVisible() && dist(r, red) < 45 ? 1 : 0;
		}
		assertEquals(3, near);
	}

	@Test
	public void allianceSurvivePlanesOnTheTanksTakeTheFiveLivesThenSave() {
		DataMgr.getInstance().destroy();
		GameDriver d = open(R.id.alliance_survive_btn);
		d.set("createCounter", 100000);
		clear(d, "redPlanes");
		clear(d, "bluePlanes");
		assertEquals("5", d.<ChangeableText>get("lifeTxt").getText());
		Shape red = d.get("cannonRed");
		MovingTiledSprite[] planes = d.get("redPlanes");
		// Four planes on the red tank in one frame cost four of the five lives, leaving one and
		// play going on.
		for (int i = 0; i < 4; i++) {
			planes[i].speedX = planes[i].speedY = 0;
			put(planes[i], cx(red), cy(red));
		}
		d.frames(1);
		assertEquals(1, score(d, "singleScore"));
		assertEquals(2, d.status());
		// A fifth plane takes the last life.
		put(planes[4], cx(red), cy(red));
		d.frames(1);
		assertEquals(3, d.status());
		assertTrue(d.texts().contains("Game Over"));
		d.frames(60);
		assertTrue(d.texts().contains("Level: 1") && d.texts().contains("Score: 0"));
		assertEquals(400, answer(d, "Duo"));
		assertEquals(1, saved("scorelist5").size());
		assertNull(saved("scorelist4"));
		// Code 400 saves under scorelist5, shown with the wave and score from the summary.
		assertEquals("Alliance Survive|1. Duo|wave 1  score 0", board(400));
	}

	@Test
	public void allianceSurviveSpreadShotWithTooFewFreeRocketsFiresWhatIsLeft() {
		Reactor.mode = 5;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		d.set("createCounter", 100000);
		clear(d, "redPlanes");
		clear(d, "bluePlanes");
		MovingSprite[] rockets = d.get("rockets");
		// Every rocket is parked visible and still, filling the pool; each round frees one.
		for (MovingSprite r : rockets) { // all parked but one
			r.speedX = r.speedY = 0;
			put(r, 300, 100);
		}
		d.set("redWeapon", 1);
		d.set("blueWeapon", 1);
		// Each side in turn fires with its counter at 0 while the other side's counter is held at
		// 100. The spread shot gets only the one free rocket: the pool ends full and play
		// continues.
		for (String side : new String[] { "player1ShootCounter", "player2ShootCounter" }) {
			rockets[0].setVisible(false);
			d.set("player1ShootCounter", 100);
			d.set("player2ShootCounter", 100);
			d.set(side, 0);
			d.frames(1);
			assertEquals(rockets.length, d.visible("rockets")); // the main rocket flies, the side ones have no room
			assertEquals(2, d.status());
		}
	}

	/** Mode 5 spawns a plane pair or a formation of three while both pools have room; with the red pool full, formations are skipped. */
	private static void formationsOnAFullPool(GameDriver d) {
		// Runs up to 100 forced spawns until one gives three planes; every spawn must give two or
		// three.
		MovingTiledSprite[] red = d.get("redPlanes");
		boolean three = false;
		for (int i = 0; i < 100 && !three; i++) {
			clear(d, "redPlanes");
			clear(d, "bluePlanes");
			d.set("createCounter", 0);
			d.frames(1);
			int n = d.visible("redPlanes") + d.visible("bluePlanes");
			assertTrue("" + n, n == 2 || n == 3);
			three = n == 3;
		}
		assertTrue(three);
		clear(d, "bluePlanes");
		// Parked at −200,−200, all red planes are busy but take no part in play.
		for (MovingTiledSprite p : red) { // the red pool full of parked planes
			p.speedX = p.speedY = 0;
			put(p, -200, -200);
		}
		// Sixty forced spawns add at most one blue plane per frame, so no formation is drawn from
		// the blue pool alone.
		for (int i = 0; i < 60; i++) { // a spawn every frame: formations come due
			int before = d.visible("bluePlanes");
			d.set("createCounter", 0);
			d.frames(1);
			assertTrue(d.visible("bluePlanes") - before <= 1); // a blue single; a formation takes none
		}
		assertEquals(2, d.status());
		// None of the parked red planes has been moved or reused.
		for (MovingTiledSprite p : red) {
			assertEquals(-200, cx(p), 0.01f);
		}
	}

	@Test
	public void allianceSurviveSkipsAFormationThatAFullPlanePoolCannotFill() {
		formationsOnAFullPool(open(R.id.alliance_survive_btn));
		// ReactorBk is put through the same check, started directly in mode 5.
		ReactorBk.mode = 5;
		GameDriver bk = GameDriver.start(ReactorBk.class);
		bk.pressStart();
		formationsOnAFullPool(bk);
	}
}
