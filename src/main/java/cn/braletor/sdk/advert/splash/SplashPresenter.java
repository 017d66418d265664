/*
 * Entry points for the splash screen: start showing ads, and handle a click.
 */
package cn.braletor.sdk.advert.splash;

/**
 * 开屏展示逻辑控制
 *
 */
public interface SplashPresenter {
    void showAd();
    void clickAd();
}
