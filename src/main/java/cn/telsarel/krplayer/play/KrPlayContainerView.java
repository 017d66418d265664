/*
 * Plays video in a RelativeLayout through the shared PlayerAssist singleton. The play, playStream
 * and playCIBN entry points build a fresh PlayInfoBean2 and route it either through DASH
 * generation (startPlayDash) or HTTP playback (startPlayMp4). checkUrlExpired refreshes expired
 * URLs on a background task, playAd may insert a front ad, and doRealPlay finally hands
 * mDataSource to the player. Player, receiver and error events come back through the implemented
 * listener interfaces and drive the start position, pause ads, logging and the HTTP fallback in
 * onPlayErrorEvent. mPlayBean, mNowPlayUrl, isPlayDash and mediaCodec are shared across all these
 * paths, and isStop and isDestroy decide whether doRealPlay may start playback.
 */
package cn.telsarel.krplayer.play;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.telsarel.extension.antileech.AntiLeechHelper;
import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.bean.DashDetailBean;
import cn.telsarel.krplayer.bean.MosaicBean;
import cn.telsarel.krplayer.bean.PlayInfoBean2;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.bean.VideoSource;
import cn.telsarel.krplayer.controller.ErrorCover;
import cn.telsarel.krplayer.controller.MosaicCover;
import cn.telsarel.krplayer.dash.DashGenerator;
import cn.telsarel.krplayer.report.ReportManager;
import cn.telsarel.krplayer.util.AdManager;
import cn.telsarel.krplayer.util.QualitySelector;
import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.event.OnErrorEventListener;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.playerbase.player.OnBufferingListener;
import cn.telsarel.playerbase.receiver.OnReceiverEventListener;
import cn.telsarel.playerbase.receiver.ReceiverGroup;
import cn.telsarel.playerbase.render.AspectRatio;
import cn.telsarel.playerbase.widget.SuperContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器容器类，播放器默认功能的封装在内部，可自行添加外部功能。
 *
 **/
public class KrPlayContainerView extends RelativeLayout implements OnErrorEventListener, OnPlayerEventListener, OnReceiverEventListener {

    /**
     * True only after startPlayDash found at least one video/mp4 stream and began playing;
     * startPlayMp4 clears it. It decides which resolution list onChangePlayResolution searches and
     * whether checkUrlExpired switches streams in place instead of restarting.
     */
    protected boolean isPlayDash;

    /**
     * Created lazily by the play entry points and then reused; doRealPlay overwrites its data and
     * tag on every start.
     */
    protected DataSource mDataSource;

    protected PlayManagerListener mPlayManagerListener;

    /**
     * Set by onChangePlayResolution so the next setStartPlayPos keeps the saved mLastCurrTime
     * instead of recomputing it; setStartPlayPos clears it after one use.
     */
    protected boolean isChangePlayResolution = false;

    protected String mOldUrl;

    /**
     * URL currently selected for playback. In DASH mode it is the chosen video stream URL, not the
     * manifest path that is actually played. It is used in logs and in the fallback check of
     * onPlayErrorEvent.
     */
    protected String mNowPlayUrl;

    /**
     * Start position in milliseconds that setStartPlayPos computes and hands to the player.
     */
    protected int mLastCurrTime = 0;

    /**
     * Last value received with receiver event -123; it becomes the "before" position when a seek
     * is logged.
     */
    protected int mSeekBarPlayPosition;

    /**
     * Data handed over by startPlay and consumed later by doRealPlay, possibly after a front ad.
     * It holds either a stream URL or a DASH manifest path.
     */
    private String mVideoData;

    /**
     * Gates both the front ad in playAd and the pause ad in showPauseAd and hidePauseAd.
     */
    private boolean playAd = true;

    /**
     * Replaced on every play call and set to null by uploadStopPlayLog and destroy(true). Most
     * methods return early while it is null.
     */
    protected PlayInfoBean2 mPlayBean;

    private RelativeLayout mAdLayout;

    private boolean isMediaFormatMp4;

    /**
     * Read from PlayerConfig at construction. play forces it to 0, and onPlayErrorEvent sets it to
     * 2 on fallback. startPlayMp4 maps it to a player type, and doRealPlay maps it to a render
     * mode.
     */
    private int mediaCodec;

    /**
     * Optional. Every log helper and error report checks it for null before use.
     */
    private EventReporter mKrPlayerListener;

    /**
     * One-shot flag: setStartPlayPos honours it once and then resets it to false.
     */
    private boolean isIgnoreSetStartPos = false;

    private boolean isPlayingWhenPaused = false;

    private RelativeLayout mPauseAdLayout;

    /**
     * Set by stop and cleared by each play entry point. doRealPlay refuses to start while it is
     * set, so an ad finishing after stop does not start the video.
     */
    private boolean isStop;

    /**
     * Makes destroy run only once and permanently blocks doRealPlay, because it is never reset.
     */
    private boolean isDestroy;

    /**
     * Pending URL refresh started by checkUrlExpired; destroy cancels it.
     */
    protected UrlFetchTask mGetNewUrlTask;

    /**
     * When it returns true, doRealPlay skips handing data to the player but still loads the
     * mosaic.
     */
    private KrPlayInterceptor krPlayInterceptor;

    public KrPlayContainerView(Context context) {
        super(context);
        init();
    }

    public KrPlayContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KrPlayContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Reads the codec preference and the hardware-format flag once; play combines both to decide
     * whether DASH is attempted.
     */
    private void init() {
        mediaCodec = PlayerConfig.getMediaCodec(getContext());
        isMediaFormatMp4 = PlayerConfig.isHardwareFormat(getContext());
    }

    /**
     * 注册监听器
     */
    private void registerListener() {
        PlayerAssist.getInstance().addReceiverListener(this);
        PlayerAssist.getInstance().addPlayerEventListener(this);
        PlayerAssist.getInstance().addErrorListener(this);
    }


    /**
     * 取消注册监听器
     */
    private void unRegisterListener() {
        PlayerAssist.getInstance().removeReceiverListener(this);
        PlayerAssist.getInstance().removePlayerEventListener(this);
        PlayerAssist.getInstance().removeErrorListener(this);
    }

    /**
     * 播放前attach view container
     */
    public void attachContainer() {
        PlayerAssist.getInstance().attachContainer(this);
    }

    /**
     * 添加视频事件监听器
     */
    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        PlayerAssist.getInstance().addPlayerEventListener(listener);
    }

    /**
     * 移除视频事件监听器
     */
    public boolean removePlayerEventListener(OnPlayerEventListener listener) {
        return PlayerAssist.getInstance().removePlayerEventListener(listener);
    }

    /**
     * 添加接收器事件监听器
     */
    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        PlayerAssist.getInstance().addReceiverListener(listener);
    }

    /**
     * 移除接收器事件监听器
     */
    public boolean removeReceiverEventListener(OnReceiverEventListener listener) {
        return PlayerAssist.getInstance().removeReceiverListener(listener);
    }

    /**
     * 添加缓冲器事件监听器
     */
    public void addOnBufferingListener(OnBufferingListener listener) {
        PlayerAssist.getInstance().addBufferingListener(listener);
    }

    /**
     * 移除缓冲器事件监听器
     */
    public boolean removeOnBufferingListener(OnBufferingListener listener) {
        return PlayerAssist.getInstance().removeBufferingListener(listener);
    }


    /**
     * 设置播放速率
     *
     * @param speed 播放速率
     */
    public void setSpeed(float speed) {
        PlayerAssist.getInstance().setVolume(speed);
        PlayerAssist.getInstance().pause();
    }

    /**
     * seek到指定位置
     *
     * @param position 单位毫秒
     */

    public void seekTo(int position) {
        PlayerAssist.getInstance().seekTo(position);
    }

    /**
     * 获取资源的时长，单位毫秒
     */
    public int getDuration() {
        return PlayerAssist.getInstance().getCurrentPosition();
    }

    /**
     * 设置画面宽高比
     *
     * @param aspectRatio 一些常用的宽高比例常量
     */

    public void setAspectRatio(AspectRatio aspectRatio) {
        PlayerAssist.getInstance().setAspectRatio(aspectRatio);
    }

    /**
     * 获取视频id
     */
    public String getVideoId() {
        // Returns the title field, which every play entry point fills with its videoId argument.
        return mPlayBean != null ? mPlayBean.getTitle() : null;
    }

    /**
     * 获取播放的视频id。当值为null的时候有两种情况，播放器内部DataSource对象为null或未播放任何视频。
     *
     * @return 当前正在播放视频的ID，失败返回为null。
     */
    public String getCurrentPlayVideoId() {
        // The tag is set to the bean's title in doRealPlay, so after a start this matches
        // getVideoId until a new bean replaces it.
        DataSource dataSource = PlayerAssist.getInstance().getDataSource();
        if (dataSource != null) {
            return dataSource.getTag();
        }
        return null;
    }

    /**
     * 获取马赛克
     */
    public MosaicCover getMosaicCover() {
        // Looks up the receiver registered under "mosaic_cover". The cast throws
        // ClassCastException if a different receiver type is registered under that key.
        if (getReceiverGroup() != null) {
            return (MosaicCover) getReceiverGroup().getReceiver("mosaic_cover");
        }
        return null;
    }

    /**
     * 忽略设置开始播放时间
     */
    public void setIgnoreSetStartPos(boolean ignoreSetStartPos) {
        this.isIgnoreSetStartPos = ignoreSetStartPos;
    }

    /**
     * 按高度选择Dash清晰度
     */
    public void selectionDashSize(int index) {
        PlayerAssist.getInstance().setRotation(index);
    }

    /**
     * 设置播放器事件监听器
     */
    public void setPlayerListener(EventReporter mKrPlayerListener) {
        this.mKrPlayerListener = mKrPlayerListener;
    }


    /**
     * 是否允许播放广告
     */
    public void setPlayAd(boolean playAd) {
        this.playAd = playAd;
    }


    /**
     * Takes effect only if the mosaic receiver is already registered, so call it after
     * setReceiverGroup.
     */
    public void setMosaicCallback(MosaicCover.MosaicCoverCallback mosaicCoverCallback) {
        MosaicCover mosaicCover = getMosaicCover();
        if (null != mosaicCover) {
            mosaicCover.setMosaicCallback(mosaicCoverCallback);
        }
    }

    /**
     * 设置播放拦截器
     */
    public void setKrPlayInterceptor(KrPlayInterceptor krPlayInterceptor) {
        this.krPlayInterceptor = krPlayInterceptor;
    }

    /**
     * 获取当前播放位置，单位毫秒
     */
    public int getCurrentPosition() {
        return PlayerAssist.getInstance().getDuration();
    }


    /**
     * 播放器播放中
     */

    public boolean isPlaying() {
        return PlayerAssist.getInstance().isPlayerActive();
    }


    /**
     * 是否播放状态
     */
    public boolean isInPlaybackState() {
        return PlayerAssist.getInstance().isInPlaybackState();
    }

    /**
     * 是否暂停
     */
    public boolean isPaused() {
        return PlayerAssist.getInstance().isPlaying();
    }

    /**
     * 获取播放状态
     */
    public int getState() {
        return PlayerAssist.getInstance().getState();
    }

    /**
     * 重新播放
     */
    public void rePlay(int playerType) {
        PlayerAssist.getInstance().setPlayerType(playerType);
    }

    /**
     * 暂停播放
     */

    public void pause() {
        PlayerAssist.getInstance().start();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        PlayerAssist.getInstance().pause();
    }

    /**
     * 显示暂停广告
     */
    private void showPauseAd() {
        // The ad key is the bean's source URL. play fills it from its imageRatio argument and
        // playStream from its sourceUrl argument. The layout is created once and added at full
        // size (-1 is MATCH_PARENT) only while it has no parent.
        String ratioLabel = mPlayBean != null ? mPlayBean.getSourceUrl() : null;
        if (AdManager.isInitialized() && playAd && !TextUtils.isEmpty(ratioLabel)) {
            if (mPauseAdLayout == null) {
                mPauseAdLayout = new RelativeLayout(getContext());
            }
            if (mPauseAdLayout.getParent() == null) {
                addView(mPauseAdLayout, new LayoutParams(-1, -1));
            }
            AdManager.showPauseAd(mPauseAdLayout, ratioLabel);
        }
    }

    /**
     * 隐藏暂停广告
     */
    private void hidePauseAd() {
        String ratioLabel = mPlayBean != null ? mPlayBean.getSourceUrl() : null;
        if (AdManager.isInitialized() && playAd && !TextUtils.isEmpty(ratioLabel)) {
            AdManager.hidePauseAd();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // isStop is set before logging and stopping so that a pending ad callback cannot start
        // playback. uploadStopPlayLog may set mPlayBean to null, after which onPlayerEvent ignores
        // events.
        AdManager.cancelAd();
        isStop = true;
        uploadStopPlayLog();
        PlayerAssist.getInstance().stop();
        MosaicCover mosaicCover = getMosaicCover();
        if (mosaicCover != null) {
            mosaicCover.stopMosaic();
        }

    }

    /**
     * 重置
     */
    public void reset() {
        PlayerAssist.getInstance().restart();
    }

    /**
     * 清除所有播放监听器
     */
    public void clearListeners() {
        PlayerAssist.getInstance().clearListeners();
    }

    /**
     * @param listener 设置播放变动地址监听器
     */
    public void setPlayManagerListener(PlayManagerListener listener) {
        mPlayManagerListener = listener;
    }

    /**
     * 播放一个新的视频数据源
     *
     * @param dashResolutions   分辨率集合
     * @param dashDetails       dash数据
     * @param mosaics           马塞克数据
     * @param videoId           视频ID
     * @param currPos           当前播放位置
     * @param from              来自哪里
     * @param videoPic          视频封面
     * @param videoType         视频类型
     */
    public void play(List<ResolutionRatioBean> dashResolutions, List<DashDetailBean> dashDetails, List<MosaicBean> mosaics, String videoId,
                     int currPos, String from, String videoPic, int videoType, String sourceUrl, String imageRatio) {
        // The sourceUrl argument is stored as the ratio label, which playAd requires for the front
        // ad. imageRatio is stored as the source URL, which the pause ad requires. currPos is kept
        // as the resolution index, which later code multiplies by 1000 as seconds.
        mPlayBean = new PlayInfoBean2();
        mPlayBean.setDashResolutions(dashResolutions);
        mPlayBean.setResolutionIndex(currPos);
        mPlayBean.setTitle(videoId);
        mPlayBean.setCoverUrl(videoPic);
        mPlayBean.setRatioLabel(sourceUrl);
        mPlayBean.setSourceUrl(imageRatio);
        mPlayBean.setMosaics(mosaics);
        mPlayBean.setMosaicEnabled(true);

        isStop = false;
        if (mDataSource == null) {
            mDataSource = new DataSource();
        }

        // Blacklisted hardware or API level 19 and below skip DASH entirely. Forcing mediaCodec to
        // 0 makes startPlayMp4 choose player type 0 and doRealPlay choose render mode 1.
        if (ResolutionSelector.isBlacklistedHardware() || Build.VERSION.SDK_INT <= 19) {
            mediaCodec = 0;        // 不使用Dash，直接播放http
            startPlayMp4();        //开始播放http
        } else {
            // DASH is attempted only when hardware format is off and the codec is 1. A null result
            // or a failure falls back to HTTP, and so does startPlayDash when no video/mp4 stream
            // survives.
            if (!isMediaFormatMp4 && mediaCodec == 1) { //尝试Dash播放
                DashGenerator.generate(dashDetails, new DashGenerator.DashCallback() {
                    @Override
                    public void onSuccess(DashGenerator.DashResult dashResult) {
                        if (dashResult != null) {
                            startPlayDash(dashResult);
                        } else {
                            startPlayMp4();
                        }
                    }

                    @Override
                    public void onFailure() {
                        startPlayMp4();
                    }
                });
            } else {
                startPlayMp4();   //开始播放http
            }
        }
        // Logs mNowPlayUrl as it stands now. On the HTTP paths checkUrlExpired or startPlayMp4 has
        // already set it synchronously.
        playLogCreate(mPlayBean.getTitle(), from, videoType, videoPic, mNowPlayUrl, currPos);
    }

    /**
     * 播放CIBN资源
     *
     * @param rr
     * @param videoId
     * @param currPos
     * @param from
     * @param videoType
     */
    public void playCIBN(ResolutionRatioBean rr, String videoId, int currPos, String from, int videoType) {
        playCIBN(rr, videoId, currPos, from, videoType, false);
    }

    /**
     * 播放CIBN资源
     *
     * @param rr
     * @param videoId
     * @param currPos
     * @param from
     * @param videoType
     * @param ignoreRealPlay  是否跳过地址过期检查，直接播放
     */
    public void playCIBN(ResolutionRatioBean rr, String videoId, int currPos, String from, int videoType, boolean ignoreRealPlay) {

        // Returns silently for a missing resolution or an empty URL. The single resolution is
        // wrapped in a list so the shared selection code can use it. Mosaic is disabled, so
        // playLogCreate skips the ReportManager event.
        if (rr == null || TextUtils.isEmpty(rr.getUrl())) {
            return;
        }
        List<ResolutionRatioBean> dashResolutions = new ArrayList<>();
        dashResolutions.add(rr);

        mPlayBean = new PlayInfoBean2();
        mPlayBean.setDashResolutions(dashResolutions);
        mPlayBean.setResolutionIndex(currPos);
        mPlayBean.setTitle(videoId);
        mPlayBean.setCoverUrl((String) null);
        mPlayBean.setMosaicEnabled(false);
        isStop = false;
        if (mDataSource == null) {
            mDataSource = new DataSource();
        }
        // Logging happens before startPlayMp4, so the URL passed here still holds whatever the
        // previous playback left in mNowPlayUrl.
        playLogCreate(mPlayBean.getTitle(), from, videoType, null, mNowPlayUrl, currPos);
        startPlayMp4(ignoreRealPlay); //开始播放http
    }


    /**
     * 播放直播流
     *
     * @param dashResolutions 分辨率集合
     * @param mosaics         马塞克数据
     * @param videoId         视频ID
     * @param currPos         当前播放位置
     * @param from            来自哪里
     * @param videoPic        视频封面
     * @param videoType       视频类型
     */

    public void playStream(List<ResolutionRatioBean> dashResolutions, List<MosaicBean> mosaics, String videoId,
                           int currPos, String from, String videoPic, int videoType, String ratioLabel, String sourceUrl) {
        mPlayBean = new PlayInfoBean2();
        mPlayBean.setDashResolutions(dashResolutions);
        mPlayBean.setResolutionIndex(currPos);
        mPlayBean.setTitle(videoId);
        mPlayBean.setCoverUrl(videoPic);
        mPlayBean.setRatioLabel(ratioLabel);
        mPlayBean.setSourceUrl(sourceUrl);
        mPlayBean.setMosaics(mosaics);
        mPlayBean.setMosaicEnabled(true);

        isStop = false;
        if (mDataSource == null) {
            mDataSource = new DataSource();
        }

        // ignoreRealPlay=true makes startPlayMp4 use player type 1 and play the selected URL
        // without the expiry check.
        startPlayMp4(true);   //开始播放http
        playLogCreate(mPlayBean.getTitle(), from, videoType, videoPic, mNowPlayUrl, currPos);
    }


    /**
     * 切换分辨率
     */
    public void onChangePlayResolution(String label) {
        // The saved position survives the restart because setStartPlayPos sees
        // isChangePlayResolution. The label is looked up in the DASH stream list or the plain
        // list, depending on isPlayDash. force=false lets a valid URL in DASH mode switch the
        // stream in place.
        if (mPlayBean != null) {
            isChangePlayResolution = true;
            mLastCurrTime = PlayerAssist.getInstance().getDuration();
            String url = ResolutionSelector.urlForLabel(isPlayDash ? mPlayBean.getResolutions() : mPlayBean.getDashResolutions(), label);
            checkUrlExpired(url, mPlayBean.getTitle(), false);
            PlayerConfig.saveLastResolution(KrPlayer.appContext, label);        // 存储最后一次分辨率
        }
    }

    /**
     * 处理播放错误，必要时降级为MP4播放
     *
     * @param code 错误事件码
     */
    public boolean onPlayErrorEvent(int code, Bundle bundle) {
        if (mPlayBean == null) {
            return false;
        }

        if (code != -88012 && code != -88015 && code != -88011) {
            return false;
        }

        VideoSource videoSource = QualitySelector.selectQuality(mPlayBean.getDashResolutions());
        if (videoSource == null) {
            return false;
        }
        String url = videoSource.getUrl();

        if (TextUtils.isEmpty(mNowPlayUrl) || !mNowPlayUrl.startsWith("http://") || mediaCodec != 2) {
            if (mKrPlayerListener != null && mPlayBean != null) {
                mKrPlayerListener.reportPlaybackError(mPlayBean.getTitle(), mNowPlayUrl, code, "Dash视频播放失败，将进行MP4视频播放");
            }
            // String.replace changes every "https" substring in the URL, not only the scheme.
            url = url.replace("https", "http");
            if (mPlayManagerListener != null)
                mPlayManagerListener.onPlayUrlChanged(mPlayBean.getDashResolutions(), url);
            mediaCodec = 2;
            startPlayMp4(url);
            return true;
        }
        return false;
    }


    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -127:
                if (bundle != null) {
                    onChangePlayResolution(bundle.getString("string_data"));
                }
                break;
            case -123:     //总进度条
                if (bundle != null)
                    mSeekBarPlayPosition = bundle.getInt("int_data");
                break;
            case -124:     //拖动总进度条
                // A seek is logged only when both the start and end positions are positive, so
                // drags from or to 0 are not reported.
                if (mPlayBean != null && mSeekBarPlayPosition > 0 && bundle != null && bundle.getInt("int_data") > 0) {
                    playLogSeek(mPlayBean.getTitle(), mSeekBarPlayPosition, bundle.getInt("int_data"));
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if (mKrPlayerListener != null && mPlayBean != null) {
            ErrorCover errorCover = null;
            if (getReceiverGroup() != null) {
                errorCover = (ErrorCover) getReceiverGroup().getReceiver("error_cover");
            }

            if (errorCover != null && errorCover.isErrorShowing()) {
                mKrPlayerListener.reportPlaybackError(mPlayBean.getTitle(), mNowPlayUrl, eventCode, "视频播放异常-->解码器:" + PlayerAssist.getInstance().getPlayerName());
                playLogError(mPlayBean.getTitle(), mNowPlayUrl, eventCode, 0);
            }
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (mPlayBean == null || TextUtils.isEmpty(mPlayBean.getTitle())) {
            return;
        }
        switch (eventCode) {
            case -99018:
                setStartPlayPos();
                if (isPlayDash) {
                    List<ResolutionRatioBean> list = mPlayBean.getResolutions();
                    if (list != null && list.size() != 0) {
                        int index = ResolutionSelector.indexOfUrl(list, mNowPlayUrl);
                        PlayerAssist.getInstance().setRotation(list.get(index).getHeight());
                        if (mPlayManagerListener != null) {
                            mPlayManagerListener.onPlayUrlChanged(mPlayBean.getResolutions(), mNowPlayUrl);
                        }
                    } else {
                        return;
                    }
                }
                break;
            case -99005:
                playLogPause(mPlayBean.getTitle(), PlayerAssist.getInstance().getDuration());
                showPauseAd();
                break;
            case -99016:
                playLogCompletion(mPlayBean.getTitle(), PlayerAssist.getInstance().getCurrentPosition());
                break;
            case -99006:
                hidePauseAd();
                break;
            case -99052:
                playLogError(mPlayBean.getTitle(), mNowPlayUrl, -99052, 0);
                break;
        }
    }


    protected void enterFullScreen() {
    }

    protected void quitFullScreen() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerListener();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (dispatchSuperContainerKeyEvent(keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * 分发KeyEvent到子SuperContainer
     */
    private boolean dispatchSuperContainerKeyEvent(KeyEvent keyEvent) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SuperContainer && child.dispatchKeyEvent(keyEvent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 页面onPause时，调用该方法
     */
    public void onPause() {
        unRegisterListener();
    }

    /**
     * 页面onResume时，调用该方法
     */
    public void onResume() {
        registerListener();
    }

    /**
     * 页面destroy时，调用该方法
     *
     * @param release 释放Player
     */
    public void destroy(boolean release) {
        // Runs at most once. With release, it logs completion or stop, drops the bean, releases
        // the player and stops the mosaic. Listeners and receivers are then cleared on the shared
        // singleton, which affects every view using it. Any exception is printed and swallowed, so
        // destroy never throws.
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        try {
            if (release) {
                if (mPlayBean != null) {
                    // A difference under 100 ms counts as completion; for example, 60000 and 59950
                    // differ by 50. The difference is not absolute, so a negative value also
                    // counts as completion.
                    if (PlayerAssist.getInstance().getCurrentPosition() - PlayerAssist.getInstance().getDuration() < 100) {
                        playLogCompletion(mPlayBean.getTitle(), PlayerAssist.getInstance().getCurrentPosition());
                    } else {
                        playLogStop(mPlayBean.getTitle(), PlayerAssist.getInstance().getDuration());
                    }
                    mPlayBean = null;
                }
                PlayerAssist.getInstance().release();
                MosaicCover mosaicCover = getMosaicCover();
                if (mosaicCover != null) {
                    mosaicCover.stopMosaic();
                }
            }
            // The task is cancelled with interruption, and the field is set to null only when the
            // task was not already cancelled.
            if (mGetNewUrlTask != null) {
                if (!mGetNewUrlTask.isCancelled()) {
                    mGetNewUrlTask.cancel(true);
                    mGetNewUrlTask = null;
                }
            }
            mPlayManagerListener = null;
            mAdLayout = null;
            PlayerAssist.getInstance().clearListeners();
            if (PlayerAssist.getInstance().getReceiverGroup() != null) {
                PlayerAssist.getInstance().getReceiverGroup().clearReceivers();
            }
            AdManager.cancelAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        PlayerAssist.getInstance().setReceiverGroup(receiverGroup);
    }

    public ReceiverGroup getReceiverGroup() {
        return PlayerAssist.getInstance().getReceiverGroup();
    }

    public cn.telsarel.playerbase.render.RenderView getRender() {
        return PlayerAssist.getInstance().getRenderView();
    }

    /**
     * Applies the same completion rule as destroy, but only when the title is non-empty and
     * getDuration is positive. It then drops the bean so later events are ignored.
     */
    private void uploadStopPlayLog() {
        if (mPlayBean != null && !TextUtils.isEmpty(mPlayBean.getTitle())
                && PlayerAssist.getInstance().getDuration() > 0) {
            if (PlayerAssist.getInstance().getCurrentPosition() - PlayerAssist.getInstance().getDuration() < 100) {
                playLogCompletion(mPlayBean.getTitle(), PlayerAssist.getInstance().getCurrentPosition());
            } else {
                playLogStop(mPlayBean.getTitle(), PlayerAssist.getInstance().getDuration());
            }
            mPlayBean = null;
        }
    }

    /**
     * Without a resolution change, the start is resolution index × 1000 ms. Unless ignored, a
     * start in (0, 15000] becomes 0, and a start within 15 s of the length is pulled back. With a
     * length of 600000, index 10 gives 0, index 100 gives 100000, and index 595 gives 585000. A
     * negative result becomes 0.
     */
    private void setStartPlayPos() {
        if (mPlayBean == null) {
            return;
        }
        int duration = PlayerAssist.getInstance().getCurrentPosition();
        if (!isChangePlayResolution) {
            mLastCurrTime = 0;
            mLastCurrTime = mPlayBean.getResolutionIndex() * 1000;
            if (!isIgnoreSetStartPos) {
                if (mLastCurrTime > 0 && mLastCurrTime <= 15 * 1000)
                    mLastCurrTime = 0;
                else if ((duration - mLastCurrTime) < (15 * 1000))
                    mLastCurrTime = duration - 15 * 1000;
                if (mLastCurrTime < 0)
                    mLastCurrTime = 0;
            }
            isIgnoreSetStartPos = false;
            playLogStart(mPlayBean.getTitle(), mNowPlayUrl, duration, mLastCurrTime);
        } else {
            isChangePlayResolution = false;
        }
        PlayerAssist.getInstance().setScreenMode(mLastCurrTime);
    }

    /**
     * The shorter overloads default ignoreRealPlay to false and url to null.
     */
    protected void startPlayMp4() {
        startPlayMp4(false, null);
    }

    protected void startPlayMp4(boolean ignoreRealPlay) {
        startPlayMp4(ignoreRealPlay, null);
    }

    protected void startPlayMp4(String url) {
        startPlayMp4(false, url);
    }

    /**
     * 开始基于HTTP的播放，当DASH播放失败时会调用该方法进入播放方式降级
     *
     * @param url 备选播放地址，如果为null或空，则从播放地址列表中选取
     */
    protected void startPlayMp4(boolean ignoreRealPlay, String url) {

        if (mPlayBean == null) {
            return;
        }
        isPlayDash = false;
        if (TextUtils.isEmpty(url)) {
            url = ResolutionSelector.selectDefaultUrl(mPlayBean.getDashResolutions());
        }

        // 根据mediaCodec选择播放器类型
        int playerType;
        switch (mediaCodec) {
            case 0:
                playerType = 0;
                break;
            case 1:
                playerType = 2;
                break;
            default:
                playerType = 1;
                break;
        }
        if (ignoreRealPlay) {
            playerType = 1;
        }
        PlayerAssist.getInstance().isFeatureEnabled(playerType);
        if (ignoreRealPlay) {
            mNowPlayUrl = url;
            startPlay(mNowPlayUrl);
        } else
            checkUrlExpired(url, mPlayBean.getTitle(), true);
    }

    /**
     * 开始Dash播放，当解析Dash数据成功后调用该方法。
     *
     * @param dashResult dash解析结果
     */
    private void startPlayDash(DashGenerator.DashResult dashResult) {
        // Only video/mp4 streams become selectable resolutions. No usable stream, or an expired
        // default URL, falls back to startPlayMp4, which also resets isPlayDash.
        if (mPlayBean == null) {
            return;
        }
        if (dashResult == null || dashResult.getStreams() == null || dashResult.getStreams().size() == 0) {
            startPlayMp4();
            return;
        }
        PlayerAssist.getInstance().isFeatureEnabled(2);
        List<ResolutionRatioBean> resolutions = new ArrayList<>();
        for (int i = 0; i < dashResult.getStreams().size(); i++) {
            DashDetailBean stream = (DashDetailBean) dashResult.getStreams().get(i);
            if (TextUtils.equals(stream.getMime(), "video/mp4")) {
                ResolutionRatioBean resolutionRatio = new ResolutionRatioBean(stream.getQuality_desc(), stream.getUrl());
                resolutionRatio.setLabel(stream.getQuality_label());
                resolutionRatio.setDesc(stream.getQuality_desc());
                resolutionRatio.setWidth(stream.getWidth());
                resolutionRatio.setHeight(stream.getHeight());
                resolutionRatio.setDuration(stream.getDuration());
                resolutions.add(resolutionRatio);
            }
        }
        if (resolutions.size() > 0) {
            isPlayDash = true;
            mPlayBean.setResolutions(resolutions);
            mNowPlayUrl = ResolutionSelector.selectDefaultUrl(resolutions);

            if (!AntiLeechHelper.isExpired(mNowPlayUrl)) {
                mOldUrl = mNowPlayUrl;
                // Plays the written MPD file rather than a stream URL; mNowPlayUrl only tracks the
                // selected video stream.
                startPlay(dashResult.getPath());
                return;
            }
        }
        startPlayMp4();
    }

    /**
     * Stores the data so that doRealPlay can use it after any front ad has run.
     */
    private void startPlay(String data) {
        mVideoData = data;
        playAd();
    }

    /**
     * A front ad runs only when AdManager is initialized, ads are allowed, and both title and
     * ratio label are non-empty. The layout stays hidden until onAdStart. An error or the ad
     * finishing removes the layout and proceeds to doRealPlay; without an ad, playback starts
     * directly.
     */
    private void playAd() {
        String id = null;
        String coverUrl = null;
        if (mPlayBean != null) {
            id = mPlayBean.getTitle();
            coverUrl = mPlayBean.getRatioLabel();
        }

        if (AdManager.isInitialized() && playAd && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(coverUrl)) {

            if (mAdLayout == null) {
                mAdLayout = new RelativeLayout(getContext());
            }
            if (mAdLayout.getParent() == null) {
                addView(mAdLayout, new LayoutParams(-1, -1));
            }
            mAdLayout.setVisibility(GONE);
            AdManager.showFrontAd(mPlayBean.getTitle(), "", mPlayBean.getCoverUrl(), mAdLayout, coverUrl, new CIBNAdCallBack() {
                @Override
                public void onClick(String s) {

                }

                @Override
                public void onAdPrepared() {
                    PlayerAssist.getInstance().stop();
                }

                @Override
                public void onAdStart() {
                    mAdLayout.bringToFront();
                    mAdLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onError(int i) {
                    removeView(mAdLayout);
                    mAdLayout.setVisibility(GONE);
                    doRealPlay();
                }

                @Override
                public void onAdFinish() {
                    mAdLayout.setVisibility(GONE);
                    removeView(mAdLayout);
                    doRealPlay();
                }
            });

        } else {
            doRealPlay();
        }
    }

    /**
     * The start time (resolution index × 1000 ms) is applied even when playback is then refused.
     * Render mode is 1 for mediaCodec 0 and 0 otherwise. The mosaic loads whenever playback is not
     * blocked by stop or destroy, including when the interceptor skips the player.
     */
    private void doRealPlay() {
        String id = null;
        int playTime = 0;
        if (mPlayBean != null) {
            playTime = mPlayBean.getResolutionIndex() * 1000;
            id = mPlayBean.getTitle();
            PlayerAssist.getInstance().setScreenMode(playTime);
        }
        if (!isDestroy && !isStop) {
            if (krPlayInterceptor == null || !krPlayInterceptor.shouldIntercept()) {//拦截器
                mDataSource.setData(mVideoData);
                mDataSource.setTag(id);
                PlayerAssist.getInstance().setRenderMode(mediaCodec == 0 ? 1 : 0);
                PlayerAssist.getInstance().play(this, mDataSource, false);
            }
            notifyMosaic();
        }
    }

    /**
     * 加载马塞克
     */
    public void notifyMosaic() {
        if (mPlayBean == null) {
            return;
        }
        MosaicCover mosaicCover = getMosaicCover();
        if (mosaicCover != null) {
            mosaicCover.loadMosaic(mPlayBean.getMosaics());
        }
    }

    /**
     * 检查当前url是否已经过期，过期则获取新url
     *
     * @param url
     * @param id    影片id
     * @param force 不区分dash和非dash，直接切入新url播放
     */
    private void checkUrlExpired(String url, String id, boolean force) {
        try {
            if (mPlayBean == null) {
                return;
            }
            mNowPlayUrl = url;
            mOldUrl = mNowPlayUrl;
            if (TextUtils.isEmpty(mNowPlayUrl)) {
                throw new Exception("video url is null");
            }
            boolean isExpired = AntiLeechHelper.isExpired(mNowPlayUrl);
            if (isExpired) {
                if (!isPlayDash || force) { // 非dash播放切换url走正常url过期策略获取方式
                    mGetNewUrlTask = new UrlFetchTask() {
                        @Override
                        protected void onPostExecute(Object result) {
                            onUrlFetched((String) result);
                        }

                        // Runs on the main thread after the background refresh. A null result
                        // leaves playback not started.
                        protected void onUrlFetched(String result) {
                            if (result != null) {
                                mNowPlayUrl = result;
                                startPlay(mNowPlayUrl);
                            }
                        }
                    };
                    mGetNewUrlTask.execute(new String[]{url, id});
                } else { //Dash播放切换url失败策略，起播Mp4
                    startPlayMp4();
                }
            } else {
                if (!isPlayDash || force) {
                    startPlay(url);
                } else {
                    int index = ResolutionSelector.indexOfUrl(mPlayBean.getResolutions(), url);
                    PlayerAssist.getInstance().setRotation(mPlayBean.getResolutions().get(index).getHeight());
                    PlayerAssist.getInstance().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects parameters {oldUrl, id} and refreshes the URL off the main thread. Fewer than two
     * parameters fail with ArrayIndexOutOfBoundsException in the background.
     */
    private static class UrlFetchTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchUrl((String[]) objects);
        }

        protected String fetchUrl(String... p) {
            String oldUrl = p[0];
            String id = p[1];
            return AntiLeechHelper.refreshUrl(oldUrl, id);
        }
    }

    //------------------------------
    //-----日志上报-------
    //------------------------------

    private void playLogCreate(String vid, String from, int videoType, String videoPic, String currUrl, long currentPosition) {//统计时长创建
        // Each log helper reports to ReportManager and mirrors the event to mKrPlayerListener when
        // one is set. This one skips ReportManager when mosaic is disabled, as in playCIBN.
        if (mPlayBean != null && mPlayBean.isMosaicEnabled())
            ReportManager.getInstance().reportEvent(vid, currUrl, currentPosition);

        if (mKrPlayerListener != null)
            mKrPlayerListener.reportPlaybackDetail(vid, from, videoType, videoPic, currUrl, currentPosition);
    }

    private void playLogStart(String vid, String currUrl, int duration, int mLastCurrPos) {//统计开始播放
        ReportManager.getInstance().reportRange(vid, currUrl, duration, mLastCurrPos);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportPlayback(vid, currUrl, duration, mLastCurrPos);
    }

    private void playLogSeek(String vid, int before, int after) {//统计seek
        ReportManager.getInstance().reportValue(vid, before, after);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportEventValue(vid, before, after);
    }

    private void playLogPause(String vid, int currentPosition) {//统计暂停
        ReportManager.getInstance().reportCount(vid, currentPosition);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportEvent(vid, currentPosition);
    }

    private void playLogCompletion(String vid, int currentPosition) {//统计播放完成
        ReportManager.getInstance().endEvent(vid, currentPosition);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportTiming(vid, currentPosition);
    }

    private void playLogStop(String vid, int duration) {//统计停止播放
        ReportManager.getInstance().reportFlag(vid, duration);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportStatus(vid, duration);
    }

    private void playLogError(String vid, String url, int errorCode, int currentPosition) {//统计播放错误
        ReportManager.getInstance().reportDuration(vid, url, errorCode, currentPosition);
        if (mKrPlayerListener != null)
            mKrPlayerListener.reportPlaybackProgress(vid, url, errorCode, currentPosition);
    }



    /**
     * Called with the active resolution list and URL on the HTTP fallback and when a DASH stream
     * is matched at event -99018.
     */
    public interface PlayManagerListener {
        void onPlayUrlChanged(List<ResolutionRatioBean> list, String currentPlayResolution);
    }

    /**
     * Consulted on every doRealPlay; returning true suppresses the player start for that call
     * only.
     */
    public interface KrPlayInterceptor {

        boolean shouldIntercept();

    }

}
