/*
 * Builds a clock panel that shows the hour, a colon and the minute in a shared asset font, an
 * AM/PM marker, and a framed WeatherView with the date text laid over its top left. The
 * constructor places each child with RelativeLayout rules that chain hour, colon and minute by
 * view id, and it sizes each child through ScaleUtil. Both onRefresh (the container's resume
 * event) and refresh (its data, state and refresh events) run updateTime. updateTime reads the
 * current time together with the static ScreenConfig fields hourFormat and dateFormatPattern.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 控件：时钟,同时显示天气
 */
public final class ClockPanel extends RelativeLayout implements Refreshable,
		Tickable {

	private TextView hourView;
	private TextView minuteView;
	private TextView colonView;
	private TextView dateView;
	private TextView amPmView;
	private WeatherView weatherView;
	/**
	 * Loaded from assets by the first instance and then shared by every later ClockPanel, because
	 * the null check only runs the load once per class.
	 */
	private static Typeface timeTypeface;

	RelativeLayout.LayoutParams layoutParams = null;

	public ClockPanel(Context context) 
	{
		super(context);

		if (timeTypeface == null) {
			timeTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/time.ttf");
		}

		// The panel sets its own FrameLayout params, so a parent that adds it without params, as
		// ThemeContainer does, places it centred at the top with a scaled 10-unit top margin.
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ScaleUtil.scaleWidth(698), ScaleUtil.scaleHeight(223),
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		frameParams.topMargin = ScaleUtil.scaleHeight(10);
		setLayoutParams(frameParams);
		setBackgroundResource(R.drawable.time_bg);
		
		hourView = new TextView(context);
		hourView.setTextColor(Color.GRAY);
		hourView.setTypeface(timeTypeface);
		hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScaleUtil.scaleWidth(100));
		// Fixed ids let the RIGHT_OF and ALIGN_RIGHT rules below find the hour, colon and minute
		// views, so the ids must stay distinct within this panel.
		hourView.setId(11);

		RelativeLayout.LayoutParams hourParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hourParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		hourParams.addRule(RelativeLayout.CENTER_VERTICAL);
		hourParams.leftMargin = ScaleUtil.scaleWidth(50);
		

		addView(hourView, hourParams);

		colonView = new TextView(context);
		colonView.setTextColor(Color.GRAY);
		colonView.setTypeface(timeTypeface);
		colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScaleUtil.scaleWidth(100));
		colonView.setId(12);
		colonView.setText(":");

		RelativeLayout.LayoutParams colonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The colon sits right of the hour and the minute sits right of the colon, so the three
		// form one horizontal row, each centred vertically.
		colonParams.addRule(RelativeLayout.RIGHT_OF, hourView.getId());
		colonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		colonParams.leftMargin = ScaleUtil.scaleWidth(40);

		addView(colonView, colonParams);

		minuteView = new TextView(context);
		minuteView.setTextColor(Color.GRAY);
		minuteView.setTypeface(timeTypeface);
		minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScaleUtil.scaleWidth(100));
		minuteView.setId(13);

		RelativeLayout.LayoutParams minuteParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		minuteParams.addRule(RelativeLayout.RIGHT_OF, colonView.getId());
		minuteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		minuteParams.leftMargin = ScaleUtil.scaleWidth(42);

		addView(minuteView, minuteParams);

		amPmView = new TextView(context);
		amPmView.setTextColor(Color.GRAY);
		amPmView.setTypeface(timeTypeface);
		amPmView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScaleUtil.scaleWidth(20));

		RelativeLayout.LayoutParams pmAmParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The AM/PM text sits at the panel's top and its right edge lines up with the right edge
		// of the minute digits.
		pmAmParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pmAmParams.addRule(RelativeLayout.ALIGN_RIGHT, minuteView.getId());
		pmAmParams.topMargin = ScaleUtil.scaleHeight(25);

		addView(amPmView, pmAmParams);

		// One frame holds both the weather card and the date, which is added afterwards so it
		// draws on top of the weather background.
		FrameLayout weatherFrame = new FrameLayout(getContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScaleUtil.scaleWidth(242), ScaleUtil.scaleHeight(182));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = ScaleUtil.scaleWidth(15);

		addView(weatherFrame, params);

		weatherView = new WeatherView(getContext());
		weatherFrame.addView(weatherView,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		
		dateView = new TextView(context);
		dateView.setTextColor(0xa0888888);
		dateView.setTypeface(timeTypeface);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScaleUtil.scaleWidth(20));
		FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		dateParams.topMargin = ScaleUtil.scaleHeight(25);
		dateParams.leftMargin = ScaleUtil.scaleHeight(25);
		weatherFrame.addView(dateView, dateParams);
	}

	@Override
	public void onRefresh() {
		updateTime();
	}

	@Override
	public void refresh() {
		updateTime();
	}

	/**
	 * Creates a new Date and formatter on each call and writes three strings: the AM/PM marker in
	 * 12-hour mode, the split hour and minute, and the date in the configured pattern.
	 */
	private void updateTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat();
		String timeString = "";
		// Any hourFormat other than 1 counts as 12-hour mode, and only that mode writes amPmView.
		if (ScreenConfig.hourFormat != 1) {
			sdf.applyPattern("a");
			timeString = sdf.format(date);
			try {
				// Upper-cases the locale's marker text, for example "pm" becomes "PM".
				timeString = timeString.toUpperCase();
			} catch (Exception e) {
			}
			amPmView.setText(timeString);
		}

		// "hh" and "HH" always give two digits, so the fixed substrings hold. For example, 9:05 PM
		// gives "09:05" (or "21:05" with hourFormat 1), which splits into hour and minute.
		sdf.applyPattern(ScreenConfig.hourFormat == 1 ? "HH:mm" : "hh:mm");
		timeString = sdf.format(date);
		hourView.setText(timeString.substring(0, 2));
		minuteView.setText(timeString.substring(3, 5));
		
		// A null, empty or "default" pattern (in any case) is replaced in the shared ScreenConfig
		// field itself, so later calls skip this check. The replacement yyyy.M.dd writes the month
		// without padding and the day with two digits.
		if (ScreenConfig.dateFormatPattern == null
				|| ScreenConfig.dateFormatPattern.equals("")
				|| ScreenConfig.dateFormatPattern.toLowerCase().equals(
						"default"))
		{
			ScreenConfig.dateFormatPattern = "yyyy.M.dd";
		}
		// A pattern that SimpleDateFormat cannot parse makes applyPattern throw
		// IllegalArgumentException out of updateTime.
		sdf.applyPattern(ScreenConfig.dateFormatPattern);
		timeString = sdf.format(date);
		dateView.setText(timeString);

	}
}
