/*
 * Receives weather-update broadcasts and copies their extras into a new Bundle. It converts the
 * three temperatures when the unit setting calls for it, then hands the bundle to the owning
 * RootView through forwardToSideBar. Broadcasts with any other action are ignored, and failed
 * updates are not forwarded.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherUnitSetting;

import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver
{

    WeatherReceiver(RootView rootview)
    {
        super();
        owner = rootview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if ("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherdfilter".equals(intent.getAction()))
        {
            // A missing issucced extra reads as false, so that update is not forwarded.
            boolean succeeded = intent.getExtras().getBoolean("issucced");
            String msg = intent.getExtras().getString("msg");
            String cityName = intent.getExtras().getString("cityname");
            int type = intent.getExtras().getInt("type");
            float curr = intent.getExtras().getFloat("curr");
            float high = intent.getExtras().getFloat("high");
            float low = intent.getExtras().getFloat("low");
            int unit = WeatherUnitSetting.getTempUnit(owner.getContext());
            // && binds tighter than ||, so conversion happens when unit is 2, or when it is 0 and
            // the device language is not English. Unit 0 with a French locale converts; unit 0
            // with English, or unit 1, does not.
            if (unit == 2 || unit == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            {
                curr = TemperatureConverter.convert(curr);
                high = TemperatureConverter.convert(high);
                low = TemperatureConverter.convert(low);
            }
            // Only the degree sign is sent as the unit, with no letter, so the label is the same
            // whether or not conversion ran.
            String unitText = "°";
            Log.e("ddd", "curr =" + curr + "high = " + high + " low = " + low + "unit : " + unitText);
            Bundle bundle = new Bundle();
            bundle.putBoolean("issucced", succeeded);
            bundle.putString("msg", msg);
            bundle.putString("cityname", cityName);
            bundle.putInt("type", type);
            bundle.putFloat("curr", curr);
            bundle.putFloat("high", high);
            bundle.putFloat("low", low);
            bundle.putString("unit", unitText);
            // The same preivew key is used for reading and writing, so readers of the bundle must
            // look it up under that spelling. The preview is copied only when it is present.
            byte[] preview = intent.getExtras().getByteArray("preivew");
            if (preview != null)
                bundle.putByteArray("preivew", preview);
            if (succeeded)
            {
                Log.d("cjpwhitesoul", "更新天气成功：\t城市：" + cityName + "\t天气类型：" + type + "\t温度：" + curr);
                owner.forwardToSideBar(bundle);
            }
        }
    }

    final RootView owner;
}
