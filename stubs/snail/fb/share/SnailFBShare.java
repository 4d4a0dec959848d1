/*
 * Stand-in for the Facebook share helper (served nowhere; Facebook sharing is not rebuilt): it
 * registers the share and invite callbacks under their request codes, as the real dialogs would,
 * and logs what it would share.
 */
package snail.fb.share;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;
import java.util.List;

public class SnailFBShare {
	private static final String TAG = "SnailFBShare";
	public static final int SHARE_REQUEST_CODE = 0xface;
	public static final int INVITE_REQUEST_CODE = 0xface + 1;
	/** What was shared or sent, a line each. */
	public static final List<String> shared = new ArrayList<String>();
	private static Activity activity = null;

	public static void initFB(Activity owner, CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
		activity = owner;
		manager.registerCallback(SHARE_REQUEST_CODE, callback, new Sharer.Result());
	}

	public static void shareText(String title, String content, String imageUrl, String contentUrl) {
		record("text " + title + "|" + content + "|" + imageUrl + "|" + contentUrl);
	}

	public static void shareLocalImage(String imagePath) {
		record("image " + imagePath);
	}

	public static void facebookInvlte(Activity owner, String appLinkUrl, String previewImageUrl,
			CallbackManager manager, FacebookCallback<AppInviteDialog.Result> callback) {
		manager.registerCallback(INVITE_REQUEST_CODE, callback, new AppInviteDialog.Result());
		record("invite " + appLinkUrl + "|" + previewImageUrl);
	}

	private static void record(String line) {
		Log.d(TAG, line + " from " + activity);
		shared.add(line);
	}
}
