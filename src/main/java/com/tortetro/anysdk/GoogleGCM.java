package com.tortetro.anysdk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers this install with GCM off the main thread and keeps the registration id.
 */
public class GoogleGCM {
	private static final String TAG = "GoogleGCM";
	private static final String PREFS = "gcm";
	private static final String KEY_REG_ID = "registration_id";
	private static GoogleGCM instance = null;

	public static GoogleGCM getInstance() {
		if (instance == null)
			instance = new GoogleGCM();
		return instance;
	}

	/**
	 * The activity class is what a push would open; this build shows no pushes.
	 */
	public void startGCM(final Context context, final String senderId, Class<?> activityClass) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regId = GoogleCloudMessaging.getInstance(app).register(senderId);
					app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).commit();
					Log.v(TAG, "registered: " + regId);
				} catch (Exception e) {
					Log.e(TAG, "register error ", e);
				}
			}
		}).start();
	}

	/**
	 * Null until registration is done.
	 */
	public String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
	}
}
