/*
 * Tracks a popup fade started by UnlockSlotView.animateFade. At start it raises the panel's
 * animating flag, which makes badge clicks be ignored; at the end it clears the flag, drops the
 * animation and sets the view's final visibility.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class SlotAnimationListener
    implements Animation.AnimationListener
{

    SlotAnimationListener(UnlockSlotView unlockslotview, View view, int alpha)
    {
        super();
        owner = unlockslotview;
        target = view;
        targetAlpha = alpha;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        owner.panel.animating = false;
        target.clearAnimation();
        // targetAlpha is the end alpha cast to int, so it is 0 after a fade-out and 1 after a
        // fade-in.
        if (targetAlpha == 0)
            target.setVisibility(View.INVISIBLE);
        else
            target.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        owner.panel.animating = true;
    }

    final UnlockSlotView owner;
    final View target;
    final int targetAlpha;
}
