/*
 * Handles the thumb drag in three steps. Touch-down records the thumb, its layout params, its
 * start margin and the raw x. Move sets offset to how far the finger went right, clamps it, shifts
 * the thumb by it and tracks the threshold, with one feedback call on crossing. Release either
 * launches through ActionLauncher and resets the bar, or animates the thumb back and posts the
 * ticker.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

final class SlideTouchListener implements View.OnTouchListener {

	final SlideBarLayout slide;
	
	SlideTouchListener(SlideBarLayout sb) {
		slide = sb;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Unhandled actions only reach the invalidate and return true below.
		default:
			break;
		case MotionEvent.ACTION_DOWN: // 点下
			// Returning false refuses this gesture during a snap-back.
			if(slide.animatingCount > 0) return false;
			slide.slideView = v;
			slide.slideParams = (FrameLayout.LayoutParams) slide.slideView
					.getLayoutParams();
			slide.startMargin = slide.slideParams.leftMargin;
			slide.downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			slide.track.invalidate();
			// Rewrites the event's coordinates to screen values; the offset below reads raw x
			// either way.
			event.setLocation(event.getRawX(), event.getRawY());
			slide.offset = event.getRawX() - slide.downX;
			if (slide.offset < 0.0F) {
				slide.offset = 0.0F;
				slide.pastThreshold = false;
			} else {
				// At width 720 the threshold is 370 px and the cap is 613 px.
				if (slide.offset > slide.slideRange - ScaleUtil.scaleWidth(30)) {
					if(slide.offset > ScaleUtil.scaleWidth(613)) {
						slide.offset = ScaleUtil.scaleWidth(613);
					}
					// Feedback fires only on the move that crosses the threshold, and only when
					// ScreenConfig.vibrate is set.
					if (!slide.pastThreshold && ScreenConfig.vibrate) {
						ActionLauncher.playFeedback(slide.getContext());
					}
					slide.pastThreshold = true;
				} else {
					slide.pastThreshold = false;
				}
			}
			// The cast drops the offset's fraction.
			slide.slideParams.leftMargin = (slide.startMargin + (int) slide.offset);
			slide.slideView.setLayoutParams(slide.slideParams);
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is handled like a release.
		case MotionEvent.ACTION_CANCEL:
			if (slide.pastThreshold) {
				ActionLauncher.launch(slide.getContext(), null, null);
				// onResume puts the offset and thumb back at the start.
				slide.onResume();
			} else {
				if (slide.slideView != null) {
					// 创建移动动画
					Animation anim = new TranslateAnimation(0.0F, slide.startMargin
							- slide.slideParams.leftMargin, 0.0F, 0.0F);
					// 动画持续时间
					anim.setDuration(200L);
					anim.setInterpolator(new DecelerateInterpolator());
					// 为移动动画设置监听器
					anim.setAnimationListener(new SlideAnimationListener(slide));
					// 开始移动动画
					slide.slideView.startAnimation(anim);
					// 动画计数器++
					slide.animatingCount++;
				}
				// Posted even when no animation started, in which case nothing shown here removes
				// it.
				slide.handler.post(slide.ticker);
			}
			// Cleared so the next drag starts below the threshold.
			slide.pastThreshold = false;	
		}

		slide.invalidate();
		// Returns true for every event except a refused touch-down, so the thumb keeps receiving
		// the gesture.
		return true;
	}

}
