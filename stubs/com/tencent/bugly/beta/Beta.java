// Stand-in for Bugly's upgrade/hot-fix API (Beta). The real one asks an outside host; this one asks
// the upgrade server at the app's base-URL setting (system property tv.api.baseUrl, "upgrade/info":
// {"code":200000,"data":{version_code, version_name, title, new_feature, upgrade_type, apk_url,
// apk_md5, file_size}}) and keeps the answer when its version code is above the app's.
// installTinker installs Tinker itself (no Bugly patch server).
package com.tencent.bugly.beta;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.tencent.bugly.Bugly;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static boolean canShowApkInfo = true;
    public static boolean enableHotfix = false;

    private static volatile UpgradeInfo upgradeInfo;

    /** Tinker is per process: a later Application in the same process (the test host) reuses it. */
    public static void installTinker(Object applicationLike) {
        if (com.tencent.tinker.lib.tinker.Tinker.isTinkerInstalled()) return;
        TinkerInstaller.install((ApplicationLike) applicationLike);
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        new Thread(Beta::fetch, "beta-upgrade").start();
    }

    private static void fetch() {
        try {
            String base = System.getProperty("tv.api.baseUrl", "http://127.0.0.1:8080/");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "upgrade/info").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            JsonObject d;
            try (InputStream in = c.getInputStream()) {
                d = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonObject("data");
            }
            UpgradeInfo info = new UpgradeInfo();
            info.versionCode = d.get("version_code").getAsInt();
            info.versionName = d.get("version_name").getAsString();
            info.title = d.get("title").getAsString();
            info.newFeature = d.get("new_feature").getAsString();
            info.upgradeType = d.get("upgrade_type").getAsInt();
            info.apkUrl = d.get("apk_url").getAsString();
            info.apkMd5 = d.get("apk_md5").getAsString();
            info.fileSize = d.get("file_size").getAsLong();
            info.publishTime = System.currentTimeMillis();
            Context ctx = Bugly.applicationContext;
            int current = ctx == null ? 0 : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            if (info.versionCode > current) {
                upgradeInfo = info;
            }
        } catch (Exception e) {
            upgradeInfo = null;
        }
    }
}
