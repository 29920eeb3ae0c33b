package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the container on the time broadcasts (tick, time set, time zone changed), so the clock
 * keeps time between resumes.
 */
final class ThemeReceiver extends BroadcastReceiver {
	final ThemeContainer container;

	ThemeReceiver(ThemeContainer themeContainer) {
		container = themeContainer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		container.refresh();
	}
}
