/*
 * Sends messages to android.util.Log, either under the fixed tag "Face" or under a tag the caller
 * gives. Every call is gated by one static flag that starts true; setLog switches logging for
 * every caller in the process.
 */
package com.pelretor.face.util;

import android.util.Log;

public class Logger {

	private static boolean isLog = true;

	public static void d(String logMessages) {
		if (isLog) {
			Log.d(TAG, logMessages);
		}
	}

	public static void e(String logMessages) {
		if (isLog) {
			Log.e(TAG, logMessages);
		}
	}

	public static void e(Throwable exception) {
		if (isLog) {
			// An empty message is logged so that only the throwable's stack trace carries the
			// information.
			Log.e(TAG, "", exception);
		}
	}

	public static void e(String logMessages, Throwable exception) {
		if (isLog) {
			Log.e(TAG, logMessages, exception);
		}
	}

	public static void i(String logMessages) {
		if (isLog) {
			Log.i(TAG, logMessages);
		}
	}

	public static void d(String tag, String logMessages) {
		if (isLog) {
			Log.d(tag, logMessages);
		}
	}

	public static void e(String tag, String logMessages) {
		if (isLog) {
			Log.e(tag, logMessages);
		}
	}

	public static void e(String tag, String logMessages, Throwable exception) {
		if (isLog) {
			Log.e(tag, logMessages, exception);
		}
	}

	public static void i(String tag, String logMessages) {
		if (isLog) {
			Log.i(tag, logMessages);
		}
	}

	public static void i(String tag, String logMessages, Throwable exception) {
		if (isLog) {
			Log.i(tag, logMessages, exception);
		}
	}

	public static void d(String tag, String logMessages, Throwable exception) {
		if (isLog) {
			Log.d(tag, logMessages, exception);
		}
	}

	public static void w(String tag, String logMessages) {
		if (isLog) {
			Log.w(tag, logMessages);
		}
	}

	public static void setLog(boolean isLog) {
		Logger.isLog = isLog;
	}

	public static boolean getIsLog() {
		return isLog;
	}

	public static boolean isPrintLog() {
		return Logger.isLog;
	}

	public static void systemErr(String msg) {
		// Unlike the other methods, this one drops a null message instead of passing it on to Log.
		if (isLog && msg != null) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * This is a compile-time constant, so it is usable by the methods above even though it is
	 * declared last.
	 */
	private static final String TAG = "Face";
}
