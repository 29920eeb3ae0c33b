/*
 * Builds the unlock panel: three UnlockSlotView knobs along the bottom, with indexes 0, 1 and 2
 * from left to right, plus a message popup and a call popup that start hidden. The slots reach
 * back into this panel for the popups they toggle. They also reach back for the animating flag,
 * which SlotAnimationListener sets during a fade and UnlockSlotView.onClick checks to ignore
 * clicks.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public final class UnlockPanelView extends FrameLayout
{

    public UnlockPanelView(Context context)
    {
        super(context);
        panelHeight = ScaleUtil.scaleHeight(590);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, panelHeight, Gravity.TOP);
        panelParams.topMargin = ScaleUtil.scaleHeight(210);
        setLayoutParams(panelParams);
        // slotWidth uses scaleHeight, as the knob inside UnlockSlotView does. slotHeight adds the
        // knob's 115-unit top margin to its 226-unit height so the whole knob fits.
        int slotWidth = ScaleUtil.scaleHeight(224);
        int slotHeight = ScaleUtil.scaleHeight(226) + ScaleUtil.scaleHeight(115);
        leftSlot = new UnlockSlotView(this, getContext());
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(slotWidth, slotHeight, Gravity.BOTTOM | Gravity.LEFT);
        leftParams.leftMargin = ScaleUtil.scaleWidth(20);
        leftParams.bottomMargin = ScaleUtil.scaleHeight(20);
        addView(leftSlot, leftParams);
        // setSlot sets the icon and badge for the index: 0 is camera, 1 messages, 2 phone.
        leftSlot.setSlot(0);
        centerSlot = new UnlockSlotView(this, getContext());
        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(slotWidth, slotHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Margins are copied from the left slot so the three knobs line up on one baseline.
        centerParams.bottomMargin = leftParams.bottomMargin;
        addView(centerSlot, centerParams);
        centerSlot.setSlot(1);
        rightSlot = new UnlockSlotView(this, getContext());
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(slotWidth, slotHeight, Gravity.BOTTOM | Gravity.RIGHT);
        rightParams.rightMargin = leftParams.leftMargin;
        rightParams.bottomMargin = leftParams.bottomMargin;
        addView(rightSlot, rightParams);
        rightSlot.setSlot(2);
        animating = false;
        smsPopup = new MessageLogView(getContext());
        // Popups are two thirds of the screen width, e.g. 480 px on a 720 px screen.
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams((int)(ScreenConfig.screenWidth / 1.5F), ScaleUtil.scaleHeight(280), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        popupParams.leftMargin = ScaleUtil.scaleWidth(5);
        addView(smsPopup, popupParams);
        // INVISIBLE keeps the popup laid out but makes isShown false, which is the test
        // UnlockSlotView uses to toggle it.
        smsPopup.setVisibility(View.INVISIBLE);
        callPopup = new CallLogView(getContext());
        popupParams = new FrameLayout.LayoutParams((int)(ScreenConfig.screenWidth / 1.5F), ScaleUtil.scaleHeight(280), Gravity.TOP | Gravity.RIGHT);
        popupParams.rightMargin = ScaleUtil.scaleWidth(55);
        addView(callPopup, popupParams);
        callPopup.setVisibility(View.INVISIBLE);
    }

    private UnlockSlotView leftSlot;
    private UnlockSlotView centerSlot;
    private UnlockSlotView rightSlot;
    /**
     * Shared with the slots; true while a popup fade is running.
     */
    boolean animating;
    CallLogView callPopup;
    MessageLogView smsPopup;
    int panelHeight;
}
