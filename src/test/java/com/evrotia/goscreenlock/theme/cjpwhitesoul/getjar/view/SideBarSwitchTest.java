/*
 * Drives the side bar's six switches against Robolectric's device services. The setup puts every
 * setting into a known state, starts the flashlight service and the theme, and then lets the
 * panel's first state request settle. Tests then read the icons and on flags, tap an icon, or make
 * a change fail. A failed change comes back as an unlock request to the engine, whose nested
 * intent opens a settings screen; it names a specific screen only when an activity for it is
 * registered.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.switcher.handler.FlashlightOpenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideBarSwitchTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private WifiManager wifi;
	private AudioManager audio;
	private SideBarVLayout panel;

	@Before
	public void startPanelAndService() {
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		BluetoothAdapter.getDefaultAdapter().disable();
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
				Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		Robolectric.buildService(FlashlightOpenService.class).create().startCommand(0, 1);
		panel = Themes.find(Themes.start(Themes.config()), SideBarVLayout.class);
		// Advances the main looper 300 ms so that delayed answers to the first request have run
		// before a test reads the icons.
		Themes.idleFor(300);
	}

	@Test
	public void theFirstRequestShowsEveryDeviceState() {
		assertEquals(R.drawable.wifi_on, Themes.resId(panel.wifiIcon));
		assertEquals(R.drawable.gprs_on, Themes.resId(panel.gprsIcon));
		assertEquals(R.drawable.gps_on, Themes.resId(panel.gpsIcon));
		assertEquals(R.drawable.bluetooth_off, Themes.resId(panel.bluetoothIcon));
		assertEquals(R.drawable.sound_off, Themes.resId(panel.soundIcon));
		assertEquals(R.drawable.airmode_off, Themes.resId(panel.airplaneIcon));
		assertTrue(panel.wifiOn && panel.gprsOn && panel.gpsOn);
		assertFalse(panel.bluetoothOn || panel.soundOn || panel.airplaneOn);
	}

	@Test
	public void aTapTogglesTheDeviceSettingAndTheIconFollowsTheReport() {
		panel.wifiIcon.performClick();
		// Icons change only once the looper runs: they follow the reported new state, here wifi
		// off, not the tap itself.
		Themes.idle();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_off, Themes.resId(panel.wifiIcon));

		panel.bluetoothIcon.performClick();
		Themes.idle();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooth_on, Themes.resId(panel.bluetoothIcon));

		panel.soundIcon.performClick();
		Themes.idle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(R.drawable.sound_on, Themes.resId(panel.soundIcon));
		assertTrue(panel.soundOn);
	}

	@Test
	public void aRefusedToggleAsksTheEngineToOpenTheSettings() {
		// With wifi not modifiable the enable call is refused, wifi stays on, and exactly one
		// unlock request is sent.
		shadowOf(wifi).setWifiModifiable(false);
		panel.wifiIcon.performClick();
		Themes.idle();

		assertTrue(wifi.isWifiEnabled());
		List<Intent> requests = Themes.unlockRequests();
		assertEquals(1, requests.size());
		// The settings intent rides in the request's parcelable extra named intent; with no wifi
		// screen registered, it names only the settings package.
		Intent settings = requests.get(0).getParcelableExtra("intent");
		assertEquals("com.android.settings", settings.getPackage());
	}

	@Test
	public void eachRefusedToggleOpensItsOwnSettingsScreen() {
		// Registering these two activities lets the wifi and sound failures resolve to their own
		// screens; nothing is registered for the APN failure, so its request keeps only the
		// package.
		for (String screen : new String[] { "wifi.WifiSettings", "SoundSettings" }) {
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(
					new ComponentName("com.android.settings", "com.android.settings." + screen));
		}
		shadowOf(wifi).setWifiModifiable(false);
		panel.wifiIcon.performClick();
		Themes.idle();
		assertEquals("com.android.settings.wifi.WifiSettings", settings().getComponent().getClassName());

		// Failures can also arrive as these broadcasts, without any tap.
		app.sendBroadcast(new Intent("cjpwhitesoul_failed_ring_change"));
		Themes.idle();
		assertEquals("com.android.settings.SoundSettings", settings().getComponent().getClassName());

		app.sendBroadcast(new Intent("cjpwhitesoul_failed_apn_change"));
		Themes.idle();
		assertNull(settings().getComponent());
		assertEquals("com.android.settings", settings().getPackage());
	}

	private static Intent settings() {
		List<Intent> requests = Themes.unlockRequests();
		// Returns the nested intent of the latest unlock request; with none sent, get(-1) throws.
		return requests.get(requests.size() - 1).getParcelableExtra("intent");
	}
}
