/*
 * Hosts a player page that fills this layout and relays the player's callbacks to a
 * PlayerListener, while enforcing trial limits. Each data-resource setter picks the play type and
 * source type, creates a play source (on-demand, live or carousel), and for some types starts
 * loading it through setNeedfulData. The protected setters such as setIsLimit, setEndTime,
 * setLookTime and setIsAdPlaying hold the trial and ad state. currUpdate, start and seekTo then
 * check that state. For on-demand, playback is capped at endPosition. For live and carousel,
 * lookTime counts down by reported progress, and reset saves what remains. The listeners should be
 * set before a data-resource setter, because setNeedfulData hands them to the source at that
 * moment.
 */
package cn.braletor.paysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.braletor.paysdk.listener.GetStreamListener;
import cn.braletor.paysdk.listener.PlayerListener;
import cn.braletor.paysdk.base.SdkConfig;
import cn.braletor.paysdk.base.util.FreeTimeStore;
import cn.braletor.paysdk.base.util.Logger;
import cn.braletor.paysdk.base.util.TaskExecutor;
import cn.braletor.paysdk.base.util.TimeFormatter;
import cn.braletor.paysdk.base.bean.PlayState;
import cn.braletor.paysdk.base.bean.StreamInfo;
import cn.braletor.paysdk.base.bean.VideoInfo;
import cn.braletor.paysdk.base.config.AppConfig;
import cn.braletor.paysdk.base.jni.NativeBridge;
import cn.braletor.paysdk.base.jni.NativeCallback;
import cn.braletor.paysdk.player.CIBNPlayerPage;
import cn.braletor.paysdk.player.PlayerCallback;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;

public class CIBNVideoView extends RelativeLayout implements PlayerCallback {
    public static final String TAG = "CIBNVideoView";

    private CIBNPlayerPage playerPage;
    private RelativeLayout container;
    private RelativeLayout.LayoutParams layoutParams;
    private Context context;
    private GetStreamListener streamListener;
    private PlayerListener playerListener;

    private PlaySource playSource;

    private int playType = 0;           // 视频类型  0、点播 1、直播 2、组频
    protected String contentId = "";
    private String childId = "";

    /**
     * 0 for on-demand, 2 for live, 3 for carousel, as set by the data-resource setters;
     * applyVideoInfo switches on it and may rewrite it.
     */
    private int sourceType;             // 视频来源

    private boolean carouselFinished = false;  // 试看是否结束
    private boolean limited = false;           // 是否限制试看
    private boolean adPlaying = false;         // 镶片是否正在播放
    private boolean liveFreeLoaded = false;    // 直播预览时间是否已加载

    private long startPosition = 0;
    /**
     * Last known position in ms, taken from currUpdate, seekTo or setPlayDataSource; start
     * compares it with the trial window.
     */
    long playPosition;
    /**
     * Trial end point in ms for on-demand, set from seconds by setEndTime; 0 until set.
     */
    private long endPosition = 0;
    private long lastPosition = 0; // 上一次播放的位置;
    private long positionDelta = 0; // 播放的时间差
    /**
     * Remaining preview time in ms for live and carousel; it holds -1 when the live store has no
     * saved value.
     */
    private long lookTime = 0; // 剩余试看时间
    /**
     * Non-zero only after setVideoDataResource retries with a URL; isprepared seeks here once the
     * player is ready.
     */
    private long resumePosition = 0; // 恢复播放位置;
    /**
     * Records the last mode accepted by setPlayerScreen.
     */
    private int screenMode;
    /**
     * Cleared on the first onStart under a trial, so trialStart is reported once per view.
     */
    private boolean firstStart = true; // 是否第一次开播

    public CIBNVideoView(Context context) {
        super(context);
        initView(context);
    }

    public CIBNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CIBNVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化播放页面
     * 
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // The view is its own container and fills its parent with children centred.
        container = this;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);

        playerPage = new CIBNPlayerPage(this.context);
        playerPage.setLayoutParams(layoutParams);
        // The page is the only child added here; most public methods go through it and do nothing
        // once it is released to null.
        container.addView(playerPage);
    }

    /**
     * 请求组频剩余时间
     */
    private void requestLivePreviewTime(NativeCallback callback) {
        // Long.parseLong throws NumberFormatException if contentId is empty or not numeric.
        NativeBridge.getInstance().invoke("getComcaLivePreviewTimeGet", 110L,
                Long.parseLong(contentId), new NativeCallback() {
                    // 组频预览时间回调
                });
    }

    /**
     * 加载剧集数据，起始位置为0
     */
    private void loadDefaultSource() {
        setNeedfulData(0);
    }

    /**
     * 释放playerPage
     */
    private void releasePlayerPage() {
        // Nulling the field after release makes the null checks elsewhere treat the player as
        // gone, so isPlaying returns false and the getters return their defaults.
        playerPage.release();
        playerPage = null;
    }

    /**
     * 试用结束，暂停播放
     */
    private void onTrialCompletion() {
        // The listener is told before the pause, so it sees the trial end even when the player is
        // already paused.
        if (null != playerListener) {
            playerListener.trialCompletion();
        }

        // 正在播放则暂停
        if (playerPage != null && playerPage.isPlaying()) {
            playerPage.pause();
        }
    }

    /**
     * 获取直播预览时间
     */
    private long getLiveFreeTime() {
        // The key combines both ids; for example contentId "12" and childId "3" give
        // "cibn_live12&3". -1 is returned when nothing has been stored.
        return FreeTimeStore.getLong("cibn_live" + contentId + "&" + childId, -1L);
    }

    /**
     * 保存直播预览时间
     * 
     * @param freeTime
     */
    private void setLiveFreeTime(long freeTime) {
        FreeTimeStore.putLong("cibn_live" + contentId + "&" + childId, freeTime);
    }

    /**
     * 剧集数据
     * 
     * @param startOffset 开始播放的位置
     */
    private void setNeedfulData(int startOffset) {
        // playSource must be non-null here. The live, on-demand and short-video setters assign one
        // before calling this; init runs before loadData, so the source knows this view and the
        // listener before loading begins.
        playSource.init(context, this, playerListener);
        playSource.loadData(contentId, childId, playType, startOffset);
        playSource.setStreamListener(streamListener);
    }

    /**
     * 播放器通知上层的状态，播放器状态变更回调见PlayerListener
     *
     */
    protected void attachPlayerCallback() {
        if (null != playerPage) {
            playerPage.setPlayerCallback(this);
        }
    }

    /**
     * 播放器返回的异常
     * 
     * @param j_code 异常编码
     */
    protected void reportError(int j_code, int type, String error) {
        // Nothing is logged or reported when no listener is set.
        if (null != playerListener) {
            Log.e(TAG, "54007" + "---what: " + j_code + "---extra: " + type + "---desc: " + error + "---tid:"
                    + SdkConfig.tid);
            playerListener.error(j_code, type, error, SdkConfig.tid);
        }
    }

    /**
     * 应用视频信息
     * 
     * @param videoInfo 视频信息
     */
    protected void applyVideoInfo(String pid, VideoInfo videoInfo, int typeMessage) {
        if (playerPage == null) {
            return;
        }

        // A null or empty id becomes 0; a non-numeric id throws NumberFormatException.
        int nInfoId = 0;
        if (videoInfo.getInfoId() != null && !videoInfo.getInfoId().equals("")) {
            nInfoId = Integer.valueOf(videoInfo.getInfoId());
        }
        int nParentInfoId = 0;
        if (videoInfo.getParentId() != null && !videoInfo.getParentId().equals("")) {
            nParentInfoId = Integer.valueOf(videoInfo.getParentId());
        }
        // Requires at least one stream. Only a null first element is handled further down, in the
        // on-demand branch.
        StreamInfo streamInfo = videoInfo.getStreams().get(0);
        // On-demand and live always pass the content type. Carousel passes it only when there is
        // no trial or more than 5000 ms remain; with limited set and lookTime 3000, it is skipped.
        if (playerPage != null && playType != 2) {
            playerPage.setContentType(playType);
        } else if (playerPage != null && playType == 2 && (!limited || lookTime > 5000)) {
            playerPage.setContentType(playType);
        }
        switch (sourceType) {
            case 3: // 组频
                playerPage.setVideoDisc(0, 0, videoInfo.getTitle(), sourceType, "", 0, String.valueOf(nInfoId), "",
                        "", 2);
                break;
            case 2: // 直播
                // For live, typeMessage 1 keeps the live setup. Value 3 turns this view into
                // on-demand (sourceType and playType 0), so later currUpdate, start and seekTo use
                // the on-demand trial rules. Other values change nothing.
                switch (typeMessage) {
                    case 1:
                        sourceType = 2;
                        playerPage.setVideoDisc(nInfoId, nParentInfoId, videoInfo.getTitle(), sourceType, "", 0, "", pid,
                                videoInfo.getStreams().get(0).getUrl(), videoInfo.getStreams().get(0).getQuality());
                        break;
                    case 3:
                        sourceType = 0;
                        playType = 0;
                        playerPage.setVideoDisc(nInfoId, nParentInfoId, videoInfo.getTitle(), sourceType, "", 0, "", pid,
                                videoInfo.getStreams().get(0).getUrl(), videoInfo.getStreams().get(0).getQuality());
                        break;
                    default:
                        break;
                }
                break;
            case 0: // 点播
                // If the first stream is null, an empty URL and quality 2 are passed instead.
                playerPage.setVideoDisc(nInfoId, nParentInfoId, videoInfo.getTitle(), sourceType,
                        videoInfo.getDescription(), 0, "", pid,
                        streamInfo == null ? "" : streamInfo.getUrl(),
                        streamInfo == null ? 2 : streamInfo.getQuality());
                break;
            default:
                break;
        }
    }

    /**
     * 缓冲结束
     */
    @Override
    public void bufEnd() {
        if (null != playerListener) {
            playerListener.bufEnd();
        }
    }

    /**
     * 开始缓冲
     */
    @Override
    public void bufStart() {
        if (null != playerListener) {
            playerListener.bufStart();

            // Buffer starts are reported to the play source only for carousel when the shared
            // PlayState is enabled, and only if a listener is set.
            PlayState goodsIdPartnerId = PlayState.getInstance();
            if (goodsIdPartnerId.isEnabled() && playType == 2) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.debug(TAG, "playBufStart:" + currentTimeMillis);
                playSource.onBufferStart(goodsIdPartnerId.getGoodsId(), goodsIdPartnerId.getPartnerId(), playType);
            }
        }
    }

    /**
     * 缓冲更新
     * 
     * @param percent 百分比
     */
    @Override
    public void bufUpdate(int percent) {
        if (null != playerListener) {
            playerListener.bufUpdate(percent);
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void completion() {
        if (null != playerListener) {
            playerListener.completion();
        }
    }

    /**
     * 播放更新
     * 
     * @param time 播放进度
     */
    @Override
    public void currUpdate(long time) {
        // The position is recorded even without a listener, so start can check it later.
        playPosition = time;

        if (null != playerListener) {
            playerListener.currUpdate(time);
        }
        // Trial checks run only when limited is set; live and carousel both use the countdown
        // branch below.
        if (limited) {
            if (playType == 0) { // VOD
                // Reaching endPosition while playing posts the trial completion to the UI thread
                // rather than running it inside the player callback. With endPosition 30000 and
                // time 25000, the countdown reports 5000.
                if (time >= endPosition && playerPage != null && playerPage.isPlaying()) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            onTrialCompletion();
                            Logger.debug(TAG, "video currUpdate(): trialCompletion");
                        }
                    });
                }
                if (null != playerListener)
                    playerListener.trialCountDown(endPosition - time > 0 ? endPosition - time : 0);
            } else if (playType == 2 || playType == 1) {
                // Only forward progress since the last update is charged. Backward or equal
                // positions count as 0, and a jump over 10000 ms counts as 200 ms. For example,
                // 4000 to 4500 takes 500 ms from lookTime, while 4000 to 20000 takes only 200 ms.
                positionDelta = time - lastPosition;
                lastPosition = time;
                if (positionDelta <= 0) {
                    positionDelta = 0; // 防止出现负值
                } else if (positionDelta > 10000) {
                    positionDelta = 200; // 跳变过大时按200ms计算
                }
                lookTime -= positionDelta * 1;
                if (lookTime <= 0 && isPlaying()) {
                    // Marking the trial finished makes start enter its limited branch for live as
                    // well.
                    carouselFinished = true; // 试看结束
                    post(new Runnable() {

                        @Override
                        public void run() {
                            onTrialCompletion();
                            Logger.debug(TAG, "carousel currUpdate(): trialCompletion");
                        }
                    });
                }
                if (null != playerListener)
                    playerListener.trialCountDown(lookTime > 0 ? lookTime : 0);
            }
        }
    }

    /**
     * 播放器异常
     * 
     * @param j_code 异常编码
     * @param error 异常描述
     */
    @Override
    public void error(int j_code, int type, String error) {
        // Same reporting as reportError, but triggered by the player.
        if (null != playerListener) {
            Log.e(TAG, "54007" + "---what: " + j_code + "---extra: " + type + "---desc: " + error + "---tid:"
                    + SdkConfig.tid);
            playerListener.error(j_code, type, error, SdkConfig.tid);
        }
    }

    /**
     * 开始快进
     */
    @Override
    public void ffStart() {
        if (null != playerListener) {
            playerListener.ffStart();
        }
    }

    /**
     * 获取码率
     * 
     * @return String 码率
     */
    public String getByteRate() {
        // The getters below return empty or zero values once the page has been released.
        String byteRate = "";
        if (playerPage != null) {
            byteRate = playerPage.getByteRate();
        }

        return byteRate;
    }

    /**
     * 获取播放器视图
     * 
     * @return playerPage 播放器
     */
    protected CIBNPlayerPage getCIBNPlayerPage() {
        return playerPage;
    }

    /**
     * 获取当前位置
     * 
     * @return long 当前位置
     */
    public long getCurrentPosition() {
        long currentPosition = 0;
        if (playerPage != null) {
            currentPosition = playerPage.getCurrentPosition();
        }

        return currentPosition;
    }

    /**
     * 获取时长
     * 
     * @return long 视频时长
     */
    public long getDuration() {
        long duration = 0;
        if (playerPage != null) {
            duration = playerPage.getDuration();
        }

        return duration;
    }

    /**
     * 获取剩余试看时间
     * 
     * @return 剩余试看时间
     */
    public long getLookTime() {
        // For on-demand this returns the trial end point in ms rather than a remaining amount;
        // other types return the remaining ms.
        if (playType == 0) {
            return endPosition;
        } else {
            return lookTime;
        }
    }

    /**
     * 是否限制试看
     * 
     * @return 是/否 试看
     */
    public boolean isLimit() {
        return limited;
    }

    /**
     * 是否正在播放
     * 
     * @return 是/否 正在播放
     */
    public boolean isPlaying() {
        boolean playing = false;
        if (playerPage != null) {
            playing = playerPage.isPlaying();
        }

        return playing;
    }

    /**
     * 准备播放
     */
    @Override
    public void isprepared() {
        // The seek happens before the listener is told it is prepared; a resumePosition of 0 means
        // start where the source begins.
        if (playerPage != null && resumePosition != 0) {
            playerPage.seekTo(resumePosition);
        }
        if (null != playerListener) {
            playerListener.isprepared();
        }
    }

    /**
     * 加载失败
     */
    public void loadFail() {
        if (null != playerListener) {
            playerListener.loadFail();
        }
    }

    /**
     * 网络更改
     * 
     * @param type 网络类型
     */
    public void netchange(int type) {
        if (null != playerListener) {
            playerListener.netchange(type);
        }
    }

    /**
     * Nothing is released on detach, so playerDestroy or playerDestroyTask must be called to free
     * the player.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPause() {
        if (null != playerListener) {
            playerListener.pause();
        }
    }

    /**
     * 查找完成
     */
    @Override
    public void onSeekComplete() {
        if (null != playerListener) {
            playerListener.onSeekComplete();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void onStart() {
        if (null != playerListener) {
            playerListener.start();
            if (limited && firstStart) { // 只在首次开播时通知试看开始
                playerListener.trialStart();
                firstStart = false;
            }
        }
    }

    /**
     * 结束播放
     */
    @Override
    public void onStop() {
        if (null != playerListener) {
            playerListener.stop();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // While an ad plays, pause is ignored; otherwise both the player and the source are
        // paused.
        if (adPlaying) { // 镶片不允许操作暂停
            return;
        }
        if (playerPage != null) {
            playerPage.pause();
        }
        if (playSource != null)
            playSource.pause();
    }

    /**
     * 销毁播放（组件解绑）
     */
    public void playerDestroy() {
        // Destroys the source, then releases the page on the calling thread; afterwards the
        // methods that check playSource or the page for null do nothing. The ad flag is cleared
        // only when a listener is set.
        if (playSource != null)
            playSource.destroy();
        playSource = null;
        if (null != playerListener) {
            adPlaying = false;
        }
        if (playerPage != null) {
            releasePlayerPage();
        }
    }

    /**
     * 开启异线程销毁
     */
    public void playerDestroyTask() {
        if (playSource != null)
            playSource.destroy();
        playSource = null;
        if (null != playerListener) {
            adPlaying = false;
        }
        if (playerPage != null) {
            // The field is cleared before the release is queued, so this view stops using the page
            // at once while release runs on the TaskExecutor thread.
            final CIBNPlayerPage page = playerPage;
            playerPage = null;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    page.release();
                }
            });
        }
    }

    /**
     * 播放器释放
     */
    @Override
    public void release() {
        if (null != playerListener) {
            playerListener.onRelease();
        }
    }

    /**
     * 重设播放源
     */
    @Override
    public void reset() {
        if (null != playerListener) {
            playerListener.reset();
        }
        // The remaining preview time is saved whenever the player resets.
        saveFreeTime();
    }

    /**
     * 保存预览时长
     */
    public void saveFreeTime() {
        // Carousel time goes to the native side through setFreetime; live time goes to the local
        // store under the same key getLiveFreeTime reads; on-demand saves nothing.
        if (playType == 2) {
            setFreetime(lookTime);
        } else if (playType == 1) {
            setLiveFreeTime(lookTime);
        }
    }

    /**
     * 播放器拖动位置
     * 
     * @param position 位置
     */
    public void seekTo(long position) {
        if (adPlaying) { // 镶片不允许拖动
            return;
        }
        // playPosition is updated for every type, but only on-demand actually seeks.
        playPosition = position;
        if (playerPage != null && playType == 0) {
            if (limited) {
                // A seek outside [startPosition, endPosition] lands on the trial end and pauses.
                // With a window of 0 to 30000, seeking to 45000 moves to 30000 and pauses.
                if (position > endPosition || position < startPosition) {
                    playerPage.seekTo(endPosition);
                    playerPage.pause();
                    Logger.debug(TAG, "seekTo(): trialCompletion");
                    return;
                }
                // Reached only when startPosition is 0 or below, since smaller positions were
                // handled above.
                if (position <= 0) {
                    playerPage.seekTo(0);
                    return;
                }
            }
            playerPage.seekTo(position);
        }
    }

    /**
     * 设置视频监听器
     * 
     * @param playerListener 视频监听器
     */
    public void setCIBNPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 设置组频点播源
     * 
     * @param contentId 视频id
     * @param childId 子id
     */
    public void setCarouselDataResource(String contentId, String childId) {
        // Unlike the live and on-demand setters, this one starts no data load; it only sets state
        // and requests the carousel preview time.
        resumePosition = 0;
        playType = 2; // Carousel video
        this.contentId = contentId;
        this.childId = childId;
        sourceType = 3;
        playSource = new CarouselSource();
        requestLivePreviewTime(new NativeCallback() {
        }); // 请求组频预览时间
    }

    /**
     * 设置试看结束时间
     * 
     * @param time 时间
     */
    protected void setEndTime(int time) {
        // The product is computed in int, so values above 2147483 seconds overflow before being
        // widened to long.
        endPosition = time * 1000;
    }

    /**
     * 设置组频试看时间
     * 
     * @param curren 播放时间
     */
    protected void setFreetime(long curren) {
        // The body carries the fixed id "110", the content id, the remaining ms as progress and
        // the formatted current time; fastjson turns the map into a JSON object string.
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("Lid", "110");
        body.put("sid", contentId);
        body.put("progress", curren + "");
        body.put("tmp", TimeFormatter.format(System.currentTimeMillis()));
        String result = JSON.toJSONString(body);

        Logger.debug("setFreetime", result);
        NativeBridge.getInstance().invoke("getComcaLivePreviewTimeAdd", result, new NativeCallback() {
            // 组频预览时间回调
        });
    }

    /**
     * 设置是否正在播放镶片
     * 
     * @param isAdPlaying 镶片是否播放
     */
    protected void setIsAdPlaying(boolean isAdPlaying) {
        adPlaying = isAdPlaying;
    }

    /**
     * 是否限制试看
     * 
     * @param limit 是/否
     */
    protected void setIsLimit(boolean limit) {
        // While true, currUpdate, start, seekTo and onStart apply the trial rules.
        limited = limit;
    }

    /**
     * 设置直播点播源
     * 
     * @param contentId 视频id
     * @param childId 子id
     */
    public void setLiveDataResource(String contentId, String childId) {
        resumePosition = 0;
        playType = 1; // Live Video
        this.contentId = contentId;
        this.childId = childId;
        sourceType = 2;
        // Any stored value, even 0, marks the time as loaded, so setLookTime will not overwrite
        // it. A stored 0 ends the trial at the first progress update while playing.
        lookTime = getLiveFreeTime(); // 获取剩余预览时间
        if (lookTime != -1) {
            liveFreeLoaded = true;
        }
        playSource = new LiveSource();
        loadDefaultSource();
    }

    /**
     * 设置剩余试看时间
     * 
     * @param time 秒
     */
    protected void setLookTime(int time) {
        // Seconds are converted to ms; the value is ignored for on-demand or when a stored live
        // value was already loaded.
        if ((playType == 1 || playType == 2) && !liveFreeLoaded) {
            lookTime = time * 1000;
        }
    }

    /**
     * 设置流监听器
     * 
     * @param streamListener StreamListener
     */
    public void setOnGetStreamListener(GetStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * 设置播放器播放源地址
     *
     * @param url 播放源地址
     * @param startOffset 开始播放的时间
     */
    public void setPlayDataSource(String url, int startOffset) {
        // The offset becomes the lower bound of the on-demand trial window used by seekTo and
        // start.
        startPosition = startOffset;
        playPosition = startPosition;
        if (playerPage != null) {
            playerPage.setPlayDataSource(url, playPosition);
        }
    }

    /**
     * 设置播放器编码方式
     *
     * @param type 播放器编码格式
     */
    public void setPlayerDecode(int type) {
        if (null != playerPage) {
            playerPage.setPlayerDecode(type);
        }
    }

    /**
     * 设置播放器显示模式
     *
     * @param mode 显示模式
     */
    public void setPlayerScreen(int mode) {
        if (null == playerPage) {
            return;
        }
        // The view must be attached to a ViewGroup parent; otherwise getParent fails here.
        int width = ((ViewGroup) getParent()).getWidth();
        int height = ((ViewGroup) getParent()).getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerPage.getLayoutParams();
        if (mode == 1) {// 全屏
            screenMode = 1;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else if (mode == 2) {// 16:9
            screenMode = 2;
            // The height follows the parent's width, so a 1920-wide parent gives 1920 * 9 / 16 =
            // 1080.
            layoutParams.height = width * 9 / 16;
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else if (mode == 3) {// 4:3
            screenMode = 3;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            // The width follows the parent's height, so a 1080-high parent gives 1440, aligned
            // left.
            layoutParams.width = height * 4 / 3;
            playerPage.setGravity(Gravity.LEFT);
        } else if (mode == 0) {// 默认
            screenMode = 0;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else {
            // Unknown modes leave the layout and screenMode unchanged.
            return;
        }
        playerPage.setLayoutParams(layoutParams);
    }

    /**
     * 设置代理点播源
     * 
     * @param contentId 视频id
     * @param childId 子id
     * @param url 播放地址
     */
    public void setProxyVideoDataResource(String contentId, String childId, String url) {
        resumePosition = 0;
        playType = 0; // Vod
        this.contentId = contentId;
        this.childId = childId;
        sourceType = 0;
        playSource = new VodSource();
        // Only the proxy URL is stored; unlike setVideoDataResource, no load is started here.
        playSource.setProxyUrl(url);
    }

    /**
     * 设置点播源
     * 
     * @param contentId 视频id
     * @param childId 子id
     */
    public void setVideoDataResource(String contentId, String childId) {
        setVideoDataResource(contentId, childId, "", 0);
    }

    /**
     * 设置播放的源地址
     * 
     * @param contentId 视频id
     * @param childId 子id
     * @param startOffset 开始播放的位置
     */
    public void setVideoDataResource(String contentId, String childId, int startOffset) {
        setVideoDataResource(contentId, childId, "", startOffset);
    }

    /**
     * 设置点播源
     * 
     * @param contentId 视频id
     * @param childId 子id
     * @param url 播放地址
     */
    public void setVideoDataResource(String contentId, String childId, String url) {
        setVideoDataResource(contentId, childId, url, 0);
    }

    /**
     * 设置播放源
     * 
     * @param contentId 视频id
     * @param childId 子id
     * @param url 播放地址
     * @param startOffset 开始播放的位置
     */
    public void setVideoDataResource(String contentId, String childId, String url, int startOffset) {
        Log.i("54007", "contentId = " + contentId + "& childId = " + childId);
        resumePosition = 0;
        // A non-empty URL is treated as a retry: the current position is kept for isprepared, and
        // the player is stopped before the new source loads.
        if (null != url && !url.isEmpty()) {
            if (null != playerPage) {
                // 重试恢复播放点
                resumePosition = playerPage.getCurrentPosition();
                // 停止且重置
                playerPage.stop();
            }
        }
        playType = 0; // Vod
        this.contentId = contentId;
        this.childId = childId;
        sourceType = 0;
        playSource = new VodSource();
        // The URL is passed even when empty, and loading starts at startOffset.
        playSource.setPlayUrl(url);
        setNeedfulData(startOffset);
    }

    /**
     * 设置短视频点播源
     * 
     * @param contentId 视频id
     * @param childId 主id
     * @param start 开始播放时间（seconds）
     * @param end 播放结束时间（seconds）
     */
    public void setVideoMiddleData(String contentId, String childId, int start, int end) {
        // Only app ids listed in the config may play short clips; others are logged and ignored.
        if (!Arrays.asList(AppConfig.SHORT_VIDEO_APP_IDS).contains(SdkConfig.getInstance().appId)) {
            Log.e(TAG, "没有播放短视频权限");
            return;
        }
        // 参数判断
        if (end < start || (end - start) > 600) {
            Log.e(TAG, "播放时间设置有误");
            return;
        }

        resumePosition = 0;
        playType = 0; // Vod
        this.contentId = contentId;
        this.childId = childId;
        sourceType = 0;
        playSource = new VodSource();
        ((VodSource) playSource).setClipRange(start * 1000, end);
        loadDefaultSource();
    }

    /**
     * 播放
     */
    public void start() {
        if (adPlaying) { // 镶片不允许启动播放
            return;
        }
        if (playerPage != null) {
            // Under a trial, live goes straight to the player until its trial is finished.
            // On-demand and carousel are checked against their trial limits. A finished live trial
            // matches neither inner branch, so the player is not started.
            if (limited && (playType != 1 || carouselFinished)) { // 直播试看未结束时直接播放
                if (playType == 0) { // VOD
                    // A position outside the trial window reports completion instead of playing.
                    if (playPosition < startPosition || playPosition > endPosition) {
                        onTrialCompletion();
                    } else {
                        playerPage.start();
                    }
                } else if (playType == 2) {
                    if (lookTime <= 0) {
                        onTrialCompletion();
                        Logger.debug(TAG, "carousel start(): trialCompletion");
                    } else {
                        playerPage.start();
                    }
                }
            } else {
                playerPage.start();
            }
        }

        // The source is resumed even when the trial checks kept the player from starting.
        if (playSource != null)
            playSource.resume();

    }

    /**
     * 停止播放
     */
    public void stop() {
        if (playerPage != null) {
            playerPage.stop();
        }
    }

    /**
     * 播放视频大小改变
     * 
     * @param width 宽度
     * @param height 高度
     */
    @Override
    public void videoSizeChange(int width, int height) {
        if (null != playerListener) {
            playerListener.onVideoSizeChanged(width, height);
        }
    }

}
