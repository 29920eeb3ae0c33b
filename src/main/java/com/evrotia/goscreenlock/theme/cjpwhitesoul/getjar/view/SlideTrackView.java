/*
 * Draws the slide track as 25 ticks in a row. Each tick shows the left bitmap when the owner's
 * drag offset passes its start, and the right bitmap otherwise. The two bitmaps are loaded scaled
 * in the constructor and recycled by release().
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

final class SlideTrackView extends View implements Releasable {
	
	/**
	 * 680 units split into 25 ticks: 680 / 25 = 27 px at width 720.
	 */
	final int tickWidth = ScaleUtil.scaleWidth(680) / 25;
	final int leftPadding = ScaleUtil.scaleWidth(10);
	final SlideBarLayout owner;
	Bitmap leftBitmap;
	Bitmap rightBitmap;
	
	public SlideTrackView(final SlideBarLayout parent, Context paramContext) {
		super(paramContext);
		owner = parent;
		leftBitmap = ScaleUtil.loadScaledBitmap(getContext(), R.drawable.slide_left);
		rightBitmap = ScaleUtil.loadScaledBitmap(getContext(), R.drawable.slide_right);		
	}
	
	
	
	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.save();
		// All ticks shift right by leftPadding; save and restore undo the shift.
		canvas.translate(leftPadding, 0F);
		
		for(int i = 0; i < 25; i ++) {
			// With offset 100 and 27 px ticks, ticks 0 to 3 (starting at 0, 27, 54 and 81) use the
			// left bitmap, and tick 4 onward (starting at 108) uses the right.
			if(owner.offset > tickWidth * i) {
				canvas.drawBitmap(leftBitmap, i * tickWidth, 0F, null);
			} else {
				canvas.drawBitmap(rightBitmap, i * tickWidth, 0F, null);
			}
		}
		
		canvas.restore();
		super.onDraw(canvas);
	}



	@Override
	public final void release() {
		// Both bitmaps are recycled, so the view cannot draw them afterwards.
		ScaleUtil.recycleBitmap(leftBitmap);
		ScaleUtil.recycleBitmap(rightBitmap);
	}

}
