/*
 * Asks the native bridge whether a content is paid, then starts playback on the view, with a trial
 * limit when it is not paid. The getComcaPlayAuth answer sets the limit and hands the trial
 * seconds to the subclass. Then proxyUrl plays, else playUrl, and only when both are empty does a
 * getComcaVideoInfo request supply the first stream. init must run before loadData, because every
 * callback works through the view it stores; after destroy the callbacks find a null view and do
 * nothing.
 */
package cn.braletor.paysdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.braletor.paysdk.base.bean.VideoInfo;
import cn.braletor.paysdk.base.jni.NativeBridge;
import cn.braletor.paysdk.base.jni.NativeCallback;
import cn.braletor.paysdk.base.util.Logger;
import cn.braletor.paysdk.listener.GetStreamListener;
import cn.braletor.paysdk.listener.PlayerListener;

/**
 * Where CIBNVideoView's content comes from. loadData asks the pay service whether the content is
 * paid ("getComcaPlayAuth"): unpaid content plays under the trial limit the answer gives. The
 * stream is the URL given to the view, else the first stream of the content's video info
 * ("getComcaVideoInfo").
 */
abstract class PlaySource {

    protected Context context;
    protected CIBNVideoView videoView;
    protected PlayerListener playerListener;
    protected GetStreamListener streamListener;
    protected String playUrl;
    protected String proxyUrl;

    void init(Context context, CIBNVideoView videoView, PlayerListener playerListener) {
        this.context = context;
        this.videoView = videoView;
        this.playerListener = playerListener;
        videoView.attachPlayerCallback();
    }

    void loadData(final String contentId, final String childId, final int playType, final int startOffset) {
        Map<String, Object> body = new HashMap<>();
        body.put("contentId", contentId);
        body.put("childId", childId);
        body.put("playType", playType);
        // The body is JSON with contentId, childId and playType. The callback checks the view
        // first, since destroy may have cleared it by the time the answer comes.
        NativeBridge.getInstance().invoke("getComcaPlayAuth", JSON.toJSONString(body), new NativeCallback() {
            @Override
            public void onResult(String json) {
                if (videoView == null) {
                    return;
                }
                JSONObject auth = JSON.parseObject(json);
                // A null answer, or one without "paid", counts as unpaid, because getBooleanValue
                // gives false for a missing key; the view is then limited.
                boolean paid = auth != null && auth.getBooleanValue("paid");
                videoView.setIsLimit(!paid);
                // Seconds are 0 when the answer is null, and getIntValue also gives 0 for a
                // missing key; each subclass decides what the seconds mean.
                applyTrialTime(auth == null ? 0 : auth.getIntValue("trialTime"));
                // A non-empty proxyUrl wins. For example, proxyUrl "" with playUrl set plays
                // playUrl, while both empty fall through to the video-info request.
                String url = !TextUtils.isEmpty(proxyUrl) ? proxyUrl : playUrl;
                if (!TextUtils.isEmpty(url)) {
                    videoView.setPlayDataSource(url, startOffset);
                } else {
                    loadVideoInfo(contentId, childId, playType, startOffset);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (videoView != null) {
                    // The error goes to the view with the play type. Once the view is gone,
                    // nothing is reported.
                    videoView.reportError(code, playType, message);
                }
            }
        });
    }

    /**
     * Runs only when no URL is set. The body has contentId and childId but no playType.
     */
    private void loadVideoInfo(String contentId, String childId, final int playType, final int startOffset) {
        Map<String, Object> body = new HashMap<>();
        body.put("contentId", contentId);
        body.put("childId", childId);
        NativeBridge.getInstance().invoke("getComcaVideoInfo", JSON.toJSONString(body), new NativeCallback() {
            @Override
            public void onResult(String json) {
                VideoInfo info = JSON.parseObject(json, VideoInfo.class);
                // A destroyed view, an unparsable answer, a null list or an empty list all end in
                // onError(-1, "no stream"). That error reaches the view only if it still exists.
                if (videoView == null || info == null || info.getStreams() == null || info.getStreams().isEmpty()) {
                    onError(-1, "no stream");
                    return;
                }
                // The listener is optional; when set, it gets the full list before playback
                // starts.
                if (streamListener != null) {
                    streamListener.onGetStreams(info.getStreams());
                }
                videoView.applyVideoInfo("", info, playType);
                // Plays the first stream in the order received, whatever its quality.
                videoView.setPlayDataSource(info.getStreams().get(0).getUrl(), startOffset);
            }

            @Override
            public void onError(int code, String message) {
                if (videoView != null) {
                    videoView.reportError(code, playType, message);
                }
            }
        });
    }

    /** Seconds of trial (VOD: trial end) or preview (live, carousel). */
    protected abstract void applyTrialTime(int seconds);

    void setStreamListener(GetStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * Only logs, and only while Logger is enabled.
     */
    void onBufferStart(String goodsId, String partnerId, int playType) {
        Logger.debug("PlaySource", "buffering, goods " + goodsId + ", partner " + partnerId + ", type " + playType);
    }

    void pause() {
    }

    void resume() {
    }

    /**
     * Other fields stay set, so the same instance keeps its URLs and stream listener.
     */
    void destroy() {
        videoView = null;
        playerListener = null;
    }

    /**
     * The next auth answer uses this value ahead of playUrl.
     */
    void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
