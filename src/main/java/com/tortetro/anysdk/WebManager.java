/*
 * Opens a title-less dialog holding a WebView that loads the URL. It sizes and places the dialog's
 * window from the screen size and the caller's gravity and offsets, then returns the shown dialog
 * so the caller can dismiss it.
 */
package com.tortetro.anysdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page in a dialog over the game.
 */
public class WebManager {
	/**
	 * widthPercent and heightPercent are fractions of the screen (0.8 is 80%).
	 */
	public static Dialog showWebPage(Activity activity, String url, int gravity, int offsetX, int offsetY,
			float widthPercent, float heightPercent) {
		Dialog dialog = new Dialog(activity);
		// requestWindowFeature has to come before setContentView, or the dialog would refuse it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(activity);
		// With a WebViewClient set, links open inside this WebView instead of handing off to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		Log.v("appstore", "showWebPage|" + url);
		webView.loadUrl(url);
		dialog.setContentView(webView);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = gravity;
		// The offsets move the window away from the edge that gravity chooses.
		lp.x = offsetX;
		lp.y = offsetY;
		// The size is truncated to whole pixels. A 1080-pixel-wide screen at 0.8 gives 864.
		lp.width = (int) (dm.widthPixels * widthPercent);
		lp.height = (int) (dm.heightPixels * heightPercent);
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
