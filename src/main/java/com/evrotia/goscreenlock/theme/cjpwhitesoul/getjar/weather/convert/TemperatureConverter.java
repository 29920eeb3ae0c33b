package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.convert;

/**
 * Weather data comes in degrees Fahrenheit.
 */
public final class TemperatureConverter {
	/**
	 * Fahrenheit to Celsius.
	 */
	public static float convert(float fahrenheit) {
		return (fahrenheit - 32F) * 5F / 9F;
	}
}
