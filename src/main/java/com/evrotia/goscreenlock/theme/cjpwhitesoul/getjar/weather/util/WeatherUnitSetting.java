package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's weather settings, in its own SharedPreferences "weather_setting".
 */
public final class WeatherUnitSetting {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("weather_setting", Context.MODE_PRIVATE);
	}

	/**
	 * 0 automatic, 1 Fahrenheit, 2 Celsius.
	 */
	public static int getTempUnit(Context context) {
		return prefs(context).getInt("temp_unit", 0);
	}

	/**
	 * 1 automatic, 0 manual.
	 */
	public static int getAutoUpdateMode(Context context) {
		return prefs(context).getInt("auto_update", 1);
	}

	public static int getDefaultCityCount(Context context) {
		return prefs(context).getInt("default_city_count", 0);
	}

	/**
	 * Null while no city is set.
	 */
	public static CityBean getCurrentCity(Context context) {
		String cityId = prefs(context).getString("city_id", null);
		return cityId == null ? null : new CityBean(cityId);
	}

	/**
	 * The weather server, asked as GET address?city=id.
	 */
	static String getServerAddress(Context context) {
		return prefs(context).getString("server_address", "http://localhost:8099/weather");
	}
}
