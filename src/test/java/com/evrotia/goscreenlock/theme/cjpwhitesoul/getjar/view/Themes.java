/*
 * Builds RootView as the engine does, in a fresh activity with an option map, then calls onStart
 * with a config and onResume. It gives tests helpers to send monitor events, walk the view tree,
 * touch views, read drawable resource ids, run the main looper and collect unlock requests. start
 * and monitor both end by idling the main looper, so posted work has run before a test reads the
 * views.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Builds the theme the way the engine does, and reads what it shows.
 */
final class Themes {

	/**
	 * An engine's config; the keys left out read as false or 0.
	 */
	static Bundle config() {
		Bundle config = new Bundle();
		config.putBoolean("isquake", true);
		config.putString("dateformat", "default");
		config.putInt("batterylevel", 50);
		config.putBoolean("isweatherserviceopened", true);
		config.putInt("weathertype", 2);
		config.putFloat("currtemperature", 75F);
		return config;
	}

	static RootView start(Bundle config) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(activity, Collections.singletonMap("ishidemxnarbar", true));
		activity.setContentView(root);
		root.onStart(config);
		root.onResume();
		idle();
		return root;
	}

	static void monitor(RootView root, String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		root.onMonitor(bundle);
		idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		// Returns the first match in pre-order; with none, get(0) throws
		// IndexOutOfBoundsException.
		return (T) findAll(view, type).get(0);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> List<T> findAll(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add((T) view);
		}
		// The view itself comes before its children, which are searched depth first in child
		// order; tests index into this order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; x and y are in the view's own space,
		// since the event goes straight to it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static int resId(ImageView view) {
		return resId(view.getDrawable());
	}

	static int resId(Drawable drawable) {
		// Robolectric's drawable shadow reports the resource id the drawable was created from.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		// Moves the looper clock ahead by millis, running whatever falls due, such as animation
		// frames and delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The unlock requests sent to the engine since the test began.
	 */
	static List<Intent> unlockRequests() {
		List<Intent> requests = new ArrayList<Intent>();
		// Collects every broadcast the application sent, in sending order, filtered by the unlock
		// action.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.unlock".equals(intent.getAction())) {
				requests.add(intent);
			}
		}
		return requests;
	}
}
