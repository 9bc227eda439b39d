package com.jalvorio.android.andengine.extension;

import java.util.Comparator;

public class ScoreComperator implements Comparator<ScoreRecord> {

	@Override
	public int compare(ScoreRecord object1, ScoreRecord object2) {
		
		return 0;
		
	}

}
