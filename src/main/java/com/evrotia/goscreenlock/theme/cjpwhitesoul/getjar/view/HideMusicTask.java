/*
 * Runnable that MusicWidgetView.scheduleHide posts with a delay. When it runs, it refreshes the
 * widget's play state and then clears scheduled, so the next button press can post it again.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

final class HideMusicTask
    implements Runnable
{

    HideMusicTask(MusicWidgetView musicwidgetview)
    {
        super();
        owner = musicwidgetview;
    }

    @Override
    public final void run()
    {
        owner.refreshPlayState();
        owner.scheduled = false;
    }

    final MusicWidgetView owner;
}
