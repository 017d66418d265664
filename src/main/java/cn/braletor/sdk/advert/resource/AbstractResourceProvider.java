/*
 * Holds the parsed list of splash ads and answers playback questions by index: count, per-item and
 * total duration, bitmap, local path and link. initSplashResource parses stored JSON and keeps
 * only entries whose download is marked done and whose file exists. It then deletes any file in
 * the splash directory that the kept list does not name. The report methods forward events for an
 * index to the listener field, which subclasses set. Every getter returns zero, null or false
 * while adInfoList is null.
 */
package cn.braletor.sdk.advert.resource;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.braletor.sdk.advert.CIBNAd;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.bean.AdInfoList;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.splash.AdProgressListener;
import cn.braletor.sdk.advert.utils.ImageUtils;
import cn.braletor.sdk.advert.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏资源提供父类
 *
 */
public abstract class AbstractResourceProvider implements ResourceProvider {
    private final static String TAG = "AbstractResourceProvide";
    /**
     * After initSplashResource this holds only entries with an existing downloaded file, so
     * indexes used by the getters count playable entries only.
     */
    protected AdInfoList adInfoList;
    /**
     * Receives per-index playback events. While it is null, the report methods only log.
     */
    protected AdProgressListener listener;

    /**
     * 初始化并获取最新的启动资源数据，若无资源返回为空
     */
    protected void initSplashResource(String resourceData){
        // Empty or null data skips parsing and leaves adInfoList unchanged. With no earlier list,
        // the final cleanup then removes the whole splash directory.
        if (!TextUtils.isEmpty(resourceData)) {
            AdLog.print(TAG, " initSplashResource : " + resourceData);
            adInfoList = ResourceHelper.parseAdInfoList(resourceData);
            // A parse that yields no entries also drops the stored preference, so the next start
            // finds no data.
            if(adInfoList != null && adInfoList.getData() != null && !adInfoList.getData().isEmpty()){
                List<AdInfoBean> adInfos = new ArrayList<AdInfoBean>();
                for (int i = 0; i < adInfoList.getData().size(); i++) {
                    AdInfoBean adInfoBean = adInfoList.getData().get(i);
                    // Example: for three entries where one is not done and one has lost its file,
                    // only the third survives.
                    if (adInfoBean.isDownloadOver() && !TextUtils.isEmpty(adInfoBean.getDownloadPath())
                            && (new File(adInfoBean.getDownloadPath())).exists()) {
                        adInfos.add(adInfoBean);
                    }
                }
                // If every entry is filtered out, the list becomes empty. The cleanup then deletes
                // the whole splash directory, while the stored preference is kept.
                adInfoList.setData(adInfos);
                cleanUselessFiles();
            }else{
                clearSplashCache();
            }
        } 
        // Runs on every path. With a null or empty list, it deletes the entire splash directory.
        cleanUselessFiles();
    }

    @Override
    public AdInfoList getAdInfoList() {
        return this.adInfoList;
    }

    @Override
    public boolean hasDownloadedResource() {
        boolean hasResource = false;
        if(adInfoList != null && adInfoList.getData() != null && !adInfoList.getData().isEmpty()){
            for (AdInfoBean adInfo : adInfoList.getData()) {
                if(adInfo.isDownloadOver() && (new File(adInfo.getDownloadPath())).exists()){
                    hasResource = true;
                    break;
                }
            }
        }
        return hasResource;
    }

    @Override
    public boolean isVideoResource() {
        boolean isVideo = false;
        // The whole list is treated as video or image based on the first entry alone.
        if(adInfoList != null && adInfoList.getData() != null){//以第一个资源的广告类型判断
            int adType = adInfoList.getData().get(0).getAdType();
            if(adType == 2){//广告类型2为视频
                isVideo = true;
            }
        }
        return isVideo;
    }

    @Override
    public int getTotalTime() {
        int totalTime = 0;
        if (adInfoList != null) {
            for (AdInfoBean adInfoBean : adInfoList.getData()) {
                if(adInfoBean.isDownloadOver() && (new File(adInfoBean.getDownloadPath())).exists()){
                    totalTime += adInfoBean.getTimeLen();
                }
            }
            return totalTime;
        }
        return totalTime;
    }

    @Override
    public int getDuration(int index) {
        // An index at or past the list size yields 0.
        if(adInfoList != null && adInfoList.getData().size() > index){
            AdInfoBean adInfo = adInfoList.getData().get(index);
            return adInfo.getTimeLen();
        }else {
            return 0;
        }
    }

    @Override
    public Bitmap getBitmap(int index) {
        if(adInfoList != null && adInfoList.getData().size() > index){
            AdInfoBean adInfo = adInfoList.getData().get(index);
            // Loads from the entry's download path through ImageUtils on every call, with no
            // caching here. The presenter recycles the returned bitmaps.
            Bitmap bitmap = ImageUtils.getDiskBitmap(adInfo.getDownloadPath());
            return bitmap;
        }else {
            return null;
        }

    }

    @Override
    public String getDownloadPath2(int index) {
        if(adInfoList != null && adInfoList.getData().size() > index){
            AdInfoBean adInfoBean = adInfoList.getData().get(index);
            return adInfoBean.getDownloadPath();
        }
        return null;
    }

    @Override
    public int getResourceCount() {
        int resourceCount = 0;
        if(adInfoList != null){
            resourceCount = adInfoList.getData().size();
        }
        return resourceCount;
    }

    @Override
    public void clearSplashCache() {
    	// Removes only the stored preference key. The in-memory list and the files on disk are
    	// left as they are.
    	CIBNAd.getSharePrefUtils().removePreferences("splash_resource_data");
    }

    /**
     * 移除不使用的开机广告下载文件
     */
    @Override
    public void cleanUselessFiles() {

        // Example: the directory holds a.jpg, b.mp4 and sub/, and the list names only a.jpg. Then
        // b.mp4 is deleted and sub/ is removed.
        if(adInfoList != null && adInfoList.getData() != null && !adInfoList.getData().isEmpty()){
            List<AdInfoBean> needResAdInfos = adInfoList.getData();
            File dir = new File(AdConfig.SPLASH_DIR);
            // A missing directory means there is nothing to clean, so the method logs and returns.
            if (!dir.exists()) {
                System.err.println("cleanUselessFiles The dir are not exists!");
                return;
            } else {
                for (String file : dir.list()) {
                    File f = new File(AdConfig.SPLASH_DIR, file);
                    // The comparison is against this absolute path, so a stored downloadPath must
                    // match it exactly to be kept.
                    String availableAdPath = f.getAbsolutePath();
                    if (!f.isDirectory()) {
                        boolean needDelete = true;
                        for (AdInfoBean adInfoBean : needResAdInfos) {
                            if(!TextUtils.isEmpty(adInfoBean.getDownloadPath()) && adInfoBean.getDownloadPath().equals(availableAdPath)){
                                needDelete = false;
                                break;
                            }
                        }
                        if(needDelete){
                            Util.deleteFile(f);
                        }
                    } else {
                        // Subdirectories are always removed: contents first, then the directory
                        // itself.
                        Util.deleteDir(availableAdPath);
                        Util.deleteFile(f);
                    }
                }
            }
        }else{
            // With no usable list, nothing is worth keeping, so the whole splash directory goes.
            Util.deleteDir(AdConfig.SPLASH_DIR);
        }
    }

    @Override
    public void reportClick(int index) {
        // Each indexed report method checks the listener, the list and the upper index bound, then
        // passes that entry's AdInfoBean. The log line runs either way.
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){//资源本身不做上报处理，交由上层处理
            listener.onClick(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "reportClick : "+index);
    }

    @Override
    public void reportStart(int index) {
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){
            listener.onStart(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "showSingleStart : "+index);
    }

    @Override
    public void reportFinish() {
        // Takes no index, so it fires even when the list is null.
        if(listener != null){
            listener.onFinish();
        }
        AdLog.print(TAG, " showfinish ");
    }

    @Override
    public void reportQuarter(int index) {
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){
            listener.onQuarter(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "showSingleQuarter : "+index);
    }

    @Override
    public void reportHalf(int index) {
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){
            listener.onHalf(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "showSingleHalf : "+index);
    }

    @Override
    public void reportThreeQuarter(int index) {
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){
            listener.onThreeQuarter(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "showSingleThreeFourth : "+index);
    }

    @Override
    public void reportEnd(int index) {
        if(listener != null && adInfoList != null && index < adInfoList.getData().size()){
            listener.onEnd(adInfoList.getData().get(index));
        }
        AdLog.print(TAG, "showSingleEnd : "+index);
    }

    @Override
    public boolean hasLink(int index) {
        // Base default is that no entry has a link. SplashResourceProvider overrides both link
        // methods.
        return false;
    }

    @Override
    public String getLinkUrl(int index) {
        return null;
    }

}
