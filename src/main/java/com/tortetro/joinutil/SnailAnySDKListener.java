package com.tortetro.joinutil;

/**
 * What the channel reports back to the game.
 */
public interface SnailAnySDKListener {
	void onLoginSuccess(String uid, String token, String extra);

	void onLogoutSuccess(String extra);

	void onPaymentCreateOrderNo(String orderNo, String extra);
}
