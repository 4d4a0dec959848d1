package com.tortetro.sdk;

import android.util.Log;

/**
 * Logging that stays silent until LEVEL is raised to 1 (CPlatformSupport does so for a
 * debugMode intent).
 */
public class LogTool {
	public static int LEVEL = 0;

	public static void w(String tag, String msg) {
		if (LEVEL >= 1)
			Log.w(tag, msg);
	}
}
