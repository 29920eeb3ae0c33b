/*
 * Root theme layout. The constructor registers a time broadcast receiver, then stacks the clock,
 * the music widget, a background panel holding the inflated sidebar, the unlock panel, the
 * battery, the theme-preview view and the slide bar. Lifecycle calls and setData, setState and
 * refresh become numbered events, and dispatchEvent walks each one through the whole child tree.
 * onDestroy unregisters the receiver, so it must follow the constructor and be called once.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

public final class ThemeContainer extends FrameLayout implements LifecycleListener
{	
	/**
	 * The last bundles passed to setData and setState, kept so that events 5 and 6 can hand them
	 * to each matching child during the walk.
	 */
	private Bundle dataBundle;
	private Bundle stateBundle;	
	private ThemeReceiver receiver;	
	public static Typeface fontTypeface;	
	RootView rootView = null;	
	
	public ThemeContainer(Context context,RootView rootview)
	{
		super(context);	
		rootView = rootview;
		receiver = new ThemeReceiver(this);			
		IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// The receiver stays registered from here until onDestroy.
		context.registerReceiver(receiver, timeFilter);

		if (fontTypeface == null)
		{
			fontTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/FZLTHJW.ttf");
		}

		ClockPanel clockPanel = new ClockPanel(context);

		addView(clockPanel);
		
		MusicWidgetView musicwidget = new MusicWidgetView(context);
		
		addView(musicwidget);

		int width = ScaleUtil.scaleWidth(710);
		int height ;
		
		// The panel height is the screen height minus the top offset used below (a scaled 238
		// height plus a scaled 182 width) and minus a further scaled 145-unit strip at the bottom.
		height = ScreenConfig.screenHeight
				- ScaleUtil.scaleHeight(145) - ScaleUtil.scaleHeight(238)
				- ScaleUtil.scaleWidth(182);
		Log.e("ddd", "height = " + height);
		Log.e("ddd", "height2 = " + ScaleUtil.scaleHeight(637));

		// 整体背景的实现
		FrameLayout viewContainer = new FrameLayout(getContext());

		FrameLayout.LayoutParams p4 = new FrameLayout.LayoutParams(width, height,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// Starts the panel directly under that top offset, matching the amount subtracted for its
		// height.
		p4.topMargin = ScaleUtil.scaleHeight(238)
				+ ScaleUtil.scaleWidth(182);	
		
		viewContainer.setBackgroundResource(R.drawable.switch_bg);

		addView(viewContainer, p4);
		
		int sidebw = ScaleUtil.scaleWidth(400);
		int sidebh = ScaleUtil.scaleHeight(310);
		// Inflating with a null root returns the layout's own root view, so that root must be a
		// SideBarVLayout or this cast throws ClassCastException.
		SideBarVLayout sidebarlayout = (SideBarVLayout)inflate(
				getContext(),
				R.layout.sidebar, null);
		FrameLayout.LayoutParams sbl = new FrameLayout.LayoutParams(sidebw,
				sidebh,
				Gravity.LEFT | Gravity.BOTTOM);
		sbl.leftMargin = ScaleUtil.scaleWidth(20);
		sbl.bottomMargin = ScaleUtil.scaleHeight(25);

		viewContainer.addView(sidebarlayout, sbl);				

		// Views added later draw above earlier ones in this FrameLayout, so the slide bar, added
		// last, is on top.
		UnlockPanelView unlockPanel = new UnlockPanelView(context);
		addView(unlockPanel);
		
		BatteryView battery = new BatteryView(context);
		addView(battery);
		
		ThemePreviewView themeprv = new ThemePreviewView(context);		
		addView(themeprv);		
		//滑动解锁
		SlideBarLayout slides = new SlideBarLayout(context);
		addView(slides);
		
	}

	@Override
	public void onStart()
	{		
		dispatchEvent(this, 1);
	}

	@Override
	public void onResume()
	{		
		dispatchEvent(this, 2);
	}

	@Override
	public void onPause()
	{		
		dispatchEvent(this, 3);
	}

	@Override
	public void onDestroy()
	{	
		
		// Pairs with the registration in the constructor. Android throws IllegalArgumentException
		// for a receiver that is not registered.
		getContext().unregisterReceiver(receiver);
		dispatchEvent(this, 4);	  
	}
	
	public void setState(Bundle bundle)
	{	
		stateBundle = bundle;
		dispatchEvent(this, 6);
	}

	public void setData(Bundle bundle)
	{
		dataBundle = bundle;
		dispatchEvent(this, 5);
	}

	public void refresh()
	{
		dispatchEvent(this, 7);
	}

	/**
	 * 递归派发事件：1 start，2 resume，3 pause，4 destroy，5 数据，6 状态，7 刷新
	 */
	private void dispatchEvent(ViewGroup parent, int event)
	{
		// Walks the children depth-first. A LifecycleListener gets events 1 to 4 directly. Any
		// other child gets resume, onRefresh, stopAnimation or release only if it implements the
		// matching single-purpose interface.
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			View child = parent.getChildAt(i);
			try
			{
				if (child instanceof LifecycleListener)
				{
					switch (event)
					{
						case 1:
							((LifecycleListener) child).onStart();
							break;
						case 2:
							((LifecycleListener) child).onResume();
							break;
						case 3:
							((LifecycleListener) child).onPause();
							break;
						case 4:
							((LifecycleListener) child).onDestroy();
							break;
					}
				}
				else
				{
					switch (event)
					{
						case 1:
							if (child instanceof Resumable)
							{
								((Resumable) child).resume();
							}
							break;
						case 2:
							if (child instanceof Tickable)
							{
								((Tickable) child).onRefresh();
							}
							break;
						case 3:
							if (child instanceof AnimationStoppable)
							{
								((AnimationStoppable) child).stopAnimation();
							}
							break;
						case 4:
							if (child instanceof Releasable)
							{
								((Releasable) child).release();
							}
							break;
					}
				}

				// Checked for every child separately from the lifecycle switch; events 1 to 4
				// match no case here. Data (5) falls into state (6) and both fall into refresh
				// (7), so each of the three ends in a refresh.
				switch (event)
				{
					case 5:
						if (child instanceof WeatherDataReceiver)
						{
							WeatherDataReceiver receiver = (WeatherDataReceiver) child;
							// A null bundle skips only the delivery. The fall-through to the state
							// and refresh cases still runs.
							if (dataBundle != null)
							{
								receiver.applyBundle(dataBundle);
							}
						}
						// 不中断：继续派发状态和刷新
					case 6:
						if (child instanceof BundleReceiver)
						{

							BundleReceiver receiver = (BundleReceiver) child;
							if (stateBundle != null)
							{
								receiver.applyBundle(stateBundle);
							}
						}
					case 7:
						if (child instanceof Refreshable)
						{
							((Refreshable) child).refresh();
						}
						break;
				}
			}
			catch (Exception e)
			{
			}
			// Recursion runs after the child's own handling, and also when that handling threw,
			// because the catch above is per child.
			if (child instanceof ViewGroup)
			{
				dispatchEvent((ViewGroup) child, event);
			}
		}
	}	
}
