package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool;

/**
 * Told on the main thread when a DataLoader has its result.
 */
public interface DataLoadListener {
	void onCallLogLoaded();

	void onSmsLoaded();
}
