/*
 * Base for the Robolectric tests. Before each test, it empties the static recorders that the test
 * doubles fill, launches MainActivity through the full create-start-resume path, and names the
 * Unity game object. Subclasses use idle to run posted main-thread work and last to read the
 * newest recorded entry.
 */
package com.tortetro.anysdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.snailbilling.BillingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Launches MainActivity as Android does and names the Unity game object, as Unity does first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityCase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		// These lists are static and outlive each test, so without clearing, results from one test
		// would leak into the next.
		UnityPlayer.messages.clear();
		AppsFlyerLib.events.clear();
		AppEventsLogger.events.clear();
		BillingService.screens.clear();
		// setup drives the activity through create, start and resume, so onCreate's channel set-up
		// has run by the time tests start.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Set after launch so that every message a test triggers is addressed to "GameSDK".
		MainActivity.initGameObject("GameSDK");
	}

	/**
	 * Calls through the handler are only posted, so tests must run the main looper before checking
	 * results.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null rather than throwing when nothing was recorded.
	 */
	protected static <T> T last(List<T> list) {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}
}
