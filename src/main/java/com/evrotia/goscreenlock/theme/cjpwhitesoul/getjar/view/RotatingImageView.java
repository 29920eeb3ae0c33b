/*
 * Draws a slot's knob turned by that slot's rotation angle about the view's own centre, and
 * save/restore keeps the turn off any later drawing. At exactly 180 degrees, the angle the knob
 * snaps to in the unlock zone, it is drawn unturned.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class RotatingImageView extends ImageView
{

    RotatingImageView(UnlockSlotView unlockslotview, Context context)
    {
        super(context);
        slot = unlockslotview;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        canvas.save();
        if (slot.rotation != 180F)
            canvas.rotate(slot.rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    final UnlockSlotView slot;
}
