package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Thumb and touch surface of a VolumeSlider. The paint, geometry and volume state it uses all live
 * on the owner.
 */
final class SliderView extends ImageView
{

    SliderView(VolumeSlider volumeslider, Context context)
    {
        super(context);
        owner = volumeslider;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        owner.paint.setColor(0xff99bdc4);
        canvas.drawRoundRect(owner.thumbRect, 0.0F, owner.strokeWidth / 2, owner.paint);
        // Centres the icon on thumbX horizontally and within the view height vertically.
        canvas.drawBitmap(owner.iconBitmap, owner.thumbX - owner.thumbSize / 2, (getHeight() - owner.thumbSize) / 2, null);
        // Invalidating from onDraw schedules another draw every frame, so the volume is polled
        // continuously while this flag is set.
        if (ScreenConfig.resumed)
        {
            owner.updateVolume();
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        // Clamp the touch position to the track and report it as a fraction of its length
        owner.doubleGap = (int)motionevent.getX();
        owner.doubleGap = owner.doubleGap >= owner.gapSize * 2 ? owner.doubleGap : owner.gapSize * 2;
        owner.doubleGap = owner.doubleGap <= owner.gapSize * 2 + owner.trackLength ? owner.doubleGap : owner.gapSize * 2 + owner.trackLength;
        // With gapSize 10 and trackLength 200, x = 5 clamps to 20 and gives 0.0, and x = 130 gives
        // (130 - 20) / 200 = 0.55.
        VolumeSlider.setVolume(owner, (1.0F * (float)(owner.doubleGap - owner.gapSize * 2)) / (float)owner.trackLength);
        // doubleGap held the touch position; put back the track start that updateVolume measures from
        owner.doubleGap = owner.gapSize * 2;
        return true;
    }

    final VolumeSlider owner;
}
