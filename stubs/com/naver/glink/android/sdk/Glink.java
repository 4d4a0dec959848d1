/*
 * Stand-in for the Glink community SDK, a service that is not rebuilt: it keeps the user id and
 * the listeners, and logs each screen it would show.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Glink {
	private static final String TAG = "Glink";
	public static String userId = null;
	/** The last screen shown, as "name argument". */
	public static String shown = null;
	public static OnSdkStartedListener sdkStarted;
	public static OnSdkStoppedListener sdkStopped;
	public static OnClickAppSchemeBannerListener appSchemeBanner;
	public static OnJoinedListener joined;
	public static OnPostedArticleListener postedArticle;
	public static OnPostedCommentListener postedComment;
	public static OnVotedListener voted;
	public static OnWidgetScreenshotClickListener widgetScreenshot;
	public static OnRecordFinishListener recordFinish;

	public interface OnSdkStartedListener {
		void onSdkStarted();
	}

	public interface OnSdkStoppedListener {
		void onSdkStopped();
	}

	public interface OnClickAppSchemeBannerListener {
		void onClickAppSchemeBanner(String deepLink);
	}

	public interface OnJoinedListener {
		void onJoined();
	}

	public interface OnPostedArticleListener {
		void onPostedArticle(int menuId, int numImages, int numVideos);
	}

	public interface OnPostedCommentListener {
		void onPostedComment(int menuId);
	}

	public interface OnVotedListener {
		void onVoted(int menuId);
	}

	public interface OnWidgetScreenshotClickListener {
		void onScreenshotClick();
	}

	public interface OnRecordFinishListener {
		void onRecordFinished(String filePath);
	}

	/**
	 * This stub only logs here and ignores the activity and clientSecret, whereas the real SDK
	 * sets up its client with them.
	 */
	public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
		Log.d(TAG, "init " + clientId + " " + cafeId);
	}

	public static void syncGameUserId(Activity activity, String id) {
		userId = id;
	}

	public static void setUseVideoRecord(Activity activity, boolean use) {
		Log.d(TAG, "video record " + use);
	}

	public static void setOnSdkStartedListener(OnSdkStartedListener listener) {
		sdkStarted = listener;
	}

	public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) {
		sdkStopped = listener;
	}

	public static void setOnClickAppSchemeBannerListener(OnClickAppSchemeBannerListener listener) {
		appSchemeBanner = listener;
	}

	public static void setOnJoinedListener(OnJoinedListener listener) {
		joined = listener;
	}

	public static void setOnPostedArticleListener(OnPostedArticleListener listener) {
		postedArticle = listener;
	}

	public static void setOnPostedCommentListener(OnPostedCommentListener listener) {
		postedComment = listener;
	}

	public static void setOnVotedListener(OnVotedListener listener) {
		voted = listener;
	}

	public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
		widgetScreenshot = listener;
	}

	public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
		recordFinish = listener;
	}

	public static void startHome(Activity activity) {
		show("home " + userId);
	}

	public static void startImageWrite(Activity activity, String imagePath) {
		show("imageWrite " + imagePath);
	}

	public static void startVideoWrite(Activity activity, String videoPath) {
		show("videoWrite " + videoPath);
	}

	/**
	 * Nothing is put on screen in this stub: each start method only logs and keeps its screen in
	 * shown, and no stored listener is ever called.
	 */
	private static void show(String screen) {
		Log.d(TAG, "show " + screen);
		shown = screen;
	}
}
