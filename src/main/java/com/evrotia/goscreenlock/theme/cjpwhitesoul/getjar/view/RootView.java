/*
 * Root container of the lock screen: it takes the host's lifecycle calls and monitor bundles,
 * copies their values into the static ScreenConfig fields and passes them on to a ThemeContainer
 * side bar. Every constructor registers a weather receiver, and onDestroy unregisters it, so
 * onDestroy must run once per instance. The side bar exists only after onStart with a non-null
 * config; until then every forward is dropped. Weather comes either from the config or from cached
 * data. It is converted to the chosen unit and repacked under the keys cityname, type, curr, high,
 * low and unit.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.bitmap.BitmapLoader;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.bitmap.ContextHolder;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.handler.FlashlightOpenService;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherDataLoader;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherUnitSetting;

import java.util.Locale;
import java.util.Map;

public class RootView extends FrameLayout {
	/**
	 * Static, so it is shared by all instances; only the Map constructor sets it.
	 */
	public static boolean hideNavBar = false;
	private ThemeContainer sideBar;
	private BroadcastReceiver weatherReceiver;
	/**
	 * Filled from the config's "lockbg"; any non-zero value stops setBG from changing the
	 * background.
	 */
	int lockBg = 0;

	public RootView(final Context context) {
		super(context);
		initReceivers(context);
	}

	public RootView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initReceivers(context);
	}

	public RootView(final Context context, final Map map) {
		super(context);
		try {
			// A missing key gives null, whose unboxing throws, and a non-Boolean value fails the
			// cast; both land in the catch and leave the flag false.
			hideNavBar = (Boolean) map.get("ishidemxnarbar");
		} catch (final Exception e) {
			hideNavBar = false;
		}

		initReceivers(context);
	}

	private void initReceivers(final Context context) {
		ContextHolder.init(context);
		weatherReceiver = new WeatherReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherdfilter");
		getContext().registerReceiver(weatherReceiver, filter);
	}

	/**
	 * onStart reads lockbg before calling this, so a config with lockbg 3 keeps the current
	 * background.
	 */
	public void setBG(int resId) {
		if (lockBg == 0) {
			setBackgroundResource(resId);
		}
	}

	/**
	 * type must be non-null. The static ScreenConfig fields are updated before the side bar gets
	 * the bundle, so its views read the new values. The "batterylevel" param becomes batteryLevel,
	 * which BatteryView draws as a percentage.
	 */
	public void onMonitor(final Bundle monitor) {
		final String type = monitor.getString("type");
		if (type.equals("call")) {
			ScreenConfig.callCount = monitor.getInt("param");
		} else if (type.equals("sms")) {
			ScreenConfig.smsCount = monitor.getInt("param");
		} else if (type.equals("weather")) {
			pushWeatherBundle(monitor);
		} else if (type.equals("batterystate")) {
			ScreenConfig.batteryState = monitor.getInt("param");
		} else if (type.equals("batterylevel")) {
			ScreenConfig.batteryLevel = monitor.getInt("param");
		}
		// Every bundle reaches the side bar, including unmatched types, but only once onStart has
		// created it; earlier bundles still update ScreenConfig.
		if (sideBar != null) {
			sideBar.setState(monitor);
		}
	}

	public void onStart(final Bundle config) {
		boolean weatherServiceOpened = true;
		// A null config does nothing at all: no side bar, no services and no weather.
		if (config != null) {
			ScreenConfig.displayDate = config.getBoolean("isdisplaydate");
			ScreenConfig.dateFormatPattern = config.getString("dateformat");
			ScreenConfig.lockSound = config.getBoolean("islocksound");
			ScreenConfig.unlockSound = config.getBoolean("isunlocksound");
			ScreenConfig.vibrate = config.getBoolean("isquake");
			ScreenConfig.hourFormat = config.getInt("istime24");
			ScreenConfig.callCount = config.getInt("call");
			ScreenConfig.smsCount = config.getInt("sms");
			lockBg = config.getInt("lockbg");
			ScreenConfig.fullScreen = config.getBoolean("isfullscreen");
			ScreenConfig.batteryState = config.getInt("batterystate");
			ScreenConfig.batteryLevel = config.getInt("batterylevel");
			// Screen size must be updated before the side bar is added, because its width is taken
			// from ScreenConfig.screenWidth.
			ScreenConfig.updateScreenSize(getContext());
			weatherServiceOpened = config.getBoolean("isweatherserviceopened");

			setBG(R.drawable.bg);

			sideBar = new ThemeContainer(getContext(), this);
			addView(sideBar, new FrameLayout.LayoutParams(ScreenConfig.screenWidth, LayoutParams.MATCH_PARENT, Gravity.TOP
					| Gravity.LEFT));
			sideBar.onStart();
			// With the weather service not opened, cached data is shown at once and WeatherService
			// is then started; otherwise the config itself carries the weather values.
			if (!weatherServiceOpened) {
				final WeatherDataLoader loader = new WeatherDataLoader(getContext());
				WeatherDataBean bean = loader.load();
				if (bean != null) {
					String cityName = bean.getmCityName();
					int weatherType = bean.getmWeatherType();
					float curr = bean.getmWeatherCurrT();
					float high = bean.getmWeatherHighT();
					float low = bean.getmWeatherLowT();
					int unit = WeatherUnitSetting.getTempUnit(getContext());
					// Convert when the unit setting is 2, or in automatic mode on a non-English locale
					if ((unit == 2)
							|| ((unit == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")))) {
						curr = TemperatureConverter.convert(curr);
						high = TemperatureConverter.convert(high);
						low = TemperatureConverter.convert(low);
					}
					Log.e("ddd", "curr =" + curr + "high = " + high + " low = " + low + "unit : °");

					Bundle weatherBundle = new Bundle();
					weatherBundle.putBoolean("issucced", true);
					weatherBundle.putString("msg", "");
					weatherBundle.putString("cityname", cityName);
					weatherBundle.putInt("type", weatherType);
					weatherBundle.putFloat("curr", curr);
					weatherBundle.putFloat("high", high);
					weatherBundle.putFloat("low", low);
					weatherBundle.putString("unit", "°");
					byte[] previewBytes = bean.getWeatherPreByteArray();
					if (previewBytes != null) {
						weatherBundle.putByteArray("preivew", previewBytes);
					}
					boolean isAutoUpdate = WeatherUnitSetting.getAutoUpdateMode(getContext()) == 1;
					boolean hasDefaultCity = WeatherUnitSetting.getDefaultCityCount(getContext()) > 0;

					// When the auto-update mode is not 1, cached data is shown only if its city id
					// matches the current city, ignoring case. In mode 1 it is shown only when
					// there is no default city, e.g. mode 1 with two default cities shows nothing
					// here.
					if (!isAutoUpdate) {
						if (WeatherUnitSetting.getCurrentCity(getContext()).getCityId()
								.equalsIgnoreCase(bean.getmCityId())) {
							forwardToSideBar(weatherBundle);
						}
					} else if (!hasDefaultCity) {
						forwardToSideBar(weatherBundle);
					}

				}
				// The service is started whether or not cached data was found.
				Intent weatherIntent = new Intent();
				weatherIntent.setClass(getContext(), WeatherService.class);
				getContext().startService(weatherIntent);
			} else {
				pushWeatherBundle(config);
			}

			// Started on every onStart with a config, whichever weather path was taken.
			Intent flashlightIntent = new Intent();
			flashlightIntent.setClass(getContext(), FlashlightOpenService.class);
			getContext().startService(flashlightIntent);
		}

	}

	public void onResume() {
		// resumed is true only between resume and pause or stop. BatteryView draws its
		// charging animation only while it is true.
		ScreenConfig.resumed = true;
		if (sideBar != null) {
			sideBar.onResume();
		}
	}

	public void onPause() {
		ScreenConfig.resumed = false;
		// Each pause broadcasts a non-forced weather refresh request.
		reflushWeatherInfo(false);
		if (sideBar != null) {
			sideBar.onPause();
		}

	}

	public void onStop() {
		ScreenConfig.resumed = false;
	}

	public void onDestroy() {
		// Unregistering a receiver that is not registered throws, so a second onDestroy on the
		// same instance fails here.
		getContext().unregisterReceiver(weatherReceiver);
		Intent weatherIntent = new Intent();
		weatherIntent.setClass(getContext(), WeatherService.class);
		getContext().stopService(weatherIntent);
		Intent flashlightIntent = new Intent();
		flashlightIntent.setClass(getContext(), FlashlightOpenService.class);
		getContext().stopService(flashlightIntent);
		if (sideBar != null) {
			sideBar.onPause();
			sideBar.onDestroy();
		}
		BitmapLoader.getInstance().release();
	}

	/**
	 * Reads the weather under the source keys (weathertype, currtemperature and so on), applies
	 * the same unit rule as onStart, and forwards the result; unlike the cached path, it adds no
	 * issucced, msg or preview entries.
	 */
	private void pushWeatherBundle(final Bundle bundle) {
		String cityname = bundle.getString("cityname");
		int type = bundle.getInt("weathertype");
		float curr = bundle.getFloat("currtemperature");
		float high = bundle.getFloat("hightemperature");
		float low = bundle.getFloat("lowtemperature");
		int unit = WeatherUnitSetting.getTempUnit(getContext());
		if ((unit == 2)
				|| ((unit == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")))) {
			curr = TemperatureConverter.convert(curr);
			high = TemperatureConverter.convert(high);
			low = TemperatureConverter.convert(low);
		}
		Bundle weatherBundle = new Bundle();
		weatherBundle.putString("cityname", cityname);
		weatherBundle.putInt("type", type);
		weatherBundle.putFloat("curr", curr);
		weatherBundle.putFloat("high", high);
		weatherBundle.putFloat("low", low);
		weatherBundle.putString("unit", "°");
		forwardToSideBar(weatherBundle);

	}

	final void forwardToSideBar(final Bundle bundle) {
		if (sideBar != null) {
			sideBar.setData(bundle);
		}
	}

	/**
	 * Sends a broadcast carrying the force flag; nothing here waits for a reply.
	 */
	public void reflushWeatherInfo(final boolean force) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush", force);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}
}
