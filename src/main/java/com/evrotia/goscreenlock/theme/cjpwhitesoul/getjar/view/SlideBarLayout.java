/*
 * A slide-to-unlock bar pinned near the bottom of the screen, holding a SlideTrackView of ticks
 * and a draggable thumb. Its package-private fields are the drag state shared by the helper
 * classes. SlideTouchListener sets the thumb, start margin, downX, offset and pastThreshold.
 * SlideTrackView reads offset to draw, SlideTicker shrinks offset on the handler, and
 * SlideAnimationListener resets it when the snap-back ends. onResume returns offset and thumb to
 * the start.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

public final class SlideBarLayout extends FrameLayout implements LifecycleListener {

	/**
	 * Count of running snap-back animations; while it is above zero, a touch-down is refused.
	 */
	int animatingCount = 0;
	/**
	 * Release counts as past the threshold beyond this minus 30 scaled units.
	 */
	int slideRange = 0;
	/**
	 * True while the drag is beyond the threshold.
	 */
	boolean pastThreshold = false;
	View slideView;
	FrameLayout.LayoutParams slideParams;
	int startMargin;
	float downX;
	/**
	 * Current drag distance in px, never negative, read by the track to pick tick bitmaps.
	 */
	float offset;
	SlideTrackView track;	
	ImageView thumb;
	private OnTouchListener touchListener = new SlideTouchListener(this);
	Runnable ticker = new SlideTicker(this);
	/**
	 * Created on the constructing thread; the ticker runs there.
	 */
	Handler handler = new Handler();

	public SlideBarLayout(final Context context) {
		super(context);
		
		setBackgroundResource(R.drawable.unlock_bg);
		
		ViewGroup.LayoutParams params = new LayoutParams(ScaleUtil.scaleWidth(698), ScaleUtil.scaleHeight(131), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		((FrameLayout.LayoutParams)params).topMargin = ScreenConfig.screenHeight - ScaleUtil.scaleHeight(140);
		setLayoutParams(params);
				
		track = new SlideTrackView(this, getContext());
		FrameLayout.LayoutParams fParam = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(680), ScaleUtil.scaleWidth(7), Gravity.CENTER);
		addView(track, fParam);
		
		thumb = new ImageView(getContext());
		thumb.setBackgroundResource(R.drawable.slide);
		fParam = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(85), ScaleUtil.scaleWidth(85), Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(thumb, fParam);
		
		thumb.setOnTouchListener(touchListener);
		
		// At width 720 this is 400 px, making the release threshold 370 px.
		slideRange = ScaleUtil.scaleWidth(400);
		
	}
	
	@Override
	public final void onStart() {
		
	}
	
	@Override
	public final void onResume() {
		offset = 0F;
		track.invalidate();
		
		// Both fields are set on the first touch-down, so before any drag only the offset is
		// reset.
		if(slideView != null && slideParams != null) {
			slideParams.leftMargin = startMargin;
			slideView.setLayoutParams(slideParams);
		}
	}

	@Override
	public final void onPause() {
		
	}

	@Override
	public final void onDestroy() {
		
	}

}
