package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music;

/**
 * Told when the playing track changes.
 */
public interface MusicPlayerListener {
	void refreshTitle();
}
