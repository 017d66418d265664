/*
 * Operations the presenter calls on the splash screen: switch between video and image display,
 * show content and the countdown text, toggle the link button, open a link and close the splash.
 */
package cn.braletor.sdk.advert.splash;

import android.graphics.Bitmap;

/**
 * Splash页面要实现的功能接口
 *
 */
public interface SplashView {

    void showCountdown(String countdownTxt);

    void showVideoView();

    void playVideo(String localPath);

    void showImageView();

    void showImage(Bitmap bitmap);

    void finishSplash();

    void openLink(String url);

    void resetView();

    void showLinkButton();

    void hideLinkButton();
}
