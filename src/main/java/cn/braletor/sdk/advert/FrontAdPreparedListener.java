/*
 * Starts a front ad video once its player is prepared, unless the sequence has already finished.
 * onAdStart and the container are shown on every prepare, but the countdown is created only on the
 * first, so later source switches keep the running countdown.
 */
package cn.braletor.sdk.advert;

import android.media.MediaPlayer;
import android.view.View;

class FrontAdPreparedListener implements MediaPlayer.OnPreparedListener {
    final FrontAdRequestListener outer;

    FrontAdPreparedListener(FrontAdRequestListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (outer.presenter.adIdle) {
            return;
        }
        outer.presenter.adCallback.onAdStart();//开始广告
        outer.presenter.adContainer.setVisibility(View.VISIBLE);

        mp.start();

        if (outer.presenter.countDownView == null) {
            outer.presenter.showSplashCountdown(outer.context, outer.presenter.totalDuration);
        }
    }
}
