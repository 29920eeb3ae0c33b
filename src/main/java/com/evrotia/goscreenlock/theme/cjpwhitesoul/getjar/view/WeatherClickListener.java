/*
 * Click handler for the weather refresh icon. It broadcasts a forced refresh request, spins the
 * icon endlessly, and removes itself as the icon's listener. Further taps then do nothing until
 * WeatherView.applyBundle or stopAnimation stops the spin and attaches the listener again.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class WeatherClickListener implements View.OnClickListener {
	final WeatherView weatherView;

	WeatherClickListener(WeatherView weatherview) {
		weatherView = weatherview;
	}

	@Override
	public final void onClick(View view) {
		weatherView.sendRefreshBroadcast();
		RotateAnimation rotateanimation = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateanimation.setInterpolator(new LinearInterpolator());
		rotateanimation.setDuration(1000L);
		rotateanimation.setRepeatCount(Animation.INFINITE);
		weatherView.refreshView.startAnimation(rotateanimation);
		weatherView.refreshView.setOnClickListener(null);
		
	}
}
