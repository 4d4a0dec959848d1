/*
 * Stand-in for the Play Games achievement helper, a sign-in service that is not rebuilt: it
 * keeps the unlocked ids and logs them when the list is shown.
 */
package com.snail.google.gameservice;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PlayGame {
	public static class Achievements {
		private static final String TAG = "PlayGame";
		public static final List<String> unlocked = new ArrayList<String>();
		/** Set when the achievement list is shown. */
		public static boolean shown = false;

		public static void unlock(String id) {
			Log.d(TAG, "unlock " + id);
			unlocked.add(id);
		}

		public static void showAllAchievements(Activity activity) {
			Log.d(TAG, "achievements " + unlocked);
			shown = true;
		}
	}
}
