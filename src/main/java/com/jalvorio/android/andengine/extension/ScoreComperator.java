/*
 * Sorts score records in descending order by subtracting fields; for waves 5 and 3 it returns
 * 3-5=-2, so the wave-5 record comes first.
 */
package com.jalvorio.android.andengine.extension;

import java.util.Comparator;

public class ScoreComperator implements Comparator<ScoreRecord> {

	@Override
	public int compare(ScoreRecord object1, ScoreRecord object2) {
		// higher wave first, then higher score
		if (object1.wave != object2.wave) {
			return object2.wave - object1.wave;
		}
		return object2.score - object1.score;
	}

}
