package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Panel with three knob slots: 0 camera, 1 sms and 2 phone. It also holds call and message popups
 * toggled from the slots.
 */
public final class UnlockPanelView extends FrameLayout
{

    public UnlockPanelView(Context context)
    {
        super(context);
        panelHeight = ScaleUtil.scaleHeight(590);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, panelHeight, 48);
        layoutparams.topMargin = ScaleUtil.scaleHeight(210);
        setLayoutParams(layoutparams);
        // Slot height is the knob's 226 plus the 115 top margin the knob gets inside
        // UnlockSlotView.
        int i = ScaleUtil.scaleHeight(224);
        int j = ScaleUtil.scaleHeight(226) + ScaleUtil.scaleHeight(115);
        leftSlot = new UnlockSlotView(this, getContext());
        // 83 is BOTTOM|LEFT, 81 is BOTTOM|CENTER_HORIZONTAL and 85 is BOTTOM|RIGHT.
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(i, j, 83);
        layoutparams1.leftMargin = ScaleUtil.scaleWidth(20);
        layoutparams1.bottomMargin = ScaleUtil.scaleHeight(20);
        addView(leftSlot, layoutparams1);
        leftSlot.setSlot(0);
        centerSlot = new UnlockSlotView(this, getContext());
        android.widget.FrameLayout.LayoutParams layoutparams2 = new android.widget.FrameLayout.LayoutParams(i, j, 81);
        layoutparams2.bottomMargin = layoutparams1.bottomMargin;
        addView(centerSlot, layoutparams2);
        centerSlot.setSlot(1);
        rightSlot = new UnlockSlotView(this, getContext());
        android.widget.FrameLayout.LayoutParams layoutparams3 = new android.widget.FrameLayout.LayoutParams(i, j, 85);
        // Reusing the left margin keeps the outer slots symmetric.
        layoutparams3.rightMargin = layoutparams1.leftMargin;
        layoutparams3.bottomMargin = layoutparams1.bottomMargin;
        addView(rightSlot, layoutparams3);
        rightSlot.setSlot(2);
        // Set and cleared by SlotAnimationListener. UnlockSlotView ignores clicks while it is
        // true.
        animating = false;
        smsBadge = new MessageLogView(getContext());
        // Popups are two-thirds of the screen width, e.g. 1080 / 1.5 = 720 px.
        android.widget.FrameLayout.LayoutParams layoutparams4 = new android.widget.FrameLayout.LayoutParams((int)((float)ScreenConfig.screenWidth / 1.5F), ScaleUtil.scaleHeight(280), 49);
        layoutparams4.leftMargin = ScaleUtil.scaleWidth(5);
        addView(smsBadge, layoutparams4);
        // INVISIBLE (4) keeps the popup laid out but makes isShown false, which is the test
        // UnlockSlotView uses to toggle it.
        smsBadge.setVisibility(4);
        callBadge = new CallLogView(getContext());
        layoutparams4 = new android.widget.FrameLayout.LayoutParams((int)((float)ScreenConfig.screenWidth / 1.5F), ScaleUtil.scaleHeight(280), 53);
        layoutparams4.rightMargin = ScaleUtil.scaleWidth(55);
        addView(callBadge, layoutparams4);
        callBadge.setVisibility(4);
    }

    private UnlockSlotView leftSlot;
    private UnlockSlotView centerSlot;
    private UnlockSlotView rightSlot;
    boolean animating;
    CallLogView callBadge;
    MessageLogView smsBadge;
    int panelHeight;
}
