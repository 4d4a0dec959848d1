/*
 * Turns MainActivity's numbered messages into SnailAnySDKUser calls on the looper passed in, so
 * the channel call runs on that looper's thread. Login, logout and switch account need only the
 * activity. Pay and create order read their arguments from the message Bundle, in the order the
 * channel expects.
 */
package com.tortetro.anysdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortetro.joinutil.SnailAnySDKUser;

/**
 * Runs MainActivity's channel messages: 1 login, 2 logout, 4 pay, 8 switch account, 16 create
 * order. Pay and create order read back the Bundle keys that MainActivity writes.
 */
public class PlatformHandler extends Handler {
	private final Activity activity;

	/**
	 * The looper decides which thread handleMessage runs on, and so which thread every channel
	 * call below starts from.
	 */
	public PlatformHandler(Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SnailAnySDKUser user = SnailAnySDKUser.getInstance();
		// getData creates an empty Bundle when none was set, so a key that was never written reads
		// back as null or 0 rather than failing.
		Bundle b = msg.getData();
		// Any other what value matches no case and is dropped without a trace.
		switch (msg.what) {
		case 1:
			user.callLoginFunction(activity);
			break;
		case 2:
			user.callLogoutFunction(activity);
			break;
		case 4:
			user.callPayFunction(activity, b.getString("serial"), b.getString("productId"), b.getInt("amount"),
					b.getFloat("price"), b.getString("productName"), b.getString("desc"), b.getString("userId"),
					b.getString("fontURL"), b.getString("backURL"), b.getString("token"),
					b.getString("channelOrder"), b.getString("signature"), b.getString("extra"));
			break;
		case 8:
			user.callSwitchAccountFunction(activity);
			break;
		case 16:
			user.callCreateOrderNoFunction(activity, b.getString("serverID"), b.getString("snailAccountID"),
					b.getString("productId"), b.getString("productPrice"), b.getString("productName"),
					b.getString("productCurrency"), b.getString("extra"));
			break;
		}
	}
}
