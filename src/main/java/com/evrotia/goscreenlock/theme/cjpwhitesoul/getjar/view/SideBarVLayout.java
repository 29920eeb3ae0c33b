/*
 * A linear layout of six toggle icons (sound, gprs, gps, bluetooth, wifi, airplane) that start
 * with their "off" images. A click broadcasts a numeric switch code and flips the icon's local
 * on-flag and image at once. SwitchStateReceiver later overwrites both from the reported status,
 * so those fields are package-private. onFinishInflate registers three receivers; release
 * unregisters them and drops the handler, so no click may be handled after release.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.SwitchActions;

public class SideBarVLayout extends LinearLayout implements View.OnClickListener, Releasable {

	private Handler handler;
	/**
	 * Read by SideBarRefreshTask; nothing in this class assigns it.
	 */
	SlideCallback controller;
	private BroadcastReceiver switchReceiver;
	private BroadcastReceiver failReceiver;
	private BroadcastReceiver clickableReceiver;
	ImageView wifiIcon;
	ImageView gprsIcon;
	ImageView gpsIcon;
	ImageView bluetoothIcon;
	ImageView soundIcon;
	ImageView airplaneIcon;
	boolean wifiOn;
	boolean gprsOn;
	boolean gpsOn;
	boolean bluetoothOn;
	boolean soundOn;
	boolean airplaneOn;
	/**
	 * Reposted on every click, so it runs 3 s after the last click.
	 */
	private Runnable hideTask;

	/**
	 * Requires that the view already has LinearLayout params, which holds for children inflated
	 * into this layout, and makes it a square of scaleWidth(121) per side.
	 */
	private static void applyIconSize(final View view) {
		int size = ScaleUtil.scaleWidth(121);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		view.setLayoutParams(layoutParams);
	}

	public SideBarVLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final Context context = getContext();

		// Each id must exist in the inflated layout, otherwise the following call throws.
		soundIcon = (ImageView) findViewById(R.id.sound);
		soundIcon.setImageResource(R.drawable.sound_off);
		soundIcon.setOnClickListener(this);
		gprsIcon = (ImageView) findViewById(R.id.gprs);
		gprsIcon.setImageResource(R.drawable.gprs_off);
		gprsIcon.setOnClickListener(this);
		gpsIcon = (ImageView) findViewById(R.id.gps);
		gpsIcon.setImageResource(R.drawable.gps_off);
		gpsIcon.setOnClickListener(this);
		bluetoothIcon = (ImageView) findViewById(R.id.bluetooth);
		bluetoothIcon.setImageResource(R.drawable.bluetooth_off);
		bluetoothIcon.setOnClickListener(this);
		wifiIcon = (ImageView) findViewById(R.id.wifi);
		wifiIcon.setImageResource(R.drawable.wifi_off);
		wifiIcon.setOnClickListener(this);
		airplaneIcon = (ImageView) findViewById(R.id.airmode);
		airplaneIcon.setImageResource(R.drawable.airmode_off);
		airplaneIcon.setOnClickListener(this);
		applyIconSize(soundIcon);
		applyIconSize(gprsIcon);
		applyIconSize(gpsIcon);
		applyIconSize(bluetoothIcon);
		applyIconSize(wifiIcon);
		applyIconSize(airplaneIcon);

		final SideBarShowTask showTask = new SideBarShowTask(this);
		postDelayed(showTask, 200L);
		IntentFilter switchFilter = new IntentFilter();

		// One receiver covers every action listed in SwitchActions.ACTIONS.
		for (int j = 0; j < SwitchActions.ACTIONS.length; j++) {
			switchFilter.addAction(SwitchActions.ACTIONS[j]);
		}

		switchReceiver = new SwitchStateReceiver(this);
		context.registerReceiver(switchReceiver, switchFilter);

		IntentFilter failFilter = new IntentFilter();
		failFilter.addAction("cjpwhitesoul_failed_wifi_change");
		failFilter.addAction("cjpwhitesoul_failed_apn_change");
		failFilter.addAction("cjpwhitesoul_failed_bluth_change");
		failFilter.addAction("cjpwhitesoul_failed_ring_change");
		Intent intent = new Intent();
		// The four failure actions go to a SettingsRedirectReceiver built with a new empty Intent.
		failReceiver = new SettingsRedirectReceiver(this, intent);
		context.registerReceiver(failReceiver, failFilter);

		IntentFilter clickableFilter = new IntentFilter();
		clickableFilter.addAction("cjpwhitesoul_failed_wifi_clickable");
		clickableFilter.addAction("cjpwhitesoul_failed_apn_clickable");
		clickableFilter.addAction("cjpwhitesoul_failed_bluth_clickable");
		clickableFilter.addAction("cjpwhitesoul_failed_ring_clickable");

		clickableReceiver = new ClickableStateReceiver(this);
		context.registerReceiver(clickableReceiver, clickableFilter);
		// handler and hideTask are set only here, so onClick depends on inflation having finished.
		handler = new Handler();
		hideTask = new SideBarRefreshTask(this);
	}

	/**
	 * Codes sent: 0 after inflation, 1 wifi, 2 gprs, 3 sound, 4 bluetooth, 7 gps and 8 airplane.
	 */
	void broadcastSwitch(final int state) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", state);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void release() {
		getContext().unregisterReceiver(switchReceiver);
		getContext().unregisterReceiver(failReceiver);
		getContext().unregisterReceiver(clickableReceiver);
		// After this, onClick would fail on the null handler.
		handler = null;
	}

	@Override
	public void onClick(final View view) {
		boolean toggled = true;

		// Removing before posting keeps at most one pending hideTask, so three quick clicks lead
		// to one run 3 s after the last.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 3000L);
		// Each branch sets its flag to the opposite of its old value, e.g. wifiOn false makes
		// toggled true and shows wifi_on; the icon changes before any reported status arrives.
		if (view == wifiIcon) {
			broadcastSwitch(1);
			if (wifiOn) {
				toggled = false;
			}
			wifiOn = toggled;
			if (wifiOn) {
				wifiIcon.setImageResource(R.drawable.wifi_on);
			} else {
				wifiIcon.setImageResource(R.drawable.wifi_off);
			}
		} else if (view == gprsIcon) {
			broadcastSwitch(2);
			if (gprsOn) {
				toggled = false;
			}
			gprsOn = toggled;
			if (gprsOn) {
				gprsIcon.setImageResource(R.drawable.gprs_on);
			} else {
				gprsIcon.setImageResource(R.drawable.gprs_off);
			}
		} else if (view == gpsIcon) {
			broadcastSwitch(7);
			if (gpsOn) {
				toggled = false;
			}
			gpsOn = toggled;
			if (gpsOn) {
				gpsIcon.setImageResource(R.drawable.gps_on);
			} else {
				gpsIcon.setImageResource(R.drawable.gps_off);
			}
		} else if (view == soundIcon) {
			broadcastSwitch(3);
			if (soundOn) {
				toggled = false;
			}
			soundOn = toggled;
			if (soundOn) {
				soundIcon.setImageResource(R.drawable.sound_on);
			} else {
				soundIcon.setImageResource(R.drawable.sound_off);
			}
		} else if (view == bluetoothIcon) {
			broadcastSwitch(4);
			if (bluetoothOn) {
				toggled = false;
			}
			bluetoothOn = toggled;
			if (bluetoothOn) {
				bluetoothIcon.setImageResource(R.drawable.bluetooth_on);
			} else {
				bluetoothIcon.setImageResource(R.drawable.bluetooth_off);
			}
		} else if (view == airplaneIcon) {
			broadcastSwitch(8);
			if (airplaneOn) {
				toggled = false;
			}
			airplaneOn = toggled;
			if (airplaneOn) {
				airplaneIcon.setImageResource(R.drawable.airmode_on);
			} else {
				airplaneIcon.setImageResource(R.drawable.airmode_off);
			}
		}
	}
}
