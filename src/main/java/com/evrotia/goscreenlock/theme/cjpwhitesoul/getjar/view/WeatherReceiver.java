package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weather.util.WeatherUnitSetting;

import java.util.Locale;

/**
 * Re-packages a weather broadcast, converting temperatures to the chosen unit, and forwards
 * successful updates to RootView.
 */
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
        // Any other action is ignored.
        if ("com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.weatherdfilter".equals(intent.getAction()))
        {
            // Missing primitive extras read as false or 0.
            boolean flag = intent.getExtras().getBoolean("issucced");
            String s = intent.getExtras().getString("msg");
            String s1 = intent.getExtras().getString("cityname");
            int i = intent.getExtras().getInt("type");
            float f = intent.getExtras().getFloat("curr");
            float f1 = intent.getExtras().getFloat("high");
            float f2 = intent.getExtras().getFloat("low");
            int j = WeatherUnitSetting.getTempUnit(owner.getContext());
            // Unit type 2 always converts. Type 0 converts unless the default language is English.
            // Any other type passes values through unchanged.
            if (j == 2 || j == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            {
                f = TemperatureConverter.convert(f);
                f1 = TemperatureConverter.convert(f1);
                f2 = TemperatureConverter.convert(f2);
            }
            // The unit string is always the bare degree sign, whether or not values were
            // converted.
            String s2 = "°";
            Log.e("ddd", (new StringBuilder("curr =")).append(f).append("high = ").append(f1).append(" low = ").append(f2).append("unit : ").append(s2).toString());
            Object obj = new Bundle();
            ((Bundle) (obj)).putBoolean("issucced", flag);
            ((Bundle) (obj)).putString("msg", s);
            ((Bundle) (obj)).putString("cityname", s1);
            ((Bundle) (obj)).putInt("type", i);
            ((Bundle) (obj)).putFloat("curr", f);
            ((Bundle) (obj)).putFloat("high", f1);
            ((Bundle) (obj)).putFloat("low", f2);
            ((Bundle) (obj)).putString("unit", s2);
            // The key spelling must match the sender's. The bytes are copied only when present.
            byte abyte0[] = intent.getExtras().getByteArray("preivew");
            if (abyte0 != null)
                ((Bundle) (obj)).putByteArray("preivew", abyte0);
            // Failed updates are dropped here, including their msg.
            if (flag)
            {
                Log.d("cjpwhitesoul", (new StringBuilder("更新天气成功：\t城市：")).append(s1).append("\t天气类型：").append(i).append("\t温度：").append(f).toString());
                owner.forwardToSideBar(((Bundle) (obj)));
            }
        }
    }

    final RootView owner;
}
