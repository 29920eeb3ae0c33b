package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.os.Bundle;

/**
 * 接收更新天气服务提供的天气
 */
public interface WeatherDataReceiver
{
	/**
	 * 接收天气更新推送
	 * @param bundle：更新的天气信息
	 */
	void applyBundle(Bundle bundle);
}
