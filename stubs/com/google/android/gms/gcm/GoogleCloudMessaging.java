/*
 * Stand-in for GCM's client (not served by any reachable registry; its push server cannot be
 * had): register gives a new registration id for the sender and this install, as the server
 * would.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String senderId) throws IOException {
		return senderId + ":" + context.getPackageName() + ":" + UUID.randomUUID();
	}
}
