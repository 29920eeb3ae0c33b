/*
 * Weather card showing a rounded current temperature, a condition word, a condition icon and a
 * refresh icon. A tap on the refresh icon goes through WeatherClickListener, which calls
 * sendRefreshBroadcast and spins the icon. applyBundle, fed by the container's data event, fills
 * in the texts and the icon, then stops the spin and re-enables taps. stopAnimation, called on the
 * container's pause event, resets the icon the same way.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

/**
 * 控件：用来显示天气信息
 */
public final class WeatherView extends FrameLayout implements AnimationStoppable, WeatherDataReceiver
{

	private TextView conditionView;
	private TextView temperatureView;
	private View iconView;
	private static Typeface typeface;
	/**
	 * One listener instance is reused so it can be detached while a refresh is pending and
	 * attached again afterwards.
	 */
	private OnClickListener clickListener = new WeatherClickListener(this);
	
	View refreshView;
		
	public WeatherView(Context context)
	{
		super(context);

		setBackgroundResource(R.drawable.weather_bg);

		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
		}

		conditionView = new TextView(context);
		conditionView.setTextColor(0xa0888888);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(30));
		conditionView.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(120),
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
		p.bottomMargin = ScaleUtil.scaleHeight(25);
		p.leftMargin = ScaleUtil.scaleWidth(10);
		addView(conditionView, p);

		temperatureView = new TextView(context);
		temperatureView.setTextColor(Color.GRAY);
		temperatureView.setGravity(Gravity.CENTER);
		temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(50));

		p = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(120),
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		p.leftMargin = ScaleUtil.scaleWidth(10);
		p.bottomMargin = ScaleUtil.scaleHeight(5);
		addView(temperatureView, p);

		iconView = new View(context);
		iconView.setBackgroundResource(R.drawable.w_sunny);

		p = new FrameLayout.LayoutParams(ScaleUtil.scaleHeight(80),
				ScaleUtil.scaleHeight(80), Gravity.RIGHT | Gravity.TOP);
		p.topMargin = ScaleUtil.scaleHeight(25);
		p.rightMargin = ScaleUtil.scaleWidth(25);

		addView(iconView, p);
		// The refresh icon's right margin is derived from the condition icon's margin, offset by a
		// further 15 scaled units.
		int iconRightMargin = p.rightMargin;
		
		refreshView = new View(context);
		refreshView.setBackgroundResource(R.drawable.w_refresh);
		
		p = new FrameLayout.LayoutParams(ScaleUtil.scaleHeight(50),
				ScaleUtil.scaleHeight(50), Gravity.RIGHT | Gravity.BOTTOM);
		p.bottomMargin = ScaleUtil.scaleHeight(25);
		p.rightMargin = iconRightMargin + ScaleUtil.scaleWidth(15);
		
		addView(refreshView, p);
		
		refreshView.setOnClickListener(clickListener);
	}
	
	public void sendRefreshBroadcast() {
		// The broadcast carries weather_isforce_reflush set to true in its extras. Whatever
		// receives this action decides how to refresh.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush", true);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}
		
	/**
	 * 更新天气服务提供的数据
	 */
	@Override
	public void applyBundle(Bundle bundle)
	{
		refreshView.clearAnimation();
		refreshView.setOnClickListener(clickListener);
		String unit = bundle.getString("unit");
		// Math.round rounds half up: a curr of 21.6 with unit "°C" gives "22°C". A missing curr
		// key reads as 0.
		String tmpString = Math.round(bundle.getFloat("curr")) + unit;
		temperatureView.setText(tmpString);
		int type=bundle.getInt("type");
		// Codes 2 to 8 map to five conditions. Any other code, including 0 for a missing type key,
		// shows the sunny icon and text.
		switch(type)
		{
		    //晴天
			case 2:
				iconView.setBackgroundResource(R.drawable.w_sunny);
				conditionView.setText("Sunny");
				break;   
                //多云
			case 3:
			case 4:
				iconView.setBackgroundResource(R.drawable.w_cloudy);
				conditionView.setText("Cloudy");
				break;
			//下雪
			case 5:
				iconView.setBackgroundResource(R.drawable.w_snowy);
				conditionView.setText("Snowy");
				break;
			//雾霾
			case 6:
				iconView.setBackgroundResource(R.drawable.w_fog);
				conditionView.setText("Fog");
				break;
				//下雨
			case 7:
			case 8:
				iconView.setBackgroundResource(R.drawable.w_rainy);
				conditionView.setText("Rainy");
				break;
			default :
				//无天气
				iconView.setBackgroundResource(R.drawable.w_sunny);	
				conditionView.setText("Sunny");
				break;	
	    }
		
	}

	@Override
	public void stopAnimation() {
		// Applies the same reset as applyBundle, so the next tap can send another refresh request.
		if(refreshView != null){
			refreshView.clearAnimation();
			refreshView.setOnClickListener(clickListener);
		}
	}
}
