/*
 * Static holder for SDK-wide state: the application context, app key and user identifiers that
 * VideoLog.fillReport and AntiLeechRequest read. init must run before those readers, because until
 * then getContext and getAppKey return null. token, aid and uid are set only through their
 * setters.
 */
package cn.telsarel.extension.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.telsarel.extension.logsdk.utils.LogUtils;
import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.extension.request.UrlConfig;
import cn.telsarel.extension.sdk.common.AppInfoLoader;
import cn.telsarel.extension.sdk.common.Logger;
import cn.telsarel.extension.videolog.VideoLogManager;

public class SdkCore {
  private static Context appContext;
  private static String appKey;
  private static String token;
  private static String aid;
  private static String uid;

  public static Context getContext() {
    return appContext;
  }

  public interface InitCallback {
    void onResult(ValueHolder valueHolder);
  }

  public static void init(SdkConfig config, InitCallback callback) {
    // A config without an application or an app key makes init log a warning and return without
    // touching any state or calling the callback.
    boolean arguments = config != null && config.application != null && !TextUtils.isEmpty(config.appKey);
    if (!arguments) {
      Logger.warn("sdk初始化失败，请检查配置是否正确");
      return;
    }
    Logger.enabled = config.showLog;

    // With the placeholder key, production mode and no explicit base URL, a default production
    // base URL is filled in and written back onto the caller's config object.
    if (TextUtils.equals(config.appKey, "APP_KEY_PLACEHOLDER") && !config.testServer && TextUtils.isEmpty(config.baseUrl)) {
      config.baseUrl = "https://tapi.vportal.example";
    }

    appContext = config.application.getApplicationContext();
    appKey = config.appKey;
    VideoLogManager.getInstance().init(appContext);
    LogUtils.setLogLevel(7);
    UrlConfig.setDebugMode(config.testServer);
    UrlConfig.setCustomBaseUrl(config.baseUrl);
    UrlConfig.setCustomTestUrl(config.host);

    AppInfoLoader.getInstance().load(appContext, appKey, callback);

    Log.i("vportalsdk", "sdk init, version:1.2.9, config info, appKey:" + config.appKey + ", isTestServer:" + config.testServer + ", showLog:" + config.showLog + ", baseUrl:" + config.baseUrl + ", host:" + config.host);
  }

  public static String getAppKey() {
    return appKey;
  }

  public static String getAid() {
    return aid;
  }

  public static void setAid(String aid) {
    SdkCore.aid = aid;
  }

  public static String getUid() {
    return uid;
  }

  public static void setUid(String uid) {
    SdkCore.uid = uid;
  }

  public static String getToken() {
    return token;
  }

  public static void setToken(String token) {
    SdkCore.token = token;
  }
}
