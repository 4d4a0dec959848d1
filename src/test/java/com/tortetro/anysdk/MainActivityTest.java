/*
 * Covers MainActivity's set-up values, the Unity message target, debug logging, the smaller
 * channel reports and the device helpers. It also covers the file, browser, language and restart
 * helpers, and the VK, Twitter and image-download calls. Most tests call a static entry point, run
 * the main looper, and read the Unity recorder. The download test instead waits on a background
 * thread and serves its file from a local HTTP server.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.snailbilling.BillingLanguage;
import com.snailbilling.BillingService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tortetro.sdk.LogTool;
import com.unity3d.player.UnityPlayer;
import com.vk.VK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

public class MainActivityTest extends ActivityCase {

	@Test
	public void startInitialisesTheChannelFromTheManifest() {
		// These values are read from the manifest during the launch in ActivityCase.
		assertEquals("85", BillingService.gameId);
		assertEquals(BillingLanguage.KOREAN, BillingService.language);
		assertTrue(BillingService.sandBox);
		assertEquals("google_kr", MainActivity.getChannelUniqueName());
		assertEquals("kr01", MainActivity.getChannelAdressId());
		assertEquals("google", MainActivity.getChannelAnySDK());
		assertEquals("267", MainActivity.getMediaID());
		assertEquals("1001", MainActivity.getOverSeaChannelId());
		assertEquals("v2.0", MainActivity.getSDKVersion());
	}

	@Test
	public void callbacksGoToTheGameObjectLastNamed() {
		// Renaming later redirects every following message, since the name is static.
		MainActivity.initGameObject("Lobby");
		MainActivity.twitterShareResultCallBack("ok");
		MainActivity.vkApplyFriendsCallBack("200", "{}");
		idle();
		assertEquals("Lobby onTwitterShare ok", UnityPlayer.messages.get(0));
		assertEquals("Lobby onVkApplyFriends 200|{}", UnityPlayer.messages.get(1));
	}

	@Test
	public void debugModeSetsTheFlagAndADebugIntentSwitchesLoggingOn() {
		LogTool.LEVEL = 0;
		MainActivity.setDebugModel(true);
		idle();
		// A plain new intent leaves logging silent even after setDebugModel.
		controller.newIntent(new Intent());
		assertEquals(0, LogTool.LEVEL);
		assertTrue(lastLog("appstore").contains("mDebugMode" + true));
		// Only an intent carrying the debugMode extra raises LogTool to 1.
		controller.newIntent(new Intent().putExtra("debugMode", true));
		assertEquals(1, LogTool.LEVEL);
	}

	@Test
	public void switchAccountAsksBillingAndNoSwitchIsOwned() {
		MainActivity.switchAccount();
		idle();
		assertEquals("loginChange", BillingService.state);
		assertFalse(MainActivity.hasSwitchAccount());
	}

	@Test
	public void otherReportsReachTheChannelQuietly() {
		MainActivity.roleSubmitTaskFunction(1, "task", "s1", "Server1");
		MainActivity.roleCostFunction(10, "s1", "Server1");
		MainActivity.roleRankFunction(3, "s1", "Server1");
		MainActivity.friendNumFunction(5, "s1", "Server1");
		MainActivity.callActionAdsEventFunction("event", "value", 1);
		idle();
		// These reports go only to the channel and produce no Unity message.
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void openBrowserStartsAViewIntent() {
		MainActivity.openBrowser("https://example.com/");
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/"), started.getData());
	}

	@Test
	public void moveFileToCopiesIntoTheGivenOrTheScreenshotFolder() throws Exception {
		File src = new File(activity.getFilesDir(), "shot.png");
		Files.write(src.toPath(), new byte[] { 1, 2, 3 });
		File dest = new File(activity.getCacheDir(), "album");
		// The four-argument form copies from the given folder and name into the given folder under
		// the new name. It then toasts and sends a media-scan broadcast for the new file.
		MainActivity.moveFileTo(src.getParent(), "shot.png", dest.getPath(), "copy.png");
		idle();
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(dest, "copy.png").toPath()));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Intent scan = last(shadowOf(activity.getApplication()).getBroadcastIntents());
		assertEquals(Uri.fromFile(new File(dest, "copy.png")), scan.getData());

		// The three-argument form copies into DCIM/ScreenShots on mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ScreenShots");
		assertTrue(screenshots.mkdirs());
		MainActivity.moveFileTo(src.getPath(), "", "copy2.png");
		idle();
		assertTrue(new File(screenshots, "copy2.png").isFile());
		// The source stays in place, so the file is copied, not moved.
		assertTrue(src.isFile());
	}

	@Test
	public void deviceModelTests() {
		ShadowBuild.setModel("Obox-X1");
		assertTrue(MainActivity.isObox());
		assertFalse(MainActivity.isMuchPhone());
		ShadowBuild.setModel("MUCH W2M");
		assertTrue(MainActivity.isMuchPhone());
		assertFalse(MainActivity.isObox());
	}

	@Test
	public void billingLanguageIsKeptInPreferences() {
		MainActivity.setBillingLanguage(3);
		// The index is kept in the "language" preferences under languageIndex.
		assertEquals(3, activity.getSharedPreferences("language", 0).getInt("languageIndex", -1));
	}

	@Test
	public void systemLanguageIsTheLocale() {
		// The default locale is JVM-wide, so it is restored even if the check fails.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.KOREA);
		try {
			assertEquals("ko_KR", activity.getSystemLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void restartSetsARelaunchAlarmAndEnds() {
		// A restart schedules an alarm that relaunches MainActivity, then finishes the activity
		// and kills the process.
		activity.reStartMainGame();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(MainActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void vkShareReachesUnity() {
		MainActivity.vkShare("Title", "Body", "https://example.com/a.png", "https://example.com/");
		idle();
		assertEquals("GameSDK onVkShare 1", last(UnityPlayer.messages));
	}

	@Test
	public void vkFriendRequestNeedsAUserId() {
		MainActivity.applyVkFriends("Join me", "12345");
		idle();
		// The VK test double answers a friend request for a real user id with response 1, and
		// reports an error for an empty id.
		assertEquals("GameSDK onVkApplyFriends 1|{\"response\":1}", last(UnityPlayer.messages));
		MainActivity.applyVkFriends("Join me", "");
		idle();
		assertTrue(last(UnityPlayer.messages).startsWith("GameSDK onVkApplyFriends -1|{\"error\""));
	}

	@Test
	public void vkFriendListsHoldTheFriendsVkKeeps() {
		// Each key is a friend's id; the value says whether that friend has the game installed.
		VK.friends.put(101, true);
		VK.friends.put(102, false);
		MainActivity.requestVkFriendsList();
		MainActivity.requestVkInstallFriendsList();
		idle();
		assertEquals("GameSDK onVkRequsetFriendsList {\"response\":[101,102]}", UnityPlayer.messages.get(0));
		assertEquals("GameSDK onVkOnRequsetInstallFriendsList {\"response\":[101]}", UnityPlayer.messages.get(1));
	}

	@Test
	public void imageDownloadSavesTheFileOrReportsTheFailure() throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Sends exactly three bytes, which the test compares with the saved file.
				exchange.sendResponseHeaders(200, 3);
				exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
				exchange.close();
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			MainActivity.downLoadImgFile("a.png", url + "/a.png");
			// The download answers from its own thread, so the test polls instead of idling once.
			assertEquals("GameSDK onVkOnRequsetDownLoadFile 1|a.png|" + url + "/a.png", awaitMessage(1));
			assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(activity.getFilesDir(), "a.png").toPath()));
			// No handler serves /b.png, so the download fails and reports -1.
			MainActivity.downLoadImgFile("b.png", url + "/b.png");
			assertEquals("GameSDK onVkOnRequsetDownLoadFile -1|b.png|" + url + "/b.png", awaitMessage(2));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void tweetReachesUnity() {
		MainActivity.twitterShare("Hello", "https://example.com/a.png", "https://example.com/");
		idle();
		assertEquals("GameSDK onTwitterShare 1", last(UnityPlayer.messages));
	}

	/** The download answers from its own thread. */
	private static String awaitMessage(int count) throws InterruptedException {
		// Waits at most 400 × 25 ms, about 10 seconds, running the main looper on each pass so
		// posted messages arrive.
		for (int i = 0; i < 400 && UnityPlayer.messages.size() < count; i++) {
			Thread.sleep(25);
			idle();
		}
		return last(UnityPlayer.messages);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Throws if nothing was logged under the tag.
		return logs.get(logs.size() - 1).msg;
	}
}
