package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the track and artist of the players' metadata and play-state broadcasts.
 */
final class MusicStateReceiver extends BroadcastReceiver {
	final MusicControlCenter center;

	MusicStateReceiver(MusicControlCenter center) {
		this.center = center;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		center.musicInfo.trackName = intent.getStringExtra("track");
		center.musicInfo.artist = intent.getStringExtra("artist");
		if (center.listener != null) {
			center.listener.refreshTitle();
		}
	}
}
