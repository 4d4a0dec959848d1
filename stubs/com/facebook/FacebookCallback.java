/*
 * Stand-in for the Facebook SDK's result callback (Facebook sharing and sign-in are not rebuilt).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
