/*
 * Writes the given message to the Android log at info level, under the tag LogUtils.
 */
package com.ixvelor.moving;

import android.util.Log;

public class LogUtils {

	public static void out(String msg) {
		Log.i("LogUtils", msg);
	}
}
