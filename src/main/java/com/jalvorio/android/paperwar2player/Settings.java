package com.jalvorio.android.paperwar2player;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: sound, text effects, each player's control direction and the three
 * minigame targets, kept in the default shared preferences that Reactor reads when it starts.
 */
public class Settings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
