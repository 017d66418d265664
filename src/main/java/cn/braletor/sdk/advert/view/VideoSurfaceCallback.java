/*
 * Ties AdVideoView's player to the lifetime of its surface. On creation it stores the holder, sets
 * it as the player's display and keeps the screen on during playback. On destruction it clears the
 * holder and pauses the player, and both steps skip a null player.
 */
package cn.braletor.sdk.advert.view;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final AdVideoView videoView;

    VideoSurfaceCallback(AdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaPlayer != null) {
            this.videoView.mediaPlayer.pause();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.videoView.surfaceHolder = holder;
        if (this.videoView.mediaPlayer != null) {
            this.videoView.mediaPlayer.setDisplay(this.videoView.surfaceHolder);
            this.videoView.mediaPlayer.setScreenOnWhilePlaying(true);
            this.videoView.surfaceHolder.setKeepScreenOn(true);
        }

    }
}
