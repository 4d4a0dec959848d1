package com.tortetro.anysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;

/**
 * Unity's part, for a run by hand: Robolectric launches MainActivity, then each word
 * "name" or "name:arg1,arg2" calls MainActivity's public method of that name and argument count,
 * as Unity would, and the main looper runs until idle. After the last word the threads that the calls
 * started get up to WAIT_MS to end, and the main looper runs again, so that what they post reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/** Robolectric loads the test class anew, so the words reach it through a property. */
	private static final String WORDS = "unityhost.words";
	/** Longer than a download's connect and read timeouts together. */
	private static final long WAIT_MS = 40000;

	public static void main(String[] args) {
		System.setProperty(WORDS, String.join("\n", args));
		Result result = new JUnitCore().run(Request.method(UnityHost.class, "run"));
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		boolean dialogShowing = false;
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		for (String word : System.getProperty(WORDS, "").split("\n")) {
			if (word.isEmpty())
				continue;
			int colon = word.indexOf(':');
			String name = colon < 0 ? word : word.substring(0, colon);
			String[] args = colon < 0 ? new String[0] : word.substring(colon + 1).split(",", -1);
			Method method = find(name, args.length);
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				values[i] = convert(args[i], types[i]);
			Object target = Modifier.isStatic(method.getModifiers()) ? null : activity;
			Object back = method.invoke(target, values);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Unity> " + word + (method.getReturnType() == void.class ? "" : " = " + back));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing() != dialogShowing) {
				dialogShowing = dialog.isShowing();
				System.out.println(dialogShowing ? "dialog shown" : "dialog closed");
			}
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;)
				System.out.println("started: " + started.getAction() + " " + started.getData());
		}
		long end = System.currentTimeMillis() + WAIT_MS;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread))
				thread.join(Math.max(1, end - System.currentTimeMillis()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Method find(String name, int count) {
		for (Method method : MainActivity.class.getMethods())
			if (method.getName().equals(name) && method.getParameterTypes().length == count)
				return method;
		throw new IllegalArgumentException("MainActivity has no public " + name + " with " + count + " arguments");
	}

	private static Object convert(String value, Class<?> type) {
		if (type == int.class)
			return Integer.parseInt(value);
		if (type == long.class)
			return Long.parseLong(value);
		if (type == float.class)
			return Float.parseFloat(value);
		if (type == boolean.class)
			return Boolean.parseBoolean(value);
		return value;
	}
}
