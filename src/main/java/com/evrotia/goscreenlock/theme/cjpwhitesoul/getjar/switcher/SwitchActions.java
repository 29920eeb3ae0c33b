package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher;

/**
 * The actions that report a switch's state, with int extra "STATUS": 1 on, 0 off.
 */
public final class SwitchActions {
	public static final String[] ACTIONS = new String[] { "cjpwhitesoul_switch_wifi_change",
			"cjpwhitesoul_switch_gprs_change", "cjpwhitesoul_switch_gps_change",
			"cjpwhitesoul_switch_blue_tooth_change", "cjpwhitesoul_switch_ringer_change",
			"cjpwhitesoul_switch_airplane_change" };
}
