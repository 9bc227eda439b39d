/*
 * Stand-in for AdWhirl's targeting settings, an ad service that is not rebuilt: it keeps the
 * keywords and test flag it is given; nothing is sent.
 */
package com.adwhirl;

public class AdWhirlTargeting {
	public static String keywords;
	public static boolean testMode;

	public static void setKeywords(String value) {
		keywords = value;
	}

	public static void setTestMode(boolean value) {
		testMode = value;
	}
}
