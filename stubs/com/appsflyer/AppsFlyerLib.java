/*
 * Stand-in for the AppsFlyer attribution SDK, an ad service that is not rebuilt: it logs each
 * call and keeps the tracked events for tests.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	/** Each tracked event as "name values". */
	public static final List<String> events = new ArrayList<String>();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Application application, String key) {
		Log.d(TAG, "startTracking " + key);
	}

	public void setCurrencyCode(String code) {
		Log.d(TAG, "currency " + code);
	}

	public void sendDeepLinkData(Activity activity) {
		Log.d(TAG, "sendDeepLinkData " + activity.getIntent().getData());
	}

	public void trackEvent(Context context, String name, Map<String, Object> values) {
		String event = name + " " + values;
		Log.d(TAG, "trackEvent " + event);
		events.add(event);
	}
}
