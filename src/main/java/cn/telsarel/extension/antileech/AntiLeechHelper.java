/*
 * Obtains a fresh play URL for a video whose signed URL has lapsed, and tells whether such a URL
 * has lapsed. refreshUrl checks the id and builds an AntiLeechRequest. That request sends a GET to
 * UrlConfig.getNewPlayUrl() through ApiClient, retrying up to three times. The JSON reply becomes
 * an AntiLeechResult whose new_play_url is returned, and every failure path returns null.
 * isExpired and isExpiredWithin compare the URL's Expires query parameter, in epoch seconds, with
 * the current time plus an optional margin.
 */
package cn.telsarel.extension.antileech;

import android.net.Uri;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.request.ApiClient;
import cn.telsarel.extension.request.UrlConfig;
import cn.telsarel.extension.sdk.common.Logger;
import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.exception.RequestException;
import cn.telsarel.extension.sdk.network.request.RequestParam;
import cn.telsarel.extension.sdk.network.response.JsonResponseHandler;
import cn.telsarel.extension.sdk.network.util.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防盗链辅助类，提供刷新url的能力
 */
public class AntiLeechHelper {

  private static final String[] HOST_ARRAY = new String[] {
      "us.imagecdn.example",
      "locallimit.us.imagecdn.example",
      "mp.us.imagecdn.example",
      "s3.us.imagecdn.example",
      "tc.us.imagecdn.example",
      "bjintdl.us.imagecdn.example",
      "video.us.imagecdn.example",
      "g.us.imagecdn.example",
      "s.us.imagecdn.example",
      "v.us.imagecdn.example",
      "gslb.clipshare.example",
      "multimedia.api.microblog.example",
      "dslb.cdn.vportal.example",
      "f.us.imagecdn.example",
      "us.cdn.vportal.example",
      "fus.cdn.vportal.example",
      "fuscdn.cp63.ott.tvnetwork.example",
  };

  /**
   * 刷新url
   * @param videoUrl 旧视频地址
   * @param videoId 视频id
   * @return 新视频地址
   */
  public static String refreshUrl(String videoUrl, String videoId) {
    // An empty or null videoId is rejected by throwing and at once catching a RequestException, so
    // the caller gets null and no request is made.
    try {
      if (TextUtils.isEmpty(videoId)) {
        throw new RequestException("Video ID cannot be empty");
      }
    } catch (RequestException e) {
      e.printStackTrace();
      return null;
    }

    Logger.debug("start refresh resource, videoId:" + videoId + ", videoUrl:" + videoUrl);

    AntiLeechResult antiLeechResult = null;
    // Any Throwable from the request or the parsing is swallowed here, which leaves
    // antiLeechResult null and the method returning null.
    try {
      antiLeechResult = fetchAntiLeechUrl(videoUrl, videoId);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (antiLeechResult != null) {
      // status is set to "success" only by parseResult, after it has found a non-empty
      // new_play_url, so this check passes exactly when parsing completed.
      if (TextUtils.equals(antiLeechResult.status, "success")) {
        return antiLeechResult.newPlayUrl;
      }
    }
    return null;
  }

  public static boolean isExpired(String videoUrl) {
    return isExpiredWithin(videoUrl, 0);
  }

  /**
   * Returns true when the URL is empty, has no usable Expires value, or expires within
   * expiredSecondAhead seconds. Example: with Expires=1000, a current time of 950 s and a margin
   * of 60, the sum is 1010 > 1000, so the URL counts as expired; with a margin of 30 the sum is
   * 980, so it does not.
   */
  public static boolean isExpiredWithin(String videoUrl, long expiredSecondAhead) {
    if (TextUtils.isEmpty(videoUrl)) {
      return true;
    }

    long expiredTime = 0;
    try {
      Uri uri = Uri.parse(videoUrl);
      uri.getAuthority();
      String queryValue = uri.getQueryParameter("Expires");
      if (!TextUtils.isEmpty(queryValue)) {
        // A non-numeric value makes parseLong throw; the catch below logs it, expiredTime stays 0,
        // and the URL is then treated as expired.
        expiredTime = Long.parseLong(queryValue);
      }
    } catch (Exception e) {
      Logger.warn("video url is not valid" + e.toString());
    }

    // A negative margin is clamped to 0, so it can never move the check later than the real expiry
    // time.
    if (expiredSecondAhead < 0) {
      expiredSecondAhead = 0;
    }

    // 无法取得过期时间时按已过期处理
    return expiredTime == 0 || System.currentTimeMillis() / 1000 + expiredSecondAhead > expiredTime;
  }

  private static AntiLeechResult fetchAntiLeechUrl(String videoUrl, String videoId) throws RequestException, JSONException {
    AntiLeechRequest request = new AntiLeechRequest(videoUrl, videoId);
    AntiLeechResult result = request.execute();
    return result;
  }

  private static class AntiLeechRequest {
    private String oldPlayUrl;
    private String videoId;

    /**
     * Each attempt has a 10 s connect timeout and a 10 s read timeout, and an attempt with no
     * result is followed by a 1 s sleep, so execute blocks the calling thread for the total of all
     * attempts.
     */
    final int maxRetries = 3;
    final int timeoutMs = 10 * 1000;
    /**
     * Set true before the loop and cleared in the handler's onResult; once onResult has run, the
     * loop stops even if the parsed response is null.
     */
    private boolean requestPending;

    public AntiLeechRequest(String oldPlayUrl, String videoId) {
      this.oldPlayUrl = oldPlayUrl;
      this.videoId = videoId;
    }

    public AntiLeechResult execute() {
      // Reads SdkCore.getContext(), which is null until SdkCore.init has stored a context.
      RequestParam.Builder requestBuilder = new RequestParam.Builder(SdkCore.getContext());
      requestBuilder.addQueryParam("video_id", videoId);
      if (!TextUtils.isEmpty(oldPlayUrl)) {
        requestBuilder.addQueryParam("old_play_url", oldPlayUrl);
      }
      requestBuilder.setUrl(UrlConfig.getNewPlayUrl());
      requestBuilder.setMethod(IRequestParam.RequestType.GET);
      requestBuilder.setConnectTimeout(timeoutMs);
      requestBuilder.setReadTimeout(timeoutMs);
      JsonResponseHandler<AntiLeechResult> handler = new JsonResponseHandler<AntiLeechResult>() {
        @Override protected AntiLeechResult parseData(String data) throws JSONException {
          return parseResult(data);
        }

        protected AntiLeechResult parseResult(String data) throws JSONException {
          AntiLeechResult antiLeechResult = new AntiLeechResult();
          JSONObject jsonObject = new JSONObject(data);
          // getString throws JSONException when new_play_url is absent, and an empty value is
          // rejected just below, so a result is built only for a non-empty URL.
          String newPlayUrl = jsonObject.getString("new_play_url");
          if (TextUtils.isEmpty(newPlayUrl)) {
            throw new JSONException("new play url is null");
          }
          antiLeechResult.oldPlayUrl = oldPlayUrl;
          antiLeechResult.status = "success";
          antiLeechResult.newPlayUrl = newPlayUrl;
          return antiLeechResult;
        }

        @Override public void onResult(Result<String> result) throws RequestException {
          requestPending = false;
          super.onResult(result);
        }
      };

      requestPending = true;
      Logger.debug("start getAntiLeechUrl(), videoId:" + videoId + ", videoUrl:" + oldPlayUrl);
      AntiLeechResult response = null;
      for (int i = 0; i < maxRetries && requestPending; i++) {
        Logger.debug("start getAntiLeechUrl()-- start http request");
        response = ApiClient.getInstance().execute(requestBuilder, handler);
        Logger.debug("start getAntiLeechUrl()-- end http request," + "response data is null:" + (response == null));
        if (null != response) {
          break;
        }
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return response;
    }

  }

  /**
   * Carries the parsed reply; its fields and constructor are package-private, so only this package
   * fills or reads them.
   */
  public static class AntiLeechResult {
    String oldPlayUrl;
    String status;
    String newPlayUrl;

    AntiLeechResult() {}
  }
}
