/*
 * Draws a square battery gauge of side size: a stroked arc whose sweep comes from the static
 * ScreenConfig.batteryLevel, an icon, and a "level%" label. updateLevel turns the level into
 * degrees and invalidates, and both onRefresh and applyBundle route to it. RootView.onMonitor
 * writes the ScreenConfig fields before the bundle reaches the views. resume anchors the view to
 * the top-right of a FrameLayout parent. release recycles both icons, so the view must not draw
 * after release.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

/**
 * Round battery gauge. The arc sweep is ScreenConfig.batteryLevel read as a percentage, drawn with
 * an icon and a percent label.
 */
public final class BatteryView extends View implements Releasable, BundleReceiver, Tickable,
		Resumable {

	private Bitmap fullIcon;
	private Bitmap lowIcon;
	private int strokeWidth;
	private RectF arcBounds;
	private int sweep = 0;
	private int sweepOffset = 0;
	private Paint textPaint;
	private Paint arcPaint = new Paint();
	private int size;
	private int margin;

	public BatteryView(Context context) {
		super(context);
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);

		textPaint = new Paint();
		textPaint.setTypeface(ThemeContainer.fontTypeface);
		textPaint.setColor(-1719105400);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		this.size = ScaleUtil.scaleWidth(253);
		this.strokeWidth = ScaleUtil.scaleWidth(24);
		arcPaint.setStrokeWidth(strokeWidth);

		this.margin = ScaleUtil.scaleWidth(6);
		// The stroke is centred on the oval's path, so the bounds are inset by margin plus half
		// the stroke to keep the whole stroke inside the view; with size 253, margin 6 and stroke
		// 24, both axes run from 18 to 234.
		this.arcBounds = new RectF(margin + strokeWidth / 2, margin + strokeWidth / 2, size - margin
				- 1 - strokeWidth / 2, size - margin - 1 - strokeWidth / 2);

		// icons
		fullIcon = ScaleUtil.loadScaledBitmap(context, R.drawable.battery_full);
		lowIcon = ScaleUtil.loadScaledBitmap(context, R.drawable.battery_low);
	}

	@Override
	public final void resume() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.size, this.size);
		params.gravity = (Gravity.TOP | Gravity.RIGHT);
		params.rightMargin = ScaleUtil.scaleWidth(20);
		// This top margin leaves the view's bottom edge scaleHeight(175) above the bottom of the
		// screen.
		params.topMargin = (ScreenConfig.screenHeight - ScaleUtil.scaleHeight(175) - this.size);
		setBackgroundResource(R.drawable.battery_bg);
		setLayoutParams(params);
	}

	@Override
	public final void onRefresh() {
		updateLevel();
	}

	@Override
	public final void release() {
		ScaleUtil.recycleBitmap(this.fullIcon);
		ScaleUtil.recycleBitmap(this.lowIcon);
	}

	private void updateLevel() {
		// Resetting the offset makes a running charging animation restart from the new level.
		sweepOffset = 0;
		// Integer arithmetic truncates, e.g. a level of 37 gives 13320 / 100 = 133 degrees, and
		// 100 gives a full 360.
		sweep = (360 * ScreenConfig.batteryLevel / 100);
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Charging animation, shown only while resumed and batteryState is 1. The arc grows 2° per
		// frame every 20 ms and restarts once sweep plus offset passes 364; from 133° it climbs to
		// 363° and then restarts.
		if ((ScreenConfig.resumed) && (ScreenConfig.batteryState == 1)) {
			float x = (this.size - fullIcon.getWidth()) / 2;
			float y = this.size / 2 + fullIcon.getHeight();
			canvas.drawBitmap(fullIcon, x, y, null);

			arcPaint.setColor(-4796774);
			canvas.drawArc(arcBounds, -90, sweep + sweepOffset, false, arcPaint);

			// animate the arc while charging
			sweepOffset += 2;
			if ((sweep + sweepOffset) > 364) {
				sweepOffset = 0;
			}
			// Each draw in this branch queues the next frame, so the chain stops at the first draw
			// that takes the other branch.
			postDelayed(new PostInvalidateRunnable(this), 20L);
		} else {
			// A level of exactly 50 counts as low and gets the low icon and the second arc colour.
			if (ScreenConfig.batteryLevel > 50) {
				arcPaint.setColor(-4796774);
				canvas.drawBitmap(fullIcon, (this.size - fullIcon.getWidth()) / 2,
						this.size / 2 + fullIcon.getHeight(), null);
			} else {
				canvas.drawBitmap(lowIcon, (this.size - fullIcon.getWidth()) / 2,
						this.size / 2 + fullIcon.getHeight(), null);
				arcPaint.setColor(-3235942);
			}

			canvas.drawArc(arcBounds, -90, sweep, false, arcPaint);
		}

		textPaint.setTextSize(ScaleUtil.scaleWidth(36));
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		float text_h = fm.bottom - fm.top;
		int text_x = this.size / 2;
		// The baseline centres the text's top-to-bottom box in the view; with size 253, top -34
		// and bottom 9, the height is 43 and the baseline is 253 - 105 - 9 = 139, before being
		// lifted by half the icon height.
		int text_y = (int) (size - (size - text_h) / 2 - fm.bottom);
		text_y = text_y - fullIcon.getHeight() / 2;
		canvas.drawText(ScreenConfig.batteryLevel + "%", text_x, text_y, textPaint);
	}

	@Override
	public final void applyBundle(Bundle bundle) {
		String str = bundle.getString("type");
		// type must be non-null; any type other than the two battery ones is ignored.
		if (str.equals("batterystate"))
			updateLevel();
		else if (str.equals("batterylevel"))
			updateLevel();
	}
}
