package com.cc.peoplactive.util;

import android.util.Log;

/**
 * Utility class to provide functionality of all level logging conditionally,
 * can be easily configured as per the app configuration.
 * 
 */

public class AppLog {

	private static boolean isDebug = true;
	private static boolean isError = true;
	private static boolean isInfo = true;
	private static boolean isWarning = true;
	private static boolean isProd = false; // isProd flag restricts all logging
											// in the production mode

	public static void LogD(String tag, String message) {
		if (isDebug && isProd == false)
			Log.d(tag, message);
	}

	public static void LogE(String tag, String message) {
		if (isError && isProd == false)
			Log.e(tag, message);

	}

	public static void LogW(String tag, String message) {
		if (isWarning && isProd == false)
			Log.w(tag, message);
	}

	public static void LogI(String tag, String message) {
		if (isInfo && isProd == false)
			Log.i(tag, message);
	}
}
