/*
 * Checks RootView as Themes starts it the way the engine does: which child views a config builds,
 * how the ishidemxnarbar option and the lockbg key are read, and what the battery gauge draws as
 * monitor events and a pause arrive. Each test makes a fresh activity and runs the lifecycle in
 * engine order: onStart and onResume, then onPause, onStop and onDestroy.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {

	@Test
	public void startsAndRunsTheWholeLifecycleAsTheEngineDrivesIt() {
		RootView root = Themes.start(Themes.config());

		assertTrue(RootView.hideNavBar);
		for (Class<?> part : new Class<?>[] { ClockPanel.class, MusicWidgetView.class,
				SideBarVLayout.class, UnlockPanelView.class, BatteryView.class,
				ThemePreviewView.class, SlideBarLayout.class }) {
			// Each type must occur exactly once; the raw Class cast lets a Class<?> reach findAll,
			// whose type parameter is bounded by View.
			assertEquals(part.getSimpleName(), 1, Themes.findAll(root, (Class) part).size());
		}
		assertNotNull(Themes.find(root, SideBarVLayout.class).wifiIcon);
		// With lockbg left out, and so read as 0, the root uses the theme's bg drawable.
		assertEquals(R.drawable.bg, Themes.resId(root.getBackground()));

		root.onPause();
		root.onStop();
		root.onDestroy();
	}

	@Test
	public void aNullConfigStartsNoSideBarAndTheLifecycleStillRuns() {
		RootView root = Themes.start(null);

		assertTrue(Themes.findAll(root, SideBarVLayout.class).isEmpty());
		root.onPause();
		root.onStop();
		root.onDestroy();
	}

	@Test
	public void aMissingNavBarKeyGivesFalseAndANonzeroLockBgKeepsTheHostBackground() {
		// hideNavBar is static, so a new RootView whose option map lacks ishidemxnarbar resets it
		// to false.
		new RootView(RuntimeEnvironment.getApplication(), new HashMap<String, Object>());
		assertFalse(RootView.hideNavBar);

		Bundle config = Themes.config();
		config.putInt("lockbg", 1);
		// Any nonzero lockbg, here 1, leaves the root without a background of its own.
		assertNull(Themes.start(config).getBackground());
	}

	@Test
	public void theBatteryGaugeDrawsTheLevelAndTheChargingArcWhileResumed() {
		RootView root = Themes.start(Themes.config());
		BatteryView battery = Themes.find(root, BatteryView.class);

		Themes.monitor(root, "batterylevel", 37);
		Drawn drawn = draw(battery);
		assertTrue(drawn.texts.contains("37%"));
		// The first arc drawn carries the idle colour, while the level 37 is drawn as 37%.
		assertEquals(Integer.valueOf(-3235942), drawn.arcColors.get(0));

		Themes.monitor(root, "batterystate", 1);
		assertEquals(Integer.valueOf(-4796774), draw(battery).arcColors.get(0));
		root.onPause();
		// After batterystate 1 the first arc takes another colour; onPause brings the idle one
		// back without any new state being sent.
		assertEquals(Integer.valueOf(-3235942), draw(battery).arcColors.get(0));
	}

	private static Drawn draw(BatteryView battery) {
		Drawn canvas = new Drawn();
		battery.onDraw(canvas);
		return canvas;
	}

	/**
	 * Keeps the texts and arc colours drawn on it.
	 */
	static final class Drawn extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<Integer> arcColors = new ArrayList<Integer>();

		Drawn() {
			// The bitmap only backs the canvas; the two overrides record instead of painting.
			super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
			arcColors.add(paint.getColor());
		}
	}
}
