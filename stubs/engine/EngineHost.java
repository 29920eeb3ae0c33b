/*
 * Stand-in for the lock-screen engine (the host app), which cannot be had here. It does the host's
 * part and no more, under Robolectric: builds RootView in an Activity, starts and resumes it with
 * a config, forwards the device's battery with onMonitor, answers the theme's unlock request
 * (onPause, onStop, onDestroy, finish, then the Intent that came with it), and writes a picture of
 * the window to target/lockscreen.png at 720 x 1280.
 * Run: mvn test -Dtest=EngineHost
 */
package engine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view.SlideBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineHost {
	private Activity activity;
	private RootView root;

	@Test
	public void run() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ishidemxnarbar", Boolean.FALSE);
		root = new RootView(activity, map);
		activity.setContentView(root);

		Bundle config = new Bundle();
		config.putBoolean("isdisplaydate", true);
		config.putString("dateformat", "default");
		config.putBoolean("islocksound", false);
		config.putBoolean("isunlocksound", false);
		config.putBoolean("isquake", true);
		config.putInt("istime24", 1);
		config.putInt("call", 2);
		config.putInt("sms", 3);
		config.putInt("lockbg", 0);
		config.putBoolean("isfullscreen", false);
		config.putInt("batterystate", 0);
		config.putInt("batterylevel", 50);
		config.putBoolean("isweatherserviceopened", true);
		config.putString("cityname", "Beijing");
		config.putInt("weathertype", 2);
		config.putFloat("currtemperature", 75F);
		config.putFloat("hightemperature", 81F);
		config.putFloat("lowtemperature", 63F);
		root.onStart(config);
		root.onResume();
		say("onStart and onResume done");

		// The device's part: the sticky battery broadcast that a phone keeps.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		activity.registerReceiver(new BatteryForwarder(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		activity.registerReceiver(new UnlockAnswer(), new IntentFilter(ActionLauncher.ACTION_UNLOCK));
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/lockscreen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("window drawn to target/lockscreen.png");

		// The user's part: the slide thumb dragged to the end of its bar.
		View thumb = ((ViewGroup) find(root, SlideBarLayout.class)).getChildAt(1);
		touch(thumb, MotionEvent.ACTION_DOWN, 0);
		touch(thumb, MotionEvent.ACTION_MOVE, 600);
		touch(thumb, MotionEvent.ACTION_UP, 600);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void say(String what) {
		System.out.println("[engine] " + what);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 0F, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private final class BatteryForwarder extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			monitor("batterylevel", level);
			monitor("batterystate", charging ? 1 : 0);
			say("battery forwarded: " + level + "%, charging " + charging);
		}

		private void monitor(String type, int param) {
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			bundle.putInt("param", param);
			root.onMonitor(bundle);
		}
	}

	private final class UnlockAnswer extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent request) {
			Intent next = request.getParcelableExtra("intent");
			say("unlock request: action " + request.getStringExtra("action") + ", intent " + next);
			root.onPause();
			root.onStop();
			root.onDestroy();
			activity.unregisterReceiver(this);
			activity.finish();
			say("onPause, onStop, onDestroy done; activity finished");
			if (next != null) {
				activity.startActivity(next);
				say("started " + next);
			}
		}
	}
}
