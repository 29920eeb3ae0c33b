/*
 * One rotary unlock slot: an action icon, an unread-count badge and a knob the user turns by
 * dragging. SlotTouchListener feeds drag points to computeRotation and updateLockState, and
 * RotatingImageView draws the knob at the rotation field. On release, completeSlide launches the
 * slot's action through ActionLauncher if the knob was snapped at 180 degrees. The badge also
 * works as a button that fades the panel's message or call popup in and out. applyBundle refreshes
 * the badge and popups when a call or message update arrives.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.util.ActionLauncher;

final class UnlockSlotView extends FrameLayout
    implements View.OnClickListener, BundleReceiver, Tickable
{

    // Angle in degrees swept between the two points around the knob centre, kept within [-180, 180]
    static float computeRotation(UnlockSlotView unlockslotview, Point down, Point move)
    {
        // atan2 of each point, taken relative to the knob centre, gives its angle in radians. The
        // difference, in degrees, lies strictly between -360 and 360 and is then wrapped: down at
        // 170 and move at -170 give -340, which becomes 20. With y pointing down on screen, a
        // positive angle is clockwise, the same sense canvas.rotate uses.
        float angle = (float)((Math.atan2(move.y - unlockslotview.center.y, move.x - unlockslotview.center.x) - Math.atan2(down.y - unlockslotview.center.y, down.x - unlockslotview.center.x)) * 180D / Math.PI);
        angle = angle % 360F;
        if (angle > 180F)
            angle -= 360F;
        else
        if (angle < -180F)
            angle += 360F;
        return angle;
    }

    // Snaps the knob to 180 degrees inside the unlock zone and shows the open state
    static float updateLockState(UnlockSlotView unlockslotview, float angle)
    {
        // The zone runs from 140 to 220 degrees. Any angle inside it is snapped to exactly 180,
        // the value that completeSlide, setSlot and RotatingImageView test for.
        if (angle >= 140F && angle <= 220F)
        {
            angle = 180F;
            unlockslotview.knob.setImageResource(R.drawable.unlock_open);
            // feedbackCount makes the vibration fire once per entry into the zone. Leaving the
            // zone resets it.
            if (ScreenConfig.vibrate && unlockslotview.feedbackCount == 0)
            {
                ActionLauncher.playFeedback(unlockslotview.getContext());
                unlockslotview.feedbackCount = 1 + unlockslotview.feedbackCount;
            }
        } else
        {
            // Outside the zone the icon and the knob go back to their closed images.
            unlockslotview.setSlot(unlockslotview.slot);
            unlockslotview.knob.setImageResource(R.drawable.unlock_close);
            unlockslotview.feedbackCount = 0;
        }
        return angle;
    }

    static void completeSlide(UnlockSlotView unlockslotview)
    {
        // Only a release with the knob snapped at 180 launches anything. The slot index picks
        // "camera", "sms" or "phone" for ActionLauncher.launch, and any other index launches
        // nothing.
        if (unlockslotview.rotation == 180F)
        {
            switch (unlockslotview.slot)
            {
            case 0:
                ActionLauncher.launch(unlockslotview.getContext(), "camera", null);
                break;

            case 1:
                ActionLauncher.launch(unlockslotview.getContext(), "sms", null);
                break;

            case 2:
                ActionLauncher.launch(unlockslotview.getContext(), "phone", null);
                break;

            default:
                break;
            }
        }
        // Whether or not anything launched, the knob returns to rest, and setSlot, now seeing
        // rotation 0, restores the closed icon. feedbackCount is left as it is; the first move
        // outside the zone on the next drag clears it.
        unlockslotview.rotation = 0.0F;
        unlockslotview.knob.setImageResource(R.drawable.unlock_close);
        unlockslotview.setSlot(unlockslotview.slot);
    }

    public UnlockSlotView(UnlockPanelView unlockpanelview, Context context)
    {
        super(context);
        panel = unlockpanelview;
        // center gets its real value below, once the knob size is known. The down and move points
        // are reused on every drag.
        center = new Point(0, 0);
        downPoint = new Point(0, 0);
        movePoint = new Point(0, 0);
        rotation = 0.0F;
        feedbackCount = 0;
        touchListener = new SlotTouchListener(this);
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.unlock_camera);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(51), ScaleUtil.scaleWidth(51), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.topMargin = ScaleUtil.scaleHeight(60);
        addView(icon, layoutparams);
        badgeText = new TextView(getContext());
        badgeText.setBackgroundResource(R.drawable.sms_number);
        badgeText.setTextColor(Color.WHITE);
        badgeText.setTypeface(ThemeContainer.fontTypeface, Typeface.BOLD);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(20));
        layoutparams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(30), ScaleUtil.scaleWidth(30), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.leftMargin = ScaleUtil.scaleWidth(35);
        layoutparams.topMargin = ScaleUtil.scaleWidth(45);
        // Starts GONE. updateBadge later switches between VISIBLE and INVISIBLE.
        badgeText.setVisibility(View.GONE);
        // The badge is the only view wired to onClick, so tapping the count is what toggles a
        // popup.
        badgeText.setOnClickListener(this);
        addView(badgeText, layoutparams);
        knob = new RotatingImageView(this, getContext());
        knob.setImageResource(R.drawable.unlock_close);
        int knobWidth = ScaleUtil.scaleHeight(224);
        int knobHeight = ScaleUtil.scaleHeight(226);
        layoutparams = new FrameLayout.LayoutParams(knobWidth, knobHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.topMargin = ScaleUtil.scaleHeight(115);
        addView(knob, layoutparams);
        // The knob centre is in knob-local coordinates, the same frame as the MotionEvent
        // positions SlotTouchListener receives, since it listens on the knob.
        center.set(knobWidth / 2, knobHeight / 2);
        knob.setOnTouchListener(touchListener);
    }

    public final void setSlot(int newSlot)
    {
        // Resource names without the _icon suffix are used while the knob sits at 180. An index
        // outside 0 to 2 leaves the icon unchanged but is still stored.
        switch (newSlot)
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
        slot = newSlot;
        // The badge follows the new slot, because which count it shows depends on the index.
        updateBadge();
    }

    @Override
    public final void applyBundle(Bundle bundle)
    {
        if (bundle == null)
            return;
        // Types other than call and sms change nothing, and a null bundle is ignored.
        String s = bundle.getString("type");
        if (s.equals("call"))
        {
            // Only the popup that matches the update type is refreshed.
            updateBadge();
            panel.callPopup.refresh();
        } else
        if (s.equals("sms"))
        {
            updateBadge();
            panel.smsPopup.refresh();
            return;
        }
    }

    private void updateBadge()
    {
        // Slot 2 shows callCount and slot 1 shows smsCount as the badge number, e.g. 3 shows
        // "3". Zero or less hides the badge.
        if (slot == 2 && ScreenConfig.callCount > 0)
        {
            badgeText.setText(String.valueOf(ScreenConfig.callCount));
            badgeText.setVisibility(View.VISIBLE);
        } else
        if (slot == 1 && ScreenConfig.smsCount > 0)
        {
            badgeText.setText(String.valueOf(ScreenConfig.smsCount));
            badgeText.setVisibility(View.VISIBLE);
            return;
        } else
        {
            badgeText.setVisibility(View.INVISIBLE);
            return;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks during a fade are dropped, so a popup cannot be toggled mid-animation.
        if (panel.animating)
        {
            Log.e("ddd", "sIsPlaying");
            return;
        }
        // Before the message popup is toggled, the call popup is hidden at once and its fade
        // cancelled, so the two do not overlap.
        if (slot == 1 && panel.smsPopup != null)
        {
            Log.e("ddd", "mType == 1");
            panel.callPopup.clearAnimation();
            panel.callPopup.setVisibility(View.INVISIBLE);
            // isShown is false while the view is INVISIBLE, so this toggles: a visible popup fades
            // out and a hidden one fades in.
            if (panel.smsPopup.isShown())
            {
                animateFade(panel.smsPopup, 1.0F, 0.0F);
                return;
            } else
            {
                animateFade(panel.smsPopup, 0.0F, 1.0F);
                return;
            }
        }
        if (slot == 2 && panel.callPopup != null)
        {
            Log.e("ddd", "mType == 2");
            panel.smsPopup.clearAnimation();
            panel.smsPopup.setVisibility(View.INVISIBLE);
            if (panel.callPopup.isShown())
            {
                animateFade(panel.callPopup, 1.0F, 0.0F);
                return;
            } else
            {
                animateFade(panel.callPopup, 0.0F, 1.0F);
                return;
            }
        } else
        {
            return;
        }
    }

    private void animateFade(View view, float fromAlpha, float toAlpha)
    {
        // The fade is linear over 200 ms. Setting VISIBLE right after starting lets a fade-in be
        // seen. On a fade-out the view stays visible until SlotAnimationListener hides it at the
        // end, using toAlpha cast to 0 or 1.
        AlphaAnimation alphaanimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaanimation.setInterpolator(new LinearInterpolator());
        alphaanimation.setDuration(200L);
        view.startAnimation(alphaanimation);
        view.setVisibility(View.VISIBLE);
        alphaanimation.setAnimationListener(new SlotAnimationListener(this, view, (int)toAlpha));
    }

    @Override
    public final void onRefresh()
    {
        // Same reset as the end of completeSlide, without launching anything: the knob goes back
        // to rest and the view redraws.
        rotation = 0.0F;
        knob.setImageResource(R.drawable.unlock_close);
        setSlot(slot);
        invalidate();
    }

    /**
     * Either 0 or 1, telling whether the vibration has already fired during the current visit to
     * the unlock zone.
     */
    int feedbackCount;
    Point center;
    Point downPoint;
    ImageView knob;
    Point movePoint;
    /**
     * Knob angle in degrees: the computeRotation result while dragging, 180 once snapped in the
     * zone, 0 at rest.
     */
    float rotation;
    private View.OnTouchListener touchListener;
    private ImageView icon;
    private TextView badgeText;
    final UnlockPanelView panel;
    /**
     * Index 0 is camera, 1 messages, 2 phone; it picks the icon, the badge count, the popup and
     * the launch action.
     */
    int slot;
}
