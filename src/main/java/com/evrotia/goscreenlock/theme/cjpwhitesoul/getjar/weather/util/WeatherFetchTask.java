package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

/**
 * Runs one fetch off the main thread.
 */
final class WeatherFetchTask implements Runnable {
	final WeatherService service;

	WeatherFetchTask(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.fetch();
	}
}
