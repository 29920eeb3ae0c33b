/*
 * Runnable that asks the given BatteryView to redraw through postInvalidate, so it may run on any
 * thread.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

final class PostInvalidateRunnable implements Runnable {
	final BatteryView view;
	PostInvalidateRunnable(BatteryView batteryview) {
		view = batteryview;
	}

	@Override
	public final void run() {
		view.postInvalidate();
	}
}
