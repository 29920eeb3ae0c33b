package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each switch request, int extra "switch_state", to the service.
 */
final class SwitchRequestReceiver extends BroadcastReceiver {
	final FlashlightOpenService service;

	SwitchRequestReceiver(FlashlightOpenService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		service.onSwitch(intent.getIntExtra("switch_state", 0));
	}
}
