package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.handler;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.SwitchActions;

/**
 * Answers the switch panel while it runs: code 0 reports every switch's state; wifi 1, gprs 2,
 * sound 3, bluetooth 4, gps 7 and airplane 8 toggle that setting and report its new state.
 */
public final class FlashlightOpenService extends Service {
	/**
	 * The switch codes in the order of SwitchActions.ACTIONS.
	 */
	private static final int[] CODES = new int[] { 1, 2, 7, 4, 3, 8 };

	private BroadcastReceiver switchReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		switchReceiver = new SwitchRequestReceiver(this);
		registerReceiver(switchReceiver, new IntentFilter(
				"com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switch"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(switchReceiver);
		super.onDestroy();
	}

	void onSwitch(int code) {
		if (code == 0) {
			for (int i = 0; i < CODES.length; i++) {
				report(CODES[i]);
			}
			return;
		}
		// gps and airplane have no failed broadcasts: they report their unchanged state.
		String failed = failedName(code);
		if (!toggle(code) && failed != null) {
			sendBroadcast(new Intent("cjpwhitesoul_failed_" + failed + "_change"));
			sendBroadcast(new Intent("cjpwhitesoul_failed_" + failed + "_clickable"));
		} else {
			report(code);
		}
	}

	private static String failedName(int code) {
		switch (code) {
		case 1:
			return "wifi";
		case 2:
			return "apn";
		case 3:
			return "ring";
		case 4:
			return "bluth";
		default:
			return null;
		}
	}

	private void report(int code) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i] == code) {
				Intent intent = new Intent(SwitchActions.ACTIONS[i]);
				intent.putExtra("STATUS", isOn(code) ? 1 : 0);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * False where the setting refused the change.
	 */
	private boolean toggle(int code) {
		boolean on = isOn(code);
		ContentResolver resolver = getContentResolver();
		try {
			switch (code) {
			case 1:
				return wifi().setWifiEnabled(!on);
			case 2:
				((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDataEnabled(!on);
				return true;
			case 3:
				audio().setRingerMode(on ? AudioManager.RINGER_MODE_SILENT
						: AudioManager.RINGER_MODE_NORMAL);
				return true;
			case 4:
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				return adapter != null && (on ? adapter.disable() : adapter.enable());
			case 7:
				return Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE,
						on ? Settings.Secure.LOCATION_MODE_OFF : Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
			case 8:
				return Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, on ? 0 : 1);
			default:
				return false;
			}
		} catch (SecurityException e) {
			return false;
		}
	}

	private boolean isOn(int code) {
		ContentResolver resolver = getContentResolver();
		try {
			switch (code) {
			case 1:
				return wifi().isWifiEnabled();
			case 2:
				return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).isDataEnabled();
			case 3:
				return audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
			case 4:
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				return adapter != null && adapter.isEnabled();
			case 7:
				return Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE,
						Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
			case 8:
				return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			default:
				return false;
			}
		} catch (SecurityException e) {
			return false;
		}
	}

	private WifiManager wifi() {
		return (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
	}

	private AudioManager audio() {
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}
}
