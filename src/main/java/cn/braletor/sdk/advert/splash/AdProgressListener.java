/*
 * Callbacks for one splash playback. Per-ad start, the quarter points, end and click each carry
 * the ad, and onFinish marks the whole sequence done.
 */
package cn.braletor.sdk.advert.splash;

import cn.braletor.sdk.advert.bean.AdInfoBean;

/**
 * 广告的进度监听器
 *
 */
public interface AdProgressListener {
    void onStart(AdInfoBean adInfoBean);
    void onEnd(AdInfoBean adInfoBean);
    void onClick(AdInfoBean adInfoBean);
    void onQuarter(AdInfoBean adInfoBean);//第一个1/4广告观看见完成
    void onHalf(AdInfoBean adInfoBean);//中点广告观看时间见完成
    void onThreeQuarter(AdInfoBean adInfoBean);//3/4广告观看时间见完成

    void onFinish();
}
