package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClockPanelTest {
	private final TimeZone savedZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(savedZone);
	}

	/**
	 * Makes the default zone one where it is now the given hour.
	 */
	private static void zoneAtHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = ((hour - utcHour) % 24 + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
	}

	private static ClockPanel start(int time24, String dateFormat) {
		Bundle config = Themes.config();
		config.putInt("istime24", time24);
		config.putString("dateformat", dateFormat);
		return Themes.find(Themes.start(config), ClockPanel.class);
	}

	private static String hour(ClockPanel clock) {
		return ((TextView) clock.findViewById(11)).getText().toString();
	}

	private static String date(ClockPanel clock) {
		return ((TextView) Themes.findAll(clock, TextView.class).get(6)).getText().toString();
	}

	@Test
	public void showsTwelveHourTimeWithAmPmOrTwentyFourHourTime() {
		zoneAtHour(21);
		ClockPanel clock = start(0, "default");
		assertEquals("09", hour(clock));
		assertEquals("PM", ((TextView) clock.getChildAt(3)).getText().toString());

		clock = start(1, "default");
		assertEquals("21", hour(clock));
	}

	@Test
	public void theDateUsesTheGivenPatternOrYearDotMonthDotDay() {
		assertEquals(new SimpleDateFormat("yyyy.M.dd").format(new Date()), date(start(1, "")));
		assertEquals(new SimpleDateFormat("dd/MM").format(new Date()), date(start(1, "dd/MM")));
	}

	@Test
	public void aTimeTickRefreshesTheShownTime() {
		zoneAtHour(21);
		ClockPanel clock = start(1, "default");
		zoneAtHour(5);
		clock.getContext().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Themes.idle();
		assertEquals("05", hour(clock));
	}
}
