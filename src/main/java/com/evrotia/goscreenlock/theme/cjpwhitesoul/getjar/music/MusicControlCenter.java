package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Follows what the media player plays and drives it with media keys.
 */
public final class MusicControlCenter {
	final MusicInfo musicInfo = new MusicInfo();
	MusicPlayerListener listener;

	public void init(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.music.metachanged");
		filter.addAction("com.android.music.playstatechanged");
		context.registerReceiver(new MusicStateReceiver(this), filter);
	}

	public void setListener(MusicPlayerListener listener) {
		this.listener = listener;
	}

	public MusicInfo getMusicInfo() {
		return musicInfo;
	}

	public static boolean isPlaying(Context context) {
		return audio(context).isMusicActive();
	}

	public static void play(Context context) {
		sendKey(context, KeyEvent.KEYCODE_MEDIA_PLAY);
	}

	public static void pause(Context context) {
		sendKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

	public static void playNext(Context context) {
		sendKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	public static void playPrevious(Context context) {
		sendKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	// The key goes down and up, as one press.
	private static void sendKey(Context context, int keyCode) {
		long now = SystemClock.uptimeMillis();
		audio(context).dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		audio(context).dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
	}
}
