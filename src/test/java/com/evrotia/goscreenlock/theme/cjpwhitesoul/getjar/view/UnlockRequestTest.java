/*
 * Checks when the theme's controls ask the engine to unlock. The three rotary knobs, the slide
 * thumb, the preview mark and a failed wifi change each send or hold back an unlock broadcast
 * whose action and intent extras say what to open. Vibration, read from Robolectric's vibrator
 * shadow, is expected only with isquake true and only once per entry into an open zone.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockRequestTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private RootView root;

	private void start(boolean quake) {
		Bundle config = Themes.config();
		config.putBoolean("isquake", quake);
		root = Themes.start(config);
	}

	private boolean vibrating() {
		return shadowOf(app.getSystemService(Vibrator.class)).isVibrating();
	}

	private UnlockSlotView knob(int slot) {
		// Slots are in tree order: slot 0 asks for camera, 1 for sms and 2 for phone.
		return Themes.findAll(root, UnlockSlotView.class).get(slot);
	}

	private static void turn(UnlockSlotView slot, int action, double degrees) {
		// The point lies 80 px from the slot's centre at the given angle, with 0 degrees along +x,
		// and the event goes straight to the knob view.
		double angle = Math.toRadians(degrees);
		Themes.touch(slot.knob, action, (float) (slot.center.x + 80 * Math.cos(angle)),
				(float) (slot.center.y + 80 * Math.sin(angle)));
	}

	@Test
	public void aKnobTurnedIntoItsOpenZoneVibratesOnceAndAsksForItsAction() {
		start(true);
		UnlockSlotView camera = knob(0);
		turn(camera, MotionEvent.ACTION_DOWN, 0);
		turn(camera, MotionEvent.ACTION_MOVE, 150);
		// Turned from 0 to 150 degrees, the knob snaps to 180, shows its open image and starts a
		// vibration.
		assertEquals(180F, camera.rotation, 0F);
		assertEquals(R.drawable.unlock_open, Themes.resId(camera.knob));
		assertTrue(vibrating());
		// The buzz is expected to end within 100 ms, and a further move inside the zone should not
		// start another.
		Themes.idleFor(100);
		turn(camera, MotionEvent.ACTION_MOVE, 160);
		assertFalse(vibrating());
		turn(camera, MotionEvent.ACTION_UP, 160);

		String[] actions = { "camera", "sms", "phone" };
		// Slots 1 and 2 add their requests after the camera one, so the requests come in slot
		// order.
		for (int slot = 1; slot < 3; slot++) {
			turn(knob(slot), MotionEvent.ACTION_DOWN, 0);
			turn(knob(slot), MotionEvent.ACTION_MOVE, 150);
			turn(knob(slot), MotionEvent.ACTION_UP, 150);
		}
		List<Intent> requests = Themes.unlockRequests();
		assertEquals(3, requests.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(actions[i], requests.get(i).getStringExtra("action"));
		}
	}

	@Test
	public void aShortTurnSendsNothingAndFeedbackNeedsIsquake() {
		start(false);
		UnlockSlotView sms = knob(1);
		turn(sms, MotionEvent.ACTION_DOWN, 0);
		turn(sms, MotionEvent.ACTION_MOVE, 90);
		turn(sms, MotionEvent.ACTION_UP, 90);
		// At 90 degrees the knob stops short of the open zone, so release returns it to 0 and the
		// closed image.
		assertEquals(0F, sms.rotation, 0F);
		assertEquals(R.drawable.unlock_close, Themes.resId(sms.knob));

		turn(sms, MotionEvent.ACTION_DOWN, 0);
		turn(sms, MotionEvent.ACTION_MOVE, 150);
		assertFalse(vibrating());
		// Cancel in the open zone sends nothing, unlike up.
		turn(sms, MotionEvent.ACTION_CANCEL, 150);
		assertTrue(Themes.unlockRequests().isEmpty());
	}

	@Test
	public void theSlideThumbUnlocksPastItsThresholdAndElseSlidesBack() {
		start(true);
		SlideBarLayout slide = Themes.find(root, SlideBarLayout.class);
		Themes.touch(slide.thumb, MotionEvent.ACTION_DOWN, 0F, 0F);
		Themes.touch(slide.thumb, MotionEvent.ACTION_MOVE, 100F, 0F);
		Themes.touch(slide.thumb, MotionEvent.ACTION_UP, 100F, 0F);
		// A 100 px drag falls short: release starts an animation that leaves the left margin at 0
		// after 300 ms.
		assertNotNull(slide.thumb.getAnimation());
		Themes.idleFor(300);
		assertEquals(0, slide.slideParams.leftMargin);
		assertTrue(Themes.unlockRequests().isEmpty());

		Themes.touch(slide.thumb, MotionEvent.ACTION_DOWN, 0F, 0F);
		Themes.touch(slide.thumb, MotionEvent.ACTION_MOVE, 500F, 0F);
		// Past the threshold at 500 px the thumb vibrates once; release at 550 sends a plain
		// unlock with neither action nor intent.
		assertTrue(vibrating());
		Themes.idleFor(100);
		Themes.touch(slide.thumb, MotionEvent.ACTION_MOVE, 550F, 0F);
		assertFalse(vibrating());
		Themes.touch(slide.thumb, MotionEvent.ACTION_UP, 550F, 0F);
		Intent request = Themes.unlockRequests().get(0);
		assertNull(request.getStringExtra("action"));
		assertNull(request.getParcelableExtra("intent"));
	}

	@Test
	public void thePreviewMarkAsksForThePreviewOnItsSecondTap() {
		start(true);
		Themes.monitor(root, "themepreview", 1);
		ThemePreviewView preview = Themes.find(root, ThemePreviewView.class);
		assertTrue(preview.isShown());
		preview.performClick();
		// The first tap on the shown mark sends nothing; the second asks for themepreview.
		assertTrue(Themes.unlockRequests().isEmpty());
		preview.performClick();
		assertEquals("themepreview", Themes.unlockRequests().get(0).getStringExtra("action"));
	}

	@Test
	public void aFailedWifiChangeAsksToOpenTheWifiSettingsOrElseTheSettingsApp() {
		start(true);
		app.sendBroadcast(new Intent("cjpwhitesoul_failed_wifi_change"));
		Themes.idle();
		Intent settings = Themes.unlockRequests().get(0).getParcelableExtra("intent");
		// With no WifiSettings activity registered, the intent names only the settings package.
		assertEquals("com.android.settings", settings.getPackage());
		assertNull(settings.getComponent());

		ComponentName wifiSettings = new ComponentName("com.android.settings",
				"com.android.settings.wifi.WifiSettings");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(wifiSettings);
		app.sendBroadcast(new Intent("cjpwhitesoul_failed_wifi_change"));
		Themes.idle();
		settings = Themes.unlockRequests().get(1).getParcelableExtra("intent");
		// Once that activity exists the intent targets it directly, with FLAG_ACTIVITY_NEW_TASK as
		// its only flag.
		assertEquals(wifiSettings, settings.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags());
	}
}
