package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music;

/**
 * The playing track, as the player last reported it.
 */
public final class MusicInfo {
	String trackName;
	String artist;

	public String getTrackName() {
		return trackName;
	}

	public String getArtist() {
		return artist;
	}
}
