/*
 * Volume row made of a SliderView bar and a speaker icon in a FrameLayout, with its geometry
 * scaled from a 720-pixel-wide reference to ScreenConfig.screenWidth. onRefresh reads the music
 * stream volume, moves the point where trackRect and thumbRect meet, and invalidates the bar. The
 * static setVolume writes a fraction back to that stream. release recycles the thumb bitmap when
 * the engine is destroyed.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.bitmap.BitmapLoader;

/**
* 音量控件：调节音量
 */
public final class VolumeSlider extends FrameLayout implements Releasable, Tickable {
    
    Paint paint = new Paint();

    private int currentVolume;
    private RectF trackRect = new RectF();
    int doubleGap;
    RectF thumbRect = new RectF();
    /**
     * These initializers read ScreenConfig.screenWidth when the view is built, so updateScreenSize
     * must run first for the sizes to fit the screen. For example, at 1080 pixels wide gapSize is
     * 18 and trackLength is 645.
     */
    int gapSize = ( ScreenConfig.screenWidth * 12) / 720;
    int thumbSize;
    int trackLength = ( ScreenConfig.screenWidth * 430) / 720 ;
    int strokeWidth;
    Bitmap iconBitmap;
    int thumbX = gapSize * 2;
    AudioManager audioManager;
    int maxVolume;
    private int barHeight;
    private int trackWidth =  ( ScreenConfig.screenWidth * 500) / 720;
    private ImageView volumeBar;    

    /**
     * 按比例(0~1)设置媒体音量
     */
    static void setVolume(VolumeSlider slider, float fraction) {
        // Rounds to the nearest step: a maximum of 15 and a fraction of 0.5 give 7.5 + 0.5, which
        // truncates to 8. Flags 0 shows no system volume UI.
        slider.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (slider.maxVolume * fraction + 0.5F), 0);
    }

    public VolumeSlider(Context context) {
        super(context);

        thumbSize = ( ScreenConfig.screenWidth * 44) / 720;
        barHeight = thumbSize;
        strokeWidth = ( ScreenConfig.screenWidth * 12) / 720;
        doubleGap = gapSize * 2;
        
        iconBitmap = BitmapLoader.load(getResources(), thumbSize);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);     
                  

        // The track spans doubleGap to doubleGap + trackLength and is centred vertically in a bar
        // as tall as the thumb.
        trackRect.set(doubleGap,
                (barHeight - strokeWidth) / 2,
                doubleGap + trackLength,
                (barHeight + strokeWidth) / 2);
        thumbRect.set(doubleGap-ScaleUtil.scaleWidth(8),
        		(barHeight - strokeWidth) / 2,
                doubleGap + trackLength,
                (barHeight + strokeWidth) / 2);
        

        volumeBar = new SliderView(this,getContext());
        volumeBar.setWillNotDraw(false);        
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(trackWidth, barHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        barParams.leftMargin = ScaleUtil.scaleWidth(48);
        addView(volumeBar, barParams);
        
        ImageView volumeIcon = new ImageView(getContext());
        volumeIcon.setImageResource(R.drawable.music_sound);        
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(32), ScaleUtil.scaleWidth(29), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        iconParams.rightMargin = ScaleUtil.scaleWidth(5);
        addView(volumeIcon, iconParams);

    }

    @Override
    public void onRefresh() {
        updateVolume();
        volumeBar.invalidate();
    }

    void updateVolume() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Example: with doubleGap 24, trackLength 430 and volume 5 of 15, integer division gives
        // 2150 / 15 = 143, so thumbX is 167.
        thumbX = doubleGap + (trackLength * currentVolume / maxVolume);      

        // The remaining track starts at the thumb and the filled part ends there, so the two
        // rectangles meet at thumbX.
        trackRect.left = thumbX;
        thumbRect.right = thumbX;  
      
    }  
    

    @Override
    public void release() {
        if (iconBitmap != null) {
            if (!iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
            // Cleared after recycling, so repeated release calls do nothing.
            iconBitmap = null;
        }
    }
}
