/*
 * Holds engine-wide screen and preference settings in public static fields that other views read
 * and write directly. updateScreenSize copies the display size into these fields and into
 * ActionLauncher. Unless fullScreen is set, it subtracts the status bar height from the screen
 * height. That height is looked up once by reflection and then cached in statusBarHeight.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

import java.lang.reflect.Field;

/**
 * 
 * 引擎中一些屏幕相关的配置
 */
public final class ScreenConfig
{
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int statusBarHeight = 0;
	public static boolean displayDate = true;
	public static String dateFormatPattern = "yyyy-MM-dd";
	public static boolean lockSound = false;
	public static boolean unlockSound = true;
	public static boolean vibrate = true;
	public static int hourFormat = 1;
	public static int callCount = 0;
	public static int smsCount = 0;
	public static boolean fullScreen = false;
	public static int batteryState = 0;
	public static int batteryLevel = 50;
	public static boolean resumed = false;
	public static int displayType = 0;

	private final static String[] supportedModels = new String[] { "mx2", "mx3" };

	/**
	 * 获取状态栏高度, 注意此方法隐性使用了反射, 有一定的资源消耗.
	 */
	private static int getStatusBarHeight(Context context)
	{
		// A positive cached value skips the reflection. If the lookup fails, 0 is left in place,
		// so the next call tries again.
		if (statusBarHeight > 0)
		{
			return statusBarHeight;
		}
		else
		{
			try
			{
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 更新引擎的屏幕信息,通过DisplayMetrics获取屏幕大小
	 * @param context
	 *            :上下文
	 */
	public static void updateScreenSize(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ActionLauncher.screenWidth = metrics.widthPixels;
		ActionLauncher.screenHeight = metrics.heightPixels;
		screenWidth = ActionLauncher.screenWidth;
		if (fullScreen)
		{
			screenHeight = ActionLauncher.screenHeight;
		}
		else
		{
			// Example: a display 1280 pixels high with a 50-pixel status bar gives a screenHeight
			// of 1230.
			screenHeight =  metrics.heightPixels - getStatusBarHeight(context);
		}
	}
}
