/*
 * Turns toggle-failure broadcasts into a jump to system settings. The stored intent is retargeted
 * by action to the Wi-Fi, Bluetooth or Sound screen of com.android.settings when
 * ActionLauncher.resolveActivity does not answer "none"; otherwise it gets only the settings
 * package. It is then started through ActionLauncher.launch. The same Intent object is changed on
 * every broadcast, so its component is cleared first.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

@SuppressWarnings("nls")
final class SettingsRedirectReceiver extends BroadcastReceiver {
	
	final SideBarVLayout sideBar;
	/**
	 * Caller-supplied intent; it is mutated and launched on every broadcast.
	 */
	final Intent intent;
	
	SettingsRedirectReceiver(final SideBarVLayout v, Intent i) {
		sideBar = v;
		intent = i;
	}

	// 接收广播
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The parameter intent only supplies the action; this.intent is what gets launched. Any
		// exception thrown while resolving or launching is swallowed.
		try {
			this.intent.setComponent(null);
			if (!intent.getAction().equals("cjpwhitesoul_failed_wifi_change")) {
				if (!intent.getAction().equals("cjpwhitesoul_failed_apn_change")) {
					if (intent.getAction().equals("cjpwhitesoul_failed_bluth_change")) {
						// Bluetooth falls back to the package alone when the lookup answers
						// "none", in any case. No flags are set on this path.
						if (!ActionLauncher.resolveActivity(sideBar.getContext(), "com.android.settings",
								"com.android.settings.bluetooth.BluetoothSettings").equalsIgnoreCase("none"))
							this.intent.setClassName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
						else
							this.intent.setPackage("com.android.settings");						
					} else if (intent.getAction().equals("cjpwhitesoul_failed_ring_change")) {
						if (!ActionLauncher.resolveActivity(sideBar.getContext(), "com.android.settings",
								"com.android.settings.SoundSettings").equalsIgnoreCase("none"))
							this.intent.setClassName("com.android.settings", "com.android.settings.SoundSettings");
						else
							this.intent.setPackage("com.android.settings");
					}
				} else {
					// For APN no screen is looked up. setFlags replaces any earlier flags with
					// NEW_TASK alone.
					this.intent.setPackage("com.android.settings");
					this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			} else {
				if (!ActionLauncher.resolveActivity(sideBar.getContext(), "com.android.settings", "com.android.settings.wifi.WifiSettings")
						.equalsIgnoreCase("none")) {
					this.intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
				} else {
					this.intent.setPackage("com.android.settings");
				}
				// Replaces whatever flags the reused intent had with NEW_TASK.
				this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// An action matching none of the branches still reaches here and launches the intent
			// with its component cleared.
			ActionLauncher.launch(sideBar.getContext(), null, this.intent);
		} catch (Exception e) {
		}
	}
}
