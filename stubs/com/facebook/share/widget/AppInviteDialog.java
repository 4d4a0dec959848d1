/*
 * Stand-in for the Facebook SDK's app-invite dialog (Facebook sharing is not rebuilt): only its
 * result type.
 */
package com.facebook.share.widget;

public class AppInviteDialog {
	public static class Result {
	}
}
