/*
 * Once the video finishes preparing, reports onAdStart to the callback, if one is set, and then
 * starts playback.
 */
package cn.braletor.sdk.advert.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final AdView adView;

    VideoPreparedListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (this.adView.callback != null) {
            this.adView.callback.onAdStart();
        }

        mp.start();
    }
}
