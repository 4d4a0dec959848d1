/*
 * Stand-in for the billing SDK's version setting (com.snailbilling), a service that is not rebuilt:
 * only the value the channel sets.
 */
package com.snailbilling;

public enum BillingVersion {
	GOOGLE_KOREA
}
