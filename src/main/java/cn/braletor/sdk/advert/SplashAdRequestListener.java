/*
 * Receives the splash list and submits the caching to ThreadExecutor as a SplashAdUpdateTask,
 * instead of doing it inside the callback. A failure only logs, leaving the cached splash
 * resources as they were.
 */
package cn.braletor.sdk.advert;

import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.net.ThreadExecutor;

import java.util.List;

class SplashAdRequestListener implements AdListListener {
    final AdPresenter presenter;

    SplashAdRequestListener(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdLoaded(List<AdInfoBean> adInfoBeans) {
        ThreadExecutor.getInstance().execute(new SplashAdUpdateTask(this, adInfoBeans));
    }

    @Override
    public void onAdFailed(int errorCode) {
        AdLog.error("------requestAdSplash : onAdFailed ------");
    }
}
