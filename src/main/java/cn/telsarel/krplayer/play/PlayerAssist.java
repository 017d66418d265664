/*
 * Process-wide facade over one ContainerAssist player: it forwards playback commands and queries,
 * and fans each player callback out to lists of outside listeners. One internal relay per callback
 * type is set on the player at every play call and notifies its list in registration order. The
 * instance is built on the first getInstance call, and KrPlayer.appContext must already be set
 * then because the player is created from it.
 */
package cn.telsarel.krplayer.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.controller.ErrorCover;
import cn.telsarel.playerbase.assist.Assist;
import cn.telsarel.playerbase.assist.AssistEventHandler;
import cn.telsarel.playerbase.assist.ContainerAssist;
import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.event.OnErrorEventListener;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.playerbase.log.PlayerLog;
import cn.telsarel.playerbase.player.OnBufferingListener;
import cn.telsarel.playerbase.provider.OnProviderListener;
import cn.telsarel.playerbase.receiver.OnReceiverEventListener;
import cn.telsarel.playerbase.receiver.ReceiverGroup;
import cn.telsarel.playerbase.render.AspectRatio;
import cn.telsarel.playerbase.render.RenderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放助手
 */

public class PlayerAssist {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {

        @SuppressLint("StaticFieldLeak")
        private static final PlayerAssist INSTANCE = new PlayerAssist();

    }

    public static PlayerAssist getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Field initialisers, including player and stateListener, run before this body, so the player
     * already exists when the state handler and black background are set.
     */
    private PlayerAssist() {
        player.setEventHandler(stateListener);
        player.getContainerView().setBackgroundColor(Color.BLACK);
        playerEventListeners = new ArrayList<>();
        errorListeners = new ArrayList<>();
        receiverListeners = new ArrayList<>();
        providerListeners = new ArrayList<>();
        bufferingListeners = new ArrayList<>();
    }


    /**
     * Duplicates are detected with equals and ignored, so a listener added twice is notified once;
     * the other add methods work the same way, and each remove method reports whether the listener
     * was present.
     */
    public void addPlayerEventListener(OnPlayerEventListener playerEventListener) {
        if (playerEventListeners.contains(playerEventListener)) {
            return;
        }
        playerEventListeners.add(playerEventListener);
    }

    public boolean removePlayerEventListener(OnPlayerEventListener playerEventListener) {
        return playerEventListeners.remove(playerEventListener);
    }

    public void addErrorListener(OnErrorEventListener errorEventListener) {
        if (errorListeners.contains(errorEventListener)) {
            return;
        }
        errorListeners.add(errorEventListener);
    }

    public boolean removeErrorListener(OnErrorEventListener errorEventListener) {
        return errorListeners.remove(errorEventListener);
    }

    public void addReceiverListener(OnReceiverEventListener receiverEventListener) {
        if (receiverListeners.contains(receiverEventListener)) {
            return;
        }
        receiverListeners.add(receiverEventListener);
    }

    public boolean removeReceiverListener(OnReceiverEventListener receiverEventListener) {
        return receiverListeners.remove(receiverEventListener);
    }

    public void addProviderListener(OnProviderListener dataProviderEventListener) {
        if (providerListeners.contains(dataProviderEventListener)) {
            return;
        }
        providerListeners.add(dataProviderEventListener);
    }

    public boolean removeProviderListener(OnProviderListener dataProviderEventListener) {
        return providerListeners.remove(dataProviderEventListener);
    }

    public void addBufferingListener(OnBufferingListener bufferingListener) {
        if (bufferingListeners.contains(bufferingListener)) {
            return;
        }
        bufferingListeners.add(bufferingListener);
    }

    public boolean removeBufferingListener(OnBufferingListener bufferingListener) {
        return bufferingListeners.remove(bufferingListener);
    }

    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            dispatchPlayerEvent(eventCode, bundle);

        }
    };

    private OnErrorEventListener errorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            dispatchErrorEvent(eventCode, bundle);
        }
    };

    private OnReceiverEventListener receiverListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            dispatchReceiverEvent(eventCode, bundle);
        }
    };

    private OnProviderListener providerListener = new OnProviderListener() {
        @Override
        public void onProviderEvent(int eventCode, Bundle bundle) {
            dispatchProviderEvent(eventCode, bundle);
        }
    };


    /**
     * Buffering updates are relayed straight to the list here rather than through a dispatch
     * method.
     */
    private OnBufferingListener bufferingListener = new OnBufferingListener() {
        @Override
        public void onBufferingUpdate(int percent, Bundle bundle) {
            for (OnBufferingListener listener : bufferingListeners) {
                listener.onBufferingUpdate(percent, bundle);
            }
        }
    };

    /**
     * Listeners are called from a for-each loop, so a callback that adds or removes a listener of
     * the same kind during dispatch makes the iterator throw ConcurrentModificationException.
     */
    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (OnPlayerEventListener eventListener : playerEventListeners) {
            eventListener.onPlayerEvent(eventCode, bundle);

        }
        // For the two codes checked here, provider listeners also receive event 0 with a null
        // bundle, after all player listeners have run.
        if (eventCode == -99001
                || eventCode == -99013) {
            dispatchProviderEvent(0, null);
        }
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (OnErrorEventListener eventListener : errorListeners) {
            eventListener.onErrorEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (OnReceiverEventListener eventListener : receiverListeners) {
            eventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    private void dispatchProviderEvent(int eventCode, Bundle bundle) {
        for (OnProviderListener eventListener : providerListeners) {
            eventListener.onProviderEvent(eventCode, bundle);
        }
    }



    /**
     * Called at the start of every play, so the relays are set on the player again before each
     * playback.
     */
    private void registerInternalListeners() {
        player.setOnPlayerEventListener(playerEventListener);
        player.setOnErrorEventListener(errorListener);
        player.setOnReceiverEventListener(receiverListener);
        player.setOnProviderListener(providerListener);
        player.setOnBufferingListener(bufferingListener);
    }

    private AssistEventHandler stateListener = new AssistEventHandler() {
        @Override
        public void handleEvent(Assist groupValue, int state, Bundle extra) {
            super.handleEvent(groupValue, state, extra);
            if (state == -111) {
                restart();
            }
        }
    };

    /**
     * The lists are created only in the constructor and are later cleared but never replaced, so
     * they live as long as the instance.
     */
    private List<OnPlayerEventListener> playerEventListeners;
    private List<OnErrorEventListener> errorListeners;
    private List<OnReceiverEventListener> receiverListeners;
    private List<OnProviderListener> providerListeners;
    private List<OnBufferingListener> bufferingListeners;

    /**
     * Read once when the instance is built; a later change to KrPlayer.appContext does not reach
     * the player.
     */
    private Context appContext = KrPlayer.appContext;
    private ContainerAssist player = new ContainerAssist(appContext);

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        player.setReceiverGroup(receiverGroup);
    }

    public ReceiverGroup getReceiverGroup() {
        return player.getReceiverGroup();
    }

    public void setRenderMode(int renderMode) {
        player.setRenderMode(renderMode);
    }

    /**
     * Holds the last non-null source passed to play; a null argument keeps the previous one.
     */
    private DataSource dataSource;

    public DataSource getDataSource() {
        return dataSource;
    }

    public void attachContainer(ViewGroup parent) {
        player.attachContainer(parent);
    }

    /**
     * Relays are registered, the completion flag is reset and the container is attached before the
     * source is set, and the error cover is hidden before play starts. With a null dataSource,
     * only the relays, the container and the cover are handled, and nothing is set or played.
     */
    public void play(ViewGroup container, DataSource dataSource, boolean needToPlay) {
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
        registerInternalListeners();
        ReceiverGroup receiverGroup = getReceiverGroup();
        if (receiverGroup != null && dataSource != null) {
            receiverGroup.getGroupValue().putBoolean("complete_show", false);//before play
        }
        player.attachContainer(container);
        if (dataSource != null) {
            player.setDataSource(dataSource);
        }
        // The receiver registered as error_cover must be an ErrorCover, or the cast throws
        // ClassCastException.
        if (receiverGroup != null && receiverGroup.getReceiver("error_cover") != null) {
            ErrorCover errorCover = (ErrorCover)
                    receiverGroup.getReceiver("error_cover");
            if (errorCover != null) {
                errorCover.setErrorVisible(false);//before play
            }
        }
        if (dataSource != null) {
            player.play(needToPlay);
        }
    }

    public void setScreenMode(int screenMode) {
        player.setScreenMode(screenMode);
    }

    public boolean isFeatureEnabled(int feature) {
        return player.isFeatureEnabled(feature);
    }

    public int getPlayerType() {
        return player.getPlayerType();
    }

    /**
     * Codes other than 1 and 2 map to None.
     */
    public String getPlayerName() {
        int playerType = getPlayerType();
        switch (playerType) {
            case 1:
                return "IjkPlayer";
            case 2:
                return "ExoPlayer";
            default:
                return "None";
        }
    }

    /**
     * True for every state except the six listed, so 2, 3, 4 and any unlisted code count as in
     * playback; each call logs the state.
     */
    public boolean isInPlaybackState() {
        int state = getState();
        PlayerLog.d("AssistPlayer", "isInPlaybackState : state = " + state);
        return state != -2 && state != -1
                && state != 0 && state != 1
                && state != 6
                && state != 5;
    }

    public boolean isPlayerActive() {
        return player.isPlayerActive();
    }

    /**
     * Only state 4 counts as playing, a narrower test than isInPlaybackState.
     */
    public boolean isPlaying() {
        return getState() == 4;
    }

    public int getState() {
        return player.getState();
    }

    public void setPlayerType(int playerType) {
        player.setPlayerType(playerType);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void restart() {
        player.restart();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        player.setAspectRatio(aspectRatio);
    }

    /**
     * Empties only the outside lists; the internal relays stay set on the player.
     */
    public void clearListeners() {
        playerEventListeners.clear();
        errorListeners.clear();
        receiverListeners.clear();
        providerListeners.clear();
        bufferingListeners.clear();
    }

    /**
     * The holder keeps this instance after release, so later getInstance calls return the same
     * object with the same, now destroyed, player.
     */
    public void release() {
        clearListeners();
        player.destroy();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void seekTo(int pos) {
        player.seekTo(pos);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public RenderView getRenderView() {
        return player.getRender();
    }

    public void setRotation(int rotation) {
        player.setRotation(rotation);
    }

    public int getDuration() {
        return this.player.getDuration();
    }




}
