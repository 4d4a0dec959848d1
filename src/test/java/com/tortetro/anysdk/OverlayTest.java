/*
 * Exercises MainActivity's overlays and Facebook bridge under Robolectric. showNotice loads a URL
 * into a WebView in a dialog sized as a fraction of the screen. After setCGStart, taps show a
 * configurable toast hint, and a suitably timed second tap tells Unity to close the CG, until
 * setCGEnd stops this. Facebook share and invite calls go to the SnailFBShare stub's shared list,
 * and invite results reach Unity as 1, 0 or -1.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import snail.fb.share.SnailFBShare;

public class OverlayTest extends ActivityCase {

	@Test
	public void noticeShowsThePageInADialogAndDismissCloses() {
		// 0.8f is the width fraction: the dialog width is (int)(screenWidth × 0.8), so 480 px
		// gives 384.
		MainActivity.showNotice("https://example.com/notice", 0, 0, 0.8f, 0.6f);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/notice", shadowOf(page).getLastLoadedUrl());
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals((int) (screenWidth * 0.8f), dialog.getWindow().getAttributes().width);
		// The second dismissal of an already closed notice must not throw.
		MainActivity.dismissNotice();
		MainActivity.dismissNotice();
		idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Advances the main looper's clock first, so successive taps are spaced by afterMillis in
	 * uptime, then delivers a single ACTION_DOWN through the activity.
	 */
	private void tap(long afterMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void tapsDuringACgShowTheHintAndAQuickSecondTapClosesIt() {
		MainActivity.setCloseCGVideo(100, 1000, 20, "Tap again to skip", Toast.LENGTH_LONG, "OnCloseCG");
		MainActivity.setToastLocation(Gravity.TOP, 0, 50);
		// Before setCGStart, a tap shows no hint.
		tap(0);
		assertEquals(0, ShadowToast.shownToastCount());
		MainActivity.setCGStart();
		tap(0);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Tap again to skip", ((TextView) toast.getView()).getText().toString());
		assertEquals(Gravity.TOP, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		// A second tap 50 ms after the first sends nothing to Unity.
		tap(50);
		assertTrue(UnityPlayer.messages.isEmpty());
		tap(300);
		// The close message carries an empty argument, hence the trailing space.
		assertEquals("GameSDK OnCloseCG ", last(UnityPlayer.messages));
		tap(2000);
		// Taps spaced 2000 and 1500 ms apart bring the hint count to three in all.
		tap(1500);
		assertEquals(3, ShadowToast.shownToastCount());
		MainActivity.setCGEnd();
		// After setCGEnd, taps neither show a hint nor reach Unity, so both counts stay as they
		// were.
		tap(300);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void facebookShareAndInviteResultsReachUnity() {
		// shared is a static list, so it is cleared to keep entries from other tests out.
		SnailFBShare.shared.clear();
		MainActivity.shareFBText("Title", "Body", "https://example.com/a.png", "https://example.com/");
		MainActivity.shareFBLocalImage("/sdcard/a.png");
		activity.facebookInviteFriend("https://example.com/app", "https://example.com/p.png");
		idle();
		assertEquals(Arrays.asList("text Title|Body|https://example.com/a.png|https://example.com/",
				"image /sdcard/a.png", "invite https://example.com/app|https://example.com/p.png"), SnailFBShare.shared);
		// RESULT_OK, RESULT_CANCELED and any other code (7 here) reach Unity as 1, 0 and -1, in
		// that order.
		activity.onActivityResult(SnailFBShare.INVITE_REQUEST_CODE, Activity.RESULT_OK, null);
		activity.onActivityResult(SnailFBShare.INVITE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(SnailFBShare.INVITE_REQUEST_CODE, 7, null);
		assertEquals(Arrays.asList("GameSDK onfacebookInviteFriend 1", "GameSDK onfacebookInviteFriend 0",
				"GameSDK onfacebookInviteFriend -1"), UnityPlayer.messages);
	}
}
