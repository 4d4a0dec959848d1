/*
 * Stand-in for the mobile SDK's device helper (an outside library that no registry serves).
 */
package com.snail.mobilesdk.helper;

import android.provider.Settings;

import com.snail.mobilesdk.core.MobileSDK;

public class DeviceInfo {
	/**
	 * The device's ANDROID_ID.
	 */
	public static String getDeviceID() {
		return Settings.Secure.getString(MobileSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
