/*
 * Completes the slide thumb's snap-back once its animation ends. It stops the ticker, zeroes the
 * offset so the track redraws, clears the animation and moves the thumb's real margin back to
 * where the drag began.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
	
	final SlideBarLayout slide;
	
	SlideAnimationListener(SlideBarLayout sb) {
		slide = sb;
	}

	// 动画开始监听
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	// 动画重复监听
	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	// 动画结束监听
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The ticker reposts itself every 20 ms, so removing it here stops the loop.
		slide.handler.removeCallbacks(slide.ticker);
		slide.offset = 0F;
		slide.track.invalidate();
		// 按钮清除动画
		slide.slideView.clearAnimation();
		// 恢复按钮位置
		slide.slideParams.leftMargin = slide.startMargin;
		// The animation only moved the drawing. Resetting leftMargin puts the real view where the
		// animation ended.
		slide.slideView.setLayoutParams(slide.slideParams);
		// Balances the increment in SlideTouchListener; while it stays above zero, new drags are
		// refused.
		slide.animatingCount--;
	}
}
