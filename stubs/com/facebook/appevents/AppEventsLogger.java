/*
 * Stand-in for Facebook's app-event logger, an ad service that is not rebuilt: it logs each
 * event and keeps it for tests.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";
	/** Each event as its name, then " key=value" for each parameter. */
	public static final List<String> events = new ArrayList<String>();

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String name) {
		logEvent(name, new Bundle());
	}

	public void logEvent(String name, Bundle parameters) {
		StringBuilder event = new StringBuilder(name);
		for (String key : parameters.keySet())
			event.append(' ').append(key).append('=').append(parameters.get(key));
		Log.d(TAG, "logEvent " + event);
		events.add(event.toString());
	}
}
