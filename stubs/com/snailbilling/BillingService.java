/*
 * Stand-in for the channel's billing and sign-in SDK (com.snailbilling), a service that is not
 * rebuilt. It keeps the settings it is given and logs each screen it would open. login and
 * loginChange wait for the user: they keep the callback, which a test answers. A payment is
 * answered unpaid at once; only a test's own answer through the kept callback reports it paid.
 */
package com.snailbilling;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingService {
	private static final String TAG = "BillingService";
	public static String gameId = null;
	public static String serverId = null;
	public static String accountId = null;
	public static BillingLanguage language = null;
	public static BillingVersion version = null;
	public static BillingLoginCallbackType loginCallbackType = null;
	public static boolean sandBox = false;
	/** The last of login, loginChange, loginSuccess, loginFail and logout. */
	public static String state = "";
	/** The callback of the last login, loginChange or payment, for a test to answer. */
	public static BillingCallback waiting = null;
	/** Each screen opened, as "name account". */
	public static final List<String> screens = new ArrayList<String>();
	private static int orders = 0;

	public static void setGameId(String id) {
		gameId = id;
	}

	public static void requestPermission(boolean request, String[] titles) {
		Log.d(TAG, "requestPermission " + request + " " + Arrays.toString(titles));
	}

	public static void setLanguage(BillingLanguage value) {
		language = value;
	}

	public static void setVersion(BillingVersion value) {
		version = value;
	}

	public static void setLoginCallbackType(BillingLoginCallbackType value) {
		loginCallbackType = value;
	}

	public static void setSandBox(boolean value) {
		sandBox = value;
	}

	public static void setServerId(String id) {
		serverId = id;
	}

	public static void setAccountId(Activity activity, String id) {
		accountId = id;
	}

	public static void login(Activity activity, Bundle extra, BillingCallback callback) {
		setState("login");
		waiting = callback;
	}

	public static void loginChange(Activity activity, Bundle extra, BillingCallback callback) {
		setState("loginChange");
		waiting = callback;
	}

	public static void loginSuccess(Activity activity) {
		setState("loginSuccess");
	}

	public static void loginFail(Activity activity) {
		setState("loginFail");
	}

	public static void logout(Activity activity) {
		setState("logout");
	}

	public static void createOrderAbroad(Activity activity, String platformId, String productId, String amount,
			String a, String b, String c, String d, BillingCallback callback) {
		String orderNo = gameId + platformId + System.currentTimeMillis() + String.format("%04d", ++orders);
		Log.d(TAG, "order " + orderNo + " for " + productId + " at " + amount);
		callback.onResult(1, "action.create.order", new String[] { orderNo });
	}

	public static void paymentAbroad(Activity activity, String orderNo, BillingCallback callback) {
		Log.d(TAG, "payment " + orderNo + ": unpaid");
		waiting = callback;
		callback.onResult(0, "action.payment", new String[] { orderNo });
	}

	public static void userCenterButton(Activity activity, Bundle extra, BillingCallback callback) {
		open("userCenter");
	}

	public static void bindEmailButton(Activity activity, BillingCallback callback) {
		open("bindEmail");
	}

	public static void modifyPwdButton(Activity activity, BillingCallback callback) {
		open("modifyPwd");
	}

	public static void customServiceButton(Activity activity) {
		open("customService");
	}

	private static void setState(String value) {
		Log.d(TAG, value);
		state = value;
	}

	private static void open(String screen) {
		String line = screen + " " + accountId;
		Log.d(TAG, "open " + line);
		screens.add(line);
	}
}
