/*
 * Makes a sidebar toggle icon clickable again when a matching broadcast arrives. Each of the three
 * action strings maps to the wifi, gprs or bluetooth icon of the SideBarVLayout given at
 * construction.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClickableStateReceiver extends BroadcastReceiver {

	final SideBarVLayout sideBar;
	
	ClickableStateReceiver(SideBarVLayout v) {
		sideBar = v;
	}

	// 接收广播
	@Override
	public final void onReceive(Context context, Intent intent) {
		// An action matching none of the three strings leaves every icon unchanged.
		if (intent.getAction().equals("cjpwhitesoul_failed_wifi_clickable")) {
			sideBar.wifiIcon.setClickable(true);
		} else if (intent.getAction().equals("cjpwhitesoul_failed_apn_clickable")) {
			sideBar.gprsIcon.setClickable(true);
		} else if (intent.getAction().equals("cjpwhitesoul_failed_bluth_clickable")) {
			sideBar.bluetoothIcon.setClickable(true);
		}
	}
}
