package com.tortetro.anysdk.gameapplication;

import android.app.Application;

import com.snail.mobilesdk.core.MobileSDK;

import java.util.Locale;

/**
 * The game's application: gives the mobile SDK its context.
 */
public class ApplicationAdapter extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		MobileSDK.init(getApplicationContext());
	}

	/**
	 * The system locale, for example "ko_KR".
	 */
	public static String getSystemLanguage() {
		return Locale.getDefault().toString();
	}
}
