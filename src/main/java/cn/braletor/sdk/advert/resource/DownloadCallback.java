/*
 * Receives FileDownloader results for one splash ad. A failure is only logged. A success hands the
 * ad, now carrying its download path, to the owning SplashResourceProvider, so the stored JSON
 * marks it as downloaded.
 */
package cn.braletor.sdk.advert.resource;

import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.utils.FileDownloader;

class DownloadCallback implements FileDownloader.IDLListener {
    final SplashResourceProvider owner;

    DownloadCallback(SplashResourceProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AdInfoBean adInfo) {
        AdLog.log("loadFile--onError");
    }

    @Override
    public void onFinish(AdInfoBean adInfo) {
        AdLog.log(adInfo.getAdId()+" is download success!");
        owner.saveDownloadedPath(adInfo);
    }
}
