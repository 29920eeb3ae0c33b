package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.bitmap;

import android.content.Context;

/**
 * Keeps the application context of the theme.
 */
public final class ContextHolder {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
