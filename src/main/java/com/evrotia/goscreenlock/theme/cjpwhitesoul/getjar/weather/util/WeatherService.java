package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the current city's weather from the weather server when started and on each refresh
 * request, caches it and broadcasts it, in degrees Fahrenheit, as "weatherdfilter".
 */
public final class WeatherService extends Service {
	/**
	 * A refresh that is not forced fetches only when the cache is missing or older than this.
	 */
	private static final long MAX_AGE = 60L * 60L * 1000L;

	private BroadcastReceiver refreshReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		refreshReceiver = new WeatherRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherreflush"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refresh(false);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	void refresh(boolean force) {
		WeatherDataLoader loader = new WeatherDataLoader(this);
		if (force || loader.load() == null
				|| System.currentTimeMillis() - loader.getFetchTime() > MAX_AGE) {
			new Thread(new WeatherFetchTask(this)).start();
		}
	}

	void fetch() {
		Intent result = new Intent("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherdfilter");
		CityBean city = WeatherUnitSetting.getCurrentCity(this);
		if (city == null) {
			result.putExtra("issucced", false);
			result.putExtra("msg", "no city is set");
			sendBroadcast(result);
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					WeatherUnitSetting.getServerAddress(this) + "?city="
							+ URLEncoder.encode(city.getCityId(), "UTF-8")).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("weather server answered " + connection.getResponseCode());
				}
				JSONObject json = new JSONObject(read(connection.getInputStream()));
				WeatherDataBean bean = new WeatherDataBean(json.getString("cityid"),
						json.getString("cityname"), json.getInt("type"), (float) json.getDouble("curr"),
						(float) json.getDouble("high"), (float) json.getDouble("low"));
				new WeatherDataLoader(this).save(bean);
				result.putExtra("issucced", true);
				result.putExtra("msg", "");
				result.putExtra("cityname", bean.getmCityName());
				result.putExtra("type", bean.getmWeatherType());
				result.putExtra("curr", bean.getmWeatherCurrT());
				result.putExtra("high", bean.getmWeatherHighT());
				result.putExtra("low", bean.getmWeatherLowT());
			} finally {
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			result.putExtra("issucced", false);
			result.putExtra("msg", String.valueOf(e.getMessage()));
		}
		sendBroadcast(result);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
