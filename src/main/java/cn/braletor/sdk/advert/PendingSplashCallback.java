/*
 * After initialization succeeds, replays the splash refresh that requestSplashAd deferred, then
 * resets the saved id so that the refresh runs only once. A failed init is ignored.
 */
package cn.braletor.sdk.advert;

import android.text.TextUtils;

import cn.braletor.sdk.advert.Listener.InitCallback;

class PendingSplashCallback implements InitCallback {
    final AdPresenter presenter;

    PendingSplashCallback(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInitSuccess() {
        if (!TextUtils.isEmpty(presenter.pendingSplashUrl)) {
            presenter.checkSplashUpdate(presenter.pendingSplashUrl);
            presenter.pendingSplashUrl = "";
        }
    }

    @Override
    public void onInitFailed() {

    }
}
