/*
 * Reconciles a freshly fetched splash ad list with the cached one held by SplashResourceProvider,
 * then persists the result. handleAdResource keeps only entries that match the first entry's ad
 * type and have both a source URL and an ad id. It compares them position by position with the
 * cached list, then either carries over finished downloads or clears the cache.
 * createNewAdResource then writes the list as JSON to shared preferences and installs it in the
 * provider, and parseAdInfoList reads that JSON form back. getResourceProvider hands out the
 * provider only when it reports a downloaded resource.
 */
package cn.braletor.sdk.advert.resource;

import android.text.TextUtils;

import cn.braletor.sdk.advert.CIBNAd;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.bean.AdInfoList;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceHelper {

    private static final String TAG = "ResourceHelper";


    /**
     * Requires a non-empty list, because the ad type of the first entry decides which entries
     * survive the filter; a negative type returns without touching the cache. Example: types [2,
     * 1, 2] keep only the first and third entries, and either of those is dropped if its source
     * URL or ad id is empty. The filtered list replaces the stored one at the end whether or not
     * the cache was cleared.
     */
    public static void handleAdResource(List<AdInfoBean> data) {
        SplashResourceProvider splashResourceProvider = SplashResourceProvider.getInstance();
        int curAdResourceType = getAdResourceType(data.get(0));
        if ( curAdResourceType < 0) {
            AdLog.error(TAG, "handleAdResource getAdResourceType is invalid !!!");
            return;
        }

        List<AdInfoBean> newAdResourceData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AdInfoBean adInfoBean = data.get(i);
            int adResourceType = getAdResourceType(adInfoBean);
            if (adResourceType == curAdResourceType) {
                if(!TextUtils.isEmpty(adInfoBean.getSourceUrl()) && !TextUtils.isEmpty(adInfoBean.getAdId())) {
                    newAdResourceData.add(adInfoBean);
                }
            }
        }

        // 从缓存中读取广告信息，用来判断是否需要更新
        AdInfoList adInfoList = splashResourceProvider.getAdInfoList();
        // The lists count as the same only when the sizes match and every position has an equal ad
        // id, ignoring case, with an old download path set. Cached [A, B] against new [a, B]
        // matches, but [B, A] does not. Two empty lists also match.
        boolean isSameData = false;
        if (adInfoList != null && adInfoList.getData() != null) {
            if (adInfoList.getData().size() == newAdResourceData.size()) {
                isSameData = true;
                for (int i = 0; i < newAdResourceData.size(); i++) {
                    AdInfoBean newAdInfoBean = newAdResourceData.get(i);
                    AdInfoBean oldAdInfoBean = adInfoList.getData().get(i);
                    if (!newAdInfoBean.getAdId().equalsIgnoreCase(oldAdInfoBean.getAdId())
                            || TextUtils.isEmpty(oldAdInfoBean.getDownloadPath())) {
                        // 若有一个不一致就删除本地已下载的广告
                        isSameData = false;
                        break;
                    }
                }
            }
        }else {
            isSameData = false;
        }

        if (isSameData) {
            // 新一次下载的广告信息与本地缓存的信息相同，那么就对新广告信息进行赋值
            AdLog.info(TAG, "new ad resource data is same with local data , onclick new data's download state !");
            // Only a finished entry whose file still exists on disk passes its download state and
            // path on; every other new entry keeps its own download state.
            for (int i = 0; i < newAdResourceData.size(); i++) {
                AdInfoBean newAdInfoBean = newAdResourceData.get(i);
                AdInfoBean oldAdInfoBean = adInfoList.getData().get(i);
                if (oldAdInfoBean.isDownloadOver()) {
                    File file = new File(oldAdInfoBean.getDownloadPath());
                    if (file.exists()) {
                        newAdInfoBean.setDownloadOver(true);
                        newAdInfoBean.setDownloadPath(oldAdInfoBean.getDownloadPath());
                        AdLog.debug(TAG, " ad resource adId = " + newAdInfoBean.getAdId() + " has download over , onclick to new resource download state");
                    }
                }
            }
        } else {
            // 删除本地信息，重新生成新的信息集合
            splashResourceProvider.clearSplashCache();
            AdLog.info(TAG, "new ad resource data isn't same with local data , clear local cache ad resource data .");
        }
        createNewAdResource(newAdResourceData);
    }


    /**
     * Stores the JSON under the key splash_resource_data before setting the same AdInfoList on the
     * provider, so the saved copy and the in-memory list hold the same entries.
     */
    private static void createNewAdResource(List<AdInfoBean> newAdResourceData) {
        SplashResourceProvider splashResourceProvider = SplashResourceProvider.getInstance();
        AdInfoList adInfoList = new AdInfoList();
        adInfoList.setData(newAdResourceData);
        String resourceValue = JSON.toJSONString(adInfoList);
        AdLog.info(TAG, "createNewAdResource : ad_resource_value = " + resourceValue);
        CIBNAd.getSharePrefUtils().saveString("splash_resource_data", resourceValue);
        splashResourceProvider.setAdInfoList(adInfoList);
    }

    private static int getAdResourceType(AdInfoBean adInfoBean) {
        return adInfoBean.getAdType();
    }

    public static void clearResource() {
        SplashResourceProvider splashResourceProvider = SplashResourceProvider.getInstance();
        splashResourceProvider.clearSplashCache();
    }

    /**
     * Returns null when nothing is downloaded yet, so callers must check for null before showing
     * an ad.
     */
    public static ResourceProvider getResourceProvider() {
        SplashResourceProvider splashResourceProvider = SplashResourceProvider.getInstance();
        // 如果有可用的资源？那么使用， 否者不进行显示广告板
        if (splashResourceProvider.hasDownloadedResource()) {
            AdLog.info(TAG, "getResourceProvider : has available ad resource .");
            return splashResourceProvider;
        } else {
            return null;
        }
    }

    /**
     * Reads the JSON form that createNewAdResource writes with the same library.
     */
    public static AdInfoList parseAdInfoList(String dataJsonStr) {
        return JSON.parseObject(dataJsonStr, AdInfoList.class);
    }

}
