package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three two-player minigames (modes 0, 1, 2) played through touches and frames to their result page. */
@RunWith(RobolectricTestRunner.class)
public class MinigamesTest {

	/** Stops plane and item spawning and clears the field, so only the planes a test places fly. */
	private static void clearField(GameDriver d) {
		d.set("createCounter", 100000);
		for (String pool : new String[] { "redPlanes", "bluePlanes" }) {
			for (MovingTiledSprite p : d.<MovingTiledSprite[]>get(pool)) p.setVisible(false);
		}
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) r.setVisible(false);
		((Sprite) d.get("item1")).setVisible(false);
	}

	/** Puts a still plane of the given type, unscaled and unturned, centred on (cx, cy). */
	private static MovingTiledSprite place(GameDriver d, String pool, int type, float cx, float cy) {
		MovingTiledSprite p = d.<MovingTiledSprite[]>get(pool)[0];
		p.setScale(1);
		p.setRotation(0);
		p.speedX = 0;
		p.speedY = 0;
		p.type = type;
		p.setPosition(cx - p.getWidth() / 2, cy - p.getHeight() / 2);
		p.setVisible(true);
		return p;
	}

	/** One MotionEvent with one pointer (id i) per (x, y) pair, at scene coordinates, then a frame. */
	private static void fingers(GameDriver d, int action, float... xy) {
		View v = d.game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		int n = xy.length / 2;
		PointerProperties[] pp = new PointerProperties[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new PointerCoords();
			pc[i].x = v.getWidth() > 0 ? xy[2 * i] * v.getWidth() / 800f : xy[2 * i];
			pc[i].y = v.getHeight() > 0 ? xy[2 * i + 1] * v.getHeight() / 480f : xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		d.frames(1);
	}

	/** Lets the game-over pause and the result page's slide run, checks the page, taps OK. */
	private static void resultThenOk(GameDriver d, String title, String score) {
		assertEquals(3, d.status());
		assertTrue(d.texts().contains("Game Over"));
		d.frames(40 + 16);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains(title) && texts.contains(score));
		assertFalse(d.game.isFinishing());
		d.tap((Shape) d.get("okBtn"));
		d.frames(1);
		assertTrue(d.game.isFinishing());
	}

	private static String text(GameDriver d, String field) {
		return ((ChangeableText) d.get(field)).getText();
	}

	@Test
	public void mode0BothPlayersAimFromTheirEdgeFireOnReleaseAndDraw() {
		GameDriver d = GameDriver.fromMain(R.id.game1_btn);
		d.pressStart();
		clearField(d);
		int target = Reactor.GAME_1_SCORE;
		d.set("redScore", target - 2);
		d.set("blueScore", target - 2);
		place(d, "bluePlanes", 1, 280, 240); // in red's line of fire
		place(d, "redPlanes", 1, 490, 240); // in blue's
		// red presses at its edge, blue puts a second finger at the other edge; each fires on release
		Cannon red = d.get("cannonRed");
		d.touch(MotionEvent.ACTION_DOWN, 50, 120);
		assertEquals(225, red.getRotation(), 0.01);
		d.touch(MotionEvent.ACTION_MOVE, 50, 240);
		assertEquals(180, red.getRotation(), 0.01);
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		fingers(d, MotionEvent.ACTION_POINTER_DOWN | second, 50, 240, 750, 240);
		assertEquals(0, d.visible("rockets"));
		fingers(d, MotionEvent.ACTION_POINTER_UP | second, 50, 240, 750, 240);
		assertEquals(1, d.visible("rockets"));
		fingers(d, MotionEvent.ACTION_UP, 50, 240);
		assertEquals(2, d.visible("rockets"));
		for (int i = 0; i < 20 && d.status() == 2; i++) d.frames(1);
		// each hit the other's colour on the same frame: both reach the target together
		assertEquals(target, (int) d.<Integer>get("redScore"));
		assertEquals(target, (int) d.<Integer>get("blueScore"));
		assertEquals("Good!", text(d, "player1Tip"));
		assertEquals("Good!", text(d, "player2Tip"));
		assertEquals("" + target, text(d, "redScoreText"));
		resultThenOk(d, "Draw!", target + " : " + target);
	}

	@Test
	public void mode0HittingOwnColourScoresForTheOpponentAndStunsTheShooter() {
		Reactor.mode = 0;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		clearField(d);
		place(d, "redPlanes", 1, 300, 240);
		place(d, "bluePlanes", 0, 500, 240);
		d.tap(50, 240);
		d.tap(750, 240);
		d.frames(15);
		assertEquals(3, (int) d.<Integer>get("redScore")); // blue's own type-0 plane pays red 3
		assertEquals(2, (int) d.<Integer>get("blueScore"));
		assertEquals("Stun!", text(d, "player1Tip"));
		assertEquals("Stun!", text(d, "player2Tip"));
		// a stunned player's release fires nothing
		d.tap(50, 240);
		d.tap(750, 240);
		assertEquals(0, d.visible("rockets"));
		d.frames(50);
		assertEquals("", text(d, "player1Tip"));
		d.tap(50, 240);
		assertEquals(1, d.visible("rockets"));
	}

	@Test
	public void mode1PressingOpponentPlanesScoresToTheTargetFromSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("minigame2_score", "20").commit();
		GameDriver d = GameDriver.fromMain(R.id.game2_btn);
		assertTrue(String.join("|", d.texts()).contains("Target: 20 score"));
		d.pressStart();
		clearField(d);
		MovingTiledSprite blue = place(d, "bluePlanes", 0, 300, 240);
		d.tap(300, 240);
		assertFalse(blue.isVisible());
		assertEquals(3, (int) d.<Integer>get("redScore"));
		assertEquals("3", text(d, "redScoreText"));
		d.tap(600, 100); // nothing there
		assertEquals(3, (int) d.<Integer>get("redScore"));
		d.set("blueScore", 18);
		place(d, "redPlanes", 1, 500, 300);
		d.tap(500, 300);
		assertEquals(20, (int) d.<Integer>get("blueScore"));
		resultThenOk(d, "Player 2 win!", "3 : 20");
	}

	/** Presses at (x, y0), drags to (x, 320), holds n frames, releases; waits for the shot to end. */
	private static void shoot(GameDriver d, float x, float y0, int n) {
		d.touch(MotionEvent.ACTION_DOWN, x, y0);
		d.touch(MotionEvent.ACTION_MOVE, x, 320);
		d.frames(n);
		d.touch(MotionEvent.ACTION_UP, x, 320);
		for (int i = 0; i < 150 && d.visible("rockets") > 0; i++) d.frames(1);
	}

	/** Wind held (no change, no falling item) at the given force; rockets cleared. */
	private static void wind(GameDriver d, float force) {
		d.set("windCounter", 100000);
		d.set("windForce", force);
		((Sprite) d.get("item2")).setVisible(false);
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) r.setVisible(false);
	}

	@Test
	public void mode2DragAimsAndChargesReleaseFiresAndScoresCountDown() {
		GameDriver d = GameDriver.fromMain(R.id.game3_btn);
		d.pressStart();
		wind(d, 0);
		int start = Reactor.GAME_3_SCORE;
		assertEquals("" + start, text(d, "blueScoreText"));
		Cannon red = d.get("cannonRed");
		TiledSprite power = d.get("powerRed");
		d.touch(MotionEvent.ACTION_DOWN, 100, 200);
		d.touch(MotionEvent.ACTION_MOVE, 100, 320); // a 120 px drag turns the barrel 45 degrees up
		assertEquals(135, red.getRotation(), 0.01);
		d.frames(15);
		assertTrue(power.getCurrentTileIndex() > 10);
		d.touch(MotionEvent.ACTION_UP, 100, 320);
		assertEquals(1, d.visible("rockets"));
		assertEquals(0, power.getCurrentTileIndex());
		for (int i = 0; i < 150 && d.visible("rockets") > 0; i++) d.frames(1);
		assertEquals(5, (int) d.<Integer>get("redScore"));
		assertEquals("" + (start - 5), text(d, "blueScoreText"));
		assertEquals("" + start, text(d, "redScoreText"));
		d.set("redScore", start - 5);
		wind(d, 0);
		shoot(d, 100, 320, 15);
		assertEquals("0", text(d, "blueScoreText"));
		resultThenOk(d, "Player 1 win!", start + " : 0");
	}

	@Test
	public void mode2CannonHitScoresFiveNearItsCentreThreeAtItsEdgeAndWindBendsTheShot() {
		Reactor.mode = 2;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		wind(d, 0);
		shoot(d, 600, 200, 14); // blue's shot lands on the middle of red's turned cannon
		assertEquals(5, (int) d.<Integer>get("blueScore"));
		wind(d, 0);
		shoot(d, 600, 320, 12); // weaker: its near end
		assertEquals(8, (int) d.<Integer>get("blueScore"));
		wind(d, 0);
		shoot(d, 100, 200, 15);
		assertEquals(3, (int) d.<Integer>get("redScore"));
		wind(d, 0.1f); // the same shot, carried past blue's cannon by the wind
		shoot(d, 100, 320, 15);
		assertEquals(3, (int) d.<Integer>get("redScore"));
		assertEquals(8, (int) d.<Integer>get("blueScore"));
	}

	@Test
	public void mode2AReleaseAcrossTheMiddleFiresTheCannonThatWasCharged() {
		Reactor.mode = 2;
		GameDriver d = GameDriver.start(Reactor.class);
		d.pressStart();
		wind(d, 0);
		Cannon blue = d.get("cannonBlue");
		float blueDeg = blue.getRotation();
		d.touch(MotionEvent.ACTION_DOWN, 300, 240);
		d.touch(MotionEvent.ACTION_MOVE, 500, 240);
		d.frames(5);
		d.touch(MotionEvent.ACTION_UP, 500, 240);
		assertEquals(1, d.visible("rockets"));
		for (MovingSprite r : d.<MovingSprite[]>get("rockets")) {
			assertTrue(!r.isVisible() || r.type == 0); // red's shot
		}
		assertEquals(0, (float) d.<Float>get("redCannonStrength"), 0);
		assertEquals(blueDeg, blue.getRotation(), 0.01);
	}
}
