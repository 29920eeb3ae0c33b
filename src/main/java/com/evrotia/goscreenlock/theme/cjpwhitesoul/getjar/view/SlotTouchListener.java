/*
 * Turns drags on a slot's knob into rotation. Down records the start point; each move works out
 * the angle, snaps it through updateLockState and redraws; release lets completeSlide act before
 * the knob goes back to 0. Touches on any other view return false and are not consumed.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.MotionEvent;
import android.view.View;

final class SlotTouchListener
    implements View.OnTouchListener
{

    SlotTouchListener(UnlockSlotView unlockslotview)
    {
        super();
        slot = unlockslotview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (view.equals(slot.knob))
        {
            // Unmasked multi-touch pointer actions fall to default.
            switch (motionevent.getAction())
            {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                slot.downPoint.set((int)motionevent.getX(), (int)motionevent.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                slot.movePoint.set((int)motionevent.getX(), (int)motionevent.getY());
                // The angle is measured from the down point, so every drag starts at 0 wherever
                // the finger lands.
                slot.rotation = UnlockSlotView.computeRotation(slot, slot.downPoint, slot.movePoint);
                slot.rotation = UnlockSlotView.updateLockState(slot, slot.rotation);
                slot.knob.invalidate();
                // setSlot runs after the snap, so the icon shows its open variant when rotation is
                // 180.
                slot.setSlot(slot.slot);
                break;

            case MotionEvent.ACTION_UP:
                UnlockSlotView.completeSlide(slot);
            // fall through

            case MotionEvent.ACTION_CANCEL:
                // Cancel puts the knob back at rest without launching anything; release arrives
                // here after completeSlide.
                slot.rotation = 0.0F;
                slot.knob.invalidate();
                break;
            }
            return true;
        } else
        {
            return false;
        }
    }

    final UnlockSlotView slot;
}
