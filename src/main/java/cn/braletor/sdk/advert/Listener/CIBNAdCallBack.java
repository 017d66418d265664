package cn.braletor.sdk.advert.Listener;

/**
 * Ad lifecycle callback of splash, front and pause ads. onError gets 301 for a missing layout.
 */
public interface CIBNAdCallBack {

    void onAdPrepared();

    void onAdStart();

    void onAdFinish();

    void onError(int code);

    void onClick(String url);
}
