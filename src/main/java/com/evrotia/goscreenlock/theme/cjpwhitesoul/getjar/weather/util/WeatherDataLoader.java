package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cached weather, in SharedPreferences "weather_cache", with the time it was fetched.
 */
public final class WeatherDataLoader {
	private final SharedPreferences cache;

	public WeatherDataLoader(Context context) {
		cache = context.getSharedPreferences("weather_cache", Context.MODE_PRIVATE);
	}

	/**
	 * Null while nothing is cached.
	 */
	public WeatherDataBean load() {
		if (!cache.contains("cityid")) {
			return null;
		}
		return new WeatherDataBean(cache.getString("cityid", null), cache.getString("cityname", null),
				cache.getInt("type", 0), cache.getFloat("curr", 0F), cache.getFloat("high", 0F),
				cache.getFloat("low", 0F));
	}

	void save(WeatherDataBean bean) {
		cache.edit().putString("cityid", bean.getmCityId()).putString("cityname", bean.getmCityName())
				.putInt("type", bean.getmWeatherType()).putFloat("curr", bean.getmWeatherCurrT())
				.putFloat("high", bean.getmWeatherHighT()).putFloat("low", bean.getmWeatherLowT())
				.putLong("time", System.currentTimeMillis()).commit();
	}

	/**
	 * When the cached weather was fetched, 0 while nothing is cached.
	 */
	long getFetchTime() {
		return cache.getLong("time", 0L);
	}
}
