package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

/**
 * One rotating knob slot. The slot index picks both the icon and the action launched on a
 * completed turn.
 */
final class UnlockSlotView extends FrameLayout
    implements android.view.View.OnClickListener, BundleReceiver, Tickable
{

    // Angle in degrees swept between the two points around the knob centre, kept within [-180, 180]
    static float computeRotation(UnlockSlotView unlockslotview, Point point, Point point1)
    {
        // Touch points and center are both in the knob's coordinates. A down point right of centre
        // and a move point below it give 90 (clockwise on screen).
        float f = (float)((Math.atan2(point1.y - unlockslotview.center.y, point1.x - unlockslotview.center.x) - Math.atan2(point.y - unlockslotview.center.y, point.x - unlockslotview.center.x)) * 180D / 3.141592653589793D);
        // The difference of two atan2 values lies in (-360, 360). Java's % keeps the sign, so 270
        // folds to -90 and -200 to 160.
        f = f % 360F;
        if (f > 180F)
            f -= 360F;
        else
        if (f < -180F)
            f += 360F;
        return f;
    }

    // Snaps the knob to 180 degrees inside the unlock zone and shows the open state
    static float updateLockState(UnlockSlotView unlockslotview, float f)
    {
        // computeRotation never returns more than 180, so only clockwise sweeps of 140 to 180
        // degrees qualify. A sweep of -150 stays closed.
        if (f >= 140F && f <= 220F)
        {
            // Snapping to the exact literal 180 is what the == 180F checks elsewhere depend on.
            f = 180F;
            unlockslotview.knob.setImageResource(R.drawable.unlock_open);
            // rewardCount makes the notification fire once per entry into the zone. Leaving the
            // zone resets it.
            if (ScreenConfig.vibrate && unlockslotview.rewardCount == 0)
            {
                ActionLauncher.playFeedback(unlockslotview.getContext());
                unlockslotview.rewardCount = 1 + unlockslotview.rewardCount;
            }
        } else
        {
            // rotation still holds the previous angle here. The caller calls setSlot again after
            // storing the new value.
            unlockslotview.setSlot(unlockslotview.slot);
            unlockslotview.knob.setImageResource(R.drawable.unlock_close);
            unlockslotview.rewardCount = 0;
        }
        return f;
    }

    static void completeSlide(UnlockSlotView unlockslotview)
    {
        // The action runs only if the finger lifts while snapped open. The knob is reset either
        // way.
        if (unlockslotview.rotation == 180F)
        {
            switch (unlockslotview.slot)
            {
            case 0:
                ActionLauncher.launch(unlockslotview.getContext(), "camera", (Intent) null);
                break;

            case 1:
                ActionLauncher.launch(unlockslotview.getContext(), "sms", (Intent) null);
                break;

            case 2:
                ActionLauncher.launch(unlockslotview.getContext(), "phone", (Intent) null);
                break;

            // Unknown slot values launch nothing.
            default:
                break;
            }
        }
        unlockslotview.rotation = 0.0F;
        unlockslotview.knob.setImageResource(R.drawable.unlock_close);
        unlockslotview.setSlot(unlockslotview.slot);
    }

    public UnlockSlotView(UnlockPanelView unlockpanelview, Context context)
    {
        super(context);
        panel = unlockpanelview;
        center = new Point(0, 0);
        downPoint = new Point(0, 0);
        movePoint = new Point(0, 0);
        rotation = 0.0F;
        rewardCount = 0;
        touchListener = new SlotTouchListener(this);
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.unlock_camera);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ScaleUtil.scaleWidth(51), ScaleUtil.scaleWidth(51), 49);
        layoutparams.topMargin = ScaleUtil.scaleHeight(60);
        addView(icon, layoutparams);
        badgeText = new TextView(getContext());
        badgeText.setBackgroundResource(R.drawable.sms_number);
        badgeText.setTextColor(-1);
        badgeText.setTypeface(ThemeContainer.fontTypeface, 1);
        badgeText.setGravity(17);
        badgeText.setTextSize(0, ScaleUtil.scaleWidth(20));
        layoutparams = new android.widget.FrameLayout.LayoutParams(ScaleUtil.scaleWidth(30), ScaleUtil.scaleWidth(30), 49);
        layoutparams.leftMargin = ScaleUtil.scaleWidth(35);
        layoutparams.topMargin = ScaleUtil.scaleWidth(45);
        // Starts GONE (8). updateBadge later switches between VISIBLE and INVISIBLE.
        badgeText.setVisibility(8);
        badgeText.setOnClickListener(this);
        addView(badgeText, layoutparams);
        knob = new RotatingImageView(this, getContext());
        knob.setImageResource(R.drawable.unlock_close);
        int i = ScaleUtil.scaleHeight(224);
        int j = ScaleUtil.scaleHeight(226);
        layoutparams = new android.widget.FrameLayout.LayoutParams(i, j, 49);
        layoutparams.topMargin = ScaleUtil.scaleHeight(115);
        addView(knob, layoutparams);
        // center is half the knob's size, matching the knob-relative coordinates of its touch
        // events.
        i /= 2;
        j /= 2;
        center.set(i, j);
        knob.setOnTouchListener(touchListener);
    }

    /**
     * The highlighted icon is used only while rotation is exactly 180. Unknown slot values keep
     * the current icon but are still stored.
     */
    public final void setSlot(int i)
    {
        switch (i)
        {
        case 0:
            if (rotation == 180F)
                icon.setImageResource(R.drawable.unlock_camera);
            else
                icon.setImageResource(R.drawable.unlock_camera_icon);
            break;

        case 1:
            if (rotation == 180F)
                icon.setImageResource(R.drawable.unlock_sms);
            else
                icon.setImageResource(R.drawable.unlock_sms_icon);
            break;

        case 2:
            if (rotation == 180F)
                icon.setImageResource(R.drawable.unlock_phone);
            else
                icon.setImageResource(R.drawable.unlock_phone_icon);
            break;
        }
        slot = i;
        updateBadge();
    }

    @Override
    public final void applyBundle(Bundle bundle)
    {
        if (bundle == null)
            return;
        // Only types "call" and "sms" act. Other types are ignored.
        String s = bundle.getString("type");
        if (s.equals("call"))
        {
            updateBadge();
            panel.callBadge.refresh();
        } else
        if (s.equals("sms"))
        {
            updateBadge();
            panel.smsBadge.refresh();
            return;
        }
    }

    private void updateBadge()
    {
        // Slot 2 shows callCount and slot 1 shows smsCount as the badge number, e.g. 3 shows
        // "3". Zero or less hides the badge.
        if (slot == 2 && ScreenConfig.callCount > 0)
        {
            badgeText.setText((new StringBuilder()).append("").append(ScreenConfig.callCount).toString());
            badgeText.setVisibility(0);
        } else
        if (slot == 1 && ScreenConfig.smsCount > 0)
        {
            badgeText.setText((new StringBuilder()).append("").append(ScreenConfig.smsCount).toString());
            badgeText.setVisibility(0);
            return;
        } else
        {
            badgeText.setVisibility(4);
            return;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks are ignored while a fade runs, so fades never overlap.
        if (panel.animating)
        {
            Log.e("ddd", "sIsPlaying");
            return;
        }
        if (slot == 1 && panel.smsBadge != null)
        {
            Log.e("ddd", "mType == 1");
            // Opening one popup first hides the other without animation.
            panel.callBadge.clearAnimation();
            panel.callBadge.setVisibility(4);
            if (panel.smsBadge.isShown())
            {
                animateFade(panel.smsBadge, 1.0F, 0.0F);
                return;
            } else
            {
                animateFade(panel.smsBadge, 0.0F, 1.0F);
                return;
            }
        }
        if (slot == 2 && panel.callBadge != null)
        {
            Log.e("ddd", "mType == 2");
            panel.smsBadge.clearAnimation();
            panel.smsBadge.setVisibility(4);
            if (panel.callBadge.isShown())
            {
                animateFade(panel.callBadge, 1.0F, 0.0F);
                return;
            } else
            {
                animateFade(panel.callBadge, 0.0F, 1.0F);
                return;
            }
        } else
        {
            return;
        }
    }

    /**
     * (int) of the target alpha, 0 or 1, tells the listener whether the view ends INVISIBLE or
     * VISIBLE.
     */
    private void animateFade(View view, float f, float f1)
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(f, f1);
        alphaanimation.setInterpolator(new LinearInterpolator());
        // 200 ms.
        alphaanimation.setDuration(0xc8L);
        view.startAnimation(alphaanimation);
        // Made VISIBLE so a fade-in from alpha 0 can be seen.
        view.setVisibility(0);
        alphaanimation.setAnimationListener(new SlotAnimationListener(this, view, (int)f1));
    }

    /**
     * Returns the knob to closed at 0 degrees and restores the plain icon.
     */
    @Override
    public final void onRefresh()
    {
        rotation = 0.0F;
        knob.setImageResource(R.drawable.unlock_close);
        setSlot(slot);
        invalidate();
    }

    int rewardCount;
    Point center;
    Point downPoint;
    ImageView knob;
    Point movePoint;
    float rotation;
    private View.OnTouchListener touchListener;
    private ImageView icon;
    private TextView badgeText;
    final UnlockPanelView panel;
    int slot;
}
