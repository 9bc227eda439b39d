/*
 * Robolectric tests for the extension helpers. SpriteButton and TiledSpriteButton are driven
 * through a one-layer Scene; Tweenlite is stepped one processTweens call per frame; DataMgr is
 * saved, dropped and reloaded; FixDigitSprite is checked by reading each digit child's tile;
 * ScoreComperator is checked by sorting records. Tweenlite and DataMgr keep static state, so each
 * of their tests first calls init, or destroy and deletes the save file. Each button test records
 * clicks in the shared clicks list, which is fresh per test because JUnit builds a new instance
 * for every test method.
 */
package com.jalvorio.android.andengine.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The runner supplies the Android environment, assets and external storage these classes need.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private final List<Shape> clicks = new ArrayList<Shape>();
	/**
	 * Appends each clicked shape in order, so a test can check both how many clicks happened and
	 * which button sent them.
	 */
	private final ShapeOnClickListener clickLog = clicks::add;

	/**
	 * Loads the asset into a 1024 by 1024 texture at its corner, cut into cols equal tiles in one
	 * row; two columns give a normal and a pressed tile.
	 */
	private static TiledTextureRegion tiles(String asset, int cols) {
		return TextureRegionFactory.createTiledFromAsset(new Texture(1024, 1024, TextureOptions.BILINEAR),
				RuntimeEnvironment.getApplication(), asset, 0, 0, cols, 1);
	}

	/** A scene with the button registered as a touch area, as the game builds it. */
	private static Scene sceneWith(Shape button) {
		// The button must be attached and also registered as a touch area; only registered areas
		// get onAreaTouched from onSceneTouchEvent.
		Scene scene = new Scene(1);
		scene.getChild(0).attachChild(button);
		scene.registerTouchArea(button);
		return scene;
	}

	/**
	 * The return value is whether any touch area took the event, which is how the tests see a
	 * disabled button letting touches pass.
	 */
	private static boolean touch(Scene scene, int action, float x, float y) {
		return scene.onSceneTouchEvent(new TouchEvent(action, x, y));
	}

	/**
	 * Scene coordinates 0,0 are irrelevant when onAreaTouched is called directly, because the
	 * local coordinates are passed separately.
	 */
	private static TouchEvent ev(int action) {
		return new TouchEvent(action, 0, 0);
	}

	@Test
	public void spriteButtonClicksOnReleaseInsideAndGreysWhenDisabled() {
		// The button covers scene x 100 to 300 and y 100 to 180, so 150,120 lands at local 50,20.
		SpriteButton b = new SpriteButton(100, 100, 200, 80, tiles("gfx/startBtn.png", 2));
		b.setOnClickListener(clickLog);
		Scene scene = sceneWith(b);
		assertTrue(touch(scene, TouchEvent.ACTION_DOWN, 150, 120));
		assertTrue(clicks.isEmpty());
		// The click fires on release inside, at local 60,30, not on press.
		assertTrue(touch(scene, TouchEvent.ACTION_UP, 160, 130));
		assertEquals(Arrays.asList(b), clicks);
		// released outside: taken, no click
		assertTrue(b.onAreaTouched(ev(TouchEvent.ACTION_UP), 210, 40));
		assertEquals(1, clicks.size());

		// Disabling tints red and blue to 0.7 and makes the button decline touches, so the scene
		// returns false and no click is logged.
		b.setEnable(false);
		assertEquals(0.7f, b.getRed(), 0f);
		assertEquals(0.7f, b.getBlue(), 0f);
		assertFalse(touch(scene, TouchEvent.ACTION_DOWN, 150, 120));
		assertFalse(touch(scene, TouchEvent.ACTION_UP, 150, 120));
		assertEquals(1, clicks.size());
		// Re-enabling restores the colour; a lone UP inside counts as a click even without a
		// preceding DOWN.
		b.setEnable(true);
		assertEquals(1f, b.getGreen(), 0f);
		touch(scene, TouchEvent.ACTION_UP, 150, 120);
		assertEquals(2, clicks.size());
	}

	@Test
	public void tiledSpriteButtonShowsPressedAndDisabledTiles() {
		// Tile 0 is the resting look and tile 1 the pressed look.
		TiledSpriteButton b = new TiledSpriteButton(100, 100, 200, 80, tiles("gfx/startBtn.png", 2));
		b.setOnClickListener(clickLog);
		Scene scene = sceneWith(b);
		assertTrue(touch(scene, TouchEvent.ACTION_DOWN, 150, 120));
		assertEquals(1, b.getCurrentTileIndex());
		// Local x of -5 is left of the button: the touch is still taken but the tile drops back to
		// 0.
		assertTrue(b.onAreaTouched(ev(TouchEvent.ACTION_MOVE), -5, 40));
		assertEquals(0, b.getCurrentTileIndex());
		// Scene 200,150 is local 100,50, back inside, so the pressed tile returns.
		assertTrue(touch(scene, TouchEvent.ACTION_MOVE, 200, 150));
		assertEquals(1, b.getCurrentTileIndex());
		assertTrue(touch(scene, TouchEvent.ACTION_UP, 200, 150));
		assertEquals(0, b.getCurrentTileIndex());
		assertEquals(Arrays.asList(b), clicks);
		touch(scene, TouchEvent.ACTION_DOWN, 150, 120);
		// Local y 85 is below the 80-pixel height, so this release shows tile 0 and adds no click.
		assertTrue(b.onAreaTouched(ev(TouchEvent.ACTION_UP), 100, 85));
		assertEquals(0, b.getCurrentTileIndex());
		assertEquals(1, clicks.size());
		// two tiles: disabling keeps tile 0; touches pass through
		b.setEnable(false);
		assertEquals(0, b.getCurrentTileIndex());
		assertFalse(touch(scene, TouchEvent.ACTION_DOWN, 150, 120));
		assertEquals(0, b.getCurrentTileIndex());

		// With three tiles the last one serves as the disabled look; this 90 by 30 button spans
		// scene 300 to 390 and 300 to 330.
		TiledSpriteButton three = new TiledSpriteButton(300, 300, 90, 30, tiles("gfx/item_txt.png", 3));
		three.setOnClickListener(clickLog);
		Scene scene3 = sceneWith(three);
		three.setEnable(false);
		assertEquals(2, three.getCurrentTileIndex());
		assertFalse(touch(scene3, TouchEvent.ACTION_DOWN, 310, 310));
		assertFalse(touch(scene3, TouchEvent.ACTION_UP, 310, 310));
		assertEquals(2, three.getCurrentTileIndex());
		assertEquals(1, clicks.size());
		// Enabling again returns to tile 0, and a later press and release clicks as usual.
		three.setEnable(true);
		assertEquals(0, three.getCurrentTileIndex());
		touch(scene3, TouchEvent.ACTION_DOWN, 310, 310);
		touch(scene3, TouchEvent.ACTION_UP, 310, 310);
		assertSame(three, clicks.get(1));
	}

	/**
	 * Counts listener calls so a test can compare them with the number of frames stepped.
	 */
	private static class Counter implements Tweenlistener {
		int updates, ends;
		public void onAnimationUpdate() { updates++; }
		public void onAnimationEnd() { ends++; }
	}

	/**
	 * Each processTweens call advances every active tween by one frame.
	 */
	private static void frames(int n) {
		for (int i = 0; i < n; i++) Tweenlite.processTweens();
	}

	@Test
	public void tweenliteMovesTurnsScalesFrameByFrameAndTellsListener() {
		// Clears the static tween list left by earlier tests.
		Tweenlite.init();
		Entity e = new Entity();
		Counter c = new Counter();
		// The arguments run start x,y, end x,y, start and end rotation, start and end scale, the
		// loop flag, the frame count and the listener. With LINEAR over 4 frames, frame 1 gives x
		// 100·1/4 = 25, y 12.5, rotation 22.5 and scale 1 + 2/4 = 1.5.
		assertNotNull(Tweenlite.addMotionTween(Tween.LINEAR, e, 0, 0, 100, 50, 0, 90, 1, 3, false, 4, c));
		frames(1);
		assertEquals(25f, e.getX(), 1e-4);
		assertEquals(12.5f, e.getY(), 1e-4);
		assertEquals(22.5f, e.getRotation(), 1e-4);
		assertEquals(1.5f, e.getScaleX(), 1e-4);
		// Frame 4 reaches the targets; the listener gets one update per frame and no end yet.
		frames(3);
		assertEquals(100f, e.getX(), 1e-4);
		assertEquals(50f, e.getY(), 1e-4);
		assertEquals(90f, e.getRotation(), 1e-4);
		assertEquals(3f, e.getScaleY(), 1e-4);
		assertEquals(4, c.updates);
		assertEquals(0, c.ends);
		// The end call comes on the frame after the last step, the fifth here.
		frames(1);
		assertEquals(1, c.ends);
		// Once ended, the tween is gone, so further frames neither move the entity nor call the
		// listener.
		e.setPosition(7, 7);
		frames(3);
		assertEquals(4, c.updates);
		assertEquals(1, c.ends);
		assertEquals(7f, e.getX(), 0f);
	}

	@Test
	public void tweenliteEasesLoopsAndStopsAfterDestroy() {
		Tweenlite.init();
		Entity back = new Entity();
		// The overload without loop flag or listener; 15 frames in total.
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, back, 0, 0, 100, 0, 0, 0, 1, 1, 15);
		frames(10);
		// Back ease-out traced at frame 10: t = 10/15 − 1 = −1/3, so (s+1)t + s ≈ 0.801 and
		// t²·0.801 + 1 ≈ 1.089, which puts x near 108.9.
		double s = 1.70158, t = 10.0 / 15 - 1;
		assertEquals(100 * (t * t * ((s + 1) * t + s) + 1), back.getX(), 1e-3);
		assertTrue(back.getX() > 100); // overshoots before settling
		Entity bounce = new Entity();
		Tweenlite.addMotionTween(Tween.BOUNCE_EASE_IN, bounce, 0, 0, 100, 0, 0, 0, 1, 1, 10);
		frames(1);
		assertTrue(bounce.getX() < 5); // starts near the start
		frames(9);
		assertEquals(100f, bounce.getX(), 1e-3); // and ends at the target

		Entity loop = new Entity();
		Counter c = new Counter();
		// Looping, 0 to 40 over 4 frames, with a listener.
		Tweenlite.addMotionTween(Tween.LINEAR, loop, 0, 0, 40, 0, 0, 0, 1, 1, true, 4, c);
		frames(4);
		assertEquals(40f, loop.getX(), 1e-4);
		frames(1);
		assertTrue(loop.getX() < 40); // wrapped back towards the start
		// n counts frames stepped so far, five; the loop steps at most four more frames until x is
		// back at 40, adding one to n for each.
		int n = 5;
		for (int i = 0; i < 4 && loop.getX() < 40 - 1e-4; i++, n++) frames(1);
		assertEquals(40f, loop.getX(), 1e-4);
		// A looping tween reports every frame as an update and never calls end.
		frames(20);
		n += 20;
		assertEquals(0, c.ends);
		assertEquals(n, c.updates);

		// After destory, processTweens no longer moves anything, and adding a tween returns null.
		Tweenlite.destory();
		float x = loop.getX();
		frames(3);
		assertEquals(x, loop.getX(), 0f);
		assertNull(Tweenlite.addMotionTween(Tween.LINEAR, loop, 0, 0, 9, 9, 0, 0, 1, 1, false, 2, c));
		Tweenlite.addMotionTween(Tween.LINEAR, loop, 0, 0, 9, 9, 0, 0, 1, 1, 2);
		frames(3);
		assertEquals(x, loop.getX(), 0f);
		assertEquals(n, c.updates);
	}

	@Test
	public void tweenliteListenerChainsNewTweens() {
		Tweenlite.init();
		final Entity e = new Entity(), f = new Entity();
		Tweenlite.addMotionTween(Tween.LINEAR, e, 0, 0, 10, 0, 0, 0, 1, 1, false, 1, new Tweenlistener() {
			// A one-frame tween: frame 1 moves e to 10 and its update adds f's tween, which first
			// steps on frame 2 (f = 4). Frame 2 also ends e's tween, whose end adds a tween from
			// 10 to 50. Frames 3 to 6 carry e to 50, and f reaches 8 on frame 3.
			public void onAnimationUpdate() { Tweenlite.addMotionTween(Tween.LINEAR, f, 0, 0, 8, 0, 0, 0, 1, 1, 2); }
			public void onAnimationEnd() { Tweenlite.addMotionTween(Tween.LINEAR, e, 10, 0, 50, 0, 0, 0, 1, 1, 4); }
		});
		frames(2);
		assertEquals(10f, e.getX(), 1e-4);
		assertEquals(4f, f.getX(), 1e-4);
		frames(4);
		assertEquals(50f, e.getX(), 1e-4);
		assertEquals(8f, f.getX(), 1e-4);
	}

	@Test
	public void dataMgrReloadsSavedValuesInNewInstance() {
		// Drops the singleton and deletes save.dat under appName, so the test starts with no saved
		// values.
		DataMgr.getInstance().destroy();
		new File(Environment.getExternalStorageDirectory(), DataMgr.appName + "/save.dat").delete();
		DataMgr m = DataMgr.getInstance();
		// A key that was never set returns the default given.
		assertEquals(5, m.getInt("coins", 5));
		m.setInt("coins", 42);
		m.setString("name", "ann");
		m.setBoolean("sound", false);
		ArrayList<ScoreRecord> list = new ArrayList<ScoreRecord>();
		list.add(new ScoreRecord("bo", 3, 120));
		list.add(new ScoreRecord("cy", 2, 300));
		m.setScoreRecordList("scorelist", list);
		// save writes the file and destroy drops the instance, so the next getInstance builds a
		// new object that can only get these values by reading the file.
		m.save();
		m.destroy();

		DataMgr r = DataMgr.getInstance();
		assertNotSame(m, r);
		assertEquals(42, r.getInt("coins", 0));
		assertEquals("ann", r.getString("name", ""));
		assertFalse(r.getBoolean("sound", true));
		// The list comes back in its saved order with every field intact.
		List<ScoreRecord> back = r.getScoreRecordList("scorelist", null);
		assertEquals(2, back.size());
		assertEquals("cy", back.get(1).name);
		assertEquals(2, back.get(1).wave);
		assertEquals(300, back.get(1).score);
		ArrayList<ScoreRecord> none = new ArrayList<ScoreRecord>();
		// For a missing list key the very default object is returned, not a copy.
		assertSame(none, r.getScoreRecordList("scorelist4", none));
		assertEquals(7, r.getInt("missing", 7));
		assertTrue(r.getBoolean("missing", true));
		r.destroy();
	}

	/**
	 * Child 0 holds the highest digit, so 12 on three digits reads 0, 1, 2.
	 */
	private static int[] shown(FixDigitSprite f) {
		int[] d = new int[f.getChildCount()];
		for (int i = 0; i < d.length; i++) d[i] = ((TiledSprite) f.getChild(i)).getCurrentTileIndex();
		return d;
	}

	private static void updates(FixDigitSprite f, int n) {
		for (int i = 0; i < n; i++) f.update();
	}

	@Test
	public void fixDigitSpriteRollsTowardsNewValue() {
		// Ten digit tiles and three digit children.
		FixDigitSprite f = new FixDigitSprite(tiles("gfx/scores.png", 10), 3, 20, 30, 0.8f);
		// From 0 towards 12 the shown value rises by one per update: 3 after three updates, 12
		// after twelve, after which further updates leave it.
		f.setDigit(12);
		updates(f, 3);
		assertArrayEquals(new int[] { 0, 0, 3 }, shown(f));
		updates(f, 9);
		assertArrayEquals(new int[] { 0, 1, 2 }, shown(f));
		updates(f, 5);
		assertArrayEquals(new int[] { 0, 1, 2 }, shown(f));
		f.setDigit(250);
		// quickUpdate shows the target at once, without rolling.
		f.quickUpdate();
		assertArrayEquals(new int[] { 2, 5, 0 }, shown(f));
		// addDigit is relative: 250 − 150 = 100, and the first update moves the shown value one
		// step down to 249.
		f.addDigit(-150);
		updates(f, 1);
		assertArrayEquals(new int[] { 2, 4, 9 }, shown(f));
		// the roll lasts MAX updates, then the value is shown
		updates(f, FixDigitSprite.MAX);
		assertArrayEquals(new int[] { 1, 0, 0 }, shown(f));
		assertEquals(100, f.getDigit());
	}

	/**
	 * Compares through toString so a failure prints both arrays in full.
	 */
	private static void assertArrayEquals(int[] expected, int[] actual) {
		assertEquals(Arrays.toString(expected), Arrays.toString(actual));
	}

	@Test
	public void scoreComperatorPutsHigherWaveFirstThenHigherScore() {
		// Wave decides first, so b with wave 3 leads; a and c tie on wave 2 and c's 50 beats a's
		// 10.
		ScoreRecord a = new ScoreRecord("a", 2, 10), b = new ScoreRecord("b", 3, 5), c = new ScoreRecord("c", 2, 50);
		List<ScoreRecord> list = new ArrayList<ScoreRecord>(Arrays.asList(a, b, c));
		list.sort(new ScoreComperator());
		assertEquals(Arrays.asList(b, c, a), list);
		// Equal wave and score compare as 0 whatever the names.
		assertEquals(0, new ScoreComperator().compare(a, new ScoreRecord("z", 2, 10)));
	}
}
