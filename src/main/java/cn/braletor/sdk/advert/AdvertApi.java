/*
 * Issues the SDK's three server calls and shapes ad lists. authenticate sends encrypted device
 * details and, through AuthentCallback, stores the terminal id in AdConfig. requestCityCode,
 * through CityCodeCallback, stores the network IP and region ids. requestAdList sends AdConfig
 * values, including that terminal id, and hands the reply to AdListCallback, which calls
 * filterAds. AdConfig values are read at call time, so an ad request carries the terminal id only
 * after authentication has succeeded.
 */
package cn.braletor.sdk.advert;

import android.content.Context;
import android.os.Build;

import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.Listener.InitCallback;
import cn.braletor.sdk.advert.tools.Encryptor;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.config.ApiUrls;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.bean.AdspaceBean;
import cn.braletor.sdk.advert.bean.AuthentBean;
import cn.braletor.sdk.advert.bean.SortBySeq;
import cn.braletor.sdk.advert.utils.DeviceUtils;
import cn.braletor.sdk.advert.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertApi {

    // 获取列表
    protected void requestAdList(String adSpaceID, final int adType, final AdListListener adListListener) {
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        // One timestamp feeds reqId, key and stamp, so the server receives a key derived from the
        // same stamp it is sent.
        String stamp = System.currentTimeMillis() + "";
        params.put("reqId", DeviceUtils.getRequestId(stamp));
        params.put("uniqueLogo", AdConfig.uniqueLogo);
        params.put("projId", AdConfig.projectId);
        params.put("chnid", AdConfig.channelId);
        params.put("tid", AdConfig.terminalId);
        params.put("key", DeviceUtils.getKey(stamp));
        params.put("stamp", stamp);
        params.put("mac", AdConfig.mac);
        params.put("adSpaceId", adSpaceID);
        // AdListCallback keeps adType so the reply can be filtered by filterAds.
        HttpUtils.getInstance().getJson(ApiUrls.AD_INFO_LIST_URL, params, new AdListCallback(this, adListListener, adType));
    }

    // 获取城市信息、IP等
    protected void requestCityCode(final InitCallback initCallback) {
        // The reply goes to CityCodeCallback, which fills AdConfig.netIp (used as __NS__ in
        // beacons) and the region ids.
        HttpUtils.getInstance().getJson(ApiUrls.AD_TIP_URL,"1.0", new CityCodeCallback(this, initCallback));
    }

    // 终端鉴权
    public void authenticate(Context context, final InitCallback initCallback) {
        final AuthentBean authentBean = new AuthentBean(context);
        authentBean.setHid(AdConfig.hid);
        authentBean.setChnid(AdConfig.channelId);
        authentBean.setAppid(AdConfig.appId);
        authentBean.setProjid(AdConfig.projectId);
        authentBean.setDevicemodel(Build.MODEL);
        authentBean.setOs("Android");
        authentBean.setOsver(Build.VERSION.RELEASE);
        authentBean.setManufact(Build.BRAND);
        authentBean.setDevicename(Build.ID);
        authentBean.setTermtype("1");
        authentBean.setVerno(AdConfig.version + "");
        authentBean.setBrand(Build.BRAND);
        // The bean is serialized to JSON and encrypted by Encryptor before posting; if encryption
        // throws, the empty string is posted.
        String json = com.alibaba.fastjson.JSON.toJSONString(authentBean);
        String params = "";
        try {
            params = Encryptor.encrypt(json, "CHANGEME");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().postString(ApiUrls.TERM_REGIST_URL, params, new AuthentCallback(this, initCallback));
    }

    /**
     * 过滤adinfo数据源.
     *
     * <p>根据adType提取相应的数据（0表示不过滤），
     * 如果指定了广告位信息，则将广告列表按照广告位进行排序</p>
     *
     * @param adInfoList 广告列表
     * @param adSpaceBeanList 广告位列表
     * @param adType 过滤条件（过滤对应的adType）
     * @param serverRequestId 请求id
     * @return 过滤完成的list,如果没有结果则返回一个大小为0的list
     */
    final List<AdInfoBean> filterAds(List<AdInfoBean> adInfoList, List<AdspaceBean> adSpaceBeanList, int adType, String serverRequestId) {
        // A fresh list is returned on every path, so callers never get null or the input list
        // itself.
        List<AdInfoBean> returnList = new ArrayList<>();
        // 源数据为空
        if (adInfoList == null) {
            return returnList;
        }
        // 根据type过滤一次
        if (adType != 0) {
            // For example, adType 2 with ads of types [2, 1, 2] keeps the first and third ads,
            // while adType 0 keeps all three.
            for (int i = 0; i < adInfoList.size(); i++) {
                AdInfoBean firstAdInfoBean = adInfoList.get(i);
                if (firstAdInfoBean.getAdType() == adType) {
                    returnList.add(firstAdInfoBean);
                }
            }
        } else {
            returnList.addAll(adInfoList);
        }
        // adInfoList中adSpaceId和adSpaceBeanList需要排序
        if (adSpaceBeanList != null) {
            List<AdInfoBean> lastAdInfoBeanList = new ArrayList<>();
            for (AdspaceBean adspaceBean : adSpaceBeanList) {
                List<AdInfoBean> adInfoBeanList = new ArrayList<>();
                for (AdInfoBean fAdBean : returnList) {
                    // The space id is turned into text to compare with the ad's string id, so
                    // space 5 matches an ad with "5". Ads whose space is not listed are dropped,
                    // and a space listed twice adds its ads twice.
                    if (String.valueOf(adspaceBean.getAdSpaceId()).equals(fAdBean.getAdSpaceId())) {
                        adInfoBeanList.add(fAdBean);
                    }
                }
                // 过滤后没有广告则移除
                if (adInfoBeanList.size() == 0) {
                    continue;
                }
                // playType 为排续播放,需要排续
                if (adspaceBean.getPlayType() == 2) {
                    Collections.sort(adInfoBeanList, new SortBySeq());
                }
                // Groups are appended in the order of adSpaceBeanList, so that list fixes the
                // order of spaces in the result.
                lastAdInfoBeanList.addAll(adInfoBeanList);
            }
            return lastAdInfoBeanList;
        }
        // Without a space list, the whole filtered list is sorted with SortBySeq.
        Collections.sort(returnList, new SortBySeq());
        return returnList;
    }
}
