package com.jalvorio.android.andengine.extension;

import java.io.Serializable;

/**
 * One saved score: the player's name, the wave reached and the score. DataMgr stores lists of
 * these in its save file.
 */
public class ScoreRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public int wave;
	public int score;

	public ScoreRecord(String name, int wave, int score) {
		this.name = name;
		this.wave = wave;
		this.score = score;
	}
}
