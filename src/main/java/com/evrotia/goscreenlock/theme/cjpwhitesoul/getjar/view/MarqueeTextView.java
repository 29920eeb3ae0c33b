/*
 * A single-line text view whose text scrolls as a marquee, with focus driven by lifecycle calls
 * rather than touches: onResume locks focus and requests it, while onStart and onPause unlock and
 * clear it. isFocused reports the lock flag, not the view's real focus.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends TextView implements LifecycleListener {
	// 当该TextView获得焦点的时候为true，反之为false
	private boolean focusLocked = false;

	public MarqueeTextView(final Context context) {
		super(context);
		setupMarquee();
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		setupMarquee();
	}

	private void setupMarquee() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat indefinitely.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	protected void onFocusChanged(final boolean gainFocus,
			final int direction, final Rect previouslyFocusedRect) {
		if (gainFocus) {
			// 当获得焦点时我们就调用父类的方法
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		} else {
			// 失去焦点时，仅在未锁定焦点的情况下调用父类的方法
			if (!focusLocked) {
				super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			}
		}
	}

	@Override
	public boolean isFocused() {
		return focusLocked;
	}

	/**
	 * When unlocking, focusLocked is cleared before clearFocus, so the loss-of-focus callback is
	 * passed on to the superclass.
	 */
	private void applyFocusState(final boolean focused) {
		focusLocked = focused;
		if (focusLocked) {
			requestFocus();
		} else {
			try {
				// 通过反射改写 View 的 mPrivateFlags，然后清除焦点
				final Field fi = getClass().getSuperclass().getSuperclass().getDeclaredField("mPrivateFlags");
				fi.setAccessible(true);
				fi.setInt(this, fi.getInt(this) | 0x00000002);
				clearFocus();
			} catch (final NoSuchFieldException e) {
				e.printStackTrace();
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onResume() {
		applyFocusState(true);
	}

	@Override
	public final void onStart() {
		applyFocusState(false);
	}

	@Override
	public final void onPause() {
		applyFocusState(false);
	}

	@Override
	public final void onDestroy() {
	}

}
