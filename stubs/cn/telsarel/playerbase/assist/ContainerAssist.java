/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import cn.telsarel.playerbase.config.PlayerBaseConfig;
import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.entity.DecoderPlan;
import cn.telsarel.playerbase.event.BundlePool;
import cn.telsarel.playerbase.event.OnErrorEventListener;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.playerbase.player.BaseInternalPlayer;
import cn.telsarel.playerbase.player.OnBufferingListener;
import cn.telsarel.playerbase.player.OnTimerUpdateListener;
import cn.telsarel.playerbase.player.SysMediaPlayer;
import cn.telsarel.playerbase.provider.OnProviderListener;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.playerbase.receiver.OnReceiverEventListener;
import cn.telsarel.playerbase.receiver.PlayerStateGetter;
import cn.telsarel.playerbase.receiver.ReceiverGroup;
import cn.telsarel.playerbase.render.AspectRatio;
import cn.telsarel.playerbase.render.RenderSurfaceView;
import cn.telsarel.playerbase.render.RenderTextureView;
import cn.telsarel.playerbase.render.RenderView;
import cn.telsarel.playerbase.widget.SuperContainer;

/**
 * Ties one decoder, its render view and a group of covers to a container view that can be moved
 * from one parent to another. Member names are the ones the callers use; where a name differs
 * from what it does, the comment says what it does.
 */
public class ContainerAssist implements Assist, BaseCover.Sink, PlayerStateGetter {

    /** option() code of the decoders: select the video track by height (bundle int_data). */
    public static final int OPTION_TRACK_HEIGHT = -77001;

    private static final String TAG = "ContainerAssist";

    private final Context context;
    private final SuperContainer container;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private BaseInternalPlayer player;
    private int planId = -1;
    private RenderView render;
    private int renderMode;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private int startPosition;
    private AssistEventHandler eventHandler;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private OnReceiverEventListener receiverEventListener;
    private OnBufferingListener bufferingListener;

    public ContainerAssist(Context context) {
        this.context = context;
        this.container = new SuperContainer(context);
        if (!isFeatureEnabled(PlayerBaseConfig.getDefaultPlanId())) {
            usePlayer(0, new SysMediaPlayer());
        }
    }

    public void setEventHandler(AssistEventHandler handler) {
        this.eventHandler = handler;
    }

    public SuperContainer getContainerView() {
        return container;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    /** No data provider is used, so no provider events are produced. */
    public void setOnProviderListener(OnProviderListener listener) {
    }

    public void setOnBufferingListener(OnBufferingListener listener) {
        this.bufferingListener = listener;
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.setOnGroupChangeListener(null);
            for (BaseCover cover : receiverGroup.getCovers()) {
                cover.attachSink(null);
            }
        }
        container.removeAllCovers();
        receiverGroup = group;
        if (group == null) {
            return;
        }
        for (BaseCover cover : group.getCovers()) {
            container.addCover(cover);
            cover.attachSink(this);
        }
        group.setOnGroupChangeListener(new ReceiverGroup.OnGroupChangeListener() {
            @Override
            public void onCoverAdded(BaseCover cover) {
                container.addCover(cover);
                cover.attachSink(ContainerAssist.this);
            }

            @Override
            public void onCoverRemoved(BaseCover cover) {
                container.removeCover(cover);
                cover.attachSink(null);
            }
        });
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /** 0: TextureView render, 1: SurfaceView render; takes effect on the next play. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void attachContainer(ViewGroup parent) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (parent != null) {
            parent.addView(container, 0, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Plays the data source from the start position; updateRender forces a new render view. */
    public void play(boolean updateRender) {
        boolean wrongType = render != null && (renderMode == 1) != (render instanceof RenderSurfaceView);
        if (render == null || updateRender || wrongType) {
            if (render != null) {
                render.release();
            }
            render = renderMode == 1 ? new RenderSurfaceView(context) : new RenderTextureView(context);
            render.setAspectRatio(aspectRatio);
            container.setRenderView(render);
        }
        render.bindPlayer(player);
        playFrom(startPosition);
    }

    private void playFrom(int msc) {
        if (dataSource == null) {
            return;
        }
        if (receiverGroup != null) {
            // covers (the error cover) check the network only for sources read over the network
            String data = dataSource.getData();
            receiverGroup.getGroupValue().putBoolean("network_resource", data != null && data.startsWith("http"));
        }
        player.setDataSource(dataSource);
        player.start(msc);
        startTimer();
    }

    /** Sets the start position in ms; once the decoder is prepared it starts there at once. */
    public void setScreenMode(int msc) {
        startPosition = msc;
        if (player.getState() == BaseInternalPlayer.STATE_PREPARED) {
            player.start(msc);
        }
    }

    /** Switches to the decoder of plan planId; false when it is already in use or cannot be loaded. */
    public boolean isFeatureEnabled(int planId) {
        if (planId == this.planId) {
            return false;
        }
        DecoderPlan plan = PlayerBaseConfig.getPlan(planId);
        if (plan == null) {
            return false;
        }
        try {
            usePlayer(planId, (BaseInternalPlayer) Class.forName(plan.getClassPath()).newInstance());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "decoder plan " + planId + " not loaded", e);
            return false;
        }
    }

    private void usePlayer(int planId, BaseInternalPlayer newPlayer) {
        if (player != null) {
            player.destroy();
        }
        this.planId = planId;
        player = newPlayer;
        player.setOnPlayerEventListener(internalPlayerListener);
        player.setOnErrorEventListener(internalErrorListener);
        player.setOnBufferingListener(internalBufferingListener);
        if (render != null) {
            render.bindPlayer(player);
        }
    }

    public int getPlayerType() {
        return planId;
    }

    public boolean isPlayerActive() {
        return getState() == BaseInternalPlayer.STATE_STARTED;
    }

    @Override
    public int getState() {
        return player.getState();
    }

    @Override
    public PlayerStateGetter getStateGetter() {
        return this;
    }

    /** Plays the current data source again from msc. */
    public void setPlayerType(int msc) {
        playFrom(msc);
    }

    /** Pauses. */
    public void start() {
        player.pause();
    }

    /** Resumes. */
    public void pause() {
        player.resume();
    }

    public void stop() {
        stopTimer();
        player.stop();
    }

    /** Resets the decoder. */
    public void restart() {
        stopTimer();
        player.reset();
    }

    public void destroy() {
        stopTimer();
        player.destroy();
        if (render != null) {
            render.release();
            render = null;
        }
        container.setRenderView(null);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (render != null) {
            render.setAspectRatio(aspectRatio);
        }
    }

    /** Sets the playback speed. */
    public void setVolume(float speed) {
        player.setSpeed(speed);
    }

    public void seekTo(int msc) {
        player.seekTo(msc);
    }

    /** The duration in ms. */
    public int getCurrentPosition() {
        return player.getDuration();
    }

    /** The current position in ms. */
    public int getDuration() {
        return player.getCurrentPosition();
    }

    public RenderView getRender() {
        return render;
    }

    /** Selects the video track of this height (decoders that have tracks). */
    public void setRotation(int height) {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", height);
        player.option(OPTION_TRACK_HEIGHT, bundle);
    }

    // Assist: the covers' requests

    @Override
    public void requestPause() {
        player.pause();
    }

    @Override
    public void requestResume() {
        player.resume();
    }

    @Override
    public void requestSeek(int msc) {
        player.seekTo(msc);
    }

    @Override
    public void requestRetry(int msc) {
        playFrom(msc);
    }

    @Override
    public void requestSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        (eventHandler != null ? eventHandler : new AssistEventHandler()).handleEvent(this, eventCode, bundle);
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    // events from the decoder

    private final OnPlayerEventListener internalPlayerListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if ((eventCode == -99017 || eventCode == -99018) && render != null && bundle != null) {
                render.setVideoSize(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
            }
            if (eventCode == -99016) {
                stopTimer();
            }
            if (receiverGroup != null) {
                for (BaseCover cover : receiverGroup.getCovers()) {
                    cover.onPlayerEvent(eventCode, bundle);
                }
            }
            if (playerEventListener != null) {
                playerEventListener.onPlayerEvent(eventCode, bundle);
            }
        }
    };

    private final OnErrorEventListener internalErrorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            stopTimer();
            if (receiverGroup != null) {
                for (BaseCover cover : receiverGroup.getCovers()) {
                    cover.onErrorEvent(eventCode, bundle);
                }
            }
            if (errorEventListener != null) {
                errorEventListener.onErrorEvent(eventCode, bundle);
            }
        }
    };

    private final OnBufferingListener internalBufferingListener = new OnBufferingListener() {
        @Override
        public void onBufferingUpdate(int percent, Bundle bundle) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(percent, bundle);
            }
        }
    };

    // the once-a-second progress timer (-99019)

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (player.getState() == BaseInternalPlayer.STATE_STARTED) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                int buffer = player.getBufferPercentage();
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", position);
                bundle.putInt("int_arg2", duration);
                bundle.putInt("int_arg3", buffer);
                if (receiverGroup != null) {
                    for (BaseCover cover : receiverGroup.getCovers()) {
                        if (cover instanceof OnTimerUpdateListener) {
                            ((OnTimerUpdateListener) cover).onTimerUpdate(position, duration, buffer);
                        }
                    }
                }
                internalPlayerListener.onPlayerEvent(-99019, bundle);
            }
            timerHandler.postDelayed(this, 1000);
        }
    };

    private void startTimer() {
        stopTimer();
        timerHandler.postDelayed(timerTask, 1000);
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(timerTask);
    }
}
