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
import java.util.List;

public class NotificationTest extends ActivityCase {

	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void eachTypeSchedulesItsAlarmAndTheReceiverShowsIt() throws Exception {
		long before = System.currentTimeMillis();
		MainActivity.sendNotification("At", "m1", 0, 1, 20, 30);
		MainActivity.sendNotification("After", "m2", 0, 2, 0, 15);
		MainActivity.sendNotification("Daily", "m3", 0, 3, 8, 0);
		MainActivity.sendNotification("Weekly", "m4", Calendar.SUNDAY, 4, 9, 5);
		MainActivity.sendNotification("None", "m5", 0, 5, 9, 5);
		idle();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
		assertEquals(4, alarms.size());
		Calendar at = Calendar.getInstance();
		long[] intervals = new long[4];
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			String title = shadowOf(alarm.operation).getSavedIntent().getStringExtra("title");
			at.setTimeInMillis(alarm.triggerAtTime);
			assertTrue(alarm.triggerAtTime > before);
			if (title.equals("At")) {
				assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
				assertEquals(30, at.get(Calendar.MINUTE));
				assertTrue(alarm.triggerAtTime <= before + AlarmManager.INTERVAL_DAY);
				intervals[0] = alarm.interval;
			} else if (title.equals("After")) {
				assertEquals(before + 15 * 60000, alarm.triggerAtTime, 5000);
				intervals[1] = alarm.interval;
			} else if (title.equals("Daily")) {
				assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
				intervals[2] = alarm.interval;
			} else {
				assertEquals(Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
				assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
				assertTrue(alarm.triggerAtTime <= before + 7 * AlarmManager.INTERVAL_DAY);
				intervals[3] = alarm.interval;
			}
		}
		assertEquals(AlarmManager.INTERVAL_DAY, intervals[2]);
		assertEquals(7 * AlarmManager.INTERVAL_DAY, intervals[3]);
		assertEquals(0, intervals[0] + intervals[1]);

		alarms.get(0).operation.send();
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		String title = shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("title");
		assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));

		MainActivity.cancelAllNotifications();
		idle();
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void withoutTheSdkContextNothingIsScheduled() {
		MobileSDK.init(null);
		MainActivity.sendNotification("At", "m1", 0, 1, 20, 30);
		idle();
		MobileSDK.init(activity.getApplicationContext());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void gcmIdIsTheRegistrationIdWithASenderId() throws Exception {
		String regId = null;
		for (int i = 0; i < 100 && regId == null; i++) {
			Thread.sleep(50);
			regId = MainActivity.getGoogleRegistrationId();
		}
		assertNotNull(regId);
		assertTrue(regId.startsWith("100000000001:"));
		MainActivity.getGcmID();
		idle();
		assertEquals("GameSDK onGetGcmID " + regId, last(UnityPlayer.messages));
	}

	@Test
	public void gcmIdIsTheDeviceIdWithoutASenderId() {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("OVERSEA_GOOGLE_GCM_SENDID");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.getGcmID();
		idle();
		assertEquals("GameSDK onGetGcmID device-1", last(UnityPlayer.messages));
	}
}
