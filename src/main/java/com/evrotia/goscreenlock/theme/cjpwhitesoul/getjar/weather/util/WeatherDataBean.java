package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

/**
 * One city's weather, temperatures in degrees Fahrenheit.
 */
public final class WeatherDataBean {
	private final String cityId;
	private final String cityName;
	private final int weatherType;
	private final float currT;
	private final float highT;
	private final float lowT;

	WeatherDataBean(String cityId, String cityName, int weatherType, float currT, float highT,
			float lowT) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.weatherType = weatherType;
		this.currT = currT;
		this.highT = highT;
		this.lowT = lowT;
	}

	public String getmCityName() {
		return cityName;
	}

	public String getmCityId() {
		return cityId;
	}

	public int getmWeatherType() {
		return weatherType;
	}

	public float getmWeatherCurrT() {
		return currT;
	}

	public float getmWeatherHighT() {
		return highT;
	}

	public float getmWeatherLowT() {
		return lowT;
	}

	/**
	 * The weather server sends no preview picture.
	 */
	public byte[] getWeatherPreByteArray() {
		return null;
	}
}
