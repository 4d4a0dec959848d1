/*
 * Hosts the Unity player as the whole content view and passes two activity events on. A new intent
 * goes to the channel through SnailAnySDKUser. Each first-finger touch-down goes to CloseCGVideo
 * before normal dispatch, so skipping a CG video works without Unity itself handling the tap.
 */
package com.tortetro.anysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tortetro.anysdk.closevideo.CloseCGVideo;
import com.tortetro.joinutil.SnailAnySDKUser;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player and hands the activity's events on to the channel.
 */
public class AnySDKBaseActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SnailAnySDKUser.getInstance().callNewIntentFunction(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first pointer's down counts, so moves and extra fingers never count as skip
		// taps. The event still reaches Unity on the next line.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			CloseCGVideo.onTouchDown(this);
		return super.dispatchTouchEvent(ev);
	}
}
