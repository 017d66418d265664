/*
 * Countdown over a whole front ad sequence that turns its timing events into presenter calls. The
 * end calls finishAd, and each segment change calls playNextVideo. Each progress mark reports the
 * ad at the given index of presenter.adList to the presenter's tracker.
 */
package cn.braletor.sdk.advert;

import android.content.Context;

import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.view.AdCountdownView;

class SplashCountdown extends AdCountdownView {
    final AdPresenter presenter;

    SplashCountdown(AdPresenter presenter, Context context, long totalTime, long timeInterval) {
        super(context, totalTime, timeInterval);
        this.presenter = presenter;
    }

    @Override
    public void onCountdownFinished() {
        AdLog.debug("countdown onFinish: ");
        presenter.finishAd();
    }


    @Override
    public void onSegmentChanged(int index) {
        AdLog.debug("onSwitch: 切换广告素材");
        presenter.playNextVideo();
    }

    @Override
    public void onQuarterReached(int index) {
        presenter.adTracker.reportThirdQuarter(presenter.adList.get(index));
    }

    @Override
    public void onHalfReached(int index) {
        presenter.adTracker.reportMidpoint(presenter.adList.get(index));
    }

    @Override
    public void onThreeQuartersReached(int index) {
        presenter.adTracker.reportFirstQuarter(presenter.adList.get(index));
    }
}
