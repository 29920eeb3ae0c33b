/*
 * Broadcasts switch code 0 through the side bar, posted 200 ms after it inflates; any exception is
 * swallowed.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

final class SideBarShowTask implements Runnable {
	final SideBarVLayout sideBar;

	SideBarShowTask(final SideBarVLayout sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public final void run() {
		try {
			sideBar.broadcastSwitch(0);
		} catch (final Exception ignored) {
		}
	}
}
