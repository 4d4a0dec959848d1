/*
 * Stand-in for VK's SDK and API, a sign-in and social service that is not rebuilt and cannot be
 * reached here. The player is taken as signed in. call answers an API method by name on the main
 * looper, as VK would, with {"response": ...} or {"error": ...}: wall.post with a new post id,
 * friends.add with 1, friends.get and friends.getAppUsers with the ids of the friends it keeps
 * (none until a test adds some). A missing required parameter is an error.
 */
package com.vk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VK {
	private static final String TAG = "VK";
	/** The player's friends by user id, each true when that friend has the game. */
	public static final Map<Integer, Boolean> friends = new LinkedHashMap<Integer, Boolean>();
	private static final Map<String, String> required = new HashMap<String, String>();
	private static int posts = 0;

	static {
		required.put("wall.post", "message");
		required.put("friends.add", "user_id");
	}

	public interface Callback {
		void onAnswer(JSONObject answer);
	}

	public static void call(String method, Map<String, String> params, final Callback callback) {
		Log.d(TAG, method + " " + params);
		String need = required.get(method);
		Object response = null;
		String error = null;
		if (need != null && TextUtils.isEmpty(params.get(need)))
			error = need + " is missing";
		else if ("wall.post".equals(method))
			response = Collections.singletonMap("post_id", ++posts);
		else if ("friends.add".equals(method))
			response = 1;
		else if ("friends.get".equals(method) || "friends.getAppUsers".equals(method))
			response = ids("friends.getAppUsers".equals(method));
		else
			error = "unknown method " + method;
		final JSONObject answer = new JSONObject(error == null
				? Collections.singletonMap("response", response) : Collections.singletonMap("error", error));
		Log.d(TAG, method + " answer " + answer);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAnswer(answer);
			}
		});
	}

	private static List<Integer> ids(boolean withTheGame) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> friend : friends.entrySet())
			if (!withTheGame || friend.getValue())
				ids.add(friend.getKey());
		return ids;
	}
}
