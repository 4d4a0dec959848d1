/*
 * Stand-in for the billing SDK's callback (com.snailbilling), a service that is not rebuilt: one
 * result listener per action, and a result for an action goes to its listener.
 */
package com.snailbilling;

import java.util.HashMap;
import java.util.Map;

public class BillingCallback {
	private final Map<String, BillingCallbackResult> actions = new HashMap<String, BillingCallbackResult>();

	public void addAction(String action, BillingCallbackResult result) {
		actions.put(action, result);
	}

	public void onResult(int resultCode, String action, String[] args) {
		BillingCallbackResult result = actions.get(action);
		if (result != null)
			result.onResult(resultCode, action, args);
	}
}
