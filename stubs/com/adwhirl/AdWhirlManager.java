/*
 * Stand-in for AdWhirl's settings holder, an ad service that is not rebuilt: it keeps the
 * configuration timeout it is given; nothing is fetched.
 */
package com.adwhirl;

public class AdWhirlManager {
	public static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
