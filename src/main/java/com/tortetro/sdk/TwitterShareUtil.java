package com.tortetro.sdk;

import com.tortetro.anysdk.MainActivity;
import com.twitter.Twitter;

/**
 * Tweets for MainActivity; the result reaches Unity through
 * MainActivity.twitterShareResultCallBack: "1", or "-1" on an error.
 */
public class TwitterShareUtil {

	public static void onTwitterShare(String content, String imgURL, String contentLink) {
		Twitter.tweet((content + " " + contentLink).trim(), imgURL, new Twitter.Callback() {
			@Override
			public void onAnswer(String tweetId, String error) {
				MainActivity.twitterShareResultCallBack(error == null ? "1" : "-1");
			}
		});
	}
}
