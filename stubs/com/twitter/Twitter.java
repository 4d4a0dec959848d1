/*
 * Stand-in for Twitter's SDK and API, a social service that is not rebuilt and cannot be reached
 * here. The player is taken as signed in. tweet answers on the main looper, as Twitter would,
 * with a new tweet id, or with an error for empty text.
 */
package com.twitter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class Twitter {
	private static final String TAG = "Twitter";
	private static long tweets = 0;

	public interface Callback {
		/** Either the new tweet's id, or the error. */
		void onAnswer(String tweetId, String error);
	}

	public static void tweet(String text, String mediaUrl, final Callback callback) {
		final String id = TextUtils.isEmpty(text) ? null : String.valueOf(++tweets);
		Log.d(TAG, "tweet " + text + " " + mediaUrl + ": " + (id == null ? "empty text" : id));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAnswer(id, id == null ? "empty text" : null);
			}
		});
	}
}
