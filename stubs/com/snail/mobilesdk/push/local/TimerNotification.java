/*
 * Stand-in for the mobile SDK's local notifications (an outside library that no registry
 * serves): each schedule is an AlarmManager alarm of its own, which TimerNotificationReceiver
 * turns into a notification with the title and message set before it.
 */
package com.snail.mobilesdk.push.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.snail.mobilesdk.core.MobileSDK;

import java.util.Calendar;
import java.util.Date;

public class TimerNotification {
	private static final String TAG = "TimerNotification";
	private static final String PREFS = "timer_notification";
	private static final String KEY_COUNT = "alarms";
	private static TimerNotification instance = null;
	private String title = "";
	private String message = "";

	public static TimerNotification getInstance() {
		if (instance == null)
			instance = new TimerNotification();
		return instance;
	}

	public void setNotification(String title, String message) {
		this.title = title;
		this.message = message;
	}

	/** Once, at the next hour:minute. */
	public void notifyAt(int hour, int minute) {
		schedule(next(0, hour, minute), 0);
	}

	public void notifyAfterMinutes(int minutes) {
		schedule(System.currentTimeMillis() + minutes * 60000L, 0);
	}

	public void notifyEverydayAt(int hour, int minute) {
		schedule(next(0, hour, minute), AlarmManager.INTERVAL_DAY);
	}

	/** week is Calendar's DAY_OF_WEEK: 1 is Sunday. */
	public void notifyWeeklyAt(int week, int hour, int minute) {
		schedule(next(week, hour, minute), AlarmManager.INTERVAL_DAY * 7);
	}

	public void cancelAllNotifications() {
		Context context = MobileSDK.getContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int id = prefs.getInt(KEY_COUNT, 0) - 1; id >= 0; id--)
			alarms.cancel(pending(context, id, new Intent(context, TimerNotificationReceiver.class)));
		prefs.edit().putInt(KEY_COUNT, 0).commit();
	}

	private static long next(int week, int hour, int minute) {
		Calendar at = Calendar.getInstance();
		long now = at.getTimeInMillis();
		if (week > 0)
			at.set(Calendar.DAY_OF_WEEK, week);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		while (at.getTimeInMillis() <= now)
			at.add(week > 0 ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_YEAR, 1);
		return at.getTimeInMillis();
	}

	private void schedule(long at, long interval) {
		Context context = MobileSDK.getContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
		int id = prefs.getInt(KEY_COUNT, 0);
		Intent intent = new Intent(context, TimerNotificationReceiver.class).putExtra("id", id)
				.putExtra("title", title).putExtra("message", message);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (interval > 0)
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, interval, pending(context, id, intent));
		else
			alarms.set(AlarmManager.RTC_WAKEUP, at, pending(context, id, intent));
		prefs.edit().putInt(KEY_COUNT, id + 1).commit();
		Log.d(TAG, "alarm " + id + " at " + new Date(at) + " every " + interval + " ms: " + title);
	}

	private static PendingIntent pending(Context context, int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
