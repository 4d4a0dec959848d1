/*
 * Lets the player skip a CG video with a double tap. Unity or the game sets the timings, toast
 * text and look, and marks when a video starts and ends. AnySDKBaseActivity feeds each touch-down
 * in. While a video plays, the first counted tap shows a toast, and a second tap in the allowed
 * window sends the configured method name to Unity.
 */
package com.tortetro.anysdk.closevideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.tortetro.anysdk.SnailAnySDKForUnity;

/**
 * Lets the player skip a CG video: while one plays, a tap shows the hint toast and a second tap
 * within timeInterval ms sends closeCGVideo to Unity.
 */
public class CloseCGVideo {
	/**
	 * A tap closer than this many ms to the last counted tap is ignored and does not move lastTap.
	 */
	private static long timeShortInternal = 0;
	/**
	 * A counted tap within this many ms of the last one closes the video. With both at 0, every
	 * tap only shows the toast.
	 */
	private static long timeInterval = 0;
	private static int textSize = 16;
	private static String toastText = "";
	private static int duration = Toast.LENGTH_SHORT;
	private static String closeCGVideo = "";
	private static int location = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private static int offsetX = 0;
	private static int offsetY = 0;
	private static boolean playing = false;
	/**
	 * Uptime of the last tap that showed the toast. 0 means no tap is pending.
	 */
	private static long lastTap = 0;

	public static void setCloseCGVideo(long timeShortInternal, long timeInterval, int textSize, String toastText,
			int duration, String closeCGVideo) {
		CloseCGVideo.timeShortInternal = timeShortInternal;
		CloseCGVideo.timeInterval = timeInterval;
		CloseCGVideo.textSize = textSize;
		CloseCGVideo.toastText = toastText;
		CloseCGVideo.duration = duration;
		CloseCGVideo.closeCGVideo = closeCGVideo;
	}

	public static void setToastLocation(int location, int offsetX, int offsetY) {
		CloseCGVideo.location = location;
		CloseCGVideo.offsetX = offsetX;
		CloseCGVideo.offsetY = offsetY;
	}

	public static void setCGStart(boolean start) {
		playing = start;
		// Clearing it means the first tap of a new video always shows the hint, never a close.
		lastTap = 0;
	}

	public static void setCGEnd(boolean end) {
		playing = end;
	}

	/**
	 * A touch-down on the game screen.
	 */
	public static void onTouchDown(Activity activity) {
		if (!playing)
			return;
		long now = SystemClock.uptimeMillis();
		// Example with 300 and 2000: a tap at 1000 shows the toast, a tap at 1200 is ignored, and
		// a tap at 1800 closes. Had the second tap come at 3500 instead, it would show the toast
		// again and start a new window.
		if (lastTap != 0 && now - lastTap < timeShortInternal)
			return;
		if (lastTap != 0 && now - lastTap < timeInterval) {
			// Reset so the next tap starts a fresh pair and cannot close twice.
			lastTap = 0;
			SnailAnySDKForUnity.sendMessage(closeCGVideo);
			return;
		}
		lastTap = now;
		TextView text = new TextView(activity);
		text.setText(toastText);
		text.setTextSize(textSize);
		text.setTextColor(Color.WHITE);
		// ARGB value: mostly opaque black behind white text.
		text.setBackgroundColor(0xCC000000);
		text.setPadding(24, 12, 24, 12);
		Toast toast = new Toast(activity);
		toast.setView(text);
		toast.setDuration(duration);
		toast.setGravity(location, offsetX, offsetY);
		toast.show();
	}
}
