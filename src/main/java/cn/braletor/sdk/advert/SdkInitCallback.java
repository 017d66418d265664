/*
 * Completes initialization for both startup requests. Success counts only once city code and auth
 * token are both non-empty. It then replaces the presenter's tracker, sets AdConfig.initComplete
 * and notifies the wrapped callback; failures are logged and passed on unchanged.
 */
package cn.braletor.sdk.advert;

import android.text.TextUtils;

import cn.braletor.sdk.advert.Listener.InitCallback;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.config.AdConfig;

class SdkInitCallback implements InitCallback {
    final AdPresenter presenter;
    final InitCallback callback;

    SdkInitCallback(AdPresenter presenter, InitCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onInitSuccess() {
        if (!TextUtils.isEmpty(AdConfig.cityCode) && !TextUtils.isEmpty(AdConfig.authToken)) {
            AdLog.debug("cibnad init success");
            if (presenter.adTracker != null) {
                presenter.adTracker = null;
            }
            presenter.adTracker = new AdMonitorReporter();
            AdConfig.initComplete = true;
            if (callback != null) {
                callback.onInitSuccess();
            }
        }
    }

    @Override
    public void onInitFailed() {
        AdLog.debug("cibnad init error");
        if (callback != null) {
            callback.onInitFailed();
        }
    }
}
