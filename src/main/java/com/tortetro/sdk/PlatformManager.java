package com.tortetro.sdk;

import android.app.Activity;
import android.util.Log;

import com.tortetro.anysdk.MainActivity;
import com.vk.VK;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * VK's friends and the image download. MainActivity creates one for each call, by name; every
 * answer reaches Unity through MainActivity's matching callback.
 */
public class PlatformManager {
	private static final String TAG = "appstore";
	private static final int TIMEOUT = 15000;

	/**
	 * A friend request to uid with desc as its text; "1" or "-1", with VK's answer.
	 */
	public void applyVkFriends(Activity activity, String desc, String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", uid);
		params.put("text", desc);
		VK.call("friends.add", params, new VK.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				MainActivity.vkApplyFriendsCallBack(answer.has("error") ? "-1" : "1", answer.toString());
			}
		});
	}

	public void requestVkFriendsList(Activity activity) {
		VK.call("friends.get", new HashMap<String, String>(), new VK.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				MainActivity.vkRequsetFriendsListCallBack(answer.toString());
			}
		});
	}

	/**
	 * The friends who have the game.
	 */
	public void requestVkInstallFriendsList(Activity activity) {
		VK.call("friends.getAppUsers", new HashMap<String, String>(), new VK.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				MainActivity.vkOnRequsetInstallFriendsListCallBack(answer.toString());
			}
		});
	}

	/**
	 * Downloads imageUrl off the main thread into the app's files folder as imageName; "1" once
	 * saved, "-1" when it fails, with the name and url either way.
	 */
	public void downLoadImgFile(Activity activity, final String imageName, final String imageUrl) {
		final File file = new File(activity.getFilesDir(), imageName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String code = "1";
				try {
					URLConnection connection = new URL(imageUrl).openConnection();
					connection.setConnectTimeout(TIMEOUT);
					connection.setReadTimeout(TIMEOUT);
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) > 0)
							out.write(buffer, 0, count);
					}
				} catch (Exception e) {
					Log.e(TAG, "downLoadImgFile error " + imageUrl, e);
					file.delete();
					code = "-1";
				}
				MainActivity.vkOnRequsetDownLoadFileCallBack(code, imageName, imageUrl);
			}
		}).start();
	}
}
