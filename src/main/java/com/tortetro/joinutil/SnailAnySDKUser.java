/*
 * Turns the game's typed calls into untyped channel calls. Each method packs its arguments, in
 * parameter order, into one Object[] and hands it to the matching IPlatformSupport method on the
 * instance CPlatformSupport gives. Because the channel reads the array by position, reordering a
 * parameter or an array element changes what the channel sees without any compile error. Only
 * callChannelhasSwitchAccountFunction returns the channel's answer; the others return nothing.
 */
package com.tortetro.joinutil;

import android.app.Activity;
import android.content.Intent;

import com.tortetro.sdk.CPlatformSupport;
import com.tortetro.sdk.IPlatformSupport;

/**
 * Joins the game's calls to the channel: each call packs the activity and its arguments, in
 * order, into the Object[] that the channel's method reads.
 */
public class SnailAnySDKUser {
	private static SnailAnySDKUser instance = null;
	/**
	 * Fetched once when the singleton is built, so every call goes to the same channel object.
	 */
	private final IPlatformSupport channel = CPlatformSupport.getInstance();

	public static SnailAnySDKUser getInstance() {
		if (instance == null)
			instance = new SnailAnySDKUser();
		return instance;
	}

	public void callInitFunction(Activity activity, SnailAnySDKListener listener, String extra) {
		// The listener travels in the array, so the channel reports results to whatever listener
		// this call was given.
		channel.onInit(new Object[] { activity, listener, extra });
	}

	public void callSetDebugMode(boolean debugMode) {
		channel.onDebug(new Object[] { debugMode });
	}

	public void callNewIntentFunction(Intent intent) {
		// Unlike most calls here, the array holds only the intent, with no activity.
		channel.onNewIntent(new Object[] { intent });
	}

	public void callLoginFunction(Activity activity) {
		channel.onLogin(new Object[] { activity });
	}

	public void callLogoutFunction(Activity activity) {
		channel.onLogout(new Object[] { activity });
	}

	public void callSwitchAccountFunction(Activity activity) {
		channel.onSwitchAccount(new Object[] { activity });
	}

	public void callPayFunction(Activity activity, String serial, String productId, int amount, float price,
			String productName, String desc, String userId, String fontURL, String backURL, String token,
			String channelOrder, String signature, String extra) {
		// Fourteen elements; amount and price are boxed to Integer and Float at positions 3 and 4.
		channel.onPay(new Object[] { activity, serial, productId, amount, price, productName, desc, userId,
				fontURL, backURL, token, channelOrder, signature, extra });
	}

	public void callCreateOrderNoFunction(Activity activity, String serverID, String snailAccountID,
			String productId, String productPrice, String productName, String productCurrency, String extra) {
		// Eight elements; the price stays a String here, unlike the float in callPayFunction.
		channel.onCreateOrderNo(new Object[] { activity, serverID, snailAccountID, productId, productPrice,
				productName, productCurrency, extra });
	}

	public void callExitGameFunction(Activity activity) {
		channel.onExitGame(new Object[] { activity });
	}

	public boolean callChannelhasSwitchAccountFunction(Activity activity) {
		return channel.onChannelhasSwitchAccount(new Object[] { activity });
	}

	public void callSubmitLoginInfoFunction(Activity activity, int roleLevel, String roleName, String roleID,
			int vipLevel, String serverID, String serverName, String accountID, String extra) {
		channel.onSubmitLoginInfo(new Object[] { activity, roleLevel, roleName, roleID, vipLevel, serverID,
				serverName, accountID, extra });
	}

	public void callCreateRoleFunction(Activity activity, String roleName, String roleID, String serverID,
			String serverName, String extra) {
		channel.onCreateRole(new Object[] { activity, roleName, roleID, serverID, serverName, extra });
	}

	public void callRoleLevelUpFunction(Activity activity, int roleLevel, String roleName, String roleID,
			String serverID, String serverName, String extra) {
		channel.onRoleLevelUp(new Object[] { activity, roleLevel, roleName, roleID, serverID, serverName, extra });
	}

	public void callVipLevelUpFunction(Activity activity, int vipLevel, String roleName, String roleId,
			String serverId, String serverName, String extra) {
		channel.onVipLevelUp(new Object[] { activity, vipLevel, roleName, roleId, serverId, serverName, extra });
	}

	public void callActionAdsEventFunction(Activity activity, String trackEvent, String value, int numValue) {
		channel.onActionAdsEvent(new Object[] { activity, trackEvent, value, numValue });
	}

	public void callEnterUserCenterFunction(Activity activity) {
		channel.onEnterUserCenter(new Object[] { activity });
	}

	public void callRoleSubmitTaskFunction(Activity activity, int taskID, String taskName, String serverID,
			String serverName) {
		channel.onRoleSubmitTask(new Object[] { activity, taskID, taskName, serverID, serverName });
	}

	public void callRoleCostFunction(Activity activity, int cost, String serverID, String serverName) {
		channel.onRoleCost(new Object[] { activity, cost, serverID, serverName });
	}

	public void callRoleRankFunction(Activity activity, int rank, String serverID, String serverName) {
		channel.onRoleRank(new Object[] { activity, rank, serverID, serverName });
	}

	public void callFriendNumFunction(Activity activity, int friends, String serverID, String serverName) {
		channel.onFriendNum(new Object[] { activity, friends, serverID, serverName });
	}

	public void callLaunchSuccessFunction(Activity activity, String accountIdThird) {
		// This goes to callLaunchSuccess, not onLaunchSuccess; both exist on the interface, and
		// the two launch calls here use only the call- pair.
		channel.callLaunchSuccess(new Object[] { activity, accountIdThird });
	}

	public void callLaunchFailFunction(Activity activity) {
		channel.callLaunchFail(new Object[] { activity });
	}

	public void callGoogleReportAchievementFunction(Activity activity, String achievementId) {
		channel.onGoogleReportAchievement(new Object[] { activity, achievementId });
	}

	public void callGoogleShowAchievementFunction(Activity activity) {
		channel.onGoogleShowAchievement(new Object[] { activity });
	}
}
