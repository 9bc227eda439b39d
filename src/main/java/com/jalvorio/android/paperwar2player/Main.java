/*
 * Maps the six cover buttons to game modes and starts Reactor for a result. When the game ends,
 * the result code selects one of three saved score lists, which is rendered into the leaderboard
 * views. The mode is handed over through the static Reactor.mode field rather than the intent. The
 * lists are read from the DataMgr singleton under the keys scorelist, scorelist4 and scorelist5.
 */
package com.jalvorio.android.paperwar2player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;

import java.util.ArrayList;

/**
 * The launcher: the cover screen starts Reactor in the chosen mode and shows the saved score list
 * that Reactor reports back.
 */
public class Main extends GoogleAnalyticsActivity {
	// Nothing in the program sells these yet, so ads stay on.
	public static boolean isPremium = false;
	public static boolean isAdfree = false;

	/**
	 * Request code for every game launch; onActivityResult checks only the result code, so this
	 * value is never compared.
	 */
	static final int REQUEST_GAME = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		trace("cover");
		// Array order fixes the mode number: game1 to game3 are 0 to 2, single play is 3, alliance
		// defense is 4 and alliance survive is 5, which are the modes whose result codes are
		// handled below.
		int[] buttons = { R.id.game1_btn, R.id.game2_btn, R.id.game3_btn, R.id.single_play_btn,
				R.id.alliance_defense_btn, R.id.alliance_survive_btn };
		for (int i = 0; i < buttons.length; i++) {
			// A per-iteration copy, because the listener cannot capture the changing loop variable
			// i.
			final int mode = i;
			findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set just before the launch so the new game starts in the mode of the button
					// last pressed.
					Reactor.mode = mode;
					startActivityForResult(new Intent(Main.this, Reactor.class), REQUEST_GAME);
				}
			});
		}
		findViewById(R.id.setting_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, Settings.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including 100 for a skipped save or a cancelled activity, leaves the
		// leaderboard as it was.
		super.onActivityResult(requestCode, resultCode, data);
		// Reactor answers 200, 300 or 400 when it saved a score for mode 3, 4 or 5; 100 when skipped.
		if (resultCode == 200) {
			showScores("Single Player", "scorelist");
		} else if (resultCode == 300) {
			showScores("Alliance Defense", "scorelist4");
		} else if (resultCode == 400) {
			showScores("Alliance Survive", "scorelist5");
		}
	}

	/**
	 * Builds two parallel columns, numbered names and wave/score lines, one row per record in
	 * stored order; trim drops the final newline, so an empty list shows only the title.
	 */
	private void showScores(String title, String key) {
		// The empty default means a key that was never saved renders as an empty board instead of
		// failing on null.
		ArrayList<ScoreRecord> list = DataMgr.getInstance().getScoreRecordList(key, new ArrayList<ScoreRecord>());
		StringBuilder names = new StringBuilder();
		StringBuilder scores = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			ScoreRecord r = list.get(i);
			names.append(i + 1).append(". ").append(r.name).append('\n');
			scores.append("wave ").append(r.wave).append("  score ").append(r.score).append('\n');
		}
		((TextView) findViewById(R.id.line1)).setText(title);
		((TextView) findViewById(R.id.line2)).setText(names.toString().trim());
		((TextView) findViewById(R.id.line3)).setText(scores.toString().trim());
		// Nothing here hides the container again, so it stays up after the first result.
		findViewById(R.id.leaderboardContainer).setVisibility(View.VISIBLE);
	}
}
