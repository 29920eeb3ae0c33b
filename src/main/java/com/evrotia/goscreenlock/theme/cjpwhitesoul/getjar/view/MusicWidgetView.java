package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicPlayerListener;

/**
 * Music control strip with a marquee title, a volume slider and prev/play/next buttons. Sizes come
 * from a 720-wide design, scaled to the screen.
 */
public final class MusicWidgetView extends FrameLayout
    implements android.view.View.OnClickListener, MusicPlayerListener, LifecycleListener
{

    public MusicWidgetView(Context context)
    {
        super(context);
        playing = false;
        setBackgroundResource(R.drawable.music_bg);
        // Gravity 49 is TOP|CENTER_HORIZONTAL, 53 is TOP|RIGHT and 81 is BOTTOM|CENTER_HORIZONTAL.
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ScaleUtil.scaleWidth(719), ScaleUtil.scaleWidth(192), 49);
        layoutparams.topMargin = ScaleUtil.scaleHeight(238);
        setLayoutParams(layoutparams);
        titleText = new MarqueeTextView(context);
        titleText.setMaxWidth(ScaleUtil.scaleWidth(500));
        android.widget.FrameLayout.LayoutParams layoutparams1;
        VolumeSlider volumeslider;
        com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter musiccontrolcenter;
        boolean flag;
        LinearLayout linearlayout;
        android.widget.FrameLayout.LayoutParams layoutparams3;
        titleText.setTextColor(0xff888888);
        titleText.setTypeface(ThemeContainer.fontTypeface);
        // Unit 0 is pixels, so the already-scaled size is not scaled again by density.
        titleText.setTextSize(0, ScaleUtil.scaleHeight(30));
        layoutparams1 = new android.widget.FrameLayout.LayoutParams(-2, -2, 49);
        layoutparams1.leftMargin = ScaleUtil.scaleWidth(85);
        layoutparams1.topMargin = ScaleUtil.scaleWidth(20);
        addView(titleText, layoutparams1);
        // musicCenter is still null here, so this call sets no text. The title first appears on
        // refreshTitle or refreshPlayState.
        updateTitle();
        volumeslider = new VolumeSlider(context);
        layoutparams1 = new android.widget.FrameLayout.LayoutParams(ScaleUtil.scaleWidth(560), -2, 53);
        layoutparams1.rightMargin = ScaleUtil.scaleWidth(25);
        layoutparams1.topMargin = ScaleUtil.scaleWidth(54);
        addView(volumeslider, layoutparams1);
        handler = new Handler();
        musiccontrolcenter = new MusicControlCenter();
        musicCenter = musiccontrolcenter;
        musicCenter.init(getContext());
        musicCenter.setListener(this);
        // Initial icon follows the player's reported state, not a default.
        flag = com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.isPlaying(getContext());
        playing = flag;
        prevButton = new ImageView(context);
        prevButton.setImageResource(R.drawable.music_before);
        // Multiplying before dividing keeps integer precision. On a 1080-wide screen this is 1080
        // * 66 / 720 = 99 px.
        prevParams = new android.widget.LinearLayout.LayoutParams(ScreenConfig.screenWidth * 66 / 720, ScreenConfig.screenWidth * 66 / 720);
        // 16 is CENTER_VERTICAL, so buttons of different heights line up.
        prevParams.gravity = 16;
        playButton = new ImageView(context);
        ImageView imageview = playButton;
        int i;
        if (playing)
            i = R.drawable.music_pause;
        else
            i = R.drawable.music_play;
        imageview.setImageResource(i);
        playParams = new android.widget.LinearLayout.LayoutParams(ScreenConfig.screenWidth * 70 / 720, ScreenConfig.screenWidth * 75 / 720);
        playParams.gravity = 16;
        playParams.leftMargin = ScreenConfig.screenWidth * 60 / 720;
        // Equal margins keep the play button centred between prev and next.
        playParams.rightMargin = playParams.leftMargin;
        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.music_next);
        nextParams = new android.widget.LinearLayout.LayoutParams(ScreenConfig.screenWidth * 66 / 720, ScreenConfig.screenWidth * 66 / 720);
        nextParams.gravity = 16;
        linearlayout = new LinearLayout(context);
        // 0 is HORIZONTAL. Gravity 1 centres the row horizontally.
        linearlayout.setOrientation(0);
        linearlayout.setGravity(1);
        linearlayout.addView(prevButton, prevParams);
        linearlayout.addView(playButton, playParams);
        linearlayout.addView(nextButton, nextParams);
        layoutparams3 = new android.widget.FrameLayout.LayoutParams(-1, -2, 81);
        layoutparams3.bottomMargin = ScaleUtil.scaleWidth(20);
        layoutparams3.leftMargin = ScaleUtil.scaleWidth(85);
        addView(linearlayout, layoutparams3);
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
        // While a refresh is pending, further presses post nothing. The delay therefore counts
        // from the first press of a burst.
        if (!scheduled)
        {
            scheduled = true;
            // One task is created lazily and reused for every post.
            if (hideTask == null)
                hideTask = new HideMusicTask(this);
            handler.postDelayed(hideTask, 4000L);
        }
    }

    /**
     * Re-reads the player so the icon shows what the player reports, correcting the icon set
     * optimistically in onClick.
     */
    public final void refreshPlayState()
    {
        boolean flag = com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.isPlaying(getContext());
        playing = flag;
        ImageView imageview = playButton;
        int i;
        if (playing)
            i = R.drawable.music_pause;
        else
            i = R.drawable.music_play;
        imageview.setImageResource(i);
        updateTitle();
    }

    private void updateTitle()
    {
        String s;
        try
        {
            // The title is replaced only when a track name exists. Otherwise the previous text
            // stays.
            if (musicCenter != null && musicCenter.getMusicInfo() != null && musicCenter.getMusicInfo().getTrackName() != null)
            {
                s = musicCenter.getMusicInfo().getTrackName();
                // Track "Song" with artist "Band" gives "Song-Band". A null or empty artist leaves
                // the track name alone.
                if (musicCenter.getMusicInfo().getArtist() != null && musicCenter.getMusicInfo().getArtist().length() > 0)
                    s = (new StringBuilder()).append(s).append("-").append(musicCenter.getMusicInfo().getArtist()).toString();
                Log.e("ddd", s);
                if (titleText != null)
                    titleText.setText(s);
            }
        }
        catch (Exception exception)
        {
            // Any failure while reading music info leaves the title unchanged.
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view)
    {
        if (view == prevButton)
        {
            com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.playPrevious(getContext());
            scheduleHide();
        } else
        if (view == playButton)
        {
            // Playback is re-read before toggling, so the choice follows the player rather than
            // the cached flag.
            boolean flag = com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.isPlaying(getContext());
            playing = flag;
            if (playing)
            {
                com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.pause(getContext());
                // The icon shows the requested state at once. scheduleHide later re-syncs it with
                // the player.
                playButton.setImageResource(R.drawable.music_play);
            } else
            {
                com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.play(getContext());
                playButton.setImageResource(R.drawable.music_pause);
            }
            scheduleHide();
        } else
        if (view == nextButton)
        {
            com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.music.MusicControlCenter.playNext(getContext());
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
    private boolean playing;
    private ImageView prevButton;
    private android.widget.LinearLayout.LayoutParams prevParams;
    private ImageView playButton;
    private android.widget.LinearLayout.LayoutParams playParams;
    private ImageView nextButton;
    private android.widget.LinearLayout.LayoutParams nextParams;
    private Handler handler;
    private HideMusicTask hideTask;
    /**
     * Package-visible so HideMusicTask can clear it after the delayed refresh.
     */
    boolean scheduled;


}
