package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicWidgetViewTest {
	private RootView root;
	private MusicWidgetView music;
	private AudioManager audio;
	private ShadowAudioManager player;

	@Before
	public void start() {
		root = Themes.start(Themes.config());
		music = Themes.find(root, MusicWidgetView.class);
		audio = (AudioManager) music.getContext().getSystemService(Context.AUDIO_SERVICE);
		player = shadowOf(audio);
	}

	private ImageView button(int index) {
		return Themes.findAll(music, ImageView.class).get(index);
	}

	private void assertKeys(int keyCode) {
		List<KeyEvent> keys = player.getDispatchedMediaKeyEvents();
		assertEquals(2, keys.size());
		assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
		assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
		assertEquals(keyCode, keys.get(1).getKeyCode());
		player.clearDispatchedMediaKeyEvents();
	}

	@Test
	public void thePlayersTrackShowsAsTrackDashArtist() {
		TextView title = Themes.find(music, MarqueeTextView.class);
		music.getContext().sendBroadcast(new Intent("com.android.music.metachanged")
				.putExtra("track", "Song").putExtra("artist", "Band"));
		Themes.idle();
		assertEquals("Song-Band", title.getText().toString());

		music.getContext().sendBroadcast(new Intent("com.android.music.playstatechanged")
				.putExtra("track", "Alone").putExtra("artist", ""));
		Themes.idle();
		assertEquals("Alone", title.getText().toString());
	}

	@Test
	public void aTrackThatArrivesJustBeforeAPauseIsMeasuredInFull() {
		TextView title = Themes.find(music, MarqueeTextView.class);
		music.getContext().sendBroadcast(new Intent("com.android.music.metachanged")
				.putExtra("track", "A rather longer song").putExtra("artist", "Band"));
		// only the broadcast runs; the layout it asks for comes after the pause
		shadowOf(Looper.getMainLooper()).runOneTask();
		root.onPause();
		Themes.idle();

		int width = title.getMeasuredWidth();
		title.measure(0, 0);
		assertEquals(title.getMeasuredWidth(), width);
	}

	@Test
	public void theButtonsSendMediaKeysAndThePlayIconFollowsThePlayer() {
		// the images are the slider's icon, then prev, play, next
		ImageView play = button(3);
		play.performClick();
		assertKeys(KeyEvent.KEYCODE_MEDIA_PLAY);
		assertEquals(R.drawable.music_pause, Themes.resId(play));
		Themes.idleFor(4000);
		assertEquals(R.drawable.music_play, Themes.resId(play));

		player.setIsMusicActive(true);
		play.performClick();
		assertKeys(KeyEvent.KEYCODE_MEDIA_PAUSE);

		button(2).performClick();
		assertKeys(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		button(4).performClick();
		assertKeys(KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	@Test
	public void aTouchOnTheSliderSetsTheMediaVolumeAndTheThumbFollows() {
		VolumeSlider slider = Themes.find(music, VolumeSlider.class);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Themes.touch(Themes.find(slider, SliderView.class), MotionEvent.ACTION_DOWN,
				slider.gapSize * 2 + slider.trackLength / 2F, 0F);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertEquals((int) (max * 0.5F + 0.5F), volume);

		slider.onRefresh();
		assertEquals(slider.gapSize * 2 + slider.trackLength * volume / max, slider.thumbX);
	}
}
