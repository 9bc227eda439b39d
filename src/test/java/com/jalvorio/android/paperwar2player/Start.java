package com.jalvorio.android.paperwar2player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the launcher in Robolectric and prints what its screen shows.
 * With -Dbutton=NAME (a cover button's id, e.g. single_play_btn or setting_btn) it taps that
 * button and prints the screen it opens; a game is then started with its Start button and played
 * for -Dframes=N frames (default 90) with no input.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("== Main (cover)");
		print(main.getWindow().getDecorView(), "");
		String button = System.getProperty("button");
		if (button == null || button.isEmpty()) {
			return;
		}
		main.findViewById(R.id.class.getField(button).getInt(null)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Class<?> opened = Class.forName(intent.getComponent().getClassName());
		if (opened == Settings.class) {
			PreferenceActivity s = Robolectric.buildActivity(Settings.class, intent).setup().get();
			System.out.println("== Settings");
			PreferenceScreen p = s.getPreferenceScreen();
			for (int i = 0; i < p.getPreferenceCount(); i++) {
				System.out.println("  " + p.getPreference(i).getTitle() + " [" + p.getPreference(i).getKey() + "]");
			}
			return;
		}
		GameDriver d = new GameDriver(Robolectric.buildActivity(Reactor.class, intent).setup());
		System.out.println("== Reactor, mode " + Reactor.mode + ", ready page");
		d.frames(20);
		printGame(d);
		d.pressStart();
		d.frames(Integer.getInteger("frames", 90));
		System.out.println("== Reactor, mode " + Reactor.mode + ", playing");
		printGame(d);
	}

	private static void printGame(GameDriver d) {
		System.out.println("  status " + d.status());
		for (String t : d.texts()) {
			System.out.println("  text: " + t.replace("\n", "\n        "));
		}
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
