/*
 * Maps playback listener callbacks onto an AdMonitorReporter, one call per event. Click, start,
 * first quarter, midpoint, third quarter and per-ad end each pass the AdInfoBean through.
 * onFinish, which carries no ad, releases the reporter.
 */
package cn.braletor.sdk.advert.resource;

import cn.braletor.sdk.advert.AdMonitorReporter;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.splash.AdProgressListener;

class AdEventReporter implements AdProgressListener {
    final SplashResourceProvider owner;
    final AdMonitorReporter reporter;

    AdEventReporter(SplashResourceProvider owner, AdMonitorReporter reporter) {
        this.owner = owner;
        this.reporter = reporter;
    }

    @Override
    public void onClick(AdInfoBean adInfoBean) {
        reporter.reportClick(adInfoBean);
    }

    @Override
    public void onStart(AdInfoBean adInfoBean) {
        // The second argument is always the literal "1".
        reporter.reportStart(adInfoBean,"1");
    }

    @Override
    public void onEnd(AdInfoBean adInfoBean) {
        reporter.reportFinish(adInfoBean);
    }

    @Override
    public void onFinish() {
        // In the presenter's flow this comes after the last per-ad event: after the final end
        // report when the countdown expires, and after the click report on a click.
        reporter.release();
    }

    @Override
    public void onQuarter(AdInfoBean adInfoBean) {
        reporter.reportFirstQuarter(adInfoBean);
    }

    @Override
    public void onHalf(AdInfoBean adInfoBean) {
        reporter.reportMidpoint(adInfoBean);
    }

    @Override
    public void onThreeQuarter(AdInfoBean adInfoBean) {
        reporter.reportThirdQuarter(adInfoBean);
    }
}
