package com.tortetro.sdk;

import android.app.Activity;

import com.tortetro.anysdk.MainActivity;
import com.vk.VK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to the player's VK wall. MainActivity creates one for each share, by name; the result
 * reaches Unity through MainActivity.vkShareResultCallBack: "1", or "-1" on an error.
 */
public class VKShareManager {

	public void onVKShare(Activity activity, String title, String content, String imgURL, String contentLink) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", (title + "\n" + content).trim());
		params.put("attachments", imgURL + "," + contentLink);
		VK.call("wall.post", params, new VK.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				MainActivity.vkShareResultCallBack(answer.has("error") ? "-1" : "1");
			}
		});
	}
}
