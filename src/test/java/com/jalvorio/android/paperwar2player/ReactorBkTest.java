/*
 * Starts ReactorBk in each of its modes and drives one mode-0 game to a win. A mode is chosen by
 * writing the static ReactorBk.mode before the activity is built, and it is read through
 * GameDriver. The status field moves from 1 (ready page) to 2 (playing) to 3 (game over).
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactorBkTest {

	@Test
	public void startsEachModeAtItsReadyPageAndPlays() {
		// Ready-page texts indexed by mode, so ready[mode] must stay in step with the loop's mode
		// numbers 0 to 5.
		String[] ready = { "Target: 30 score", "Press opponent\u2019s color plane\n- Target: 50 score",
				"Drag on screen", "Tap on screen to fire", "Two players share", "last 2 tanks" };
		for (int mode = 0; mode < 6; mode++) {
			ReactorBk.mode = mode;
			GameDriver d = GameDriver.start(ReactorBk.class);
			d.frames(20);
			assertEquals(1, d.status());
			String texts = String.join("|", d.texts());
			assertTrue(mode + ": " + texts, texts.contains(ready[mode]));
			// Sixty frames after Start, status 2 shows no mode ends or fails on its own without
			// input.
			d.pressStart();
			assertEquals(2, d.status());
			d.frames(60);
			assertEquals(2, d.status());
			// Each mode's activity is torn down before the next one is built in the same test.
			d.controller.pause().stop().destroy();
		}
	}

	@Test
	public void aircraftRocketOnBluePlaneWinsAtTarget() {
		ReactorBk.mode = 0;
		GameDriver d = GameDriver.start(ReactorBk.class);
		d.pressStart();
		// an empty sky but for one still blue plane in front of the red cannon
		d.set("createCounter", 10000);
		for (MovingTiledSprite p : (MovingTiledSprite[]) d.get("redPlanes")) {
			p.setVisible(false);
		}
		MovingTiledSprite[] blue = d.get("bluePlanes");
		for (MovingTiledSprite p : blue) {
			p.setVisible(false);
		}
		((Shape) d.get("item1")).setVisible(false);
		Shape cannon = d.get("cannonRed");
		MovingTiledSprite plane = blue[0];
		plane.setVisible(true);
		plane.setRotation(0);
		plane.setScale(1);
		plane.speedX = plane.speedY = 0;
		plane.type = 0; // worth 3
		plane.setPosition(400 - plane.getWidth() / 2, cannon.getY() + 47 - plane.getHeight() / 2);
		// Mode 0's ready page names a target of 30, so one 3-point hit takes 28 to 31 and ends the
		// game.
		d.set("redScore", 28);
		d.tap(50, 240); // aim straight across and fire
		// Bounded wait so a missed shot fails the assertions below instead of looping.
		for (int i = 0; i < 40 && d.status() == 2; i++) {
			d.frames(1);
		}
		assertEquals(3, d.status());
		assertEquals(31, (int) d.<Integer>get("redScore"));
		// These frames let the result page come up after the game-over pause.
		d.frames(45);
		assertTrue(d.texts().contains("Player 1 win!"));
		assertTrue(d.texts().contains("31 : 0"));
	}
}
