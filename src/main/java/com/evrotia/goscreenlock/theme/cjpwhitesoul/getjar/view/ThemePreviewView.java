/*
 * A small icon that signals a pending theme preview. A state bundle of type themepreview with a
 * non-zero param makes it pulse in alpha, and on resume it either pulses again or hides. The first
 * tap switches it to an endless spin, and a second tap launches the themepreview action through
 * ActionLauncher. Restarting the pulse resets the tap state.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

/**
 * 主题预览的跳转入口
 */
public final class ThemePreviewView extends View implements View.OnClickListener, BundleReceiver, AnimationStoppable, Tickable {

	private boolean previewActive = false;

	/**
	 * 1 means the next tap starts the spin; 2 means the next tap launches the preview.
	 */
	private int clickState = 1;

	AnimationDrawable frameAnimation = null;
	
	public ThemePreviewView(Context context) {
		super(context);

		setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		if (previewActive) {
			startAlphaAnimation();
		} else {
			// GONE when no preview is pending, so the view takes no space and gets no taps.
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) 
	{
		if (clickState == 1) {
			clickState = 2;
			setVisibility(View.VISIBLE);
			clearAnimation();
			
			RotateAnimation animation = new RotateAnimation(0, 359, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			startAnimation(animation);
		} else {
			ActionLauncher.launch(getContext(), "themepreview", null);
		}
	}

	private void startAlphaAnimation() {
		clickState = 1;
		setVisibility(View.VISIBLE);
		clearAnimation();

		// A square sized by 40 scaled width units, placed 40 scaled height units from the top and
		// from the left.
		int width = ScaleUtil.scaleWidth(40);
		int height = ScaleUtil.scaleWidth(40);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height,
				Gravity.LEFT | Gravity.TOP);
		p.topMargin = ScaleUtil.scaleHeight(40);
		p.leftMargin = ScaleUtil.scaleHeight(40);
		setLayoutParams(p);
		setBackgroundResource(R.drawable.mum);

		AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
		alphaanimation.setInterpolator(new LinearInterpolator());
		alphaanimation.setDuration(1000L);
		alphaanimation.setRepeatCount(Animation.INFINITE);
		// The view fades from 0.1 to 1.0 and back, one second each way, without end.
		alphaanimation.setRepeatMode(Animation.REVERSE);
		startAnimation(alphaanimation);
	}
	
	@Override
	public void applyBundle(Bundle bundle) {
		// Only the themepreview type changes state. Other types leave previewActive and the
		// animation as they were.
		String type = bundle.getString("type");
		int param = bundle.getInt("param");
		if (type.equals("themepreview")) {
			if (param != 0) {
				previewActive = true;
				startAlphaAnimation();			
			} else {
				// Stopping the pulse leaves the view visible until the next resume hides it.
				clearAnimation();
				previewActive = false;
			}
		}
	}

	@Override
	public void stopAnimation() {
		clearAnimation();
	}
}
