package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each refresh request, boolean extra "weather_isforce_reflush", to the service.
 */
final class WeatherRefreshReceiver extends BroadcastReceiver {
	final WeatherService service;

	WeatherRefreshReceiver(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		service.refresh(intent.getBooleanExtra("weather_isforce_reflush", false));
	}
}
