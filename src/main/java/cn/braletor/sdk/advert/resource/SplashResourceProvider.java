/*
 * Concrete splash provider kept as a lazily created singleton. Its constructor reads the JSON
 * stored under splash_resource_data, filters it through initSplashResource, and wires an
 * AdEventReporter so playback events reach an AdMonitorReporter. setAdInfoList only starts
 * downloads for a new list; it does not replace the current one. Each finished download writes its
 * path back into the stored JSON, so a provider built after reset sees the new files. It also
 * supplies per-index link lookups.
 */
package cn.braletor.sdk.advert.resource;

import android.text.TextUtils;

import cn.braletor.sdk.advert.CIBNAd;
import cn.braletor.sdk.advert.AdMonitorReporter;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.bean.AdInfoList;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.utils.FileDownloader;

import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * 启动广告资源提供器
 *
 */
public class SplashResourceProvider extends AbstractResourceProvider {
    private static SplashResourceProvider instance = null;

    public static SplashResourceProvider getInstance() {
        if (instance == null) {
            instance = new SplashResourceProvider();
        }
        return instance;
    }

    /**
     * 重置实例，重新初始化
     */
    public static void reset(){
        // The next getInstance builds a new provider, which re-reads stored data and re-runs the
        // file cleanup.
        instance = null;
    }

    private SplashResourceProvider() {
        AdMonitorReporter adMonitorReporter = new AdMonitorReporter();
        String resourceData = CIBNAd.getSharePrefUtils().getString("splash_resource_data","");
        AdLog.print("TAG", "local splashResource: "+resourceData);
        initSplashResource(resourceData);
        listener = new AdEventReporter(this, adMonitorReporter);
    }

    @Override
    public void setAdInfoList(AdInfoList adInfoList) {
        // The passed list is never assigned to adInfoList; it only drives downloads. The first
        // entry found done with an existing file ends the method, so later entries are skipped.
        // Example: for [A not done, B done and present, C not done], only A is downloaded.
        if(adInfoList != null){
            for (AdInfoBean adInfo : adInfoList.getData()) {
                if(adInfo.isDownloadOver()){
                    if ((new File(adInfo.getDownloadPath())).exists()) {
                        return;//如果下载完成，并且文件确实存在
                    } else {
                        adInfo.setDownloadOver(false);
                        downloadResource(adInfo);
                    }
                }
                downloadResource(adInfo);
            }
        }
    }

    private void downloadResource(AdInfoBean adInfo) {
        AdLog.log(adInfo.getAdId()+" is begin download");
        // Downloads into SPLASH_DIR, the same directory cleanUselessFiles scans, so finished files
        // survive the next cleanup once their path is stored.
        FileDownloader.getInstance().loadFile(adInfo, AdConfig.SPLASH_DIR,new DownloadCallback(this));
    }

    /**
     * 保存生成的开屏资源下载完成之后的本地文件路径
     * @param adInfoBean
     */
    synchronized void saveDownloadedPath(AdInfoBean adInfoBean) {
        // Synchronized so that concurrent download callbacks do not interleave their
        // read-modify-write of the stored JSON. Each call re-reads the preference, marks every
        // entry with a matching ad id as done with the new path, and writes the whole list back.
        // If nothing is stored yet, nothing is saved.
        try {
            String resourceData = CIBNAd.getSharePrefUtils().getString("splash_resource_data","");
            if(!TextUtils.isEmpty(resourceData)){
                AdInfoList adInfoList = ResourceHelper.parseAdInfoList(resourceData);
                for (int i = 0; i < adInfoList.getData().size(); i++) {
                    AdInfoBean oriInfoBean = adInfoList.getData().get(i);
                    if(oriInfoBean.getAdId().equals(adInfoBean.getAdId())){
                        oriInfoBean.setDownloadPath(adInfoBean.getDownloadPath());
                        oriInfoBean.setDownloadOver(true);
                    }
                }
                String resBeans = JSON.toJSONString(adInfoList);
                AdLog.log("saveResource: "+resBeans);
                CIBNAd.getSharePrefUtils().saveString("splash_resource_data", resBeans);
            }
        } catch (Throwable e) {
        	// Any failure, including a parse error, removes the stored data entirely, so the next
        	// start shows no ads.
        	clearSplashCache();//若启动资源有下载完成的用于更改下载状态，异常时清除下载状态
        }

    }

    @Override
    public boolean hasLink(int index) {
        // True only for an in-range index whose entry is non-null and has a non-empty linkUrl.
        if(adInfoList != null && adInfoList.getData().size() > index){
            AdInfoBean adInfoBean = adInfoList.getData().get(index);
            if(adInfoBean != null){
                return !TextUtils.isEmpty(adInfoBean.getLinkUrl());
            }
        }
        return false;
    }

    @Override
    public String getLinkUrl(int index) {
        // Returns the raw value, which may be empty. clickAd treats empty as no link.
        if(adInfoList != null && adInfoList.getData().size() > index){
            AdInfoBean adInfoBean = adInfoList.getData().get(index);
            if(adInfoBean != null){
                return adInfoBean.getLinkUrl();
            }
        }
        return null;
    }
}
