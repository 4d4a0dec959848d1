/*
 * Checks MainActivity's channel calls from end to end. Each test calls a static entry point, runs
 * the main looper so the posted handler work happens, and where billing must answer, feeds a
 * result to BillingService.waiting. It then checks what reached Unity, the tracking recorders,
 * billing state, Glink and Play Games.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.naver.glink.android.sdk.Glink;
import com.snail.google.gameservice.PlayGame;
import com.snailbilling.BillingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class ChannelTest extends ActivityCase {

	/**
	 * Starts a login, checks that billing is waiting for it, and answers with result code 1 and
	 * the given values.
	 */
	private void login(String... args) {
		MainActivity.login();
		idle();
		assertEquals("login", BillingService.state);
		BillingService.waiting.onResult(1, "action.login", args);
	}

	@Test
	public void firstCommonLoginReachesUnityAndTracksRegistrationOnce() {
		login("type.common", "acc1", "uid1", "tok");
		// The extra is empty, so the joined text ends in "|".
		assertEquals("GameSDK onLoginSuccess acc1|uid1|", last(UnityPlayer.messages));
		assertEquals(Arrays.asList("Registration {registration=snail|acc1}"), AppsFlyerLib.events);
		login("type.random", "acc2", "uid2", "tok");
		assertEquals("GameSDK onLoginSuccess acc2|uid2|", last(UnityPlayer.messages));
		// The second login, of another type, adds no registration event, so registration is
		// tracked only once.
		assertEquals(1, AppsFlyerLib.events.size());
	}

	@Test
	public void facebookLoginWithoutUidMakesOneAndLogsRegistration() {
		// An empty uid and a null extra make the channel build its own uid.
		login("type.facebook", "fbacc", "", "tok", null);
		String[] sent = last(UnityPlayer.messages).split(" ")[2].split("\\|");
		// The built uid is a fixed prefix followed by 32 lowercase hex digits.
		assertTrue(sent[0].matches("FUCKFBNONEUID[0-9a-f]{32}"));
		// The third value embeds the built uid, then "$" and an empty extra, then ",2,v2.0".
		assertEquals("#facebook_gmidtok," + sent[0] + "$,2,v2.0", sent[2]);
		assertEquals("Registration {registration=snail|FaceBook}", last(AppsFlyerLib.events));
		assertEquals("registration_android name=snail|FaceBook", last(AppEventsLogger.events));
	}

	@Test
	public void facebookAndGoogleLoginsPassTheirUid() {
		login("type.facebook", "fbacc", "123", "tok", "abc");
		// The third value is assembled from the login type, the token and the uid, plus the extra
		// and version for Facebook.
		assertEquals("GameSDK onLoginSuccess 123|tok|#facebook_gmidtok,123$abc,2,v2.0", last(UnityPlayer.messages));
		login("type.google", "gacc", "456", "gtok");
		assertEquals("GameSDK onLoginSuccess 456|gtok|#google_gmidgtok,456", last(UnityPlayer.messages));
		assertEquals(1, AppsFlyerLib.events.size());
	}

	@Test
	public void failedLoginSendsNothing() {
		MainActivity.login();
		idle();
		// Result code 0 counts as a failure, so neither Unity nor tracking hears anything.
		BillingService.waiting.onResult(0, "action.login", new String[0]);
		assertTrue(UnityPlayer.messages.isEmpty());
		assertTrue(AppsFlyerLib.events.isEmpty());
	}

	@Test
	public void logoutTellsUnityAndBilling() {
		MainActivity.logout();
		idle();
		// The empty extra leaves only the space after the method name.
		assertEquals("GameSDK onLogoutSuccess ", last(UnityPlayer.messages));
		assertEquals("logout", BillingService.state);
	}

	@Test
	public void createOrderSendsTheOrderNumberToUnity() {
		MainActivity.createOrder("10", "acc1", "com.snailgames.mlsj.product_point.1", "4.99", "Gold", "KRW", "x");
		idle();
		// The order number reaches Unity with a fixed leading digit run and an empty extra.
		assertTrue(last(UnityPlayer.messages).matches("GameSDK onPaymentCreateOrderNo 85100\\d+\\|"));
		assertEquals("acc1", BillingService.accountId);
	}

	@Test
	public void payReportsOnlyAPaidAnswerAndWarnsOfAnEmptyBackUrl() {
		MainActivity.doPay("order1", "com.snailgames.mlsj.product_point.1", 1, 4.99f, "Gold", "desc", "u1",
				"", "", "tok", "c", "sig", "x");
		idle();
		// An empty back URL raises this warning toast before billing opens.
		assertEquals("backurl为空!", ShadowToast.getTextOfLatestToast());
		// Nothing is tracked until billing reports the payment as paid.
		assertTrue(AppsFlyerLib.events.isEmpty());
		BillingService.waiting.onResult(1, "action.payment", new String[] { "order1" });
		// Revenue is taken from the price passed to doPay, and the product id is tracked under its
		// mapped item name.
		assertEquals(Arrays.asList("revenue {af_revenue=4.99}", "purchase {purchase=snail|mlgold60}"),
				AppsFlyerLib.events);
		assertEquals("purchase_android", last(AppEventsLogger.events));
	}

	@Test
	public void payWithBackUrlRaisesNoToast() {
		MainActivity.doPay("order2", "p", 1, 1f, "n", "d", "u", "", "https://example.com/back", "", "", "", "");
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void submitLoginSetsBillingTracksAndOpensGlinkHome() {
		login("type.common", "acc1", "uid1", "tok");
		// Submitting role info sets billing's server and account, tracks the login, and opens the
		// Glink home for that account.
		MainActivity.callectSubmitLogin(10, "Hero", "r1", 2, "s1", "Server1", "acc1", "x");
		idle();
		assertEquals("s1", BillingService.serverId);
		assertEquals("acc1", BillingService.accountId);
		assertEquals("loginSuccess", BillingService.state);
		assertEquals("Login {login=snail|acc1|Hero}", last(AppsFlyerLib.events));
		assertEquals("login_android roleName=Hero", last(AppEventsLogger.events));
		assertEquals("acc1", Glink.userId);
		assertEquals("home acc1", Glink.shown);
	}

	@Test
	public void glinkScreenshotWritesAPngForTheImageWriter() {
		MainActivity.callectSubmitLogin(10, "Hero", "r1", 2, "s1", "Server1", "acc1", "x");
		idle();
		// The screenshot button writes a PNG into the files folder and hands its file URI to
		// Glink's image writer.
		Glink.widgetScreenshot.onScreenshotClick();
		String uri = Glink.shown.substring("imageWrite ".length());
		File png = new File(Uri.parse(uri).getPath());
		assertEquals(activity.getFilesDir(), png.getParentFile());
		assertTrue(BitmapFactory.decodeFile(png.getPath()).getWidth() > 0);
	}

	@Test
	public void levelMilestonesFireOnceEach() {
		MainActivity.callCreateRoleFunction("Hero", "r1", "s1", "Server1", "x");
		MainActivity.callRoleLevelUpFunction(3, "Hero", "r1", "s1", "Server1", "x");
		idle();
		// Role creation and level 3 reach no milestone.
		assertTrue(AppEventsLogger.events.isEmpty());
		MainActivity.callRoleLevelUpFunction(41, "Hero", "r1", "s1", "Server1", "x");
		MainActivity.callRoleLevelUpFunction(42, "Hero", "r1", "s1", "Server1", "x");
		idle();
		// Level 41 fires every milestone up to it at once; level 42 adds nothing, so each
		// milestone fires once.
		assertEquals(Arrays.asList("tutorialcompletion null", "level21 null"), AppsFlyerLib.events);
		assertEquals(Arrays.asList("TutorialCompletion", "level_17", "level_20", "level_30", "level_40"),
				AppEventsLogger.events);
	}

	@Test
	public void vipEventTracksOncePerRoleAndLogsEachLevel() {
		MainActivity.callVipLevelUpFunction(3, "Hero", "r1", "s1", "Server1", "x");
		MainActivity.callVipLevelUpFunction(4, "Hero", "r1", "s1", "Server1", "x");
		MainActivity.callVipLevelUpFunction(11, "Hero", "r2", "s1", "Server1", "x");
		idle();
		// The VIP event is tracked once per role id: r1 at level 3 only, then r2.
		assertEquals(Arrays.asList("VIP null", "VIP null"), AppsFlyerLib.events);
		assertEquals(Arrays.asList("VIP3", "VIP4"), AppEventsLogger.events);
	}

	@Test
	public void userCenterAndAccountScreensOpenInBilling() {
		MainActivity.callectSubmitLogin(10, "Hero", "r1", 2, "s1", "Server1", "acc1", "x");
		MainActivity.enterUserCenterFunction();
		idle();
		// Cleared so the next assertion proves that glinkStartHome opened the home again.
		Glink.shown = null;
		MainActivity.glinkStartHome();
		MainActivity.enterBindEmailButton();
		MainActivity.enterModifyPwdButton();
		MainActivity.enterCustomServiceButton();
		MainActivity.controlOverseaFloatView(1);
		idle();
		assertEquals("home acc1", Glink.shown);
		assertEquals(Arrays.asList("userCenter acc1", "bindEmail acc1", "modifyPwd acc1", "customService acc1"),
				BillingService.screens);
		// No log line under "AnySdk" may contain "error" after these screens open.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnySdk"))
			assertFalse(item.msg, item.msg.contains("error"));
	}

	@Test
	public void launchResultsReachBilling() {
		MainActivity.launchFailFunction();
		idle();
		assertEquals("loginFail", BillingService.state);
		MainActivity.launchSuccessFunction("third");
		idle();
		assertEquals("loginSuccess", BillingService.state);
		// platformLoginBack acts at once, without idle, with 0 meaning failure and 1 success.
		MainActivity.platformLoginBack(0, "third");
		assertEquals("loginFail", BillingService.state);
		MainActivity.platformLoginBack(1, "third");
		assertEquals("loginSuccess", BillingService.state);
	}

	@Test
	public void exitAsksAndYesFinishes() {
		MainActivity.callExitGame();
		idle();
		// The negative button dismisses the dialog and leaves the game running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		MainActivity.callExitGame();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void achievementsUnlockAndShow() {
		// The flag is static, so it is reset before the check.
		PlayGame.Achievements.shown = false;
		MainActivity.unLockGoogleAward("ach1");
		MainActivity.onShowAchievements();
		idle();
		assertEquals("ach1", last(PlayGame.Achievements.unlocked));
		assertTrue(PlayGame.Achievements.shown);
	}
}
