/*
 * Helpers for choosing among resolution entries by URL or label, picking a default from the last
 * saved label, and matching the device hardware name against a fixed list.
 */
package cn.telsarel.krplayer.play;

import android.os.Build;
import android.text.TextUtils;

import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;

import java.util.ArrayList;
import java.util.List;

public class ResolutionSelector {

    /**
     * Returns the first index whose URL equals url, or 0 on no match, a null list or an empty url,
     * so a miss looks the same as a match at index 0.
     */
    public static int indexOfUrl(List<ResolutionRatioBean> dataList, String url) {
        int selectedIndex = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(url) && url.equals(dataList.get(i).getUrl())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        return selectedIndex;
    }

    /**
     * Returns null when no entry's label matches.
     */
    public static String urlForLabel(List<ResolutionRatioBean> dataList, String label) {
        String url = null;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(label) && label.equals(dataList.get(i).getLabel())) {
                    url = dataList.get(i).getUrl();
                    break;
                }
            }
        }
        return url;
    }

    /**
     * Tries the last saved label, or 1080p if none is saved, and otherwise returns the first
     * entry's URL. Example: for entries labelled 720p and 480p with nothing saved, 1080p finds
     * nothing, so the 720p URL is returned.
     */
    public static String selectDefaultUrl(List<ResolutionRatioBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        String res = PlayerConfig.getLastResolution(KrPlayer.appContext);
        if (TextUtils.isEmpty(res)) {
            res = "1080p"; // set higher acquiescently
        }

        String url = null;
        if (!TextUtils.isEmpty(res)) {
            for (ResolutionRatioBean item : dataList) {
                if (TextUtils.equals(item.getLabel(), res)) {
                    url = item.getUrl();
                    break;
                }
            }
        }
        return url == null ? dataList.get(0).getUrl() : url;
    }

    static public ArrayList<String> unsupportedHardware;

    static {
        unsupportedHardware = new ArrayList<>();
        unsupportedHardware.add("muji");
        unsupportedHardware.add("mt5861");
        unsupportedHardware.add("mt8127");
        unsupportedHardware.add("maxim");
        unsupportedHardware.add("madison");
    }

    /**
     * Build.HARDWARE must exactly and case-sensitively equal an entry in the public list, which
     * callers may extend; any exception yields false.
     */
    public static boolean isBlacklistedHardware() {
        try {
            String hardware = Build.HARDWARE;
            return !TextUtils.isEmpty(hardware) && unsupportedHardware.contains(hardware);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
