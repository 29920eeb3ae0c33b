/*
 * Updates the side bar's toggle icons and on-flags from switch-change broadcasts. The int extra
 * STATUS decides the state: 1 means on and any other value means off. The action picks which of
 * the six icons changes. Intents without extras, actions matching none of the six, and icons not
 * yet set are ignored. Any exception ends handling silently.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

final class SwitchStateReceiver extends BroadcastReceiver {
	final SideBarVLayout sideBar;

	SwitchStateReceiver(final SideBarVLayout sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public final void onReceive(final Context context,
			final Intent intent) {
		Log.i("TEST", intent.getAction());
		Bundle extras = intent.getExtras();
		int status = 0;
		if (extras == null) {
			return;
		}
		try {
			// getInt returns 0 when STATUS is absent, so such a broadcast turns the matching
			// switch off.
			status = extras.getInt("STATUS");
			if (intent.getAction().equals(
					"cjpwhitesoul_switch_wifi_change")) {
				// Icons are null until the side bar finishes inflating, so early broadcasts are
				// dropped rather than stored.
				if (sideBar.wifiIcon == null) {
					return;
				}

				if (1 == status) {
					// Setting both the image and the flag keeps the next click in step with the
					// reported state, e.g. after status 1 a click sets wifiOn to false.
					sideBar.wifiIcon.setImageResource(R.drawable.wifi_on);
					sideBar.wifiOn = true;
				} else {
					sideBar.wifiIcon.setImageResource(R.drawable.wifi_off);
					sideBar.wifiOn = false;
				}
			} else if (intent.getAction().equals(
					"cjpwhitesoul_switch_gprs_change")) {
				if (sideBar.gprsIcon == null) {
					return;
				}

				if (1 == status) {
					sideBar.gprsIcon.setImageResource(R.drawable.gprs_on);
					sideBar.gprsOn = true;
				} else {
					sideBar.gprsIcon.setImageResource(R.drawable.gprs_off);
					sideBar.gprsOn = false;
				}
			} else if (intent.getAction().equals(
					"cjpwhitesoul_switch_gps_change")) {
				if (sideBar.gpsIcon == null) {
					return;
				}

				if (1 == status) {
					sideBar.gpsIcon.setImageResource(R.drawable.gps_on);
					sideBar.gpsOn = true;
				} else {
					sideBar.gpsIcon.setImageResource(R.drawable.gps_off);
					sideBar.gpsOn = false;
				}
			} else if (intent.getAction().equals(
					"cjpwhitesoul_switch_blue_tooth_change")) {
				if (sideBar.bluetoothIcon == null) {
					return;
				}

				if (1 == status) {
					sideBar.bluetoothIcon
							.setImageResource(R.drawable.bluetooth_on);
					sideBar.bluetoothOn = true;
				} else {
					sideBar.bluetoothIcon
							.setImageResource(R.drawable.bluetooth_off);
					sideBar.bluetoothOn = false;
				}
			} else if (intent.getAction().equals(
					"cjpwhitesoul_switch_ringer_change")) {
				if (sideBar.soundIcon == null) {
					return;
				}

				if (1 == status) {
					sideBar.soundIcon.setImageResource(R.drawable.sound_on);
					sideBar.soundOn = true;
				} else {
					sideBar.soundIcon.setImageResource(R.drawable.sound_off);
					sideBar.soundOn = false;
				}
			} else if (intent.getAction().equals(
					"cjpwhitesoul_switch_airplane_change")) {
				if (sideBar.airplaneIcon == null) {
					return;
				}

				if (1 == status) {
					sideBar.airplaneIcon
							.setImageResource(R.drawable.airmode_on);
					sideBar.airplaneOn = true;
				} else {
					sideBar.airplaneIcon
							.setImageResource(R.drawable.airmode_off);
					sideBar.airplaneOn = false;
				}
			}
		} catch (Exception e) {
			// Any failure ends handling without logging.
			return;
		}
	}
}
