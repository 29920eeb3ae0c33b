package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool;

/**
 * Posted to the main thread by DataLoader: runs one load and tells the listener.
 */
final class LoadTask implements Runnable {
	final DataLoader loader;
	final boolean sms;

	LoadTask(DataLoader loader, boolean sms) {
		this.loader = loader;
		this.sms = sms;
	}

	@Override
	public final void run() {
		if (sms) {
			loader.smsList = loader.readSms();
			loader.listener.onSmsLoaded();
		} else {
			loader.callLogList = loader.readCallLog();
			loader.listener.onCallLogLoaded();
		}
	}
}
