/*
 * Bridges channel results to Unity. Each callback sends a message whose method name is the
 * callback's own name and whose text is its values joined by "|". The interface methods arrive
 * from the channel, and the extra ones come from the share and friend helpers. The target game
 * object is a static name set beforehand, so it must be set before the first result arrives.
 */
package com.tortetro.anysdk;

import android.text.TextUtils;

import com.tortetro.joinutil.SnailAnySDKListener;
import com.unity3d.player.UnityPlayer;

/**
 * Sends every result to Unity: the callback's name is the Unity method, its values are joined
 * with "|", and the game object is the one that initGameObject named.
 */
public class SnailAnySDKForUnity implements SnailAnySDKListener {
	private static SnailAnySDKForUnity instance = null;
	/**
	 * Stays empty until initGameMessageObject runs, so any result sent earlier is addressed to an
	 * empty object name.
	 */
	private static String gameObject = "";

	public static SnailAnySDKForUnity getInstance() {
		if (instance == null)
			instance = new SnailAnySDKForUnity();
		return instance;
	}

	public static void initGameMessageObject(String name) {
		gameObject = name;
	}

	/**
	 * Static so that code holding no listener, such as CloseCGVideo, can send a message with any
	 * method name.
	 */
	public static void sendMessage(String method, String... values) {
		// Values are not escaped, so a "|" inside one looks like a separator. For example, ("200",
		// "{}") becomes "200|{}", and an empty last value leaves a trailing "|".
		UnityPlayer.UnitySendMessage(gameObject, method, TextUtils.join("|", values));
	}

	@Override
	public void onLoginSuccess(String uid, String token, String extra) {
		sendMessage("onLoginSuccess", uid, token, extra);
	}

	@Override
	public void onLogoutSuccess(String extra) {
		sendMessage("onLogoutSuccess", extra);
	}

	@Override
	public void onPaymentCreateOrderNo(String orderNo, String extra) {
		sendMessage("onPaymentCreateOrderNo", orderNo, extra);
	}

	/**
	 * This and the methods below are not part of SnailAnySDKListener, so they are reached only by
	 * direct calls.
	 */
	public void onGetGcmID(String gcmId) {
		sendMessage("onGetGcmID", gcmId);
	}

	public void onfacebookInviteFriend(String result) {
		sendMessage("onfacebookInviteFriend", result);
	}

	public void onVkShare(String result) {
		sendMessage("onVkShare", result);
	}

	public void onVkApplyFriends(String code, String response) {
		sendMessage("onVkApplyFriends", code, response);
	}

	public void onVkRequsetFriendsList(String response) {
		sendMessage("onVkRequsetFriendsList", response);
	}

	public void onVkOnRequsetInstallFriendsList(String response) {
		sendMessage("onVkOnRequsetInstallFriendsList", response);
	}

	public void onVkOnRequsetDownLoadFile(String code, String filename, String fileurl) {
		sendMessage("onVkOnRequsetDownLoadFile", code, filename, fileurl);
	}

	public void onTwitterShare(String result) {
		sendMessage("onTwitterShare", result);
	}
}
