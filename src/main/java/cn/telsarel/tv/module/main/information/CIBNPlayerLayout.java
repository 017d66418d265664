/*
 * A RelativeLayout that holds a CIBNVideoView, an InformationPlayCover and a LoadingCover, and
 * passes events between them. The video view reports back through the PlayerListener methods.
 * Preparation hides the loading cover, buffer and position updates go to the play cover, and
 * completion goes to the registered OnPlayerEventListener. Seek requests from the cover arrive
 * through onSeekTo. Key handling asks the KrScreenChangedListener whether the layout is in full
 * screen, so setScreenChangedListener has to be called before key events arrive.
 */
package cn.telsarel.tv.module.main.information;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.braletor.paysdk.CIBNVideoView;
import cn.braletor.paysdk.listener.PlayerListener;
import cn.telsarel.krplayer.cover.LoadingCover;
import cn.telsarel.krplayer.play.KrScreenChangedListener;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.tv.player.cover.InformationPlayCover;

public class CIBNPlayerLayout extends RelativeLayout implements PlayerListener,
        InformationPlayCover.PlayCoverCallback {

    private CIBNVideoView mCibnVideoView;
    private OnPlayerEventListener mOnPlayerEventListener;

    private KrScreenChangedListener mKrScreenChangedListener;

    private InformationPlayCover mInformationPlayCover;
    private LoadingCover mLoadingCover;

    /**
     * Children are added in this order: video, then play cover, then loading cover. A
     * RelativeLayout draws later children on top, so the loading cover sits above the play cover,
     * which sits above the video.
     */
    private void init() {
        mCibnVideoView = new CIBNVideoView(getContext());
        mInformationPlayCover = new InformationPlayCover(getContext());
        mLoadingCover = new LoadingCover(getContext());

        mInformationPlayCover.initState();
        mInformationPlayCover.setCoverEnabled(true);

        //add
        this.addView(mCibnVideoView);
        this.addView(mInformationPlayCover.getView());
        this.addView(mLoadingCover.getView());


        //control
        mCibnVideoView.setCIBNPlayerListener(this);
        mCibnVideoView.setPlayerDecode(1);
        // Routes the cover's seek requests back to onSeekTo.
        mInformationPlayCover.setPlayCoverCallback(this);

    }

    public CIBNPlayerLayout(Context context) {
        super(context);
        init();
    }

    public CIBNPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CIBNPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public void isprepared() {
        // Hides the loading cover that play() showed.
        mLoadingCover.setLoadingVisible(false);
    }

    @Override
    public void bufStart() {

    }

    @Override
    public void bufUpdate(int i) {
        // Sends the buffer percentage to the cover unchanged.
        mInformationPlayCover.setBufferPercentage(i);
    }

    @Override
    public void bufEnd() {

    }

    /**
     * Forwarded only when a listener is registered, and the event carries no data bundle.
     */
    @Override
    public void completion() {
        // play completed event
        if (mOnPlayerEventListener != null)
            mOnPlayerEventListener.onPlayerEvent(-99016, null);
    }

    @Override
    public void currUpdate(long l) {
        // Position and duration are narrowed from long to int before they reach the cover, so
        // values above Integer.MAX_VALUE would wrap.
        mInformationPlayCover.updateProgress((int) l, (int) mCibnVideoView.getDuration(), 0);
    }

    @Override
    public void trialCountDown(long l) {

    }

    @Override
    public void trialStart() {

    }

    @Override
    public void trialCompletion() {

    }

    @Override
    public void error(int i, int i1, String s, String s1) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void onVideoSizeChanged(int i, int i1) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void ffStart() {

    }

    @Override
    public void netchange(int i) {

    }

    @Override
    public void adOnStart() {

    }

    @Override
    public void adOnCompletion() {

    }

    public void play(String videoId, String videoUrl, String title) {

        // A null or empty URL returns early and leaves the covers and the player untouched. The id
        // and title are not checked.
        if (TextUtils.isEmpty(videoUrl)) return;
        if (TextUtils.isEmpty(videoUrl)) return;
        mLoadingCover.setTitle(title);
        // The loading cover is shown before start() and stays until isprepared hides it.
        mLoadingCover.showLoading();
        mInformationPlayCover.setTitle(title);
        mCibnVideoView.setVideoDataResource(videoId, videoUrl);
        mCibnVideoView.start();
    }

    public void stopPlay() {
        // Acts only while playing, so this call does not stop a paused video.
        if (mCibnVideoView != null && mCibnVideoView.isPlaying())
            mCibnVideoView.stop();
    }

    public void addOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        // Holds a single listener, so each call replaces the previous one.
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setScreenChangedListener(KrScreenChangedListener screenChangedListener) {
        this.mKrScreenChangedListener = screenChangedListener;
    }

    @Override
    public void onSeekTo(int progress) {
        mCibnVideoView.seekTo(progress);
    }

    public void destroyPlay() {
        if (mCibnVideoView != null)
            mCibnVideoView.playerDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();

        // Only key-down events get the special handling below. Key-up events fall through to the
        // full-screen check further down.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // In windowed mode the centre or play-pause key enters full screen. In full screen it
            // toggles playback and mirrors the new state on the cover. The key is consumed in both
            // cases.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // 确定键的点击方法，暂停和播放
                if (!mKrScreenChangedListener.isFullScreen()) {
                    mKrScreenChangedListener.enterFullScreen();
                } else {
                    if (mCibnVideoView.isPlaying()) {
                        mCibnVideoView.pause();
                        mInformationPlayCover.showPauseState(true);

                    } else {
                        mCibnVideoView.start();
                        mInformationPlayCover.showPauseState(false);
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 回退键的点击方法
                if (mInformationPlayCover.isPauseViewShowing()) {
                    // Back is handled in priority order. A visible pause view is hidden and
                    // playback resumes. Otherwise full screen is exited. Otherwise the player is
                    // destroyed.
                    mInformationPlayCover.hidePauseView();
                    mCibnVideoView.start();
                    return true;
                } else if (mKrScreenChangedListener.isFullScreen()) {
                    mKrScreenChangedListener.exitFullScreen();
                    return true;
                } else {
                    mCibnVideoView.playerDestroy();
                    // Returning false reports the back key as not handled, even though the player
                    // has already been destroyed.
                    return false;
                }
            }
        }

        // In full screen every remaining event goes only to the cover's controller view, and its
        // result is returned without calling super. This includes other key-downs and all key-ups,
        // even those for the keys handled above.
        if (mKrScreenChangedListener.isFullScreen()) {
            boolean handler = mInformationPlayCover.controllerView.dispatchKeyEvent(event);
            return handler;
        }

        return super.dispatchKeyEvent(event);
    }

}
