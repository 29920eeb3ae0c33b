package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;

/**
 * Hands every way out of the lock screen to the engine, which alone can unlock, and plays the
 * feedback of reaching an unlock zone.
 */
public final class ActionLauncher {
	/**
	 * Broadcast that asks the engine to unlock. "action" names what was chosen (absent for a plain
	 * unlock); "intent" is the Intent to start after unlocking (absent where none is given).
	 */
	public static final String ACTION_UNLOCK = "com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.unlock";

	public static int screenWidth;
	public static int screenHeight;

	public static void launch(Context context, String action, Intent intent) {
		Intent request = new Intent(ACTION_UNLOCK);
		if (action != null) {
			request.putExtra("action", action);
		}
		if (intent != null) {
			request.putExtra("intent", intent);
		}
		context.sendBroadcast(request);
	}

	/**
	 * The class name of the activity that resolves for the component, or "none".
	 */
	public static String resolveActivity(Context context, String packageName, String className) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info == null || info.activityInfo == null) {
			return "none";
		}
		return info.activityInfo.name;
	}

	public static void playFeedback(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(50L);
		}
	}
}
