/*
 * Stand-in for the Facebook SDK's callback manager (Facebook sharing and sign-in are not
 * rebuilt): one callback per request code; an activity result goes to it as success
 * (RESULT_OK), cancel (RESULT_CANCELED) or error (anything else).
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	private final Map<Integer, FacebookCallback<Object>> callbacks = new HashMap<Integer, FacebookCallback<Object>>();
	private final Map<Integer, Object> results = new HashMap<Integer, Object>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * result is what onSuccess receives.
	 */
	@SuppressWarnings("unchecked")
	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, RESULT result) {
		callbacks.put(requestCode, (FacebookCallback<Object>) callback);
		results.put(requestCode, result);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookCallback<Object> callback = callbacks.get(requestCode);
		if (callback == null)
			return false;
		if (resultCode == Activity.RESULT_OK)
			callback.onSuccess(results.get(requestCode));
		else if (resultCode == Activity.RESULT_CANCELED)
			callback.onCancel();
		else
			callback.onError(new FacebookException("result code " + resultCode));
		return true;
	}
}
