/*
 * Passes a splash list to cacheSplashAds; a null or empty list clears the cached resources.
 */
package cn.braletor.sdk.advert;

import java.util.List;

class SplashAdUpdateTask implements Runnable {
    final SplashAdRequestListener outer;
    final List ads;

    SplashAdUpdateTask(SplashAdRequestListener outer, List ads) {
        this.outer = outer;
        this.ads = ads;
    }

    @Override
    public void run() {
        outer.presenter.cacheSplashAds(ads);
    }
}
