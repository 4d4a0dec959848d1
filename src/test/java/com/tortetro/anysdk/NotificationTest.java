/*
 * Checks, under Robolectric, how MainActivity's local notifications and push id reach the platform
 * and Unity. Each sendNotification call leaves an AlarmManager alarm whose PendingIntent intent
 * carries the title as an extra. Firing one alarm's PendingIntent lets the receiver post a
 * notification, and cancelAllNotifications then removes every alarm. A null SDK context must leave
 * nothing scheduled. getGcmID reports either the GCM registration id or the ANDROID_ID to Unity,
 * depending on whether the sender id meta-data is present.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.snail.mobilesdk.core.MobileSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationTest extends ActivityCase {

	/**
	 * Asks Robolectric's shadow of the activity's AlarmManager afresh on each call, so a call made
	 * after cancelling sees the alarms that remain.
	 */
	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void eachTypeSchedulesItsAlarmAndTheReceiverShowsIt() throws Exception {
		// Taken before scheduling, so each trigger time can be bounded from below: a one-off alarm
		// for the next 20:30 must fall within one day after this instant.
		long before = System.currentTimeMillis();
		MainActivity.sendNotification("At", "m1", 0, 1, 20, 30);
		MainActivity.sendNotification("After", "m2", 0, 2, 0, 15);
		MainActivity.sendNotification("Daily", "m3", 0, 3, 8, 0);
		MainActivity.sendNotification("Weekly", "m4", Calendar.SUNDAY, 4, 9, 5);
		// The call titled "None" adds no alarm, which is why only four titles are expected below.
		MainActivity.sendNotification("None", "m5", 0, 5, 9, 5);
		idle();
		Map<String, ShadowAlarmManager.ScheduledAlarm> byTitle = new HashMap<String, ShadowAlarmManager.ScheduledAlarm>();
		// Keys each alarm by the "title" extra of the intent saved in its PendingIntent; two
		// alarms with the same title would overwrite each other here.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms())
			byTitle.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"), alarm);
		assertEquals(4, byTitle.size());

		ShadowAlarmManager.ScheduledAlarm at = byTitle.get("At");
		assertEquals(0, at.interval);
		assertTrue(at.triggerAtTime > before && at.triggerAtTime <= before + AlarmManager.INTERVAL_DAY);
		assertTime(at, 20, 30);
		ShadowAlarmManager.ScheduledAlarm after = byTitle.get("After");
		assertEquals(0, after.interval);
		// Fifteen minutes is before + 900,000 ms, and the 5-second tolerance covers the time
		// between reading before and scheduling.
		assertEquals(before + 15 * 60000, after.triggerAtTime, 5000);
		ShadowAlarmManager.ScheduledAlarm daily = byTitle.get("Daily");
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		assertTime(daily, 8, 0);
		ShadowAlarmManager.ScheduledAlarm weekly = byTitle.get("Weekly");
		// A weekly repeat is 7 × 86,400,000 = 604,800,000 ms.
		assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.interval);
		assertTrue(weekly.triggerAtTime > before && weekly.triggerAtTime <= before + 7 * AlarmManager.INTERVAL_DAY);
		// assertTime returns the decoded calendar, so the day of the week can be checked on the
		// same value.
		assertEquals(Calendar.SUNDAY, assertTime(weekly, 9, 5).get(Calendar.DAY_OF_WEEK));

		// Sending the PendingIntent directly stands in for the alarm firing, and idle() lets the
		// receiver run on the main looper, so the one posted notification is the weekly one.
		weekly.operation.send();
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Weekly", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("m4", shown.extras.getString(Notification.EXTRA_TEXT));

		// Every alarm must go, including the daily and weekly repeating ones.
		MainActivity.cancelAllNotifications();
		idle();
		assertTrue(alarms().isEmpty());
	}

	/**
	 * Reads the trigger time back in the default time zone and asserts only the hour and minute,
	 * because the date depends on when the test runs.
	 */
	private static Calendar assertTime(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		return at;
	}
	@Test
	public void withoutTheSdkContextNothingIsScheduled() {
		// With no SDK context, sendNotification is expected to return without scheduling. The
		// context is put back before the assertion, so a failing assertion does not leave it null.
		MobileSDK.init(null);
		MainActivity.sendNotification("At", "m1", 0, 1, 20, 30);
		idle();
		MobileSDK.init(activity.getApplicationContext());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void gcmIdIsTheRegistrationIdWithASenderId() throws Exception {
		String regId = null;
		// The registration id can still be null at first, so this polls up to 100 times, 50 ms
		// apart, giving about 5 seconds.
		for (int i = 0; i < 100 && regId == null; i++) {
			Thread.sleep(50);
			regId = MainActivity.getGoogleRegistrationId();
		}
		assertNotNull(regId);
		// The GCM stub builds the id as sender id, package name and a random UUID joined by
		// colons, so the prefix shows that the sender id from the meta-data was used.
		assertTrue(regId.startsWith("100000000001:"));
		MainActivity.getGcmID();
		idle();
		// Unity receives the object name, method and argument joined by spaces.
		assertEquals("GameSDK onGetGcmID " + regId, last(UnityPlayer.messages));
	}

	@Test
	public void gcmIdIsTheDeviceIdWithoutASenderId() {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("OVERSEA_GOOGLE_GCM_SENDID");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// A fresh activity is built, so setup reads the meta-data with the sender id removed and
		// the ANDROID_ID just set.
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.getGcmID();
		idle();
		assertEquals("GameSDK onGetGcmID device-1", last(UnityPlayer.messages));
	}
}
