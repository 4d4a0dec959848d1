/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt): a plain view that records
 * its activity, and UnitySendMessage, which prints each message and keeps it for tests.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity = null;
	/** Each message as "gameObject method message". */
	public static final List<String> messages = new ArrayList<String>();
	private final Bundle settings = new Bundle();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public Bundle getSettings() {
		return settings;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + " " + method + " " + message;
		System.out.println("UnitySendMessage: " + line);
		messages.add(line);
	}
}
