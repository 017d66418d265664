package cn.braletor.sdk.advert.Listener;

import java.util.List;

import cn.braletor.sdk.advert.bean.AdInfoBean;

/**
 * Result of an ad-list request. The list may be null when the reply had no data.
 */
public interface AdListListener {

    void onAdLoaded(List<AdInfoBean> list);

    void onAdFailed(int code);
}
