/*
 * Stand-in for the mobile SDK's core (an outside library that no registry serves): it holds the
 * application context that the game's application hands it.
 */
package com.snail.mobilesdk.core;

import android.content.Context;

public class MobileSDK {
	private static Context context = null;

	public static void init(Context applicationContext) {
		context = applicationContext;
	}

	public static Context getContext() {
		return context;
	}
}
