/*
 * Each run redraws the track, shrinks offset by a tenth and reposts itself after 20 ms.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

final class SlideTicker implements Runnable {
	
	final SlideBarLayout slide;
	
	SlideTicker(SlideBarLayout sb) {
		slide = sb;
	}

	@Override
	public final void run() {
		if (slide.track != null)
			slide.track.invalidate();
		// For example, 100 becomes 90, then 81.
		slide.offset -= slide.offset / 10F;
		slide.handler.postDelayed(this, 20L);
	}
}
