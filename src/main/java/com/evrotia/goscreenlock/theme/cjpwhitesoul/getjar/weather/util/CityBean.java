package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util;

/**
 * The city whose weather is shown.
 */
public final class CityBean {
	private final String cityId;

	CityBean(String cityId) {
		this.cityId = cityId;
	}

	public String getCityId() {
		return cityId;
	}
}
