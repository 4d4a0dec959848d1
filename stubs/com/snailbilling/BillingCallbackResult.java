/*
 * Stand-in for the billing SDK's result listener (com.snailbilling), a service that is not
 * rebuilt.
 */
package com.snailbilling;

public interface BillingCallbackResult {
	void onResult(int resultCode, String action, String[] args);
}
