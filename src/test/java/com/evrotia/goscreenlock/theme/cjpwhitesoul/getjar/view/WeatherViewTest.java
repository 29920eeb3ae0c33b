/*
 * Checks WeatherView fed three ways: by the engine's config and weather monitor events, by
 * broadcasts on the weatherdfilter action, and by the theme's own WeatherService when the engine's
 * service is closed. Settings and cache sit in the weather_setting and weather_cache shared
 * preferences and are written before the theme starts. The service tests run a local HTTP server
 * and poll in real time, with sleeps, for the service's broadcasts.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherDataLoader;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {
	private static final String DATA = "com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherdfilter";
	private final Application app = RuntimeEnvironment.getApplication();
	private RootView root;
	private WeatherView weather;

	private void start(Bundle config) {
		root = Themes.start(config);
		weather = Themes.find(root, WeatherView.class);
	}

	private String text(int index) {
		// TextViews in tree order: 0 is the weather word and 1 the temperature.
		return Themes.findAll(weather, TextView.class).get(index).getText().toString();
	}

	private int icon() {
		// The weather icon is the background of the view's third child.
		return Themes.resId(weather.getChildAt(2).getBackground());
	}

	private void settings(String key, Object value) {
		// Stores the value as a String, whatever its type.
		app.getSharedPreferences("weather_setting", Context.MODE_PRIVATE).edit()
				.putString(key, String.valueOf(value)).commit();
	}

	private void manualModeWithUnit(int value) {
		app.getSharedPreferences("weather_setting", Context.MODE_PRIVATE).edit()
				.putInt("temp_unit", value).putInt("auto_update", 0).commit();
	}

	/**
	 * A data broadcast: issucced is the success flag, type the weather type and curr the current
	 * temperature.
	 */
	private static Intent data(boolean succeeded, int type, float curr) {
		return new Intent(DATA).putExtra("issucced", succeeded).putExtra("type", type)
				.putExtra("curr", curr).putExtra("cityname", "Here");
	}

	@Test
	public void theEnginesWeatherShowsTheRoundedTemperatureAndTheTypesIconAndWord() {
		start(Themes.config());
		assertEquals("75°", text(1));
		assertEquals("Sunny", text(0));

		int[] types = { 2, 3, 4, 5, 6, 7, 8, 0 };
		String[] words = { "Sunny", "Cloudy", "Cloudy", "Snowy", "Fog", "Rainy", "Rainy", "Sunny" };
		int[] icons = { R.drawable.w_sunny, R.drawable.w_cloudy, R.drawable.w_cloudy, R.drawable.w_snowy,
				R.drawable.w_fog, R.drawable.w_rainy, R.drawable.w_rainy, R.drawable.w_sunny };
		for (int i = 0; i < types.length; i++) {
			Bundle monitor = new Bundle();
			monitor.putString("type", "weather");
			monitor.putInt("weathertype", types[i]);
			monitor.putFloat("currtemperature", 60.5F);
			root.onMonitor(monitor);
			// 60.5 rounds to 61, and each type gets its word and icon: 3 and 4 share Cloudy, 7 and
			// 8 share Rainy, and 0 shows Sunny like 2.
			assertEquals("61°", text(1));
			assertEquals(words[i], text(0));
			assertEquals(icons[i], icon());
		}
	}

	@Test
	public void celsiusConvertsAndAFailedUpdateIsDropped() {
		manualModeWithUnit(2);
		start(Themes.config());
		// Unit 2 converts the config's 75: (75 - 32) * 5 / 9 is 23.9, shown as 24.
		assertEquals("24°", text(1));

		app.sendBroadcast(data(false, 5, 10F));
		Themes.idle();
		assertEquals("24°", text(1));
		// The failed broadcast above changed nothing; this one gives (50 - 32) * 5 / 9 = 10, and
		// type 5 shows as Snowy.
		app.sendBroadcast(data(true, 5, 50F));
		Themes.idle();
		assertEquals("10°", text(1));
		assertEquals("Snowy", text(0));
	}

	@Test
	public void theRefreshButtonAsksForAForcedRefreshAndSpinsUntilDataArrives() {
		start(Themes.config());
		weather.refreshView.performClick();
		Intent request = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherreflush", request.getAction());
		assertTrue(request.getBooleanExtra("weather_isforce_reflush", false));
		assertNotNull(weather.refreshView.getAnimation());
		// While the spin runs the button has no click listener, so further taps send nothing; data
		// arriving stops the spin and restores the listener.
		assertFalse(weather.refreshView.hasOnClickListeners());

		app.sendBroadcast(data(true, 2, 70F));
		Themes.idle();
		assertNull(weather.refreshView.getAnimation());
		assertTrue(weather.refreshView.hasOnClickListeners());
	}

	/**
	 * The service's weatherdfilter broadcasts, once there are at least the given number.
	 */
	private List<Intent> awaitData(int count) throws InterruptedException {
		List<Intent> found = new ArrayList<Intent>();
		// Polls every 20 ms for at most 250 rounds, about 5 seconds, recounting from scratch each
		// round, so broadcasts from earlier in the test count too. It returns what it has even if
		// that falls short of count.
		for (int i = 0; i < 250 && found.size() < count; i++) {
			Thread.sleep(20);
			found.clear();
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if (DATA.equals(intent.getAction())) {
					found.add(intent);
				}
			}
		}
		// the broadcast is kept as it is sent, and reaches the receivers a moment later
		Thread.sleep(50);
		Themes.idle();
		return found;
	}

	private void refresh(boolean force) {
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherreflush")
				.putExtra("weather_isforce_reflush", force));
		Themes.idle();
	}

	@Test
	public void withTheEnginesServiceClosedTheThemesServiceFetchesCachesAndShowsTheWeather() throws Exception {
		Path cities = Files.createTempFile("cities", ".csv");
		// The test expects this row to reach the view: id 42 matches city_id, Sea Town is cached
		// as the name, type 6 shows Fog and 41 shows 41°.
		Files.write(cities, "42,Sea Town,6,41,50,32\n".getBytes("UTF-8"));
		HttpServer server = WeatherServer.start(0, cities);
		settings("server_address", "http://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + "/weather");
		settings("city_id", "42");
		Bundle config = Themes.config();
		config.putBoolean("isweatherserviceopened", false);
		start(config);
		// The theme asks for WeatherService, which Robolectric does not run, so the temperature
		// stays empty until the test builds the service itself.
		assertEquals(WeatherService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("", text(1));

		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		awaitData(1);
		assertEquals("41°", text(1));
		assertEquals("Fog", text(0));
		assertEquals("Sea Town", new WeatherDataLoader(app).load().getmCityName());

		// with a fresh cache only a forced refresh asks the server, which is gone now
		server.stop(0);
		// With a fresh cache the unforced refresh adds no data broadcast. The forced one meets the
		// stopped server and fails, so one more broadcast, with issucced false, appears and 41°
		// stays.
		refresh(false);
		refresh(true);
		awaitData(2);
		// The pause and second count check that no late third broadcast follows.
		Thread.sleep(300);
		List<Intent> results = awaitData(2);
		assertEquals(2, results.size());
		assertFalse(results.get(1).getBooleanExtra("issucced", true));
		assertEquals("41°", text(1));
	}

	@Test
	public void cachedWeatherShowsInManualModeOnlyForTheCurrentCity() {
		// The cache holds city 7, with type 7 at 68, so with city 8 selected nothing shows.
		app.getSharedPreferences("weather_cache", Context.MODE_PRIVATE).edit().putString("cityid", "7")
				.putInt("type", 7).putFloat("curr", 68F).commit();
		manualModeWithUnit(1);
		settings("city_id", "8");
		Bundle config = Themes.config();
		config.putBoolean("isweatherserviceopened", false);
		start(config);
		assertEquals("", text(1));

		settings("city_id", "7");
		// With city 7 selected, the cache shows unconverted under unit 1, and type 7 shows as
		// Rainy.
		start(config);
		assertEquals("68°", text(1));
		assertEquals("Rainy", text(0));
	}

	@Test
	public void withNoCityTheServiceReportsFailure() throws Exception {
		// No city_id is stored here, so the service reports failure with that message.
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		Intent result = awaitData(1).get(0);
		assertFalse(result.getBooleanExtra("issucced", true));
		assertEquals("no city is set", result.getStringExtra("msg"));
	}
}
