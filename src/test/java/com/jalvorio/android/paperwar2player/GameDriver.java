package com.jalvorio.android.paperwar2player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives a game activity as a user would: the launcher's buttons, frames, touches on the game view. */
public class GameDriver {
	public final BaseGameActivity game;
	public final ActivityController<? extends BaseGameActivity> controller;

	public GameDriver(ActivityController<? extends BaseGameActivity> controller) {
		this.controller = controller;
		this.game = controller.get();
	}

	public static void allowMultiTouch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
	}

	/** Opens Main, taps the mode's button and starts the Reactor that Main asked for. */
	public static GameDriver fromMain(int buttonId) {
		allowMultiTouch();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return new GameDriver(Robolectric.buildActivity(Reactor.class, intent).setup());
	}

	public static GameDriver start(Class<? extends BaseGameActivity> type) {
		allowMultiTouch();
		return new GameDriver(Robolectric.buildActivity(type).setup());
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
	}

	/** Sends one pointer event at scene (x, y) through the game's view. */
	public void touch(int action, float x, float y) {
		View v = game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		float vx = v.getWidth() > 0 ? x * v.getWidth() / 800f : x;
		float vy = v.getHeight() > 0 ? y * v.getHeight() / 480f : y;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, vx, vy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape, wherever its parents put it. */
	public void tap(org.anddev.andengine.entity.shape.Shape s) {
		float[] p = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		tap(p[0], p[1]);
	}

	/** Texts of the visible, not fully transparent ChangeableTexts in the scene, in draw order. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(game.getEngine().getScene(), out);
		return out;
	}

	private static void collect(Entity e, List<String> out) {
		if (!e.isVisible()) {
			return;
		}
		if (e instanceof ChangeableText && e.getAlpha() > 0) {
			out.add(((ChangeableText) e).getText());
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			collect(e.getChild(i), out);
		}
	}

	/** Reads a field of the game, private ones too. */
	@SuppressWarnings("unchecked")
	public <T> T get(String name) {
		try {
			Field f = field(game.getClass(), name);
			return (T) f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void set(String name, Object value) {
		try {
			field(game.getClass(), name).set(game, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** How many shapes of an array field show. */
	public int visible(String pool) {
		int n = 0;
		for (org.anddev.andengine.entity.shape.Shape s : this.<org.anddev.andengine.entity.shape.Shape[]>get(pool)) {
			n += s.isVisible() ? 1 : 0;
		}
		return n;
	}

	public int status() {
		return this.<Integer>get("status");
	}

	/** Taps the ready page's Start button and lets the page go. */
	public void pressStart() {
		frames(20);
		tap((org.anddev.andengine.entity.shape.Shape) get("startBtn"));
		frames(2);
	}

}
