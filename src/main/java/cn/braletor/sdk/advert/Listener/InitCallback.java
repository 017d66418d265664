package cn.braletor.sdk.advert.Listener;

/**
 * Result of one SDK init step (city code, terminal registration).
 */
public interface InitCallback {

    void onInitSuccess();

    void onInitFailed();
}
