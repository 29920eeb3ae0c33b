package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * Posted by SideBarVLayout.onClick to run 3 s after the last tap.
 */
final class SideBarRefreshTask implements Runnable {
	final SideBarVLayout sideBar;

	SideBarRefreshTask(final SideBarVLayout sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public final void run() {
		// the callback is read but nothing is done with it
		if (sideBar.controller != null) {
			final SlideCallback callback = sideBar.controller;
		}
	}
}
