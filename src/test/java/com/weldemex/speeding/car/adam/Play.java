package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import phone.PhoneSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/** What a player does in the tests: watch every thread, wait for the next screen, touch. */
final class Play {
	private Play() {}

	/** Collects what any thread throws, as a phone would crash on it. */
	static List<Throwable> watchThreads() {
		List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			e.printStackTrace();
			thrown.add(e);
		});
		return thrown;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The next screen started, waiting up to ms for a timer or a render thread; null if none. */
	static Intent nextStarted(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null || System.currentTimeMillis() > end) {
				return next;
			}
			Thread.sleep(20);
		}
	}

	/** The content view a screen set, e.g. a level's SurfaceView. */
	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The display surface of a level. */
	static PhoneSurfaceView.Screen screen(Activity level) {
		return (PhoneSurfaceView.Screen) ((SurfaceView) content(level)).getHolder();
	}

	/** A finger put down (MotionEvent.ACTION_DOWN) or lifted (ACTION_UP) at x, y. */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down and up at x, y. */
	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
