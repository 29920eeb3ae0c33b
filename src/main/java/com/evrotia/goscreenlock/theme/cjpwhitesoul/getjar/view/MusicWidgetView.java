/*
 * Builds the lock-screen music card: a scrolling track title, a volume slider, and a row of
 * previous, play/pause and next buttons. A button press calls the static MusicControlCenter
 * controls, changes the play icon at once, and then goes through scheduleHide to post a
 * HideMusicTask. Four seconds later that task calls refreshPlayState to read the real state again
 * and clears scheduled. The MusicControlCenter instance has this view as its listener, so it can
 * call refreshTitle. The lifecycle callbacks pause and resume the title's marquee.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicPlayerListener;

public final class MusicWidgetView extends FrameLayout
    implements View.OnClickListener, MusicPlayerListener, LifecycleListener
{

    /**
     * Every size goes through ScaleUtil or ScreenConfig.screenWidth, so the card keeps its
     * proportions across screens. The play state is read once here so the play button starts with
     * the matching icon.
     */
    public MusicWidgetView(Context context)
    {
        super(context);
        playing = false;
        setBackgroundResource(R.drawable.music_bg);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(719), ScaleUtil.scaleWidth(192), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.topMargin = ScaleUtil.scaleHeight(238);
        setLayoutParams(layoutparams);
        titleText = new MarqueeTextView(context);
        titleText.setMaxWidth(ScaleUtil.scaleWidth(500));
        titleText.setTextColor(0xff888888);
        titleText.setTypeface(ThemeContainer.fontTypeface);
        // Pixels, so the already-scaled size is not scaled again by density.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleHeight(30));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleParams.leftMargin = ScaleUtil.scaleWidth(85);
        titleParams.topMargin = ScaleUtil.scaleWidth(20);
        addView(titleText, titleParams);
        updateTitle();
        VolumeSlider volumeslider = new VolumeSlider(context);
        FrameLayout.LayoutParams sliderParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(560), LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        sliderParams.rightMargin = ScaleUtil.scaleWidth(25);
        sliderParams.topMargin = ScaleUtil.scaleWidth(54);
        addView(volumeslider, sliderParams);
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // hideTask later runs on that same thread.
        handler = new Handler();
        musicCenter = new MusicControlCenter();
        musicCenter.init(getContext());
        // Registering this view as listener is what lets MusicControlCenter call back into
        // refreshTitle.
        musicCenter.setListener(this);
        playing = MusicControlCenter.isPlaying(getContext());
        prevButton = new ImageView(context);
        prevButton.setImageResource(R.drawable.music_before);
        // Button sizes are a share of the screen width on a 720-wide reference. Multiplying before
        // dividing keeps integer precision: a 1080 px screen gives 1080*66/720 = 99 px.
        prevParams = new LinearLayout.LayoutParams(ScreenConfig.screenWidth * 66 / 720, ScreenConfig.screenWidth * 66 / 720);
        // Centred vertically, so buttons of different heights line up.
        prevParams.gravity = Gravity.CENTER_VERTICAL;
        playButton = new ImageView(context);
        playButton.setImageResource(playing ? R.drawable.music_pause : R.drawable.music_play);
        playParams = new LinearLayout.LayoutParams(ScreenConfig.screenWidth * 70 / 720, ScreenConfig.screenWidth * 75 / 720);
        playParams.gravity = Gravity.CENTER_VERTICAL;
        playParams.leftMargin = ScreenConfig.screenWidth * 60 / 720;
        // Equal margins on both sides keep the play button centred between the two 66-unit side
        // buttons.
        playParams.rightMargin = playParams.leftMargin;
        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.music_next);
        nextParams = new LinearLayout.LayoutParams(ScreenConfig.screenWidth * 66 / 720, ScreenConfig.screenWidth * 66 / 720);
        nextParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.addView(prevButton, prevParams);
        linearlayout.addView(playButton, playParams);
        linearlayout.addView(nextButton, nextParams);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = ScaleUtil.scaleWidth(20);
        rowParams.leftMargin = ScaleUtil.scaleWidth(85);
        addView(linearlayout, rowParams);
        // All three buttons share this view as click listener, and onClick tells them apart by
        // identity.
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public final void refreshTitle()
    {
        updateTitle();
    }

    // Refreshes the play state once, 4 seconds after the last button press
    private void scheduleHide()
    {
        // While scheduled is true, further presses post nothing. The refresh therefore comes four
        // seconds after the press that posted it, and HideMusicTask clears the flag when it runs.
        if (!scheduled)
        {
            scheduled = true;
            // hideTask is created on first use and reused for every later post.
            if (hideTask == null)
                hideTask = new HideMusicTask(this);
            handler.postDelayed(hideTask, 4000L);
        }
    }

    /**
     * Called from HideMusicTask. It replaces the icon that onClick guessed with the state
     * MusicControlCenter reports now, and updates the title.
     */
    public final void refreshPlayState()
    {
        playing = MusicControlCenter.isPlaying(getContext());
        playButton.setImageResource(playing ? R.drawable.music_pause : R.drawable.music_play);
        updateTitle();
    }

    private void updateTitle()
    {
        String title;
        try
        {
            // Each link in the chain is null-checked, and with no track name the title keeps its
            // old text. Track "Song" with artist "Band" gives "Song-Band"; a null or empty artist
            // gives just "Song".
            if (musicCenter != null && musicCenter.getMusicInfo() != null && musicCenter.getMusicInfo().getTrackName() != null)
            {
                title = musicCenter.getMusicInfo().getTrackName();
                if (musicCenter.getMusicInfo().getArtist() != null && musicCenter.getMusicInfo().getArtist().length() > 0)
                    title = title + "-" + musicCenter.getMusicInfo().getArtist();
                Log.e("ddd", title);
                if (titleText != null)
                    titleText.setText(title);
            }
        }
        catch (Exception exception)
        {
            // Failures while reading the music info are printed and swallowed, which leaves the
            // title as it was.
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view)
    {
        if (view == prevButton)
        {
            MusicControlCenter.playPrevious(getContext());
            scheduleHide();
        } else
        if (view == playButton)
        {
            // The state is read again rather than taken from playing, so the toggle follows the
            // player even if playback changed outside this view.
            playing = MusicControlCenter.isPlaying(getContext());
            if (playing)
            {
                MusicControlCenter.pause(getContext());
                // The icon switches immediately. The delayed refreshPlayState later sets it again
                // from the state the player reports.
                playButton.setImageResource(R.drawable.music_play);
            } else
            {
                MusicControlCenter.play(getContext());
                playButton.setImageResource(R.drawable.music_pause);
            }
            scheduleHide();
        } else
        if (view == nextButton)
        {
            MusicControlCenter.playNext(getContext());
            scheduleHide();
        }
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onResume()
    {
        // The title's marquee follows the lifecycle; onStart and onDestroy need no work here.
        if (titleText != null)
            titleText.onResume();
    }

    @Override
    public final void onPause()
    {
        if (titleText != null)
            titleText.onPause();
    }

    @Override
    public final void onDestroy()
    {
    }

    private MarqueeTextView titleText;
    private MusicControlCenter musicCenter;
    /**
     * Last known play state, written in the constructor, in refreshPlayState and on play-button
     * presses.
     */
    private boolean playing;
    private ImageView prevButton;
    private LinearLayout.LayoutParams prevParams;
    private ImageView playButton;
    private LinearLayout.LayoutParams playParams;
    private ImageView nextButton;
    private LinearLayout.LayoutParams nextParams;
    private Handler handler;
    private HideMusicTask hideTask;
    /**
     * Package-private because HideMusicTask clears it. True from the moment a refresh is posted
     * until it runs.
     */
    boolean scheduled;


}
