package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Applies the final visibility after a popup fade and brackets the fade with panel.animating.
 */
final class SlotAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    SlotAnimationListener(UnlockSlotView unlockslotview, View view, int i)
    {
        super();
        owner = unlockslotview;
        v = view;
        visibility = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        owner.panel.animating = false;
        v.clearAnimation();
        // A target alpha of 0 ends INVISIBLE and anything else ends VISIBLE.
        if (visibility == 0)
            v.setVisibility(4);
        else
            v.setVisibility(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Set on start so clicks arriving during the fade are ignored.
        owner.panel.animating = true;
    }

    final UnlockSlotView owner;
    final View v;
    final int visibility;
}
