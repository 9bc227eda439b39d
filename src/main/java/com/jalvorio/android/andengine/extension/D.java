/*
 * Provides a static log method that accepts a text message and discards it.
 */
package com.jalvorio.android.andengine.extension;

/**
 * Debug class
 *
 */
public class D 
{

	public static void log(String text)
	{
	}
	
}
